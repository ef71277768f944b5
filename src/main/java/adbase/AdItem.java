package adbase;

import android.content.Context;
import android.os.SystemClock;

/**
 * One network's ad in the waterfall: the adapter says whether its network has an ad ready and shows
 * it; the item keeps its unit, label, the placement it last showed for, and the config's priority and
 * delay. After a show the item stays out of the rotation for its delay (seconds); without a delay it
 * asks for a reload at once.
 */
public abstract class AdItem<L> {
    private final String adUnitId;
    private L listener;
    private String label = "";
    private String placement;
    private int priority = -1;
    private int delay = -1;
    private boolean loading;
    private long shownAt;

    protected AdItem(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Whether the network has an ad ready. */
    public abstract boolean isReady();

    /** Shows the network's ad for a placement. */
    public abstract void show(String placement);

    public String getAdUnitId() { return adUnitId; }

    public L getListener() { return listener; }

    public void setListener(L listener) { this.listener = listener; }

    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }

    /** The placement asked for in a show: marks the show's time. */
    public void setPlacement(String placement) {
        this.placement = placement;
        this.shownAt = SystemClock.elapsedRealtime();
        this.loading = false;
    }

    /** The networks behind the adapters hand no error code to the item. */
    public String getErrorCode() { return null; }

    public void setPriority(int priority) { this.priority = priority; }

    public void setDelay(int delay) { this.delay = delay; }

    public boolean isLoaded() { return isReady(); }

    public boolean isLoading() { return loading && !isReady(); }

    /** Asks for an ad: the network's controller loads on its own, the item waits for it. */
    public void load() {
        loading = !isReady();
    }

    public void reload() {
        if (!isReady() && !loading) load();
    }

    /** After the ad closed: the item waits for a new load. */
    public void resetState() {
        loading = false;
    }

    /** Ready, and its delay since its last show has passed. */
    public boolean isReadyInRotation() {
        return isReady() && (delay <= 0 || shownAt == 0 || SystemClock.elapsedRealtime() - shownAt >= delay * 1000L);
    }

    /** An item without a delay is reloaded right after its show. */
    public boolean shouldReloadAfterShow() {
        return delay <= 0;
    }
}
