/*
 * Robolectric tests of AdConfigManager and AdPosition. Each test writes a JSON ad config to a temp
 * file, puts its path in the remoteconfig.file property and calls AdConfigManager.refresh, whose
 * result is applied once the main looper is idled. Positions then start loading through
 * getSharedJob, and the test idles again so the loads finish. Interstitials and natives are then
 * shown, and the test checks the AdPrefs display and click counts, the fallback by priority, the
 * show interval and the 24 h reset of the caps. AdPrefs, the AdPosition entries and Utils' static
 * fields all outlive a test, so reset clears them first and unset drops the property.
 */
package com.android.lib.ad

import ad.admanager.AdManagerInterstitialHolder
import ad.display.InterstitialHolder
import admobad.AdmobInterstitialAd
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.android.lib.ad.conf.LimitConfig
import com.blankj.utilcode.util.Utils
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.galnenex.metranslate.R
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdPositionTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun reset() {
        // The utilcode stand-in keeps the first Application it saw; each test has its own.
        Utils::class.java.getDeclaredField("app").apply { isAccessible = true }.set(null, null)
        (Utils::class.java.getDeclaredField("activities").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        AdPrefs.displayCount = 0
        AdPrefs.clickCount = 0
        // Puts the 24 h count window's start at the test's start, so no reset happens during a
        // test unless a test moves refreshTime.
        AdPrefs.refreshTime = System.currentTimeMillis()
        // Clears each position's held ad, running job, enabled flag and last show time, so nothing
        // carries over from an earlier test.
        AdPosition.entries.forEach { it.clearAd(); it.job = null; it.enabled = false; it.lastShownTime = 0 }
    }

    @After
    fun unset() {
        System.clearProperty("remoteconfig.file")
    }

    /** Serves the ad config through the remote-config stand-in and lets the app refresh it. */
    private fun serve(config: String) {
        val file = tmp.newFile()
        file.writeText(JSONObject().put("metranslate_remote_ad_config_v3", JSONObject(config)).toString())
        System.setProperty("remoteconfig.file", file.path)
        // Parsing finishes on the main looper, so idle must follow before findPosInfo sees the new
        // boards.
        AdConfigManager.refresh()
        idle()
    }

    private fun config(display: Int, click: Int, vararg boards: String) =
        """{"config":{"limit":3000,"display":$display,"click":$click},"boards":[${boards.joinToString(",")}]}"""

    private fun board(tag: String, platform: String) =
        """{"tag":"$tag","layout":2,"ids":[{"id":"$platform-$tag","priority":1,"platform":"$platform"}]}"""

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun load(vararg positions: AdPosition) {
        // getSharedJob starts the load, and idle lets it complete.
        positions.forEach { it.getSharedJob() }
        idle()
    }

    @Test
    fun `the config served under its key is parsed after the fetch, and a hidden value configures nothing`() {
        serve(config(30, 5, board("LoadingI", "A")))
        assertNotNull(AdConfigManager.findPosInfo("LoadingI"))

        val file = tmp.newFile()
        // Here the config key holds a string instead of a JSON object.
        file.writeText(JSONObject().put("metranslate_remote_ad_config_v3", "ewoJImNvbmZpZyI6IHsKCQki").toString())
        System.setProperty("remoteconfig.file", file.path)
        AdConfigManager.refresh()
        idle()
        // The earlier LoadingI board is not kept once a config fails to parse, so the position has
        // no config and getSharedJob returns null.
        assertNull(AdConfigManager.findPosInfo("LoadingI"))
        assertNull(AdPosition.LoadingI.getSharedJob())

        // Priorities are listed in the order 1, 3, 2.
        serve(
            """{"config":{"limit":3000,"display":30,"click":5},"boards":[{"tag":"VN","layout":1,"ids":[
            {"id":"low","priority":1,"platform":"M"},{"id":"high","priority":3,"platform":"A"},{"id":"mid","priority":2,"platform":"G"}]}]}"""
        )
        assertEquals(LimitConfig(3000, 30, 5), AdConfigManager.limitConfig)
        // The ids are sorted by falling priority: high (3), mid (2), low (1).
        assertEquals(listOf("high", "mid", "low"), AdConfigManager.findPosInfo("VN")!!.ids.map { it.id })
        assertEquals(1, AdConfigManager.findPosInfo("VN")!!.layout)
    }

    @Test
    fun `a failing unit falls through to the next by priority, and the first that loads is kept`() {
        // Tried in the order G (3), M (2), A (1). The G unit has to fail for the M unit to be the
        // one taken.
        serve(
            """{"config":{"limit":3000,"display":30,"click":5},"boards":[{"tag":"TextI","ids":[
            {"id":"never","priority":1,"platform":"A"},{"id":"","priority":3,"platform":"G"},{"id":"max-unit","priority":2,"platform":"M"}]}]}"""
        )
        activity()
        val job = AdPosition.TextI.getSharedJob()!!
        idle()
        // The whole fallback ran within one idle of the main looper.
        assertTrue(job.isCompleted)
        assertEquals("max-unit", AdPosition.TextI.takeAd()!!.id)
    }

    @Test
    fun `an interstitial shows on its screen, counts the display, starts the interval and continues once the screen closes, on A, G and M`() {
        val intervalStartedOn = mutableListOf<String>()
        // reset runs once per test, not once per platform, so the display count after the i-th
        // show is i + 1.
        listOf("A", "G", "M").forEachIndexed { i, platform ->
            serve(config(30, 5, board("OrcI", platform)))
            val activity = activity()
            load(AdPosition.OrcI)
            // Moves the clock past the previous round's 60 s interval, so the interval check below
            // reflects only this show.
            ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
            var continued = false
            AdPosition.OrcI.showInterstitial(activity) { continued = true }
            // The show started an ad screen. Building that screen from the started intent makes
            // the display happen, which is when the count goes up.
            val screen = Robolectric.buildActivity(AdActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
            assertEquals(platform, i + 1, AdPrefs.displayCount)
            // Right after a show the 60 s interval has not run out, which means this show
            // restarted it.
            if (!AdPosition.OrcI.isIntervalElapsed(60_000)) intervalStartedOn += platform
            assertFalse(platform, continued)
            // The continuation must wait until the ad screen is finished and destroyed.
            screen.get().finish()
            screen.destroy()
            assertTrue(platform, continued)
        }
        assertEquals(listOf("A", "G", "M"), intervalStartedOn)
    }

    /** The listener a show attached to a MAX ad, which the SDK reports to. */
    private fun listenerOf(ad: MaxInterstitialAd) =
        Class.forName("com.applovin.mediation.ads.FullScreenAd").getDeclaredField("listener")
            .apply { isAccessible = true }.get(ad) as MaxAdListener

    @Test
    fun `an interstitial that fails to show continues the flow, counts nothing, and on A and G loads the next ad`() {
        val continuedOn = mutableListOf<String>()
        val reloadedOn = mutableListOf<String>()
        listOf("A", "G", "M").forEach { platform ->
            serve(config(30, 5, board("OrcI", platform)))
            val activity = activity()
            load(AdPosition.OrcI)
            // takeAd removes the ad and setAd puts the same object back, so the test holds the ad
            // the show will use.
            val held = AdPosition.OrcI.takeAd()!!.also { AdPosition.OrcI.setAd(it) }
            // The M path loads no next interstitial after a show either way, so only A and G are enabled.
            AdPosition.OrcI.enabled = platform != "M"
            AdPosition.OrcI.showInterstitial(activity) { continuedOn += platform }
            // The SDK reports the failure, after show returned, on what the show attached.
            when (held) {
                is AdmobInterstitialAd -> held.interstitialAd.fullScreenContentCallback!!.onAdFailedToShowFullScreenContent(AdError(3))
                is AdManagerInterstitialHolder -> held.ad.fullScreenContentCallback!!.onAdFailedToShowFullScreenContent(AdError(3))
                is InterstitialHolder -> listenerOf(held.ad).onAdDisplayFailed(null, MaxError(-23, "Ad already showing"))
            }
            // Lets any reload that the failure posted finish on the main looper.
            idle()
            if (AdPosition.OrcI.hasAd()) reloadedOn += platform
        }
        assertEquals(listOf("A", "G", "M"), continuedOn)
        assertEquals(0, AdPrefs.displayCount)
        assertEquals(listOf("A", "G"), reloadedOn)
    }

    @Test
    fun `a native ad fills the container with its unit's assets and counts the display, on A, G and M`() {
        listOf("A", "G", "M").forEachIndexed { i, platform ->
            serve(config(30, 5, board("LangN", platform)))
            val container = FrameLayout(activity())
            load(AdPosition.LangN)
            // A large layout is requested, which is expected to include a media view.
            AdPosition.LangN.showNative(Lifecycle.State.RESUMED, container, AdPosition.LAYOUT_LARGE)
            // The headline is "Test ad " plus the unit id, e.g. "Test ad A-LangN", so the right
            // unit's assets were bound.
            assertEquals("Test ad $platform-LangN", container.findViewById<TextView>(R.id.ad_headline)!!.text.toString())
            assertNotNull(platform, container.findViewById<View>(R.id.ad_media))
            assertEquals(platform, i + 1, AdPrefs.displayCount)
        }
    }

    @Test
    fun `at the display cap loads and shows stop until the counts reset 24 h after the window opened`() {
        // With a display cap of 1, the first show reaches the cap.
        serve(config(1, 5, board("LoadingI", "A"), board("TextI", "M")))
        val activity = activity()
        load(AdPosition.LoadingI, AdPosition.TextI)
        AdPosition.LoadingI.showInterstitial(activity)
        Robolectric.buildActivity(AdActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        assertEquals(1, AdPrefs.displayCount)

        // At the cap no new load starts.
        assertNull(AdPosition.LoadingI.getSharedJob())
        var continued = false
        // At the cap a show runs its continuation at once and opens no ad screen.
        AdPosition.TextI.showInterstitial(activity) { continued = true }
        assertTrue(continued)
        assertNull(shadowOf(activity).nextStartedActivity)

        // 60 s short of 24 h, so refresh keeps the counts.
        AdPrefs.refreshTime = System.currentTimeMillis() - 86_400_000L + 60_000L
        AdConfigManager.refresh()
        assertEquals(1, AdPrefs.displayCount)
        // Exactly 24 h old, so refresh resets the count and loads are allowed again.
        AdPrefs.refreshTime = System.currentTimeMillis() - 86_400_000L
        AdConfigManager.refresh()
        assertEquals(0, AdPrefs.displayCount)
        assertNotNull(AdPosition.LoadingI.getSharedJob())
    }

    @Test
    fun `a click on a native ad counts toward the click cap, which then hides the native slot`() {
        // With a click cap of 1, one click reaches the cap.
        serve(config(30, 1, board("VN", "A"), board("LangN", "G")))
        val activity = activity()
        load(AdPosition.VN, AdPosition.LangN)
        val first = FrameLayout(activity)
        AdPosition.VN.showNative(Lifecycle.State.RESUMED, first, AdPosition.LAYOUT_SMALL)
        first.findViewById<View>(R.id.ad_call)!!.performClick()
        assertEquals(1, AdPrefs.clickCount)

        val second = FrameLayout(activity)
        AdPosition.LangN.showNative(Lifecycle.State.RESUMED, second, AdPosition.LAYOUT_SMALL)
        // The capped slot is hidden and left empty, not filled with an ad.
        assertEquals(View.GONE, second.visibility)
        assertEquals(0, second.childCount)
    }
}
