/*
 * Shows AdMob ads cached on an AdPosition. For an interstitial it takes the cached ad, attaches a
 * full-screen callback and shows it. The callback counts displays and clicks into AdPrefs, records
 * the show time, reloads enabled positions and runs called when the ad ends or fails. For a native
 * ad it inflates a small or large layout into the container, binds each asset view to the
 * NativeAdView and counts the display at once. Both paths empty the position's cache through
 * takeAd.
 */
package com.android.lib.ad.admob

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.android.lib.ad.AdPosition
import com.android.lib.ad.AdPrefs
import com.blankj.utilcode.util.LogUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.galnenex.metranslate.R
import codec.AdLogger
import admobad.AdmobAd
import admobad.AdmobInterstitialAd

/**
 * Holds no state; AdPosition creates a new instance for each show.
 */
class AdmobAdDisplay {

    //展示I
    fun showInterstitial(
        activity: FragmentActivity,
        pos: AdPosition,
        called: (() -> Unit)? = null
    ){
        // Over the limit, the caller's callback runs before the cached ad is touched, so the ad
        // stays cached.
        if (pos.isLimitReached()){
            called?.invoke()
            return
        }
        val state = activity.lifecycle.currentState
        if (pos.canShow(state)){
            // The nullable cast lets a missing or expired ad through as null; AdPosition only
            // routes here when the cached ad's platform is TYPE_ADMOB.
            val ad = pos.takeAd() as AdmobInterstitialAd?
            if (ad == null) {
                called?.invoke()
                return
            }
            // The callback is set before show so that every event of this show reaches it; it
            // captures ad for the logged id.
            ad.interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    // Counted on an actual show, not on the request. These counts feed
                    // isLimitReached; the shown time feeds isIntervalElapsed.
                    AdPrefs.displayCount += 1
                    pos.lastShownTime = SystemClock.elapsedRealtime()
                    // takeAd already emptied the slot, so an enabled position starts loading its
                    // next ad as soon as this one is on screen.
                    if (pos.enabled){
                        pos.getSharedJob()
                    }

                    LogUtils.d("show succeed --- id: ${ad.id} priority: ${ad.priority}")
                    AdLogger.logEvent("show_${pos.name}_${AdLogger.formatId(ad.id)}")
                }

                override fun onAdDismissedFullScreenContent() {
                    // The caller continues only after the user closes the ad, not when it appears.
                    called?.invoke()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Nothing was shown, but the ad was consumed by takeAd: an enabled position
                    // loads a replacement, and the caller's flow continues.
                    if (pos.enabled){
                        pos.getSharedJob()
                    }
                    called?.invoke()
                }

                override fun onAdClicked() {
                    // Clicks feed the click limit in isLimitReached.
                    AdPrefs.clickCount += 1
                    AdLogger.logEvent("click_${pos.name}_${AdLogger.formatId(ad.id)}")

                }
            }
            ad.interstitialAd.show(activity)
        } else {
            // The activity is below STARTED, so the ad stays cached and the caller continues at
            // once.
            called?.invoke()
        }

    }

    // 展示N
    fun showNative(
        state: Lifecycle.State,
        pos: AdPosition,
        adContainer: ViewGroup,
        layout: Int
    ) {
        if (pos.isLimitReached()){
            // Hidden only on the limit path; when canShow fails for lifecycle reasons, or no ad is
            // cached, the container is left as it was.
            adContainer.visibility = View.GONE
            return
        }
        if (pos.canShow(state)) {
            val ad = pos.takeAd() as AdmobAd?
            if (ad == null) {
                return
            }

            if (adContainer.visibility != View.VISIBLE) {
                // Undoes a GONE set by an earlier limit check on this container.
                adContainer.visibility = View.VISIBLE
            }
            adContainer.background = null
            // Clears the old ad and background so only the new ad remains. Inflating with
            // attachToRoot true returns adContainer itself, so the lookups below search the whole
            // container.
            adContainer.removeAllViews()

            val nativeAd = ad.nativeAd
            // LAYOUT_LARGE picks the large layout; any other value, including LAYOUT_SMALL, picks
            // the small one.
            val binderView = when (layout) {
                AdPosition.LAYOUT_LARGE -> {
                    LayoutInflater.from(adContainer.context).inflate(R.layout.layout_ad_admob, adContainer, true)
                }

                else -> {
                    LayoutInflater.from(adContainer.context).inflate(R.layout.layout_ad_admob_small, adContainer, true)
                }
            }
            // The asset lookups below are nullable, so a layout may omit any of them.
            val adView = binderView.findViewById<NativeAdView>(R.id.ad_root)

            // 设置媒体内容视图
            binderView.findViewById<MediaView?>(R.id.ad_media)?.apply {
                adView.mediaView = this
                nativeAd.mediaContent?.also {
                    if (visibility == View.INVISIBLE) {
                        visibility = View.VISIBLE
                    }
                    this.mediaContent = it
                } ?: run {
                    if (visibility == View.VISIBLE) {
                        visibility = View.INVISIBLE
                    }
                }
            }
            binderView.findViewById<AppCompatImageView?>(R.id.ad_icon)?.apply {
                adView.iconView = this
                nativeAd.icon?.drawable?.also {
                    if (visibility == View.INVISIBLE) {
                        visibility = View.VISIBLE
                    }
                    setImageDrawable(it)
                } ?: run {
                    if (visibility == View.VISIBLE) {
                        visibility = View.INVISIBLE
                    }
                }
            }

            binderView.findViewById<AppCompatTextView?>(R.id.ad_headline)?.apply {
                adView.headlineView = this
                nativeAd.headline?.also {
                    if (visibility == View.INVISIBLE) {
                        visibility = View.VISIBLE
                    }
                    text = it
                } ?: run {
                    if (visibility == View.VISIBLE) {
                        visibility = View.INVISIBLE
                    }
                }
            }
            binderView.findViewById<AppCompatTextView?>(R.id.ad_body)?.apply {
                adView.bodyView = this
                nativeAd.body?.also {
                    if (visibility == View.INVISIBLE) {
                        visibility = View.VISIBLE
                    }
                    text = it
                } ?: run {
                    if (visibility == View.VISIBLE) {
                        visibility = View.INVISIBLE
                    }
                }
            }
            binderView.findViewById<AppCompatTextView?>(R.id.ad_call)?.apply {
                adView.callToActionView = this
                nativeAd.callToAction?.also {
                    if (visibility == View.INVISIBLE) {
                        visibility = View.VISIBLE
                    }
                    text = it
                } ?: run {
                    if (visibility == View.VISIBLE) {
                        visibility = View.INVISIBLE
                    }
                }
            }


            // Called after every asset view is registered. The display is counted here at render
            // time, while an interstitial is counted only in onAdShowedFullScreenContent.
            adView.setNativeAd(nativeAd)
            pos.lastShownTime = SystemClock.elapsedRealtime()
            AdPrefs.displayCount += 1
            LogUtils.d("show succeed --- id: ${ad.id} priority: ${ad.priority}")
            AdLogger.logEvent("show_${pos.name}_${AdLogger.formatId(ad.id)}")
            // The slot was emptied by takeAd, so an enabled position loads a replacement right
            // away.
            if (pos.enabled){
                pos.getSharedJob()
            }
        }
    }
}
