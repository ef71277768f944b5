/*
 * Each constant is one ad slot, and the last letter of its name picks interstitial or native
 * handling. A slot holds at most one cached AdWrapper, its last show time and a Job. setAd stores
 * an ad, hasAd drops it once it has expired, and takeAd hands it out once. showInterstitial and
 * showNative pick the AdMob, mediation or GAM presenter from the cached ad's platform code.
 * Display and click counts in AdPrefs, compared with AdConfigManager.limitConfig, decide through
 * isLimitReached whether a show may happen.
 */
package com.android.lib.ad

import android.os.SystemClock
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.android.lib.ad.admob.AdmobAdDisplay
import com.android.lib.ad.gam.AdPresenter
import com.blankj.utilcode.util.AppUtils
import adbase.AdWrapper
import kotlinx.coroutines.Job
import ad.display.AdDisplayer

/**
 * enabled decides whether resetAll and the displayers request a replacement through getSharedJob.
 * Every entry starts disabled, so no load is triggered from here until it is set true.
 */
enum class AdPosition(var enabled: Boolean) {
    LoadingI(false),
    TextI(false),
    OrcI(false),
    PageI(false),
    BackI(false),
    VI(false),
    VN(false),
    LangN(false);

    companion object {
        const val LAYOUT_SMALL = 1
        const val LAYOUT_LARGE = 2
        const val TYPE_INTERSTITIAL = "I"
        const val TYPE_NATIVE = "N"
        const val TYPE_ADMOB = "A"
        const val TYPE_GAM = "G"
        const val TYPE_MEDIATION = "M"

        /**
         * Starts a load for each enabled entry; the returned Jobs are discarded.
         */
        fun resetAll() {
            entries.forEach {
                if (it.enabled) {
                    it.getSharedJob()
                }
            }
        }
    }

    // AdPosition对应的Job对象
    var lastShownTime = 0L
    var job: Job? = null

    // 名称末字母：I 或 N
    val code: String
        get() = name.last().toString()
    /**
     * Read from config once, on first access, and kept even if config changes later; falls back to
     * LAYOUT_LARGE when no position info is found.
     */
    val layout by lazy {
        AdConfigManager.findPosInfo(name)?.layout ?: LAYOUT_LARGE
    }
    private var ad: AdWrapper? = null
    /**
     * Reads ad into a local once; an expired ad is cleared here, so every later call also sees no
     * ad.
     */
    fun hasAd(): Boolean {
        val tmp = ad
        if (tmp == null) return false
        if (tmp.isExpired()) {
            ad = null
            return false
        }
        return true
    }

    fun clearAd() {
        ad = null
    }

    /**
     * Returns the ad and empties the slot in one step, so the same ad is never handed out twice;
     * null when missing or expired.
     */
    fun takeAd(): AdWrapper? {
        return if (hasAd()) {
            ad.also { ad = null }
        } else null
    }

    /**
     * Uses the monotonic clock, like the displayers that set lastShownTime. Example: interval
     * 30000, last show at 100000, now 125000 gives 25000, so false.
     */
    fun isIntervalElapsed(
        interval: Long
    ) = SystemClock.elapsedRealtime() - lastShownTime >= interval

    /**
     * True in STARTED or RESUMED, and only while no display or click limit has been reached.
     */
    fun canShow(state: Lifecycle.State) = state.isAtLeast(Lifecycle.State.STARTED) && !isLimitReached()

    /**
     * When AppUtils.isAppDebug() is true or no limit config exists, nothing is limited. Counts are inclusive:
     * display limit 5 with displayCount 5 blocks further ads.
     */
    fun isLimitReached(): Boolean {
        if (AppUtils.isAppDebug()) return false

        val limit = AdConfigManager.limitConfig ?: return false
        val displayLimit = limit.display
        if (AdPrefs.displayCount >= displayLimit) {
            return true
        }
        val clickLimit = limit.click
        if (AdPrefs.clickCount >= clickLimit) {
            return true
        }
        return false
    }

    // 通过 AdLoader 取得对应位置，返回其Job
    fun getSharedJob(): Job? {
        return AdLoader.loadAd(this)?.job
    }

    fun setAd(v: AdWrapper){
        // Stamps wall-clock millis when the ad is stored, then replaces any ad already cached.
        v.cacheTime = System.currentTimeMillis()
        ad = v
    }

    // 展示I
    fun showInterstitial(activity: FragmentActivity,called: (() -> Unit)?=null){
        // called runs at once when this is not an interstitial slot or nothing is cached, so the
        // caller's flow goes on without an ad.
        if (code != TYPE_INTERSTITIAL) {
            called?.invoke()
            return
        }
        // Reads the ad without taking it; the chosen presenter calls takeAd itself.
        val adWrapper = ad
        if (adWrapper == null) {
            called?.invoke()
            return
        }
        when(adWrapper.platform){
            TYPE_ADMOB -> AdmobAdDisplay().showInterstitial(activity,this,called)
            TYPE_MEDIATION -> AdDisplayer().showInterstitial(activity,this,called)
            TYPE_GAM -> AdPresenter().showInterstitial(activity,this, called)
        }
    }

    // 展示N
    fun showNative(
        state: Lifecycle.State,
        adContainer: ViewGroup,
        layout: Int = AdPosition.LAYOUT_LARGE,
    ) {
        // The layout argument defaults to LAYOUT_LARGE, not to the layout property; with no cached
        // ad nothing is rendered.
        if (code != TYPE_NATIVE){
            return
        }
        val adWrapper = ad
        when(adWrapper?.platform){
            TYPE_ADMOB -> AdmobAdDisplay().showNative(state, this, adContainer, layout)
            TYPE_MEDIATION -> AdDisplayer().renderNative(state, this, adContainer, layout)
            TYPE_GAM -> AdPresenter().populateNativeAd(state, this, adContainer, layout)
        }
    }
}
