/*
 * Robolectric tests of the MAX interstitial and banner controllers. An AdEventListener records
 * each callback as a string in events, and a TestTracker keeps the PurchaseEvents that carry
 * revenue reports. setUp registers the Application, builds a resumed Activity and installs the
 * tracker. tearDown turns noFill off and removes the tracker, because both are process-wide. Retry
 * delays are checked by stepping the main looper to 1 ms before each delay ends and then to the
 * delay itself.
 */
package com.appsflyer.ad

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import app.AppLifecycle
import com.applovin.mediation.ads.TestNetwork
import com.google.android.gms.ads.AdActivity
import event.EventBase
import events.AdEventListener
import events.PurchaseEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pelnotec.TestTracker
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MaxControllersTest {
    private val events = mutableListOf<String>()
    private val listener = object : AdEventListener {
        // Load callbacks carry no placement, while display, click and hide callbacks add it, e.g.
        // "displayed menu".
        override fun onAdLoaded(placement: String) { events += "loaded" }
        override fun onAdLoadFailed(placement: String) { events += "failed" }
        override fun onAdDisplayed(placement: String) { events += "displayed $placement" }
        override fun onAdClicked(placement: String) { events += "clicked $placement" }
        override fun onAdHidden(placement: String) { events += "hidden $placement" }
    }
    private val purchases = mutableListOf<EventBase>()
    private val tracker = TestTracker { data, _ -> if (data is PurchaseEvent) purchases += data }
    /**
     * A getter, so each use reads the main looper's current shadow.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Gives AppLifecycle the Application before any controller uses it.
        AppLifecycle.setApplication(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TestTracker.install(tracker)
    }

    @After
    fun tearDown() {
        TestNetwork.noFill = false
        TestTracker.install(null)
    }

    @Test
    fun `an interstitial loads, shows on its screen with a revenue report, and the next one loads when it closes`() {
        // getInstance returns a shared controller, so each test sets its unit id and listener
        // again. The load completes before isReady is checked.
        val loader = MaxInterstitialController.getInstance().setAdUnitId("inter-shown").setListener(listener).load(activity)
        assertTrue(loader.isReady("menu"))
        loader.show("menu")
        // The shown ad is used up until the next one loads.
        assertFalse(loader.isReady("menu"))
        val screen = Robolectric.buildActivity(AdActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // The revenue report arrives as a PurchaseEvent whose callbackId contains the unit id.
        assertTrue(purchases.any { it.callbackId.toString().contains("inter-shown") })
        screen.get().finish()
        screen.destroy()
        // The second "loaded" comes before "hidden menu", so the next ad is ready by the time the
        // hidden callback is reported.
        assertEquals(listOf("loaded", "displayed menu", "loaded", "hidden menu"), events)
        assertTrue(loader.isReady("menu"))
    }

    @Test
    fun `a failed load is retried after 1, 2 and 4 s until an ad fills`() {
        val loader = MaxInterstitialController.getInstance().setAdUnitId("inter-nofill").setListener(listener).load(activity)
        events.clear()
        TestNetwork.noFill = true
        // With noFill on, this load fails at once.
        loader.load(activity)
        assertEquals(listOf("failed"), events)
        // The first retry comes 1000 ms after the failure: nothing at 999 ms, one more failure at
        // 1000 ms.
        looper.idleFor(999, TimeUnit.MILLISECONDS)
        assertEquals(1, events.size)
        looper.idleFor(1, TimeUnit.MILLISECONDS)
        assertEquals(listOf("failed", "failed"), events)
        // The second retry comes 2000 ms after the first.
        looper.idleFor(1999, TimeUnit.MILLISECONDS)
        assertEquals(2, events.size)
        looper.idleFor(1, TimeUnit.MILLISECONDS)
        assertEquals(3, events.size)
        TestNetwork.noFill = false
        // noFill is off before the third retry, 4000 ms later. Delays of 1, 2 and 4 s total 7 s.
        looper.idleFor(3999, TimeUnit.MILLISECONDS)
        assertFalse(loader.isReady(""))
        looper.idleFor(1, TimeUnit.MILLISECONDS)
        assertEquals(listOf("failed", "failed", "failed", "loaded"), events)
        assertTrue(loader.isReady(""))
    }

    @Test
    fun `a new banner unit replaces the banner, which is attached at the bottom at the screen's width`() {
        val frame = FrameLayout(activity)
        // The frame is the window's content, so the banner is attached inside it.
        activity.setContentView(frame)
        val banner = MaxBannerController.getInstance().setAdUnitId("banner-1").setListener(listener)
        banner.init(activity, frame)
        banner.reload()
        events.clear()
        banner.show(0)
        assertEquals(1, frame.childCount)
        val width = activity.resources.displayMetrics.widthPixels
        // Height is the screen width divided by 6.4; e.g. a width of 640 px gives 100 px.
        assertEquals((width / 6.4f).toInt(), frame.getChildAt(0).layoutParams.height)

        // The old banner view is removed and the new unit loads. Its display is reported with an
        // empty placement, so the entry is "displayed ".
        banner.setAdUnitIdAndLoad("banner-2")
        looper.idle()
        assertEquals(listOf("loaded", "displayed "), events)
        assertEquals(0, frame.childCount)
        // The new banner appears only on the next show.
        banner.show(0)
        assertEquals(1, frame.childCount)
    }

    @Test
    fun `a banner started again from a second screen moves to that screen`() {
        val frame = FrameLayout(activity)
        val banner = MaxBannerController.getInstance().setAdUnitId("banner-1").setListener(listener)
        banner.init(activity, frame)
        banner.reload()
        banner.show(0)
        assertEquals(1, frame.childCount)

        val next = Robolectric.buildActivity(Activity::class.java).setup().get()
        val nextFrame = FrameLayout(next)
        // init with a second activity, then show, moves the banner to that activity's frame.
        banner.init(next, nextFrame)
        banner.show(0)
        assertEquals(0, frame.childCount)
        assertEquals(1, nextFrame.childCount)
        // The banner view is rebuilt with the new activity as its context.
        assertSame(next, nextFrame.getChildAt(0).context)
    }

    @Test
    fun `the banner is released when its screen is destroyed`() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val frame = FrameLayout(screen.get())
        val banner = MaxBannerController.getInstance().setAdUnitId("banner-1").setListener(listener)
        banner.init(screen.get(), frame)
        banner.reload()
        banner.show(0)
        assertEquals(1, frame.childCount)
        // Destroying the screen removes the banner.
        screen.pause().stop().destroy()
        assertEquals(0, frame.childCount)
        // After the release, show adds nothing until init is called again.
        banner.show(0)
        assertEquals(0, frame.childCount)
    }
}
