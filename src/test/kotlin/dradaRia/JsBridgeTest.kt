/*
 * Checks JsBridge, the calls a JS game makes into Java. The analytics test installs a TestTracker
 * that records each event's class name and callbackId, then checks how each bridge method's
 * arguments become that data. The ad test sets ad unit ids on the three controllers and starts the
 * coordinator and AdManager. It then checks that both readiness queries answer true to the JS
 * callback, and that tryLoadAd starts the ad screen and uses up the interstitial. setUp sets the
 * application and context before each test, and tearDown removes the tracker.
 */
package dradaRia

import android.app.Activity
import android.widget.FrameLayout
import app.AppLifecycle
import app.core.AppContext
import com.appsflyer.ad.MaxInterstitialController
import com.appsflyer.ad.MaxBannerController
import com.appsflyer.ad.MaxRewardedController
import com.google.android.gms.ads.AdActivity
import elbeTix.AdManager
import elbeTix.AdCoordinator
import layaair.game.browser.ExportJavaFunction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pelnotec.TestTracker

@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {
    private val handed = mutableListOf<String>()
    /**
     * Each handed event is written as "<class name> <callbackId>", the form the expected list
     * uses.
     */
    private val tracker = TestTracker { data, _ -> handed += "${data.javaClass.simpleName} ${data.callbackId}" }

    @Before
    fun setUp() {
        AppLifecycle.setApplication(RuntimeEnvironment.getApplication())
        AppContext.setContext(RuntimeEnvironment.getApplication())
        TestTracker.install(tracker)
    }

    @After
    fun tearDown() = TestTracker.install(null)

    @Test
    fun `the game's events and reports reach analytics`() {
        JsBridge.sendEventWithParams("level", """{"n":2}""")
        JsBridge.sendKeyValue("page", "home")
        JsBridge.sendNamedEvent("coin")
        JsBridge.reportData(3, "shop", "open")
        // sendNamedEvent becomes an IntEvent with count 1, and reportData puts its category and
        // value in a map under its second argument.
        assertEquals(
            listOf(
                """JsonEvent ["level",{"n":2}]""", """PageEvent ["page","home"]""", """IntEvent ["coin",1]""",
                """MapEvent ["shop",{"category":3,"value":"open"}]""",
            ),
            handed
        )
    }

    @Test
    fun `the game's ad calls reach the mediation facade, and the answers go back to JS`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MaxRewardedController.getInstance().setAdUnitId("reward-js")
        MaxInterstitialController.getInstance().setAdUnitId("inter-js")
        MaxBannerController.getInstance().setAdUnitId("banner-js")
        AdCoordinator.getInstance().initAds(activity, FrameLayout(activity))
        AdManager.getInstance().initDefaults()

        val answers = mutableListOf<Any>()
        val js = ExportJavaFunction.JsFunction { _, value -> answers += value }
        JsBridge.callbackAdCached(js, "menu")
        JsBridge.callbackAdReady(js, "menu")
        // Both answers are true, so the "menu" ad counts as cached and ready right after setup.
        assertEquals(listOf<Any>(true, true), answers)

        assertTrue(JsBridge.tryLoadAd("menu"))
        // Idling lets the posted show run and start the ad activity.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(AdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Once shown, the interstitial for "menu" is no longer ready.
        assertFalse(MaxInterstitialController.getInstance().isReady("menu"))
    }
}
