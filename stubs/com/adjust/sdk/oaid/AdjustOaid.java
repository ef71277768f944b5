// Stand-in for Adjust's OAID plug-in (not served): it turns OAID reading on; no OAID provider runs here,
// so the SDK sends none.
package com.adjust.sdk.oaid;

import android.content.Context;

public final class AdjustOaid {
    private static boolean readOaid;

    private AdjustOaid() {}

    public static void readOaid(Context context) {
        readOaid = true;
    }
}
