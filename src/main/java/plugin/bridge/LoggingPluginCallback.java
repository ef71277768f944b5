/*
 * Provides a fallback PluginCallback that writes callbacks to the Android error log and does
 * nothing else. Every boolean method returns true, which tells a caller such as PluginBridge that
 * the call was accepted, so nothing is kept for later replay while this class is the delegate. The
 * messages and the tag come from StringDecoder. The interstitial, reward, invite and turn-change
 * callbacks append their argument to the message.
 */
package plugin.bridge;

import android.util.Log;

import java.util.List;

import app.SettingsBundle;
import app.TextRecord;
import app.TimedRecord;
import codec.StringDecoder;

public class LoggingPluginCallback implements PluginCallback {
    /**
     * Shared by every instance and assigned once in the static initializer when the class loads,
     * before any method can log.
     */
    private static String logTag;

    public LoggingPluginCallback() {
    }

    /**
     * Logs without recording the list and reports it as handled, so PluginBridge does not keep it
     * for replay.
     */
    public boolean handleKeyEvents(List<TextRecord> inKeys) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    public boolean handleSourceUrl(String sourceUrl) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    public boolean handleRegion(String pos) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    public boolean handleTitle(String title) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    public boolean handleTags(List<TextRecord> tags) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    public boolean handleDescription(String desc) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    public boolean handleItems(List<SettingsBundle> input) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    public boolean handleSubtitle(String subtitle) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    public boolean handleHeader(String header) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    public boolean handleFooter(String footer) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    public boolean handleCaption(String caption) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    public boolean handleLinks(List<TimedRecord> links) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    /**
     * The one handler that returns true without logging anything.
     */
    public boolean handleNote(String note) {
        return true;
    }

    public boolean handleLabel(String text) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
        return true;
    }

    /**
     * Banner callbacks log a fixed message and leave out the entity id.
     */
    public void onBannerClicked(String entityId) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
    }

    public void onBannerClose(String entityId) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
    }

    public void onBannerShow(String entityId) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
    }

    public void onInterstitialAdClicked(String entityId) {
        // The entity id is concatenated onto the decoded message, so a null id becomes the text
        // null.
        Log.e(logTag, StringDecoder.decode(new byte[]{}, "") + entityId);
    }

    public void onInterstitialAdClose(String entityId) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, "") + entityId);
    }

    public void onInterstitialAdShow(String entityId) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, "") + entityId);
    }

    public boolean onInviteCode(String inviteCode) {
        // Returning true here is passed back to the caller through PluginBridge.onInviteCode.
        Log.e(logTag, StringDecoder.decode(new byte[]{}, "") + inviteCode);
        return true;
    }

    public void onPluginInitFailed(String unused) {
        // The failure message passed in is not included in the log.
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
    }

    public void onPluginInitSuccess() {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, ""));
    }

    public void onReward(String entityId) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, "") + entityId);
    }

    public void onRewardedVideoAdClosed(String entityId) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, "") + entityId);
    }

    public void onRewardedVideoAdPlayClicked(String entityId) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, "") + entityId);
    }

    public void onRewardedVideoAdPlayStart(String entityId) {
        Log.e(logTag, StringDecoder.decode(new byte[]{}, "") + entityId);
    }

    public boolean onStuffTurnChanged(boolean enabled) {
        // The boolean is appended as true or false.
        Log.e(logTag, StringDecoder.decode(new byte[]{}, "") + enabled);
        return true;
    }

    static {
        // Runs once when the class loads, so logTag is set before any instance exists.
        logTag = StringDecoder.decode(new byte[]{}, "");
    }
}
