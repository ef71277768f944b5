/*
 * Sends named events to Firebase Analytics through the app context; logEvent sends an empty
 * parameter Bundle, and logEventWithParams lets the caller fill a fresh Bundle first.
 */
package common

import android.os.Bundle
import com.blankj.utilcode.util.Utils
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics events, sent through Firebase Analytics.
 */
object Analytics {

    fun logEvent(name: String) = logEventWithParams(name) {}

    fun logEventWithParams(name: String, params: (Bundle) -> Unit) {
        FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(name, Bundle().also(params))
    }
}
