/*
 * Implements the FlurryPlugin API on top of FlurryAndroidPlugin, and almost every override passes
 * its arguments and result straight through. The listener setters do not talk to the plugin; they
 * store listeners in AdEventHub's static fields, and callbacks arriving via
 * FlurryCallbackForwarder are delivered from there. init must run first, since it registers the
 * forwarder and stores the init listener. The forward methods pass the host Activity's lifecycle
 * calls on to the plugin.
 */
package flurry.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.flurry.android.sdk.BannerPosition;
import com.flurry.android.sdk.FlurryPlugin;
import com.flurry.plugin.android.FlurryAndroidPlugin;

import java.util.Map;

public class FlurryPluginAdapter extends FlurryPlugin {
    
   @Override
   public void init(Activity act, InitListener initListener) {
       // Stored before FlurryAndroidPlugin.init, so an init result reported during that call
       // already finds its listener.
       AdEventHub.initListener = initListener;
       // A fresh forwarder is registered on each call. It holds no state and relays everything to
       // the AdEventHub singleton.
       FlurryAndroidPlugin.init(act, new FlurryCallbackForwarder(), "1.0.0");
       q();
   }
	
   @Override
   public String b() {
       return  FlurryAndroidPlugin.countryLanguageCode();
   }
   
   @Override
   public String getIpCountryCode() {
       return FlurryAndroidPlugin.ipCountryCode();
   }
   
   @Override
   public String c() {
       return FlurryAndroidPlugin.countryLanguageCode();
   }
   
   @Override
   public long getServerTimeMillis() {
       return FlurryAndroidPlugin.serverTimeMillis();
   }
   
   @Override
   public void onEvent(String ev) {
       FlurryAndroidPlugin.onEvent(ev);
   }
   
   @Override
   public void onEvent(String ev, String value) {
       FlurryAndroidPlugin.onEvent(ev, value);
   }
   
   @Override
   public void onEvent(String ev, Map<String, String> params) {
       FlurryAndroidPlugin.onEvent(ev, params);
   }
   
   @Override
   public void onEvent(String ev, Map<String, String> params, int value) {
       FlurryAndroidPlugin.onEvent(ev, params, value);
   }
   
   @Override
   public void logEvent(String ev) {
       FlurryAndroidPlugin.logEvent(ev);
   }
   
   @Override
   public void logEvent(String ev, boolean isTimed) {
       FlurryAndroidPlugin.logEvent(ev, isTimed);
   }
   
   @Override
   public void logEventStatus(String ev, String status) {
       FlurryAndroidPlugin.logEventStatus(ev, status);
   }
   
   @Override
   public void logEventStatus(String ev, String status, boolean isTimed) {
       FlurryAndroidPlugin.logEventStatus(ev, status, isTimed);
   }
   
   @Override
   public void logEventNormal(String ev, Map<String, Object> params) {
       FlurryAndroidPlugin.logEventNormal(ev, params);
   }
   
   @Override
   public void logEventNormal(String ev, Map<String, Object> params, boolean isTimed) {
       FlurryAndroidPlugin.logEventNormal(ev, params, isTimed);
   }

   /**
    * The banner, interstitial and rewarded setters only assign the static field: no past events
    * are replayed, and passing null turns delivery off.
    */
   @Override
   public void setBannerListener(BannerListener listener) {
       AdEventHub.bannerListener = listener;
   }

   @Override
   public void setInterstitialListener(InterstitialListener listener) {
       AdEventHub.interstitialListener = listener;
   }

   @Override
   public void setRewardedVideoListener(RewardedVideoListener listener) {
       AdEventHub.rewardedVideoListener = listener;
   }

   /**
    * Billing goes through AdEventHub.setBillingListener instead, so billing events received before
    * this call are replayed to the new listener.
    */
   @Override
   public void setBillingListener(BillingListener listener) {
       AdEventHub.setBillingListener(listener);
   }

   @Override
   public void launchBillingFlow(String productId) {
       FlurryAndroidPlugin.launchBillingFlow(productId);
   }

   @Override
   public void consumeBillingIapPurchase(String purchaseToken) {
       // Takes the purchase token, not the product id that launchBillingFlow takes.
       FlurryAndroidPlugin.consumeBillingIapPurchase(purchaseToken);
   }

   @Override
   public boolean isBillingInitSuccess() {
       return FlurryAndroidPlugin.isBillingInitSuccess();
   }

   @Override
   public void showBannerAd(BannerPosition position) {
       // The plugin takes a position code: bottomCenter maps to 1, topCenter maps to 2, and any
       // other position, including null, falls back to 1.
       FlurryAndroidPlugin.showBannerAd(position == BannerPosition.bottomCenter ? 1 : (position == BannerPosition.topCenter ? 2 : 1));
   }

   @Override
   public void dismissBannerAd() {
       FlurryAndroidPlugin.dismissBannerAd();
   }

   @Override
   public void showInterstitialAd(String adSpace) {
       FlurryAndroidPlugin.showInterstitialAd(adSpace);
   }

   /**
    * Availability is checked against the plugin directly, unlike AdEventHub's ready methods, which
    * always answer false.
    */
   @Override
   public boolean hasInterstitialAd(String adSpace) {
       return FlurryAndroidPlugin.hasInterstitialAd(adSpace);
   }

   @Override
   public void showRewardedVideoAd(String adSpace) {
       FlurryAndroidPlugin.showRewardedVideoAd(adSpace);
   }

   @Override
   public boolean hasRewardedVideoAd(String adSpace) {
       return FlurryAndroidPlugin.hasRewardedVideoAd(adSpace);
   }

   @Override
   public void showMediationDebugger() {
       FlurryAndroidPlugin.showMediationDebugger();
   }
	
   // Activity forwarding methods

   public void forwardStart(Activity activity) {
       // These forward methods are not overrides. Each passes the Activity, plus the saved state
       // for create and the request data for result, to the plugin's matching lifecycle hook, and
       // does so only when the host calls it.
       FlurryAndroidPlugin.onStart(activity);
   }

   public void forwardResume(Activity activity) {
       FlurryAndroidPlugin.onResume(activity);
   }

   public void forwardCreate(Activity activity, Bundle savedInstanceState) {
       FlurryAndroidPlugin.onCreate(activity, savedInstanceState);
   }

   public void forwardDestroy(Activity activity) {
       FlurryAndroidPlugin.onDestroy(activity);
   }

   public void forwardStop(Activity activity) {
       FlurryAndroidPlugin.onStop(activity);
   }

   public void forwardPause(Activity activity) {
       FlurryAndroidPlugin.onPause(activity);
   }

   public void forwardActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
       FlurryAndroidPlugin.onActivityResult(activity, requestCode, resultCode, data);
   }
}
