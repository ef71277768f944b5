// Stand-in for Firebase Crashlytics: the reports go to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private String userId = "";

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only logged; the real Crashlytics records a non-fatal report for upload.
     */
    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "non-fatal for user " + userId, throwable);
    }

    public void setUserId(String id) {
        userId = id;
    }
}
