package adbase;

/** What an interstitial item in the waterfall reports (the adapters, the waterfall and the coordinator). */
public interface SlotListener {
    void onAdClosed(SlotItem item);

    default void onAdShown(SlotItem item) {}

    default void onAdClicked(SlotItem item) {}

    default void onLoaded(SlotItem item) {}

    default void onFailed(SlotItem item) {}
}
