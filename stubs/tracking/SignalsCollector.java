// Stand-in for the Unity SCAR adapter's signals collector, under the name its base classes use.
package tracking;

import android.content.Context;

public interface SignalsCollector {
    void collectSignals(Context context, String[] interstitialIds, String[] rewardedIds, SignalsListener listener);
}
