/*
 * Shows ads taken from an AdPosition: either an AppLovin MAX interstitial over an activity, or a
 * MAX native ad rendered into a caller's container. Both paths check the position's limit, take a
 * holder from it and check canShow against a lifecycle state before showing. Once shown, they
 * stamp pos.lastShownTime, raise AdPrefs.displayCount and log a show event. showInterstitial calls
 * onFinished on each path that ends without showing, and again when a shown ad is hidden or fails
 * to display.
 */
package ad.display

import android.os.SystemClock
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import codec.AdLogger
import com.android.lib.ad.AdPosition
import com.android.lib.ad.AdPrefs
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.galnenex.metranslate.R

class AdDisplayer {

    fun showInterstitial(
        activity: FragmentActivity,
        pos: AdPosition,
        onFinished: (() -> Unit)? = null,
    ) {
        if (pos.isLimitReached()) {
            onFinished?.invoke()
            return
        }
        // The cast is to a nullable type, so a null from takeAd passes through to the check below,
        // while a holder of any other type throws ClassCastException.
        val holder: InterstitialHolder? = pos.takeAd() as InterstitialHolder?
        if (holder == null) {
            onFinished?.invoke()
            return
        }
        // The listener is set before showAd, so the display, click and hide callbacks update this
        // position's counters and reach onFinished.
        holder.ad.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd?) {
            }

            override fun onAdDisplayed(ad: MaxAd?) {
                // The display is counted only when the SDK reports the ad on screen, not when
                // showAd returns.
                AdPrefs.displayCount += 1
                LogUtils.d("pos:${pos.name}|show succeed id:${holder.id}|priority:${holder.priority}")
                AdLogger.logEvent("show_${pos.name}_${AdLogger.idTag(holder.id)}")
            }

            override fun onAdHidden(ad: MaxAd?) {
                onFinished?.invoke()
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {

            }

            override fun onAdClicked(ad: MaxAd?) {
                AdPrefs.clickCount += 1
                AdLogger.logEvent("click_${pos.name}_${AdLogger.idTag(holder.id)}")
            }

            // A display failure after showAd still releases the caller, just as a hidden ad does.
            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                onFinished?.invoke()
            }

        })
        val currentState = activity.lifecycle.currentState
        if (pos.canShow(currentState) && holder.ad.isReady) {
            try {
                holder.ad.showAd()
                // elapsedRealtime is a monotonic clock that counts time since boot, so wall-clock
                // changes do not shift the recorded show time.
                pos.lastShownTime = SystemClock.elapsedRealtime()
            }
            catch (e: Throwable) {
                e.printStackTrace()
                // If showAd throws, the caller's flow is resumed here so that it does not wait for
                // callbacks that will not come.
                onFinished?.invoke()
            }
        }
        else {
            onFinished?.invoke()
        }
    }

    /**
     * Hides adContainer when the limit is reached. When canShow fails or takeAd returns null, the
     * container is left untouched.
     */
    fun renderNative(
        state: Lifecycle.State,
        pos: AdPosition,
        adContainer: ViewGroup,
        layout: Int,
    ) {
        if (pos.isLimitReached()) {
            adContainer.isVisible = false
            return
        }
        if (pos.canShow(state)) {
            val holder: NativeHolder? = pos.takeAd() as NativeHolder?
            if (holder == null) {
                return
            }
            if (!adContainer.isVisible) adContainer.isVisible = true
            // Clears any placeholder background and earlier ad views, so the container holds only
            // the new ad.
            adContainer.background = null
            adContainer.removeAllViews()
            // Layout 2 is the large template with a media view; anything else uses the small one
            val binder: MaxNativeAdViewBinder = when (layout) {
                AdPosition.LAYOUT_LARGE -> {
                    MaxNativeAdViewBinder.Builder(R.layout.layout_ad_max)
                        .setTitleTextViewId(R.id.ad_headline)
                        .setBodyTextViewId(R.id.ad_body)
                        .setIconImageViewId(R.id.ad_icon)
                        .setMediaContentViewGroupId(R.id.ad_media)
                        .setCallToActionButtonId(R.id.ad_call)
                        .build()
                }
                else -> {
                    MaxNativeAdViewBinder.Builder(R.layout.layout_ad_max_small)
                        .setTitleTextViewId(R.id.ad_headline)
                        .setBodyTextViewId(R.id.ad_body)
                        .setIconImageViewId(R.id.ad_icon)
                        .setCallToActionButtonId(R.id.ad_call)
                        .build()
                }
            }
            val maxNativeAdView = MaxNativeAdView(binder, Utils.getApp())
            // Rendering goes through the same MaxNativeAdLoader that loaded holder.ad, since
            // MaxAdLoader stores the two together.
            holder.maxNativeAdLoader.render(maxNativeAdView, holder.ad)
            adContainer.addView(maxNativeAdView)
            // Unlike the interstitial path, the display is counted right after render without
            // waiting for an SDK callback.
            pos.lastShownTime = SystemClock.elapsedRealtime()
            AdPrefs.displayCount += 1
            LogUtils.d("pos:${pos.name}|show succeed id:${holder.id}|priority:${holder.priority}")
            AdLogger.logEvent("show_${pos.name}_${AdLogger.idTag(holder.id)}")
            if (pos.enabled) {
                pos.getSharedJob()
            }
        }
    }
}
