/*
 * Loads ads for an AdPosition by walking the ids configured for it and asking the matching network
 * loader for each. loadAd first checks the position's limit, cached ad and running job. It then
 * launches a coroutine that calls one helper per id. Each helper builds a wrapper, attaches it to
 * the position and suspends until its loader returns a status code. The first id that returns
 * SUCCESS_CODE stores its wrapper on the position and ends the loop.
 */
package com.android.lib.ad

import codec.AdLogger
import adbase.AdWrapper
import admobad.AdmobAd
import admobad.AdmobInterstitialAd
import com.android.lib.ad.admob.AdmobAdLoader
import com.android.lib.ad.conf.IdInfo
import com.android.lib.ad.gam.GamAdLoader
import com.blankj.utilcode.util.LogUtils
import ad.admanager.AdManagerInterstitialHolder
import ad.admanager.AdManagerNativeHolder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ad.display.InterstitialHolder
import ad.display.MaxAdLoader
import ad.display.NativeHolder
import kotlin.math.abs

object AdLoader {
    /**
     * Status code the platform loaders return for a loaded ad; any other value counts as a
     * failure, and the next id is tried.
     */
    const val SUCCESS_CODE = 200

    /** The loads run on the main thread (the ad SDKs load there); a failed load leaves the others running. */
    private val scope = MainScope()

    /**
     * Pairs the wrapper built for one request with the status code its loader returned.
     */
    class AdResult(var baseAd: AdWrapper, var code: Int)

    /**
     * Position code "N" builds a native wrapper and "I" an interstitial one; any other code yields
     * null, which loadAd logs and skips.
     */
    private suspend fun callAdmobLoader(pos: AdPosition, info: IdInfo): AdResult? {
        return when (pos.code) {
            "N" -> {
                val ad = AdmobAd(info).apply {
                    attach(pos)
                }
                val code = AdmobAdLoader().loadNative(ad)
                AdResult(ad, code)
            }
            "I" -> {
                val ad = AdmobInterstitialAd(info).apply {
                    attach(pos)
                }
                val code = AdmobAdLoader().loadInterstitial(ad)
                AdResult(ad, code)
            }
            else -> null
        }
    }

    /**
     * Same shape as callAdmobLoader, using the MAX holders and loader.
     */
    private suspend fun callMaxLoader(pos: AdPosition, info: IdInfo): AdResult? {
        return when (pos.code) {
            "N" -> {
                val ad = NativeHolder(info).apply {
                    attach(pos)
                }
                val code = MaxAdLoader().loadNative(ad)
                AdResult(ad, code)
            }
            "I" -> {
                val ad = InterstitialHolder(info).apply {
                    attach(pos)
                }
                val code = MaxAdLoader().loadInterstitial(ad)
                AdResult(ad, code)
            }
            else -> null
        }
    }

    /**
     * Same shape again, using the ad manager holders; the native call here is loadNativeAd.
     */
    private suspend fun callGamLoader(pos: AdPosition, info: IdInfo): AdResult? {
        return when (pos.code) {
            "N" -> {
                val ad = AdManagerNativeHolder(info).apply {
                    attach(pos)
                }
                val code = GamAdLoader().loadNativeAd(ad)
                AdResult(ad, code)
            }
            "I" -> {
                val ad = AdManagerInterstitialHolder(info).apply {
                    attach(pos)
                }
                val code = GamAdLoader().loadInterstitial(ad)
                AdResult(ad, code)
            }
            else -> null
        }
    }

    /**
     * Returns null when the position has no config or has hit its limit, and otherwise returns pos
     * at once. A new load finishes later, so callers see the ad through pos only after setAd runs.
     */
    fun loadAd(pos: AdPosition): AdPosition? {
        LogUtils.d("start loadAd pos:${pos.name}")
        val info = AdConfigManager.findPosInfo(pos.name) ?: return null
        if (pos.isLimitReached()) {
            LogUtils.d("pos:${pos.name}|isLimited:${pos.isLimitReached()}")
            return null
        }
        // A cached ad short-circuits before the job check, so a position that holds an ad never
        // starts another load.
        if (pos.hasAd()) {
            LogUtils.d("pos:${pos.name}|hasCache:${pos.hasAd()}")
            return pos
        }
        // The stored job stops repeat calls from starting a second load while one runs. Once it
        // completes, even if every id failed, the next call launches a fresh pass.
        if (pos.job?.isActive == true) {
            LogUtils.d("pos:${pos.name}|loadJob isActive:${pos.job?.isActive}")
            return pos
        }
        // Tries the configured ids in order until one loads successfully
        pos.job = scope.launch {
            for (id in info.ids) {
                LogUtils.d("pos:${pos.name}|start load id:${id.id}|priority:${id.priority}|platform:${id.platform}")
                AdLogger.log("request_${pos.name}_${AdLogger.formatId(id.id)}")
                // An unknown platform string gives null, handled the same way as an unknown
                // position code.
                val result = when (id.platform) {
                    "A" -> callAdmobLoader(pos, id)
                    "M" -> callMaxLoader(pos, id)
                    "G" -> callGamLoader(pos, id)
                    else -> null
                }
                if (result == null) {
                    LogUtils.d("pos:${pos.name}|load failed error ad type")
                    continue
                }
                if (result.code == SUCCESS_CODE) {
                    AdLogger.log("request_${pos.name}_${AdLogger.formatId(id.id)}_ok")
                    pos.setAd(result.baseAd)
                    LogUtils.d("pos:${pos.name}|load succeed id:${id.id}|priority:${id.priority}|platform:${id.platform}")
                    // Breaking here keeps later ids from replacing the stored ad.
                    break
                } else {
                    // The failure event uses the absolute code, so a code of -3 is logged with the
                    // suffix _3.
                    AdLogger.log("request_${pos.name}_${AdLogger.formatId(id.id)}_${abs(result.code)}")
                    LogUtils.d("pos:${pos.name}|load failed error code:${result.code}")
                }
            }
        }
        return pos
    }
}
