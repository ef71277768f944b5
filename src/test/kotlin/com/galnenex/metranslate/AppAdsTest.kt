/*
 * Runs the app's real screens with an ad config written to the file named by remoteconfig.file. It
 * checks the splash's LoadingI interstitial and the LangN and VN native slots. serve builds one
 * board per (tag, platform) pair, refreshes AdConfigManager and idles the main looper. reset
 * clears the AdPrefs counts and each position's ad and job before every test.
 */
package com.galnenex.metranslate

import android.content.Intent
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.android.lib.ad.AdConfigManager
import com.android.lib.ad.AdPosition
import com.android.lib.ad.AdPrefs
import com.galnenex.metranslate.manager.ActivityLifeManager
import com.galnenex.metranslate.ui.activity.LanguageActivity
import com.galnenex.metranslate.ui.activity.MainActivity
import com.galnenex.metranslate.ui.activity.StartActivity
import com.google.android.gms.ads.AdActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's ad positions in the running app, with a plain config served through the remote-config stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppAdsTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        AdPrefs.displayCount = 0
        AdPrefs.clickCount = 0
        AdPrefs.refreshTime = System.currentTimeMillis()
        AdPosition.entries.forEach { it.clearAd(); it.job = null }
    }

    @After
    fun unset() {
        System.clearProperty("remoteconfig.file")
    }

    private fun serve(display: Int, vararg units: Pair<String, String>) {
        // The unit id is platform-tag; e.g. "LangN" to "G" gives "G-LangN", which the language
        // test expects in the headline.
        val boards = units.joinToString(",") { (tag, platform) ->
            """{"tag":"$tag","layout":2,"ids":[{"id":"$platform-$tag","priority":1,"platform":"$platform"}]}"""
        }
        val config = """{"config":{"limit":3000,"display":$display,"click":5},"boards":[$boards]}"""
        val file = tmp.newFile().apply { writeText(JSONObject().put("metranslate_remote_ad_config_v3", JSONObject(config)).toString()) }
        System.setProperty("remoteconfig.file", file.path)
        AdConfigManager.refresh()
        // Lets the work that refresh posted run.
        AppRunner.idle(10)
    }

    /**
     * The launch intent comes from the package manager, as a launcher would use it.
     */
    private fun splash() = Robolectric.buildActivity(StartActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()

    @Test
    fun `the splash shows the LoadingI ad and goes on once it closes, and with display cap 1 the next splash shows none`() {
        serve(display = 1, "LoadingI" to "A")
        ActivityLifeManager.coldStart = true
        val splash = splash()
        var next: Intent? = null
        // Polls up to 100 × 100 ms of looper time until the splash starts the ad screen.
        repeat(100) { if (next == null) { AppRunner.idle(100); next = shadowOf(app).nextStartedActivity } }
        assertEquals(AdActivity::class.java.name, next!!.component!!.className)
        // Pause the splash, set up the ad screen, then stop the splash, as in a real switch
        // between screens.
        splash.pause()
        val ad = Robolectric.buildActivity(AdActivity::class.java, next).setup()
        splash.stop()
        // The content's first child holds the ad text at index 0 and the close button at index 1.
        assertEquals("Test ad", (ad.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
            .let { (it.getChildAt(0) as TextView).text.toString() })
        // The splash stays open while the ad screen is shown.
        assertFalse(splash.get().isFinishing)

        (ad.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
            .let { (it.getChildAt(1) as Button).performClick() }
        ad.pause().stop().destroy()
        // Only once the splash is back in front does it go on to MainActivity.
        splash.restart().resume()
        AppRunner.idle(100)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(splash.get().isFinishing)
        assertEquals(1, AdPrefs.displayCount)

        // the cap is reached: the next splash goes straight on, with no ad screen
        val again = splash()
        // Waits up to 10 s of looper time for the splash to finish on its own.
        repeat(100) { if (!again.get().isFinishing) AppRunner.idle(100) }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // No ad was shown, so the count is still 1.
        assertEquals(1, AdPrefs.displayCount)
    }

    @Test
    fun `the language list shows the LangN native ad and the VPN tab the VN one`() {
        serve(display = 30, "LangN" to "G", "VN" to "M")
        val main = AppRunner.startMain().get()
        // Opening the VPN tab brings up the VN slot, and the idle lets its load and display run.
        main.bind.mainVpn.performClick()
        AppRunner.idle(500)
        val vpn = main.findViewById<ViewGroup>(R.id.vpn_container)
        assertEquals("Test ad M-VN", vpn.findViewById<TextView>(R.id.ad_headline).text.toString())

        val picker = Robolectric.buildActivity(LanguageActivity::class.java,
            Intent(app, LanguageActivity::class.java).putExtra("option", 1).putExtra("lastLang", "English")).setup().get()
        AppRunner.idle(500)
        val lang = picker.findViewById<ViewGroup>(R.id.lang_container)
        assertEquals("Test ad G-LangN", lang.findViewById<TextView>(R.id.ad_headline).text.toString())
    }
}
