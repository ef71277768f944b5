// Stand-in for Facebook Audience Network's BuildConfigApi (not served here): its version.
package com.facebook.ads.internal.api;

import android.content.Context;

public class BuildConfigApi {
    public static String getVersionName(Context context) { return "6.12.0"; }
}
