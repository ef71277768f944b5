/*
 * Central relay between the Flurry plugin callbacks and the app's listeners.
 * FlurryCallbackForwarder calls into the singleton, and each dispatch or handle method passes the
 * event to the matching static listener field if one is set. Init and ad events are dropped when
 * their listener is null. Billing events are kept in a shared PendingEvents, so a billing listener
 * set later can still receive them. The listener fields are static and public, so
 * FlurryPluginAdapter assigns them directly; the exception is billing, which goes through
 * setBillingListener to get the replay.
 */
package flurry.bridge;

public class AdEventHub {

    private static final String LOG_PREFIX = "[AppsFlyerCallback] ";

    // Logging is disabled; messages are discarded.
    private void log(String message) {
    }

    /**
     * Holds only the latest value of each billing event kind. A second event of the same kind
     * before a listener is set overwrites the first, so replay delivers at most one call per kind.
     */
    private static final PendingEvents PENDING = new PendingEvents();

    /**
     * Singleton used by FlurryCallbackForwarder. All state lives in static fields, so any instance
     * would share it anyway.
     */
    private static final AdEventHub INSTANCE = new AdEventHub();
    public static AdEventHub getInstance() { return INSTANCE; }

    /**
     * Set by FlurryPluginAdapter.init before the plugin starts; while it is null, both init
     * outcomes are lost.
     */
    public static InitListener initListener = null;
    public static BillingListener billingListener = null;
    public static BannerListener bannerListener = null;
    public static InterstitialListener interstitialListener = null;
    public static RewardedVideoListener rewardedVideoListener = null;

    /**
     * Sets the billing listener and replays any billing events that arrived
     * while no listener was set.
     */
    public static void setBillingListener(BillingListener listener) {
        billingListener = listener;
        // Passing null clears the listener without a replay, and billing events that follow are
        // buffered again.
        if (billingListener != null) {
            // Replay runs in a fixed order: stuff turn, invite code, IAP item details, unconsumed
            // item, subscription details, subscription update. Each is sent only if it arrived
            // while no listener was set.
            if (PENDING.stuffTurnPending) {
                billingListener.onStuffTurnChanged(PENDING.stuffTurn);
            }
            if (PENDING.inviteCodePending) {
                billingListener.onInviteCode(PENDING.inviteCode);
            }
            if (PENDING.iapItemDetailsPending) {
                billingListener.onBillingIapItemDetails(PENDING.iapItemDetails);
            }
            if (PENDING.iapUnconsumedPending) {
                billingListener.onBillingIapUnconsumedItemUpdated(PENDING.iapUnconsumedItem);
            }
            if (PENDING.subscribeItemDetailsPending) {
                billingListener.onBillingSubscribeItemDetails(PENDING.subscribeItemDetails);
            }
            if (PENDING.subscribeUpdatedPending) {
                billingListener.onBillingSubscribeUpdated(PENDING.subscribeUpdated);
            }
        }
   }

    /**
     * Answers false for every ad space, whatever the plugin holds.
     */
    public boolean isBannerReady(String adSpace) { return false; }

    public boolean isInterstitialReady(String adSpace) { return false; }

    public boolean isRewardedVideoReady(String adSpace) { return false; }

    public void dispatchPluginInitSuccess() {
        log("onPluginInitSuccess...");

        if (initListener != null) {
            initListener.success();
        }
    }

    public void dispatchPluginInitFailed(String message) {
        log("onPluginInitFailed..." + message);

        if (initListener != null) {
            // The plugin reports only a message, so the failure is wrapped with a fixed code of
            // 100.
            ErrorInfo errorInfo = new ErrorInfo(100,message);
            initListener.onInitFailed(errorInfo);
        }
    }

    public boolean handleStuffTurnChanged(boolean enable) {
        log(" onStuffTurnChanged..." + enable);

        // The value is stored even when it is delivered, so PENDING holds the latest state, and
        // the pending flag alone decides whether setBillingListener replays it. Example: false
        // arrives with no listener, giving stuffTurn=false and stuffTurnPending=true; a later true
        // with a listener set is delivered and clears the flag.
        PENDING.stuffTurn = enable;
        if (AdEventHub.billingListener != null) {
            AdEventHub.billingListener.onStuffTurnChanged(enable);
            PENDING.stuffTurnPending = false;
        } else {
            PENDING.stuffTurnPending = true;
        }

        // Reported to analytics as "1" or "0" on every change, whether or not a listener received
        // it.
        DefaultFlurryPlugin.getInstance().logEventStatus("PayPal_turn_on", enable ? "1" : "0");

        // Always true; FlurryCallbackForwarder returns it to the plugin unchanged.
        return true;
    }

