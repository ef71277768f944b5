/*
 * Latest value of each billing event kind, each paired with a flag that stays set while the value
 * awaits a listener; AdEventHub owns the single instance.
 */
package flurry.bridge;

public class PendingEvents {
    public boolean stuffTurn = false;
    public String inviteCode = "";
    public String iapItemDetails;
    public String iapUnconsumedItem;
    public String subscribeItemDetails;
    public String subscribeUpdated;
    
    public boolean stuffTurnPending = false;
    public boolean inviteCodePending = false;
    public boolean iapItemDetailsPending = false;
    public boolean iapUnconsumedPending = false;
    public boolean subscribeItemDetailsPending = false;
    public boolean subscribeUpdatedPending = false;
}
