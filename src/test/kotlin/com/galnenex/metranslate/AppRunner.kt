package com.galnenex.metranslate

import android.os.Looper
import com.galnenex.metranslate.manager.ActivityLifeManager
import com.galnenex.metranslate.ui.activity.MainActivity
import com.galnenex.metranslate.ui.activity.StartActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the app as a user does, for the app's tests: the launcher activity, then the splash run through. */
object AppRunner {
    /** The splash that startMain ran last. */
    lateinit var lastSplash: StartActivity

    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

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
