/*
 * Checks AdManager's waterfall and its link to AdCoordinator under Robolectric. Network is a
 * GroupItem that is ready or not and records the placements it was shown for; configure swaps such
 * items into AdManager's private groupItems list by reflection. start sets unit ids on the three
 * controllers and starts the coordinator on a fresh frame. closeAd opens the started ad screen,
 * clicks its first inner view and finishes it, which ends the show. The tests cover rotation with
 * delays, the fallback to the rewarded ad when no item is ready, and which listener hears a
 * rewarded or an interstitial show's events.
 */
package elbeTix

import adbase.GroupItem
import adbase.GroupListener
import android.app.Activity
import android.widget.FrameLayout
import app.AppLifecycle
import com.appsflyer.ad.MaxInterstitialController
import com.appsflyer.ad.MaxBannerController
import com.appsflyer.ad.MaxRewardedController
import com.google.android.gms.ads.AdActivity
import listeners.AdStateListener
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

@RunWith(RobolectricTestRunner::class)
class WaterfallTest {
    private val waterfall = AdManager.getInstance()
    private lateinit var activity: Activity

    /** A network in the waterfall that has an ad or not, and notes the placements it showed for. */
    private class Network(private val ready: Boolean, delay: Int) : GroupItem(null, "network") {
        val shown = mutableListOf<String>()

        /**
         * The delay is handed to GroupItem's setDelay; the rotation test gives both items 60.
         */
        init { setDelay(delay) }

        override fun isReady() = ready

        override fun show(placement: String) {
            // The placement is set on the base item before it is noted here.
            setPlacement(placement)
            shown += placement
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun configure(vararg items: GroupItem) {
        // groupItems is private, so it is reached by reflection and refilled in place.
        val list = AdManager::class.java.getDeclaredField("groupItems").apply { isAccessible = true }.get(waterfall)
        (list as MutableList<GroupItem>).apply { clear(); addAll(items) }
    }

    private fun closeAd() {
        // The ad screen is built from the intent the activity last started, so the ad just shown
        // is the one on screen.
        val screen = Robolectric.buildActivity(AdActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // Clicking the first inner view is what listeners hear as a click; finishing and
        // destroying the screen is what they hear as the close.
        screen.get().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
            .let { (it as android.view.ViewGroup).getChildAt(0).performClick() }
        screen.get().finish()
        screen.destroy()
    }

    @Before
    fun setUp() {
        AppLifecycle.setApplication(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun `a show goes to the first item ready in the rotation, to the next while it waits out its delay, then back to the first loaded`() {
        val first = Network(true, 60)
        val second = Network(true, 60)
        configure(first, second)
        listOf("p1", "p2", "p3").forEach { waterfall.showGroup(it) }
        // Both items are ready with delay 60, so the three shows go to first, second, first: p1
        // and p3 to the first item, p2 to the second.
        assertEquals(listOf("p1", "p3"), first.shown)
        assertEquals(listOf("p2"), second.shown)
    }

    @Test
    fun `with no item loaded the show falls back to the SDK's rewarded ad`() {
        // The rewarded controller is loaded first so the fallback has an ad to show.
        MaxRewardedController.getInstance().setAdUnitId("reward-fallback").load(activity)
        val idle = Network(false, 0)
        configure(idle, Network(false, 0))
        waterfall.showGroup("p")
        // The fallback shows by starting AdActivity, and the item that is not ready shows nothing.
        assertEquals(AdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(emptyList<String>(), idle.shown)
    }

    /** The coordinator started on the activity with a rewarded, an interstitial and a banner unit. */
    private fun start(name: String) {
        MaxRewardedController.getInstance().setAdUnitId("reward-$name")
        MaxInterstitialController.getInstance().setAdUnitId("inter-$name")
        MaxBannerController.getInstance().setAdUnitId("banner-$name")
        val frame = FrameLayout(activity)
        activity.setContentView(frame)
        AdCoordinator.getInstance().initAds(activity, frame)
        waterfall.initDefaults()
    }

    @Test
    fun `a rewarded ad's shown, click and close reach the coordinator, and its reward the waterfall's listener`() {
        start("joined")
        val told = mutableListOf<String>()
        AdCoordinator.getInstance().setRewardedListener(recorder(told))
        waterfall.showGroup("level")
        closeAd()
        // With no group listener set, a rewarded show reports shown, clicked and hidden to the
        // coordinator's rewarded listener.
        assertEquals(listOf("shown", "clicked", "hidden"), told)

        told.clear()
        waterfall.setGroupListener(object : GroupListener {
            override fun onAdShown(item: GroupItem) { told += "shown" }
            override fun onRewarded(item: GroupItem) { told += "rewarded" }
            override fun onAdClosed(item: GroupItem) { told += "closed" }
        })
        waterfall.showGroup("level")
        closeAd()
        // Once a group listener is set, the same show reports shown, rewarded and closed to that
        // listener instead.
        assertEquals(listOf("shown", "rewarded", "closed"), told)
    }

    @Test
    fun `a ready interstitial is what the coordinator shows, its close is told once, and a later slot show is not reported as its`() {
        start("choice")
        val told = mutableListOf<String>()
        AdCoordinator.getInstance().setInterstitialListener(recorder(told))
        AdCoordinator.getInstance().showInterstitial("menu")
        assertTrue(MaxRewardedController.getInstance().isReady("menu"))
        // showInterstitial uses the interstitial for "menu" and leaves the rewarded ad ready.
        assertFalse(MaxInterstitialController.getInstance().isReady("menu"))
        closeAd()
        // For this interstitial show the listener is expected to hear clicked before shown, then
        // hidden.
        assertEquals(listOf("clicked", "shown", "hidden"), told)

        told.clear()
        waterfall.showSlot("menu")
        closeAd()
        // The later showSlot reaches the interstitial listener only as clicked and hidden; no
        // "shown" is reported for it.
        assertEquals(listOf("clicked", "hidden"), told)
    }

    private fun recorder(told: MutableList<String>) = object : AdStateListener {
        override fun onAdLoaded(unitId: String) {}
        override fun onAdLoadFailed(unitId: String) {}
        override fun onAdShown(unitId: String) { told += "shown" }
        override fun onAdShowFailed(unitId: String) { told += "show failed" }
        override fun onAdClicked(unitId: String) { told += "clicked" }
        override fun onAdHidden(unitId: String) { told += "hidden" }
    }
}
