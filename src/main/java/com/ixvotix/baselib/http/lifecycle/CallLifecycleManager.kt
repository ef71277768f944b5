/*
 * Ties cancellation of a Retrofit call to an activity's or fragment's lifecycle, or to a dialog's
 * dismissal. Each lifecycle binding first detaches every stored observer whose call is already
 * canceled, then stores a new CallLifecycleObserver in the shared callObservers map, keyed by the
 * call.
 */
package com.ixvotix.baselib.http.lifecycle

import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import retrofit2.Call
import java.util.concurrent.ConcurrentHashMap

val callObservers = ConcurrentHashMap<Call<*>, CallLifecycleObserver>()
fun Call<*>.bindToActivity(appCompatActivity: AppCompatActivity) = apply {
    removeCanceledObservers()
    callObservers[this] = CallLifecycleObserver(appCompatActivity.lifecycle, this)
}

fun Call<*>.bindToFragment(fragment: Fragment) = apply {
    removeCanceledObservers()
    callObservers[this] = CallLifecycleObserver(fragment.lifecycle, this)
}

fun Call<*>.cancelOnDismiss(dialog: Dialog) = apply {
    removeCanceledObservers()

    // This replaces any dismiss listener the dialog already had, and it stores no observer in
    // callObservers.
    dialog.setOnDismissListener {

        onDialogDismiss(this, it)

    }

}

/**
 * A dismiss cancels a call that is still running; if the call was already canceled, cancelCall
 * detaches its lifecycle observer instead.
 */
private fun onDialogDismiss(call: Call<*>, dialog: DialogInterface) {

    if (call.isCanceled) {

        call.cancelCall()

    } else {

        call.cancel()

    }

}

private fun removeCanceledObservers() {
    for (callObserver in callObservers.values.toList())
        if (callObserver.call.isCanceled)
            callObserver.removeObserver()
}

fun Call<*>.cancelCall() = apply {
    callObservers[this]?.removeObserver()
}
