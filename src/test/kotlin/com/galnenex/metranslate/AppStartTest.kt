/*
 * Robolectric tests of the app's start and main screen. AppRunner.startMain runs the splash
 * through to MainActivity. The tests check the splash's final progress, which of the three tab
 * fragments are hidden, the tab icons' drawable ids, and the title's visibility. They also check
 * the plugin's lifecycle log lines and when the splash comes back after the app was in the
 * background. ActivityLifeManager is a process-wide singleton, so tests that set skipLoading clear
 * it at the end.
 */
package com.galnenex.metranslate

import android.view.View
import android.widget.ImageView
import com.galnenex.metranslate.databinding.ActivityMainBinding
import com.galnenex.metranslate.manager.ActivityLifeManager
import com.galnenex.metranslate.ui.activity.MainActivity
import com.galnenex.metranslate.ui.activity.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import storage.KeyValueStore

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * The resource id the drawable was made from, which can be compared with R.drawable constants.
     */
    private fun ImageView.res() = shadowOf(drawable).createdFromResId

    /** The three tab fragments (the agreement dialog is a fragment too). */
    private fun MainActivity.tabs() = supportFragmentManager.fragments.filter { it.tag in listOf("translate", "orc", "vpn") }

    /**
     * The home, orc and vpn icon ids, then the title's visibility.
     */
    private fun ActivityMainBinding.state() = listOf(mainHome.res(), mainOrc.res(), mainVpn.res(), mainTitle.visibility)

    @Test
    fun `the launcher's splash runs to 100 percent and opens the main screen on the text tab`() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val main = AppRunner.startMain().get()
        val splash = AppRunner.lastSplash.bind
        // A progress of 160 goes with the text "100%".
        assertEquals(160 to "100%", splash.launchProgress.progress to splash.launchValue.text.toString())
        val tags = main.tabs().associate { it.tag to it.isHidden }
        assertEquals(mapOf("translate" to false, "orc" to true, "vpn" to true), tags)
        assertEquals(listOf(R.drawable.ic_home_sel, R.drawable.ic_orc, R.drawable.ic_vpn, View.VISIBLE),
            main.bind.state())
    }

    @Test
    fun `the tab icons switch the fragments by show and hide, with icons and title as each tab sets them`() {
        val main = AppRunner.startMain().get()
        val bind = main.bind
        val fragments = main.tabs()
        bind.mainVpn.performClick()
        AppRunner.idle(10)
        // The VPN tab hides the title; the other two tabs show it.
        assertEquals(listOf(R.drawable.ic_home, R.drawable.ic_orc, R.drawable.ic_vpn_sel, View.GONE), bind.state())
        assertEquals(listOf(true, true, false), main.tabs().map { it.isHidden })
        bind.mainOrc.performClick()
        AppRunner.idle(10)
        assertEquals(listOf(R.drawable.ic_home, R.drawable.ic_orc_sel, R.drawable.ic_vpn, View.VISIBLE), bind.state())
        assertEquals(listOf(true, false, true), main.tabs().map { it.isHidden })
        bind.mainHome.performClick()
        AppRunner.idle(10)
        assertEquals(listOf(R.drawable.ic_home_sel, R.drawable.ic_orc, R.drawable.ic_vpn, View.VISIBLE), bind.state())
        // the three fragments were added once and are the same ones throughout
        assertEquals(fragments, main.tabs())
    }

    @Test
    fun `the main screen starts the plugin SDK, and every activity's lifecycle reaches it`() {
        val controller = AppRunner.startMain()
        val main = controller.get()
        assertTrue(ShadowLog.getLogsForTag("LogUtils").any { it.msg == "AppsFlyerSDK init success" })
        controller.pause().stop()
        val plugin = ShadowLog.getLogsForTag("FlurryAndroidPlugin").map { it.msg }
        // Filtering by the activity's string keeps only this activity's lines: create, start and
        // stop, with no line for resume or pause.
        assertEquals(listOf("onCreate $main", "onStart $main", "onStop $main"), plugin.filter { it.contains("$main") })
    }

    @Test
    fun `coming back from the background shows the splash again, unless loading was skipped`() {
        val controller = AppRunner.startMain()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        controller.pause().stop()
        controller.restart().resume()
        // After stop and restart, the app starts the splash again.
        assertEquals(StartActivity::class.java.name, app.nextStartedActivity.component!!.className)

        ActivityLifeManager.skipLoading(true)
        controller.pause().stop()
        controller.restart().resume()
        assertEquals(null, app.nextStartedActivity)
        // Clears the skip so it does not carry into other tests.
        ActivityLifeManager.skipLoading(false)
    }

    @Test
    fun `a skip asked for within 200 ms of a clear holds, so no splash on the return`() {
        val controller = AppRunner.startMain()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        ActivityLifeManager.skipLoading(false)
        ActivityLifeManager.skipLoading(true)
        // Sleeps 300 ms of real time and idles 300 ms of looper time, so the 200 ms window has
        // passed on both clocks.
        Thread.sleep(300)
        AppRunner.idle(300)
        controller.pause().stop()
        controller.restart().resume()
        assertEquals(null, app.nextStartedActivity)
        ActivityLifeManager.skipLoading(false)
    }

    @Test
    fun `a recreated main screen keeps its three restored tabs, which the tab icons still switch`() {
        // Saved as agreed before the app starts.
        KeyValueStore.putBoolean("user_agree", true)
        val controller = AppRunner.startMain()
        controller.get().bind.mainVpn.performClick()
        controller.recreate()
        AppRunner.idle(10)
        val main = controller.get()
        // After recreate the restored tabs show the text tab again, not the VPN tab that was
        // selected.
        assertEquals(mapOf("translate" to false, "orc" to true, "vpn" to true), main.tabs().associate { it.tag to it.isHidden })
        main.bind.mainVpn.performClick()
        AppRunner.idle(10)
        assertEquals(listOf(true, true, false), main.tabs().map { it.isHidden })
        assertEquals(listOf(R.drawable.ic_home, R.drawable.ic_orc, R.drawable.ic_vpn_sel, View.GONE), main.bind.state())
    }
}
