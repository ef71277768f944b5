package adbase;

import android.content.Context;

/** An interstitial ad in the waterfall. */
public abstract class SlotItem extends AdItem<SlotListener> {
    protected SlotItem(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
