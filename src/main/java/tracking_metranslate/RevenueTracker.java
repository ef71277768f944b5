/*
 * Joins name, amount, currency and order id with single spaces into one info line; nothing is
 * stored.
 */
package tracking_metranslate;

import android.util.Log;

/**
 * Revenue events go to the log.
 */
public class RevenueTracker {
    private static final String TAG = "RevenueTracker";

    public static void trackRevenue(String name, double usd, String currency, String orderId) {
        Log.i(TAG, name + " " + usd + " " + currency + " " + orderId);
    }
}
