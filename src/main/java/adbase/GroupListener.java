package adbase;

/** What a rewarded item in the waterfall reports (the adapters, the waterfall and the coordinator). */
public interface GroupListener {
    void onAdShown(GroupItem item);

    void onAdClosed(GroupItem item);

    default void onAdClicked(GroupItem item) {}

    default void onRewarded(GroupItem item) {}

    default void onLoaded(GroupItem item) {}

    default void onFailed(GroupItem item) {}
}
