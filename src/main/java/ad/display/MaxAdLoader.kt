/*
 * Turns AppLovin MAX's callback-based loading into suspend functions that resume with SUCCESS_CODE
 * or with the SDK's error code. Each call creates a new SDK ad object and starts loading it. The
 * object is stored in the given holder only on success, so its lateinit fields stay unset after a
 * failed load. For interstitials, display and click reporting happens in AdDisplayer, which sets
 * its own listener. Native clicks are counted here because this listener stays on the native
 * loader.
 */
package ad.display

import codec.AdLogger
import com.android.lib.ad.AdLoader.SUCCESS_CODE
import com.android.lib.ad.AdPrefs
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class MaxAdLoader {

    suspend fun loadInterstitial(
        holder: InterstitialHolder,
    ): Int = suspendCancellableCoroutine { continuation ->
        LogUtils.d("MaxLoader loadInterstitial:${holder.id}")
        // The interstitial is bound to whichever activity ActivityUtils reports on top when the
        // load starts.
        val maxInterstitialAd = MaxInterstitialAd(holder.id, ActivityUtils.getTopActivity())
        maxInterstitialAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd?) {
                LogUtils.d("MaxLoader loadInterstitial:${holder.id}|success")
                holder.ad = maxInterstitialAd
                continuation.resume(SUCCESS_CODE)
            }

            override fun onAdDisplayed(ad: MaxAd?) {
            }

            override fun onAdHidden(ad: MaxAd?) {
            }

            override fun onAdClicked(ad: MaxAd?) {
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                LogUtils.d("MaxLoader loadInterstitial:${holder.id}|failed:${error?.code}|${error?.message}")
                // Callers tell a failure from a success by comparing the result against
                // SUCCESS_CODE.
                continuation.resume(error!!.code)
            }

            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
            }

        })
        // Loading starts only after the listener is attached, so the result callback can resume
        // the continuation.
        maxInterstitialAd.loadAd()
    }

    suspend fun loadNative(holder: NativeHolder): Int = suspendCancellableCoroutine { continuation ->
        val maxNativeAdLoader = MaxNativeAdLoader(holder.id, Utils.getApp())
        maxNativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdClicked(ad: MaxAd?) {
                super.onNativeAdClicked(ad)
                AdPrefs.clickCount += 1
                // If holder.position is null, the event name contains the text "null" in place of
                // a position name.
                AdLogger.logEvent("click_${holder.position?.name}_${AdLogger.idTag(holder.id)}")
            }

            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd?) {
                super.onNativeAdLoaded(nativeAdView, ad)
                holder.ad = ad!!
                // The loader is kept alongside the ad because AdDisplayer renders through this
                // same loader instance.
                holder.maxNativeAdLoader = maxNativeAdLoader
                continuation.resume(SUCCESS_CODE)
            }

            override fun onNativeAdLoadFailed(adUnitId: String?, error: MaxError?) {
                super.onNativeAdLoadFailed(adUnitId, error)
                continuation.resume(error!!.code)
            }
        })
        maxNativeAdLoader.loadAd()
    }

}
