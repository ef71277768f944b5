package adbase;

import android.content.Context;

/** A rewarded ad in the waterfall. */
public abstract class GroupItem extends AdItem<GroupListener> {
    protected GroupItem(Context context, String adUnitId) {
        super(context, adUnitId);
    }
}