    public boolean handleInviteCode(String code) {
        log(" onInviteCode..." + code);

        // Same store-then-deliver-or-buffer pattern as handleStuffTurnChanged, repeated by the
        // four billing handlers below.
        PENDING.inviteCode = code;
        if (AdEventHub.billingListener != null) {
            AdEventHub.billingListener.onInviteCode(code);
            PENDING.inviteCodePending = false;
        } else {
            PENDING.inviteCodePending = true;
        }

        return true;
    }

    public boolean handleBillingIapItemDetails(String data) {
        log(" onBillingIapItemDetails...");

        PENDING.iapItemDetails = data;
        if (AdEventHub.billingListener != null) {
            AdEventHub.billingListener.onBillingIapItemDetails(data);
            PENDING.iapItemDetailsPending = false;
        } else {
            PENDING.iapItemDetailsPending = true;
        }

        return true;
    }

    public boolean handleBillingIapUnconsumedItemUpdated(String mapStr) {
        log(" onBillingIapUnconsumedItemUpdated...");

        PENDING.iapUnconsumedItem = mapStr;
        if (AdEventHub.billingListener != null) {
            AdEventHub.billingListener.onBillingIapUnconsumedItemUpdated(mapStr);
            PENDING.iapUnconsumedPending = false;
        } else {
            PENDING.iapUnconsumedPending = true;
        }

        return true;
    }

    public boolean handleBillingSubscribeItemDetails(String data) {
        log(" onBillingSubscribeItemDetails...");

        PENDING.subscribeItemDetails = data;
        if (AdEventHub.billingListener != null) {
            AdEventHub.billingListener.onBillingSubscribeItemDetails(data);
            PENDING.subscribeItemDetailsPending = false;
        } else {
            PENDING.subscribeItemDetailsPending = true;
        }

        return true;
    }

    public boolean handleBillingSubscribeUpdated(String mapStr) {
        log(" onBillingSubscribeUpdated...");

        PENDING.subscribeUpdated = mapStr;
        if (AdEventHub.billingListener != null) {
            AdEventHub.billingListener.onBillingSubscribeUpdated(mapStr);
            PENDING.subscribeUpdatedPending = false;
        } else {
            PENDING.subscribeUpdatedPending = true;
        }

        return true;
    }

    public void dispatchBannerShow(String adSpace) {
        log(" onBannerShow..." + adSpace);
        
        // Ad events are not buffered: with no banner listener set, the event is discarded.
        if (AdEventHub.bannerListener != null) {
            AdEventHub.bannerListener.onBannerShow(adSpace);
        }
    }

    public void dispatchBannerClose(String adSpace) {
        log(" onBannerClose..." + adSpace);
        
        if (AdEventHub.bannerListener != null) {
            AdEventHub.bannerListener.onBannerClose(adSpace);
        }
    }

    public void dispatchBannerClicked(String adSpace) {
        log(" onBannerClicked..." + adSpace);

        if (AdEventHub.bannerListener != null) {
            AdEventHub.bannerListener.onBannerClicked(adSpace);
        }
    }

    public void dispatchInterstitialAdShow(String adSpace) {
        log(" onInterstitialAdShow..." + adSpace);
        
        if (AdEventHub.interstitialListener != null) {
            AdEventHub.interstitialListener.onInterstitialAdShow(adSpace);
        }
    }

    public void dispatchInterstitialAdClicked(String adSpace) {
        log(" onInterstitialAdClicked..." + adSpace);
        
        if (AdEventHub.interstitialListener != null) {
            AdEventHub.interstitialListener.onInterstitialAdClicked(adSpace);
        }
    }

    public void dispatchInterstitialAdClose(String adSpace) {
        log(" onInterstitialAdClose..." + adSpace);
        
        if (AdEventHub.interstitialListener != null) {
            AdEventHub.interstitialListener.onInterstitialAdClose(adSpace);
        }
    }

    public void dispatchRewardedVideoAdPlayStart(String adSpace) {
        log(" onRewardedVideoAdPlayStart..." + adSpace);

        if (AdEventHub.rewardedVideoListener != null) {
            AdEventHub.rewardedVideoListener.onRewardedVideoAdPlayStart(adSpace);
        }
    }

    public void dispatchRewardedVideoAdPlayClicked(String adSpace) {
        log(" onRewardedVideoAdPlayClicked..." + adSpace);

        if (AdEventHub.rewardedVideoListener != null) {
            AdEventHub.rewardedVideoListener.onRewardedVideoAdPlayClicked(adSpace);
        }
    }

    public void dispatchRewardedVideoAdClosed(String adSpace) {
        log(" onRewardedVideoAdClosed..." + adSpace);

        if (AdEventHub.rewardedVideoListener != null) {
            AdEventHub.rewardedVideoListener.onRewardedVideoAdClosed(adSpace);
        }
    }

    public void dispatchReward(String adSpace) {
        log(" onReward..." + adSpace);

        if (AdEventHub.rewardedVideoListener != null) {
            AdEventHub.rewardedVideoListener.onReward(adSpace);
        }
    }
}
