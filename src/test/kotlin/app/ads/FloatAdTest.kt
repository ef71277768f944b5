/*
 * Exercises AdManager's float ads on a Robolectric activity. configure feeds parseConfig a
 * one-placement JSON and fetches that placement's FloatAdManager from the private models map.
 * showAd places the icon view, and the AdCallback set in setUp records show, click, close and
 * reward in the order they arrive. One test follows an icon through placement, click and close;
 * the other shows FrequencyCap refusing a second show and keeping its count across instances for
 * the same placement.
 */
package app.ads

import AlveLin.FloatAdManager
import android.app.Activity
import android.content.Intent
import app.AppLifecycle
import callback.AdCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FloatAdTest {
    private val reports = mutableListOf<String>()
    /**
     * getInstance returns the shared manager, so its models stay between tests; each test
     * therefore uses its own placement name, and setUp replaces the listener.
     */
    private val manager = AdManager.getInstance()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        AppLifecycle.setApplication(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        manager.setListener(object : AdCallback {
            override fun onShow(json: String) { reports += "show" }
            override fun onClick(json: String) { reports += "click" }
            override fun onClose(json: String) { reports += "close" }
            override fun onReward(json: String) { reports += "reward" }
        })
    }

    /**
     * Configures a placement. Its keys are hidden strings (""), so every field reads the one entry; the
     * caption's ellipsis mode is hidden too (TruncateAt.valueOf("") throws), so the caption is cleared.
     */
    @Suppress("UNCHECKED_CAST")
    private fun configure(placement: String): FloatAdManager {
        manager.parseConfig("""{"":{"":[{"":"$placement"}]}}""")
        val models = AdManager::class.java.getDeclaredField("models").apply { isAccessible = true }.get(manager)
        return (models as Map<String, FloatAdManager>).getValue(placement).apply { config.name = "" }
    }

    @Test
    fun `an icon shows at its position and size, reports the show, and a click opens its link`() {
        val model = configure("float-link")
        assertEquals("float-link", model.config.url)
        // The arguments are x 10, y 20, width 30 and height 40, in the order the asserts below
        // read them.
        manager.showAd(activity, "float-link", 10, 20, 30, 40)
        val icon = model.floatView
        assertEquals(10f, icon.x)
        assertEquals(20f, icon.y)
        assertEquals(30, icon.layoutParams.width)
        assertEquals(40, icon.layoutParams.height)

        model.config.actionType = ""  // the link action's name is hidden, as are the store's and the H5 page's
        // performClick runs the icon's own click listener, so the click report and the started
        // activity both come from the manager.
        icon.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("float-link", opened.dataString)
        assertEquals(listOf("show", "click"), reports)

        // Closing clears both the icon and its container from the model.
        manager.closeAd("float-link")
        assertNull(model.floatView)
        assertNull(model.container)
    }

    @Test
    fun `the count cap refuses a show past it, and the count outlives the placement's model`() {
        val model = configure("float-capped")
        // A cap of 1 lets the first show through and refuses the second.
        model.frequencyCap.setMaxCount(1)
        manager.showAd(activity, "float-capped", 0, 0, 10, 10)
        manager.closeAd("float-capped")
        manager.showAd(activity, "float-capped", 0, 0, 10, 10)
        // The refused show builds no icon and reports nothing.
        assertNull(model.floatView)
        assertEquals(listOf("show"), reports)
        // A new FrequencyCap for the same placement still sees the one show, so the count is not
        // held by the model.
        assertFalse(FrequencyCap(activity, "float-capped").apply { setMaxCount(1) }.canShow())
    }
}
