/*
 * Watches one lifecycle for one call, adding itself to the lifecycle on the UI thread. On destroy
 * it cancels the call unless that is already done, then detaches from both the lifecycle and
 * callObservers, again on the UI thread.
 */
package com.ixvotix.baselib.http.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ThreadUtils
import retrofit2.Call

open class CallLifecycleObserver(val lifecycle: Lifecycle, val call: Call<*>) : LifecycleObserver {
    init {
        ThreadUtils.runOnUiThread { lifecycle.addObserver(this) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (!call.isCanceled)
            call.cancel()
        removeObserver()
    }

    open fun removeObserver() {
        ThreadUtils.runOnUiThread {
            lifecycle.removeObserver(this)
            callObservers.remove(call)
        }
    }
}
