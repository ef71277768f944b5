/*
 * Turns AdMob's callback-based loads into suspending calls. Each call resumes with SUCCESS_CODE
 * after storing the loaded object on the given wrapper, or with the SDK's error code. The native
 * load also registers a listener whose onAdOpened counts a click and logs it.
 */
package com.android.lib.ad.admob

import com.blankj.utilcode.util.Utils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.android.lib.ad.AdLoader.SUCCESS_CODE
import com.android.lib.ad.AdPrefs
import codec.AdLogger
import admobad.AdmobAd
import admobad.AdmobInterstitialAd
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class AdmobAdLoader {

    /**
     * Exactly one of the two callbacks resumes the continuation; the wrapper's interstitialAd is
     * set only on success.
     */
    suspend fun loadInterstitial(ad: AdmobInterstitialAd): Int =
        suspendCancellableCoroutine { cont ->
            InterstitialAd.load(
                Utils.getApp(),
                ad.id,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        cont.resume(error.code)
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // Set before resuming, so a caller that gets SUCCESS_CODE finds the ad on
                        // the wrapper.
                        ad.interstitialAd = interstitialAd
                        cont.resume(SUCCESS_CODE)
                    }
                })
        }

    suspend fun loadNative(ad: AdmobAd): Int = suspendCancellableCoroutine { cont->
        val builder = AdLoader.Builder(Utils.getApp(), ad.id)
        val adLoader = builder.forNativeAd { nativeAd ->
            ad.nativeAd = nativeAd
            cont.resume(SUCCESS_CODE)
        }.withAdListener(object :AdListener(){
            override fun onAdFailedToLoad(error: LoadAdError) {
                cont.resume(error.code)
            }

            override fun onAdOpened() {
                // An opened native ad counts as a click against the click limit. When ad.position
                // is null, the event name contains the text null.
                AdPrefs.clickCount += 1
                AdLogger.logEvent("click_${ad.position?.name}_${AdLogger.formatId(ad.id)}")
            }
        }).build()
        // Starts the request; the coroutine stays suspended until the native callback or
        // onAdFailedToLoad resumes it.
        adLoader.loadAd(AdRequest.Builder().build())
    }
}
