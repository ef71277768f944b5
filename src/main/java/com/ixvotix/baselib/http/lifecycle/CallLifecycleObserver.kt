package com.ixvotix.baselib.http.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.j0_2
import retrofit2.Call

/**
 * Cancels the bound call when the lifecycle reaches ON_DESTROY, then unregisters itself and drops
 * its entry from callObservers.
 */
open class CallLifecycleObserver(val lifecycle: Lifecycle, val call: Call<*>) : LifecycleObserver {
    init {
        j0_2.s0 { lifecycle.addObserver(this) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (!call.isCanceled)
            call.cancel()
        removeObserver()
    }

    open fun removeObserver() {
        j0_2.s0 {
            lifecycle.removeObserver(this)
            callObservers.remove(call)
        }
    }
}
