// Stand-in for the obfuscated app-wide coroutine scope provider that the ad library's loads run in.
package jl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

object d0_2 {
    private val scope = MainScope()

    /** The scope: the main thread (the ad SDKs load there); a failed job leaves the others running. */
    fun b(): CoroutineScope = scope
}
