/*
 * Calls the three coroutine debug probes on a bare Continuation and checks that the creation probe
 * returns that same continuation while debugging is off.
 */
package app.coroutine

import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

class CoroutineDebugTest {
    @Test
    fun `the probes reach the library and leave a coroutine as it is while debugging is off`() {
        val completion = Continuation<Unit>(EmptyCoroutineContext) {}
        assertSame(completion, probeCoroutineCreated(completion))
        probeCoroutineResumed(completion)
        probeCoroutineSuspended(completion)
    }
}
