// Stand-in for blankj utilcode's NetworkUtils, called by an obfuscated member name.
package com.blankj.utilcode.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private NetworkUtils() {}

    /** isConnected() */
    @SuppressWarnings("deprecation")
    public static boolean K() {
        ConnectivityManager cm = (ConnectivityManager) n0_2.a().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
