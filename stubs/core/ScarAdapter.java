// Stand-in for the Unity SCAR adapter's interface (signals request, show), under the name its base
// classes use.
package core;

import android.app.Activity;
import android.content.Context;

import tracking.SignalsListener;

public interface ScarAdapter {
    void request(Context context, String[] interstitialIds, String[] rewardedIds, SignalsListener listener);

    void showAd(Activity activity, String placementType, String placementId);
}
