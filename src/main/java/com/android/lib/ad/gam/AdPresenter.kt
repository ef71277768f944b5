/*
 * Shows ads that are already loaded into an AdPosition: showInterstitial presents a full-screen Ad
 * Manager interstitial, and populateNativeAd inflates a native layout into a container and binds
 * the ad's assets to it. Both first check pos.isLimitReached() and then pos.canShow(state), and
 * only then take one holder from the position with takeAd(). On a successful show, each bumps
 * AdPrefs.displayCount, stamps pos.lastShownTime and logs a show event, and an enabled position
 * then calls getSharedJob(). Interstitial clicks are counted here, while native clicks are counted
 * by the listener that GamAdLoader attaches at load time.
 */
package com.android.lib.ad.gam

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import ad.admanager.AdManagerInterstitialHolder
import ad.admanager.AdManagerNativeHolder
import codec.AdLogger
import com.android.lib.ad.AdPosition
import com.android.lib.ad.AdPrefs
import com.blankj.utilcode.util.LogUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.galnenex.metranslate.R

class AdPresenter {

    /**
     * The optional callback runs at once when the limit is reached, when the position cannot show
     * or when no holder is available. Otherwise it runs from the dismissed or failed-to-show
     * event. The showed event does not run it, so the caller resumes only when the interstitial
     * leaves the screen.
     */
    fun showInterstitial(
        activity: FragmentActivity,
        pos: AdPosition,
        callback: (() -> Unit)? = null
    ) {
        // The limit check comes before canShow and takeAd, so a capped position never has a holder
        // taken from it.
        if (pos.isLimitReached()) {
            callback?.invoke()
            return
        }

        val state = activity.lifecycle.currentState
        if (pos.canShow(state)) {
            // The cast requires takeAd() to return an interstitial holder or null here; any other
            // holder type throws ClassCastException.
            val holder = pos.takeAd() as AdManagerInterstitialHolder?
            if (holder == null) {
                callback?.invoke()
            } else {
                // The callback must be assigned before show() below, so that the showed, clicked,
                // dismissed and failed events all reach it.
                holder.ad.fullScreenContentCallback = object : FullScreenContentCallback() {

                    override fun onAdShowedFullScreenContent() {
                        // The display count and lastShownTime change only when the SDK reports the
                        // ad on screen, not when show() is called. elapsedRealtime counts from
                        // boot, so changing the device clock does not move it.
                        AdPrefs.displayCount++
                        pos.lastShownTime = SystemClock.elapsedRealtime()
                        if (pos.enabled) {
                            pos.getSharedJob()
                        }
                        LogUtils.d("show succeed --- id: ${holder.id} priority: ${holder.priority}")
                        AdLogger.logEvent("show_${pos.name}_${AdLogger.formatId(holder.id)}")
                    }

                    override fun onAdClicked() {
                        AdPrefs.clickCount++
                        AdLogger.logEvent("click_${pos.name}_${AdLogger.formatId(holder.id)}")
                    }

                    override fun onAdDismissedFullScreenContent() {
                        callback?.invoke()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Nothing was shown, but the holder was taken out of pos: an enabled
                        // position loads the next ad, and the caller resumes at once.
                        if (pos.enabled) {
                            pos.getSharedJob()
                        }
                        callback?.invoke()
                    }

                }
                holder.ad.show(activity)
            }
        } else {
            callback?.invoke()
        }
    }

