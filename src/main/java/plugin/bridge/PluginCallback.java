/*
 * Declares the calls a plugin receiver handles: content handlers that return whether the value was
 * accepted, and void ad, reward and init events. PluginBridge both implements this interface and
 * forwards to another implementation of it, keeping certain refused handler arguments for replay.
 */
package plugin.bridge;

import java.util.List;

import app.SettingsBundle;
import app.TextRecord;
import app.TimedRecord;

public interface PluginCallback {

    /**
     * Returning false from this handler, or from the other handlers that PluginBridge replays,
     * makes the bridge store the argument until flushPending.
     */
    boolean handleCaption(String caption);

    boolean handleDescription(String desc);

    boolean handleFooter(String footer);

    boolean handleHeader(String header);

    boolean handleItems(List<SettingsBundle> input);

    boolean handleKeyEvents(List<TextRecord> input);

    boolean handleLabel(String text);

    boolean handleLinks(List<TimedRecord> links);

    boolean handleNote(String note);

    boolean handleRegion(String pos);

    boolean handleSourceUrl(String sourceUrl);

    boolean handleSubtitle(String subtitle);

    boolean handleTags(List<TextRecord> text);

    boolean handleTitle(String title);

    void onBannerClicked(String placementId);

    void onBannerClose(String placementId);

    void onBannerShow(String placementId);

    void onInterstitialAdClicked(String placementId);

    void onInterstitialAdClose(String placementId);

    void onInterstitialAdShow(String placementId);

    /**
     * The return value is passed back unchanged through PluginBridge, and no pending replay
     * depends on it.
     */
    boolean onInviteCode(String inviteCode);

    void onPluginInitFailed(String message);

    void onPluginInitSuccess();

    void onReward(String placementId);

    void onRewardedVideoAdClosed(String placementId);

    void onRewardedVideoAdPlayClicked(String placementId);

    void onRewardedVideoAdPlayStart(String placementId);

    boolean onStuffTurnChanged(boolean enable);
}
