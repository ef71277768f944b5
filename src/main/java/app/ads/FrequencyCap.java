/*
 * Limits how often one placement's ad may show, by a minimum interval between shows and by a
 * maximum total count. The count is stored through AppUtils under a key made from a static prefix
 * and the placement, so it survives restarts, while lastShownTime lives only in memory.
 * recordImpression advances both and saves the count; canShow reads them against the limits set by
 * AdManager.parseConfig.
 */
package app.ads;

import android.content.Context;

import app.device.AppUtils;

import codec.StringDecoder;

public class FrequencyCap {
    private final String TAG = StringDecoder.decode(new byte[] {}, "");
    private int maxCount = -1;
    private long intervalSeconds = -1;

    private int count = 0;
    /**
     * Starts at 0 for each new instance, so the interval check passes until recordImpression runs.
     */
    private long lastShownTime = 0;
    private String placement = "";
    private Context context;
    private static String keyPrefix = StringDecoder.decode(new byte[] {}, "");

    public FrequencyCap(Context context, String placement) {
        this.context = context;
        this.placement = placement;
        this.count = AppUtils.getInt(context, buildKey(), 0);
    }

    /**
     * With interval 30 and a show 10 seconds ago, 10000 <= 30000 makes it limited; with count 3
     * and maxCount 3 it is limited too. Either limit at zero or below is ignored.
     */
    private boolean isLimited() {
        long now = System.currentTimeMillis();
        boolean intervalLimited = intervalSeconds > 0 &&
                now - lastShownTime <= intervalSeconds * 1000;

        boolean countLimited = maxCount > 0 && count >= maxCount;

        boolean result = intervalLimited || countLimited;
        new StringBuilder()
                .append(StringDecoder.decode(new byte[] {}, "")).append(placement)
                .append(StringDecoder.decode(new byte[] {}, "")).append(result)
                .append(StringDecoder.decode(new byte[] {}, "")).append(now - lastShownTime)
                .append(StringDecoder.decode(new byte[] {}, ""))
                .append(intervalSeconds)
                .append(StringDecoder.decode(new byte[] {}, ""))
                .append(count)
                .append(StringDecoder.decode(new byte[] {}, ""))
                .append(maxCount);
        return result;
    }

    private String buildKey() {
        return keyPrefix + placement;
    }

    private void save() {
        AppUtils.putInt(context, buildKey(), count);
    }

    public void recordImpression() {
        count++;
        lastShownTime = System.currentTimeMillis();
        save();
    }

    public boolean canShow() {
        return !isLimited();
    }

    /**
     * Clears only the count and saves it; lastShownTime is kept, so the interval limit still
     * applies.
     */
    public void reset() {
        count = 0;
        save();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }
}
