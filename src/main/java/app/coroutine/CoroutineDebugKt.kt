/*
 * Public pass-throughs to the coroutine library's internal debug probes for creation, resume and
 * suspend; the file-level suppression allows referencing that internal class.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlinx.coroutines.debug.internal.DebugProbesImpl

fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> {
    return DebugProbesImpl.probeCoroutineCreated(completion)
}

fun probeCoroutineResumed(frame: Continuation<*>) {
    DebugProbesImpl.probeCoroutineResumed(frame)
}

fun probeCoroutineSuspended(frame: Continuation<*>) {
    DebugProbesImpl.probeCoroutineSuspended(frame)
}
