/*
 * Callbacks for a native ad: its view when ready, clicks, and named event and status strings.
 */
package flurry.bridge;

import android.view.View;

public interface NativeAdListener {
    void onNativeAdViewReady(View view);

    void onNativeAdClicked();

    void onNativeAdStatus(String event, String status);
}
