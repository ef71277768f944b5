// Stand-in for the Maticoo SDK (not served here): it follows the activity's pause and resume.
package com.maticoo.sdk.core;

import android.app.Activity;

public class MaticooAds {
    private static Activity resumed;

    public static void onResume(Activity activity) { resumed = activity; }

    public static void onPause(Activity activity) { if (resumed == activity) resumed = null; }
}
