package flurry.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.flurry.android.sdk.a_2;
import com.flurry.android.sdk.b_2;
import com.flurry.plugin.android.FlurryAndroidPlugin;

import java.util.Map;

/**
 * Forwards every overridden call directly to the plugin's static API and keeps no state of its
 * own. Listeners are stored in AdEventHub's static fields.
 */
public class FlurryPluginAdapter extends b_2 {
    
   @Override
   public void g(Activity act, InitListener initListener) {
       // The listener is stored before init, so an init result dispatched while init is still
       // running already finds it.
       AdEventHub.initListener = initListener;
       // The forwarder becomes the plugin's callback sink, and every plugin event from then on
       // goes through AdEventHub.
       FlurryAndroidPlugin.init(act, new FlurryCallbackForwarder(), "1.0.0");
       q();
   }
	
   @Override
   public String b() {
       return  FlurryAndroidPlugin.countryLanguageCode();
   }
   
   @Override
   public String h() {
       return FlurryAndroidPlugin.ipCountryCode();
   }
   
   @Override
   public String c() {
       return FlurryAndroidPlugin.countryLanguageCode();
   }
   
   @Override
   public long v() {
       return FlurryAndroidPlugin.serverTimeMillis();
   }
   
   @Override
   public void r(String ev) {
       FlurryAndroidPlugin.onEvent(ev);
   }
   
   @Override
   public void u(String ev, String value) {
       FlurryAndroidPlugin.onEvent(ev, value);
   }
   
   @Override
   public void s(String ev, Map<String, String> params) {
       FlurryAndroidPlugin.onEvent(ev, params);
   }
   
   @Override
   public void t(String ev, Map<String, String> params, int value) {
       FlurryAndroidPlugin.onEvent(ev, params, value);
   }
   
   @Override
   public void k(String ev) {
       FlurryAndroidPlugin.logEvent(ev);
   }
   
   @Override
   public void l(String ev, boolean isTimed) {
       FlurryAndroidPlugin.logEvent(ev, isTimed);
   }
   
   @Override
   public void o(String ev, String status) {
       FlurryAndroidPlugin.logEventStatus(ev, status);
   }
   
   @Override
   public void p(String ev, String status, boolean isTimed) {
       FlurryAndroidPlugin.logEventStatus(ev, status, isTimed);
   }
   
   @Override
   public void m(String ev, Map<String, Object> params) {
       FlurryAndroidPlugin.logEventNormal(ev, params);
   }
   
   @Override
   public void n(String ev, Map<String, Object> params, boolean isTimed) {
       FlurryAndroidPlugin.logEventNormal(ev, params, isTimed);
   }

   @Override
   public void w(BannerListener listener) {
       AdEventHub.bannerListener = listener;
   }

   @Override
   public void y(InterstitialListener listener) {
       AdEventHub.interstitialListener = listener;
   }

   @Override
   public void z(RewardedVideoListener listener) {
       AdEventHub.rewardedVideoListener = listener;
   }

   @Override
   public void x(BillingListener listener) {
       AdEventHub.setBillingListener(listener);
   }

   @Override
   public void j(String productId) {
       FlurryAndroidPlugin.launchBillingFlow(productId);
   }

   @Override
   public void a(String purchaseToken) {
       FlurryAndroidPlugin.consumeBillingIapPurchase(purchaseToken);
   }

   @Override
   public boolean i() {
       return FlurryAndroidPlugin.isBillingInitSuccess();
   }

   @Override
   public void A(a_2 position) {
       // Maps the position to the plugin's code. bottomCenter gives 1, topCenter gives 2, and any
       // other value, including null, falls back to 1.
       FlurryAndroidPlugin.showBannerAd(position == a_2.bottomCenter ? 1 : (position == a_2.topCenter ? 2 : 1));
   }

   @Override
   public void d() {
       FlurryAndroidPlugin.dismissBannerAd();
   }

   @Override
   public void B(String adSpace) {
       FlurryAndroidPlugin.showInterstitialAd(adSpace);
   }

   @Override
   public boolean e(String adSpace) {
       return FlurryAndroidPlugin.hasInterstitialAd(adSpace);
   }

   @Override
   public void D(String adSpace) {
       FlurryAndroidPlugin.showRewardedVideoAd(adSpace);
   }

   @Override
   public boolean f(String adSpace) {
       return FlurryAndroidPlugin.hasRewardedVideoAd(adSpace);
   }

   @Override
   public void C() {
       FlurryAndroidPlugin.showMediationDebugger();
   }
	
   // Activity forwarding methods

   public void forwardStart(Activity activity) {
       // The forward methods are not overrides. The host activity must call each one from the
       // matching lifecycle method, or the plugin never sees that lifecycle step.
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
       // Request and result codes pass through unchanged, so the plugin can match results to
       // requests it started itself.
       FlurryAndroidPlugin.onActivityResult(activity, requestCode, resultCode, data);
   }
}
