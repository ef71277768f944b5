/*
 * Turns the Ad Manager load callbacks into suspend functions that store the loaded ad in the given
 * holder and return an Int. Success resumes with SUCCESS_CODE after the ad is stored. Failure
 * resumes normally with LoadAdError.code instead of throwing, so callers branch on the returned
 * value. Each load uses the application context from Utils.getApp() and a default
 * AdManagerAdRequest.
 */
package com.android.lib.ad.gam

import ad.admanager.AdManagerInterstitialHolder
import ad.admanager.AdManagerNativeHolder
import codec.AdLogger
import com.android.lib.ad.AdLoader.SUCCESS_CODE
import com.android.lib.ad.AdPrefs
import com.blankj.utilcode.util.Utils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import kotlinx.coroutines.suspendCancellableCoroutine

class GamAdLoader {

    /**
     * holder.id is passed as the ad unit id; on failure holder.ad is not touched.
     */
    suspend fun loadInterstitial(holder: AdManagerInterstitialHolder): Int = suspendCancellableCoroutine { cont ->
        AdManagerInterstitialAd.load(Utils.getApp(), holder.id, AdManagerAdRequest.Builder().build(), object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    cont.resumeWith(Result.success(adError.code))
                }

                override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                    // holder.ad is set before resuming, so the caller finds the ad in place as
                    // soon as the call returns SUCCESS_CODE.
                    holder.ad = interstitialAd
                    cont.resumeWith(Result.success(SUCCESS_CODE))
                }
            })
    }

    suspend fun loadNativeAd(holder: AdManagerNativeHolder): Int = suspendCancellableCoroutine { cont ->
        AdLoader.Builder(Utils.getApp(), holder.id).forNativeAd { nativeAd ->
            holder.ad = nativeAd
            cont.resumeWith(Result.success(SUCCESS_CODE))
        }.withAdListener(object : AdListener() {
            override fun onAdOpened() {
                // empty
            }

            // Native clicks are counted here, by the listener built at load time. A holder with a
            // null position logs the event with the text null in place of the name.
            override fun onAdClicked() {
                AdPrefs.clickCount++
                AdLogger.logEvent("click_${holder.position?.name}_${AdLogger.formatId(holder.id)}")
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                cont.resumeWith(Result.success(adError.code))
            }
        }).build().loadAd(AdManagerAdRequest.Builder().build())
    }
}
