package common

import android.os.Bundle
import com.blankj.utilcode.util.n0_2
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics events, sent through Firebase Analytics.
 */
object Analytics {

    fun logEvent(name: String) = logEventWithParams(name) {}

    fun logEventWithParams(name: String, params: (Bundle) -> Unit) {
        FirebaseAnalytics.getInstance(n0_2.a()).logEvent(name, Bundle().also(params))
    }
}
