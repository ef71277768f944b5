/*
 * Routes every PluginCallback call through one process-wide instance to a delegate that can be
 * replaced, starting with LoggingPluginCallback. For the tags, items, key events, links, source
 * URL, header, caption, title and region handlers, a false return from the delegate makes the
 * bridge keep that argument in PendingCallbacks; the other calls pass straight through. Once the
 * activity is ready, flushPending reports readiness, forwards the current turn state and invite
 * code, and replays the kept arguments. Call setDelegate before flushing so that the replay
 * reaches the new receiver.
 */
package plugin.bridge;

import android.text.TextUtils;

import java.util.List;

import core.AppCore;
import app.SettingsBundle;
import app.TextRecord;
import app.TimedRecord;
import codec.StringDecoder;
import dradaRia.ActivityTracker;
import PriveTo.AnalyticsFacade;

public class PluginBridge implements PluginCallback {
    /**
     * It is created eagerly and the constructor is private, so this is the only instance, and
     * getInstance() inside flushPending is the same object as this.
     */
    private static PluginBridge instance = new PluginBridge();
    private final String logTag = StringDecoder.decode(new byte[]{}, "");
    /**
     * Holds the latest refused argument for each handler. A later refusal overwrites it, and
     * nothing here resets it to null.
     */
    private final PluginBridge.PendingCallbacks pending = new PluginBridge.PendingCallbacks();
    /**
     * It is never null after construction unless setDelegate is passed null; in that case every
     * forwarded call throws NullPointerException.
     */
    private PluginCallback delegate;

    private PluginBridge() {
        this.delegate = new LoggingPluginCallback();
    }

    public static PluginBridge getInstance() {
        return instance;
    }

    @Override
    public boolean handleCaption(String caption) {
        boolean result = this.delegate.handleCaption(caption);
        // Only a refusal is remembered; an accepted caption leaves any earlier pending value in
        // place.
        if (!result) {
            this.pending.caption = caption;
        }

        return result;
    }

    @Override
    public boolean handleDescription(String desc) {
        // Description, footer, label, note and subtitle are forwarded without a pending copy, so a
        // refusal of any of these is lost.
        return this.delegate.handleDescription(desc);
    }

    @Override
    public boolean handleFooter(String footer) {
        return this.delegate.handleFooter(footer);
    }

    @Override
    public boolean handleHeader(String header) {
        boolean result = this.delegate.handleHeader(header);
        if (!result) {
            this.pending.header = header;
        }

        return result;
    }

    @Override
    public boolean handleItems(List<SettingsBundle> input) {
        boolean result = this.delegate.handleItems(input);
        if (!result) {
            this.pending.items = input;
        }

        return result;
    }

    @Override
    public boolean handleKeyEvents(List<TextRecord> inKeys) {
        boolean result = this.delegate.handleKeyEvents(inKeys);
        if (!result) {
            this.pending.keyEvents = inKeys;
        }

        return result;
    }

    @Override
    public boolean handleLabel(String text) {
        return this.delegate.handleLabel(text);
    }

    @Override
    public boolean handleLinks(List<TimedRecord> links) {
        boolean result = this.delegate.handleLinks(links);
        if (!result) {
            this.pending.links = links;
        }

        return result;
    }

    @Override
    public boolean handleNote(String note) {
        return this.delegate.handleNote(note);
    }

    @Override
    public boolean handleRegion(String pos) {
        boolean result = this.delegate.handleRegion(pos);
        if (!result) {
            this.pending.region = pos;
        }

        return result;
    }

    @Override
    public boolean handleSourceUrl(String sourceUrl) {
        boolean result = this.delegate.handleSourceUrl(sourceUrl);
        if (!result) {
            this.pending.sourceUrl = sourceUrl;
        }

        return result;
    }

    @Override
    public boolean handleSubtitle(String subtitle) {
        return this.delegate.handleSubtitle(subtitle);
    }

    @Override
    public boolean handleTags(List<TextRecord> tags) {
        boolean result = this.delegate.handleTags(tags);
        if (!result) {
            this.pending.tags = tags;
        }

        return result;
    }

    @Override
    public boolean handleTitle(String title) {
        boolean result = this.delegate.handleTitle(title);
        if (!result) {
            this.pending.title = title;
        }

        return result;
    }


