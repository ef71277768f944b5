/*
 * Exercises the Flurry plugin singleton and FlurryCallbackForwarder under Robolectric. Callbacks
 * sent to the forwarder reach the plugin's billing listener. While no listener is set, the latest
 * value of each kind is held and replayed when setBillingListener is called, in a fixed order
 * whatever the order of arrival. recorder and initListener turn each callback into a string or a
 * stored result, so order and content can be compared, and pluginLog() reads the plugin's log tag
 * to check what it wrote. Because the plugin is shared, unset() clears both listeners after each
 * test.
 */
package flurry.bridge

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.flurry.android.sdk.BannerPosition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
// A plain Application: the app's own start would post its own work on the main looper.
@Config(application = android.app.Application::class)
class FlurryBridgeTest {
    /**
     * A singleton shared by every test here, so events buffered in one test could reach the next
     * unless listeners are cleared.
     */
    private val plugin = DefaultFlurryPlugin.getInstance()
    private val forwarder = FlurryCallbackForwarder()
    private val heard = mutableListOf<String>()
    /**
     * Each callback appends "kind:value", so heard records both the order and the payload.
     */
    private val recorder = object : BillingListener {
        override fun onStuffTurnChanged(z: Boolean) { heard += "stuff:$z" }
        override fun onInviteCode(p0: String) { heard += "invite:$p0" }
        override fun onBillingIapItemDetails(str: String) { heard += "iapDetails:$str" }
        override fun onBillingIapUnconsumedItemUpdated(str: String) { heard += "unconsumed:$str" }
        override fun onBillingSubscribeItemDetails(str: String) { heard += "subsDetails:$str" }
        override fun onBillingSubscribeUpdated(str: String) { heard += "subs:$str" }
    }
    /**
     * Holds "success" or the ErrorInfo, whichever the init listener received last.
     */
    private var initResult: Any? = null
    private val initListener = object : InitListener {
        override fun success() { initResult = "success" }
        override fun onInitFailed(errorInfo: ErrorInfo) { initResult = errorInfo }
    }

    private fun pluginLog() = ShadowLog.getLogsForTag("FlurryAndroidPlugin").map { it.msg }

    @After
    fun unset() {
        plugin.setBillingListener(null)
        plugin.setBannerListener(null)
    }

    @Test
    fun `init reports success, and the holdings it sent reach a billing listener set later`() {
        // With no listener set, the holdings that init sends are buffered, which shows they
        // survive until a listener arrives.
        plugin.setBillingListener(null)
        plugin.init(Robolectric.buildActivity(Activity::class.java).setup().get(), initListener)
        assertEquals("success", initResult)

        plugin.setBillingListener(recorder)
        // containsAll is used rather than equality because other buffered kinds may be replayed
        // too; heard is the failure message.
        assertTrue(heard.toString(), heard.containsAll(listOf("unconsumed:[]", "subs:[]")))
    }

    @Test
    fun `a failed init reaches onInitFailed with code 100 and the plugin's message`() {
        plugin.init(Robolectric.buildActivity(Activity::class.java).setup().get(), initListener)
        // The failure is sent through the forwarder after init returned, so it reaches the
        // listener the plugin kept from init.
        forwarder.onPluginInitFailed("no network")
        val error = initResult as ErrorInfo
        assertEquals(100 to "no network", error.code to error.message)
    }

    @Test
    fun `billing events sent with no listener are replayed when one is set, the latest of each kind, in a fixed order`() {
        plugin.setBillingListener(null)
        forwarder.onBillingSubscribeUpdated("subs-1")
        forwarder.onBillingSubscribeItemDetails("subs-details")
        forwarder.onBillingIapUnconsumedItemUpdated("unconsumed")
        forwarder.onBillingIapItemDetails("iap-details")
        forwarder.onInviteCode("old")
        // Only the later invite code, "new", is expected in the replay.
        forwarder.onInviteCode("new")
        forwarder.onStuffTurnChanged(true)
        // Replaces "subs-1", so only "subs-2" is replayed for this kind.
        forwarder.onBillingSubscribeUpdated("subs-2")

        plugin.setBillingListener(recorder)
        // The replay order is fixed and differs from arrival order: stuff, invite, in-app details,
        // unconsumed, subscription details, subscription.
        assertEquals(listOf("stuff:true", "invite:new", "iapDetails:iap-details", "unconsumed:unconsumed",
            "subsDetails:subs-details", "subs:subs-2"), heard)
    }

    @Test
    fun `every stuff-turn change is logged as 1 or 0, buffered or live`() {
        plugin.setBillingListener(null)
        forwarder.onStuffTurnChanged(true)
        plugin.setBillingListener(recorder)
        // Cleared so only the live call made next is checked.
        heard.clear()
        forwarder.onStuffTurnChanged(false)

        assertEquals(listOf("stuff:false"), heard)
        // Both the buffered change and the live one are logged, true as 1 and false as 0.
        assertEquals(listOf("PayPal_turn_on 1", "PayPal_turn_on 0"), pluginLog().filter { it.startsWith("PayPal") })
    }

    @Test
    fun `an activity's start and stop reach the plugin through the forward calls`() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        plugin.forwardStart(activity)
        plugin.forwardStop(activity)
        // The filter keeps lines ending with the activity's text and drops those starting with
        // "session", leaving the plugin's own start and stop lines.
        assertEquals(listOf("onStart $activity", "onStop $activity"),
            pluginLog().filter { it.endsWith(" $activity") && !it.startsWith("session") })
    }

    @Test
    fun `banner positions map top to the top and anything else to the bottom, its events reaching a set listener`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        plugin.init(activity, initListener)
        val events = mutableListOf<String>()
        plugin.setBannerListener(object : BannerListener {
            override fun onBannerShow(p0: String) { events += "show" }
            override fun onBannerClicked(p0: String) { events += "clicked" }
            override fun onBannerClose(p0: String) { events += "close" }
        })
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Shows a banner, reads the gravity of the last child added to the content view, then
        // dismisses the banner so the next call starts with none.
        fun gravityAt(position: BannerPosition?): Int {
            plugin.showBannerAd(position)
            val gravity = (content.getChildAt(content.childCount - 1).layoutParams as FrameLayout.LayoutParams).gravity
            plugin.dismissBannerAd()
            return gravity
        }

        // A null position falls to the bottom, like any position other than top.
        assertEquals(listOf(Gravity.TOP, Gravity.BOTTOM, Gravity.BOTTOM),
            listOf(gravityAt(BannerPosition.topCenter), gravityAt(BannerPosition.bottomCenter), gravityAt(null)))
        assertEquals(listOf("show", "close", "show", "close", "show", "close"), events)
        // Each dismiss removed its banner view, leaving the content view empty.
        assertEquals(0, content.childCount)
    }
}
