package com.galnenex.metranslate

import android.animation.ValueAnimator
import android.os.Looper
import com.android.lib.ad.AdPosition
import com.android.lib.ad.AdPrefs
import com.github.shadowsocks.bg.BaseService
import com.galnenex.metranslate.manager.ActivityLifeManager
import com.galnenex.metranslate.ui.activity.MainActivity
import com.galnenex.metranslate.ui.activity.StartActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowVpnService
import vpn.VpnIntentHelper

/** Starts the app as a user does, for the app's tests: the launcher activity, then the splash run through. */
object AppRunner {
    /** The splash that startMain ran last. */
    lateinit var lastSplash: StartActivity

    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The app's singletons outlive a test: the tunnel back to Stopped, no start pending, no ads. */
    fun resetVpnAndAds() {
        BaseService.stopService()
        idle(1000)
        VpnIntentHelper.setStartRequested(false)
        // Robolectric's VpnService.prepare asks for the permission screen unless told the app has it
        ShadowVpnService.setPrepareResult(null)
        // animations off, as a device can set them: Robolectric's looper would otherwise run on
        // through the spinner's 18 s
        ValueAnimator.setDurationScale(0f)
        AdPrefs.displayCount = 0
        AdPrefs.clickCount = 0
        AdPosition.entries.forEach { it.clearAd(); it.job = null; it.enabled = false }
    }

    /**
     * The splash from the launcher intent, run until it finishes into MainActivity, which comes up.
     * The app's singletons outlive a test here, so the activity tracking starts afresh, as in a new
     * process.
     */
    fun startMain(): ActivityController<MainActivity> {
        ActivityLifeManager.coldStart = true
        ActivityLifeManager.startedCount = 0
        ActivityLifeManager.activities.clear()
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(StartActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        repeat(200) { if (!splash.get().isFinishing) idle(100) }
        lastSplash = splash.get()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        splash.pause()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        splash.stop().destroy()
        return main
    }
}
