/*
 * Works out once per install which referrer string the Google Play Install Referrer service
 * reports, caches it in SharedPreferences, and tells registered callbacks when the answer is
 * settled. init must run first. With a cached value it marks the helper ready at once; otherwise
 * it posts requestReferrer to the main looper 500 ms later. requestReferrer stores the string on
 * success and logs analytics events. Whatever the response code, it then ends the connection, sets
 * ready and fires every callback. isFbSource reads the in-memory string, which is shared with the
 * ready flag and callback list on the single instance.
 */
package com.galnenex.metranslate.utils

import common.Analytics
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The private constructor leaves the lazily created companion instance as the only way to get a
 * helper.
 */
class InstallReferrerHelper private constructor() {

    private var app: Application? = null
    private var ready = false
    /**
     * Filled by init from the cache or by requestReferrer from the service; init treats null and
     * empty alike as not yet known.
     */
    private var installReferrer: String? = ""
    /**
     * Set only in init, which is also the only caller of requestReferrer, so the cache write there
     * always finds it assigned.
     */
    private lateinit var pref: SharedPreferences
    /**
     * A CopyOnWriteArrayList lets callbacks be added or removed while forEach is iterating,
     * without a ConcurrentModificationException.
     */
    private val callbacks: CopyOnWriteArrayList<ReferrerCallback> by lazy {
        CopyOnWriteArrayList()
    }

    /**
     * 添加一个回调，回调中执行你的代码
     */
    fun addCallback(callback: ReferrerCallback) {
        // Once the helper is ready, only the new callback is called; the others have had theirs.
        callbacks.add(callback)
        if (ready) {
            callback.onReferrerReady()
        }
    }

    val isFbSource: Boolean
        get() {
            // When AppUtils.isAppDebug() returns true, the install counts as fb whatever the referrer says.
            if (AppUtils.isAppDebug()) {
                return true
            }
            // Copying into a local lets the null check smart-cast, which a mutable property would
            // not allow.
            val availableFbSource = installReferrer
            // Any referrer containing fb4a anywhere counts, even inside a longer query string;
            // null or empty is never fb.
            return availableFbSource != null && availableFbSource.isNotEmpty() && availableFbSource.contains(
                "fb4a"
            )
        }

    /**
     * getPackageInfo throws for an unknown package, which the catch turns into false, so true
     * means the package manager knows the name.
     */
    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) {
            return false
        }
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 初始化安装来源信息，依赖 Application 实例
     */
    fun init(app: Application) {
        LogUtils.d("init")
        this.app = app
        // The preferences file is private to the app and holds only the installReferrer key.
        pref = app.getSharedPreferences("InstallReferrerUtils", Context.MODE_PRIVATE)
        // 查看之前的联盟来源，有值就不再请求
        installReferrer = pref.getString("installReferrer", "")
        LogUtils.d("cache installReferrer: $installReferrer")
        if (installReferrer.isNullOrEmpty()) {
            Handler(Looper.getMainLooper()).postDelayed({
                requestReferrer(app, this)
            }, 500)
        } else {
            // ready is set before the loop, so callbacks added later through addCallback run at
            // once.
            ready = true
            callbacks.forEach { item ->
                item.onReferrerReady()
            }
        }
    }

    interface ReferrerCallback {
        /**
         * 联盟信息返回时触发
         */
        fun onReferrerReady()
    }

    fun removeCallback(callback: ReferrerCallback) {
        callbacks.remove(callback)
    }

    /**
     * GP 请求联盟信息
     */
    private fun requestReferrer(app: Application, referrerHelper: InstallReferrerHelper) {
        // The client must connect before installReferrer can be read; the result arrives in
        // onInstallReferrerSetupFinished.
        val referrerClient = InstallReferrerClient.newBuilder(app).build()
        Analytics.logEvent("start_referrer")
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        Analytics.logEvent("referrer_success")
                        val response = referrerClient.installReferrer
                        referrerHelper.installReferrer = response.installReferrer
                        LogUtils.d("get installReferrer: " + referrerHelper.installReferrer)
                        // isFbSource reads the value just stored, so the event reflects this
                        // response unless the build is debug.
                        if (referrerHelper.isFbSource) {
                            Analytics.logEvent("referrer_fb")
                        } else {
                            Analytics.logEvent("referrer_gp")
                        }
                        // An empty string is still cached, but init treats it as missing and
                        // requests again on the next launch.
                        referrerHelper.installReferrer?.let {
                            referrerHelper.pref.edit()
                                .putString("installReferrer", it).apply()
                        }
                    }
                    else -> {
                        Analytics.logEvent("referrer_failed")
                    }
                }
                // endConnection failures are printed and swallowed, so ready and the callbacks
                // still follow.
                try {
                    referrerClient.endConnection()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reached on failure codes too, so callbacks fire without a referrer, and
                // isFbSource is then false outside debug builds.
                referrerHelper.ready = true
                referrerHelper.callbacks.forEach { item ->
                    item.onReferrerReady()
                }
            }

            // A disconnect does not set ready or call any callback.
            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }

    companion object {
        /**
         * by lazy is synchronized by default, so threads share one instance.
         */
        val instance: InstallReferrerHelper by lazy {
            InstallReferrerHelper()
        }
    }
}