    /**
     * Unlike showInterstitial, the caller supplies the lifecycle state and nothing signals
     * completion. A layout equal to AdPosition.LAYOUT_LARGE picks layout_ad_admob, and any other
     * value picks layout_ad_admob_small.
     */
    fun populateNativeAd(
        state: Lifecycle.State,
        pos: AdPosition,
        adContainer: ViewGroup,
        layout: Int
    ) {
        if (pos.isLimitReached()) {
            // GONE also frees the container's space. When canShow is false or no holder is
            // available, the container is left exactly as it was, including any ad shown before.
            adContainer.visibility = View.GONE
            return
        }

        if (pos.canShow(state)) {
            val holder = pos.takeAd() as AdManagerNativeHolder?
            if (holder == null) return
            if (adContainer.visibility != View.VISIBLE) {
                adContainer.visibility = View.VISIBLE
            }
            // Clearing the background and the old children before inflating leaves the container
            // holding only the new ad view.
            adContainer.background = null
            adContainer.removeAllViews()

            val nativeAd: NativeAd = holder.ad
            val adView = if (layout == AdPosition.LAYOUT_LARGE) {
                // With attachToRoot set to true, inflate returns adContainer itself, so the
                // findViewById lookups below search the whole container.
                LayoutInflater.from(adContainer.context)
                    .inflate(R.layout.layout_ad_admob, adContainer, true)
            } else {
                LayoutInflater.from(adContainer.context)
                    .inflate(R.layout.layout_ad_admob_small, adContainer, true)
            }

            // Both layouts must contain a NativeAdView with the id ad_root, or the !! throws.
            // Every asset view after it is optional and is skipped when it is absent.
            val adRoot = adView.findViewById<NativeAdView>(R.id.ad_root)!!
            val adMedia = adView.findViewById<MediaView>(R.id.ad_media)
            // Each asset view is registered on adRoot and then filled. A missing asset makes the
            // view INVISIBLE, which keeps its space, and a present asset restores only INVISIBLE
            // to VISIBLE. So a view declared GONE in a layout stays GONE even when the ad has that
            // asset.
            if (adMedia != null) {
                adRoot.mediaView = adMedia
                val mediaContent = nativeAd.mediaContent
                if (mediaContent == null) {
                    if (adMedia.visibility == View.VISIBLE) {
                        adMedia.visibility = View.INVISIBLE
                    }
                } else {
                    if (adMedia.visibility == View.INVISIBLE) {
                        adMedia.visibility = View.VISIBLE
                    }
                    adMedia.mediaContent = mediaContent
                }
            }

            val adIcon = adView.findViewById<AppCompatImageView>(R.id.ad_icon)
            if (adIcon != null) {
                adRoot.iconView = adIcon
                val icon = nativeAd.icon?.drawable
                if (icon == null) {
                    if (adIcon.visibility == View.VISIBLE) {
                        adIcon.visibility = View.INVISIBLE
                    }
                } else {
                    if (adIcon.visibility == View.INVISIBLE) {
                        adIcon.visibility = View.VISIBLE
                    }
                    adIcon.setImageDrawable(icon)
                }
            }

            val adHeadline = adView.findViewById<AppCompatTextView>(R.id.ad_headline)
            if (adHeadline != null) {
                adRoot.headlineView = adHeadline
                val headline = nativeAd.headline
                if (headline == null) {
                    if (adHeadline.visibility == View.VISIBLE) {
                        adHeadline.visibility = View.INVISIBLE
                    }
                } else {
                    if (adHeadline.visibility == View.INVISIBLE) {
                        adHeadline.visibility = View.VISIBLE
                    }
                    adHeadline.text = headline
                }
            }

            val adBody = adView.findViewById<AppCompatTextView>(R.id.ad_body)
            if (adBody != null) {
                adRoot.bodyView = adBody
                val body = nativeAd.body
                if (body == null) {
                    if (adBody.visibility == View.VISIBLE) {
                        adBody.visibility = View.INVISIBLE
                    }
                } else {
                    if (adBody.visibility == View.INVISIBLE) {
                        adBody.visibility = View.VISIBLE
                    }
                    adBody.text = body
                }
            }

            val adCall = adView.findViewById<AppCompatTextView>(R.id.ad_call)
            if (adCall != null) {
                adRoot.callToActionView = adCall
                val callToAction = nativeAd.callToAction
                if (callToAction == null) {
                    if (adCall.visibility == View.VISIBLE) {
                        adCall.visibility = View.INVISIBLE
                    }
                } else {
                    if (adCall.visibility == View.INVISIBLE) {
                        adCall.visibility = View.VISIBLE
                    }
                    adCall.text = callToAction
                }
            }

            // set native ad
            adRoot.nativeAd = nativeAd

            // These run after adRoot.nativeAd is set, which follows the registration of every
            // asset view. The display is counted when the ad is bound, not on any SDK impression
            // callback.
            pos.lastShownTime = SystemClock.elapsedRealtime()
            AdPrefs.displayCount++
            LogUtils.d("show succeed --- id: ${holder.id} priority: ${holder.priority}")
            AdLogger.logEvent("show_${pos.name}_${AdLogger.formatId(holder.id)}")

            // This is the same enabled check as in showInterstitial's showed and failed paths.
            if (pos.enabled) {
                pos.getSharedJob()
            }
        }
    }
}
