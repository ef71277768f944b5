/*
 * Gets billing and related events from AdEventHub, including values replayed when the listener is
 * set late; all but the first carry strings.
 */
package flurry.bridge;

public interface BillingListener {
    public abstract void onStuffTurnChanged(boolean z);
    public abstract void onInviteCode(String p0);
    public abstract void onBillingIapItemDetails(String str);
    public abstract void onBillingIapUnconsumedItemUpdated(String str);
    public abstract void onBillingSubscribeItemDetails(String str);
    public abstract void onBillingSubscribeUpdated(String str);
}
