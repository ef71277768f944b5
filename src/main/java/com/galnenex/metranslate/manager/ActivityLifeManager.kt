/*
 * Tracks every activity through one lifecycle callback registered by init, forwarding each event
 * to an analytics plugin and keeping a list of live activities and a count of started ones. The
 * started count tells when the app returns from the background: when a non-start screen resumes
 * with exactly one started activity and loading is not skipped, the start screen is launched over
 * it. Creating StartActivity calls getSharedJob on ad positions when the VPN state is Connected,
 * and logs a cold or hot open depending on whether MainActivity has been created yet. skipLoading
 * sets the flag at once, or clears it after a delay; the flag suppresses both the start screen and
 * the main page refresh.
 */
package com.galnenex.metranslate.manager

import common.Analytics
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.android.lib.ad.AdPosition
import com.github.shadowsocks.bg.BaseService
import com.google.android.gms.ads.AdActivity
import com.galnenex.metranslate.App
import com.galnenex.metranslate.ui.activity.LanguageActivity
import com.galnenex.metranslate.ui.activity.MainActivity
import com.galnenex.metranslate.ui.activity.StartActivity
import com.galnenex.metranslate.utils.InstallReferrerHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import flurry.bridge.DefaultFlurryPlugin
import vpn.VpnIntentHelper

object ActivityLifeManager {


    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so 0 means no
     * activity is between start and stop.
     */
    var startedCount = 0

    /**
     * Stays true until the first MainActivity is created; after that, every StartActivity creation
     * logs the hot open event.
     */
    var coldStart = true

    /**
     * Volatile because the delayed clear in skipLoading writes it from a background coroutine
     * while the lifecycle callbacks read it.
     */
    @Volatile
    var loadingSkipped: Boolean = false
        private set

    /** The pending delayed clear, cancelled by any later skipLoading call. */
    private var clearJob: Job? = null

    /**
     * Added on create and removed on destroy, so it holds every activity not yet destroyed, in
     * creation order.
     */
    val activities = ArrayList<Activity>()

    /**
     * Registering twice would double every count change and forwarded event, so this is called
     * once.
     */
    fun init() {
        App.app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                DefaultFlurryPlugin.getInstance().forwardCreate(activity, savedInstanceState)
                activities.add(activity)
                when (activity) {
                    is StartActivity -> {
                        if (VpnIntentHelper.getState() === BaseService.State.Connected) {
                            AdPosition.values()
                                .forEach {
                                    when (it) {
                                        // Page and back ads only for Facebook-sourced installs
                                        AdPosition.PageI, AdPosition.BackI -> {
                                            // PageI and BackI get getSharedJob only when the
                                            // referrer check passes; every other position gets it
                                            // unconditionally.
                                            if (InstallReferrerHelper.instance.isFbSource) {
                                                it.getSharedJob()
                                            }
                                        }
                                        else -> it.getSharedJob()
                                    }
                                }
                        }
                        if (coldStart) {
                            Analytics.logEvent("ltt_cOpen")
                        } else {
                            Analytics.logEvent("ltt_hOpen")
                        }
                    }
                    is MainActivity -> {
                        coldStart = false
                    }
                    is LanguageActivity -> {
                        Analytics.logEvent("ltt_list")

                    }
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                DefaultFlurryPlugin.getInstance().forwardDestroy(activity)
                activities.remove(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                DefaultFlurryPlugin.getInstance().forwardPause(activity)
                // Close ad screens as soon as they leave the foreground
                if (activity is AdActivity && !activity.isFinishing) {
                    activity.finish()
                }
            }

            override fun onActivityResumed(activity: Activity) {
                DefaultFlurryPlugin.getInstance().forwardResume(activity)
                when (activity) {
                    is StartActivity -> {

                    }
                    else -> {
                        // Example: returning from the background, the first started activity lifts
                        // startedCount from 0 to 1 before its resume, so StartActivity opens on
                        // top. Moving between two in-app screens, the new screen starts before the
                        // old one stops, so the count is 2 and nothing launches.
                        if (startedCount == 1 && !loadingSkipped) {
                                activity.startActivity(Intent(activity, StartActivity::class.java))

                        }
                    }
                }
                //返回主页，触发刷新数据
                if (activity is MainActivity && !loadingSkipped) {
                    // The 200 ms wait plus the RESUMED check skip the refresh if MainActivity is
                    // paused again quickly.
                    activity.lifecycleScope.launch {
                        delay(200)
                        if (activity.lifecycle.currentState === Lifecycle.State.RESUMED) {
                            activity.model.notifyPageData.value = activity.currPage
                        }
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {
                DefaultFlurryPlugin.getInstance().forwardStart(activity)
                startedCount++
            }

            override fun onActivityStopped(activity: Activity) {
                DefaultFlurryPlugin.getInstance().forwardStop(activity)
                startedCount--
                when (activity) {
                    is StartActivity -> {
                        // When the start screen stops and no other activity is started, it is
                        // finished so it does not stay on the back stack.
                        if (startedCount == 0) {
                            activity.finish()
                        }
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }
        })
    }

    // Clearing the flag is delayed by 200 ms; setting it takes effect at once. Each call cancels a
    // clear still pending, so the last request wins.
    @Synchronized
    fun skipLoading(loadingSkipped: Boolean) {
        // Cancelled first so an older pending clear cannot overwrite a later set to true.
        clearJob?.cancel()
        if (!loadingSkipped)
        {
            clearJob = GlobalScope.launch {
                delay(200)
                // Cancellation runs under the same lock, so checking isActive here keeps a clear
                // cancelled after its delay from still writing.
                synchronized(ActivityLifeManager) { if (isActive) ActivityLifeManager.loadingSkipped = loadingSkipped }
            }
        }
        else
        {
            this.loadingSkipped = loadingSkipped
        }
    }
}