    /**
     * Replaces the receiver for all later calls. Values already pending are kept and replayed to
     * the new delegate on the next flushPending.
     */
    public void setDelegate(PluginCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onBannerClicked(String placementId) {
        this.delegate.onBannerClicked(placementId);
    }

    @Override
    public void onBannerClose(String placementId) {
        this.delegate.onBannerClose(placementId);
    }

    @Override
    public void onBannerShow(String placementId) {
        this.delegate.onBannerShow(placementId);
    }

    @Override
    public void onInterstitialAdClicked(String placementId) {
        this.delegate.onInterstitialAdClicked(placementId);
    }

    @Override
    public void onInterstitialAdClose(String placementId) {
        this.delegate.onInterstitialAdClose(placementId);
    }

    @Override
    public void onInterstitialAdShow(String placementId) {
        this.delegate.onInterstitialAdShow(placementId);
    }

    @Override
    public boolean onInviteCode(String inviteCode) {
        // Stored whether or not the delegate accepts it, unlike the handle methods, which store
        // only on refusal.
        this.pending.inviteCode = inviteCode;
        return this.delegate.onInviteCode(inviteCode);
    }

    @Override
    public void onPluginInitFailed(String message) {
        this.delegate.onPluginInitFailed(message);
    }

    @Override
    public void onPluginInitSuccess() {
        this.delegate.onPluginInitSuccess();
    }

    @Override
    public void onReward(String placementId) {
        this.delegate.onReward(placementId);
    }

    @Override
    public void onRewardedVideoAdClosed(String placementId) {
        this.delegate.onRewardedVideoAdClosed(placementId);
    }

    @Override
    public void onRewardedVideoAdPlayClicked(String placementId) {
        this.delegate.onRewardedVideoAdPlayClicked(placementId);
    }

    @Override
    public void onRewardedVideoAdPlayStart(String placementId) {
        this.delegate.onRewardedVideoAdPlayStart(placementId);
    }

    @Override
    public boolean onStuffTurnChanged(boolean enabled) {
        // Likewise stored before forwarding, whatever the delegate returns.
        this.pending.stuffTurnChanged = enabled;
        return this.delegate.onStuffTurnChanged(enabled);
    }

    /** Replays the calls the delegate refused before the plugin was ready. */
    public void flushPending() {
        // Readiness comes from ActivityTracker. When it is false, nothing is replayed and only the
        // failure callback runs.
        if (ActivityTracker.getInstance().activityReady) {
            StringDecoder.decode(new byte[]{}, "");
            // AppCore hears of readiness first, then the delegate through onPluginInitSuccess,
            // before any state is forwarded.
            AppCore.getInstance().onPluginReady();
            getInstance().onPluginInitSuccess();
            boolean turnOn = AppCore.getInstance().isStuffTurnOn();
            String eventKey = StringDecoder.decode(new byte[]{}, "");
            byte[] valueBytes = new byte[1];
            String eventValue;
            // The event value is decoded from a single byte that depends only on the turn state,
            // so it takes one of two values.
            if (turnOn) {
                valueBytes[0] = 80;
                eventValue = StringDecoder.decode(valueBytes, "");
            } else {
                valueBytes[0] = 6;
                eventValue = StringDecoder.decode(valueBytes, "");
            }

            AnalyticsFacade.logPageEvent(eventKey, eventValue, true);
            // Passes the current turn state through this bridge, which also stores it in pending.
            this.onStuffTurnChanged(turnOn);
            // A null or empty invite code is skipped; getInviteCode is called again to get the
            // value passed on.
            if (!TextUtils.isEmpty(AppCore.getInstance().getInviteCode())) {
                this.onInviteCode(AppCore.getInstance().getInviteCode());
            }

            // Replay goes through the bridge's own handlers, so a delegate that refuses again
            // keeps the value pending for the next flush. The order is tags, items, key events,
            // links, source URL, header, caption, title, region.
            if (this.pending.tags != null) {
                this.handleTags(this.pending.tags);
            }

            if (this.pending.items != null) {
                StringDecoder.decode(new byte[]{}, "");
                this.handleItems(this.pending.items);
            }

            if (this.pending.keyEvents != null) {
                this.handleKeyEvents(this.pending.keyEvents);
            }

            if (this.pending.links != null) {
                this.handleLinks(this.pending.links);
            }

            if (this.pending.sourceUrl != null) {
                this.handleSourceUrl(this.pending.sourceUrl);
            }

            if (this.pending.header != null) {
                this.handleHeader(this.pending.header);
            }

            if (this.pending.caption != null) {
                this.handleCaption(this.pending.caption);
            }

            if (this.pending.title != null) {
                this.handleTitle(this.pending.title);
            }

            if (this.pending.region != null) {
                this.handleRegion(this.pending.region);
            }
        } else {
            // Runs when the activity is not ready; pending values stay stored for a later call.
            getInstance().onPluginInitFailed(StringDecoder.decode(new byte[]{}, ""));
        }

    }

    /**
     * A plain holder whose public fields the bridge writes. A null list or string field means
     * nothing is pending for that handler.
     */
    public static class PendingCallbacks {
        public String region = null;
        public String title = null;
        public String header = null;
        public List<SettingsBundle> items = null;
        public String inviteCode;
        public List<TextRecord> tags = null;
        public List<TimedRecord> links = null;
        public List<TextRecord> keyEvents = null;
        public boolean stuffTurnChanged;
        public String caption = null;
        public String sourceUrl = null;

        public PendingCallbacks() {
        }
    }
}
