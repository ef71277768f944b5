/*
 * Robolectric tests for H5AdView and AdController. They check that only Back closes the page, that
 * release detaches the page and destroys its web view, and that a 3-second countdown rewards once
 * after about 3 seconds. The first two tests shadow Color.parseColor so the header can be built.
 * The third skips the header and injects a config by reflection.
 */
package AlveLin

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import app.ads.AdInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowColor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class H5AdViewTest {
    /** Any colour parses, so the page builds with its header, whose colour is a hidden string. */
    @Implements(Color::class)
    class AnyColor : ShadowColor() {
        companion object {
            @JvmStatic
            @Implementation
            fun parseColor(colorString: String): Int = Color.BLACK
        }
    }

    /**
     * Collects the page's direct children and keeps the one WebView; single() fails the test if
     * there are none or more than one.
     */
    private fun webViewOf(page: H5AdView) = (0 until page.childCount).map { page.getChildAt(it) }.filterIsInstance<WebView>().single()

    @Test
    @Config(shadows = [AnyColor::class])
    fun `a key on the H5 page closes it only when it is Back`() {
        val page = H5AdView(RuntimeEnvironment.getApplication(), AdInfo())
        val web = webViewOf(page)
        // The web view's own key handling is a no-op here, so its key listener is called as the view would.
        val info = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(web)
        val keys = info.javaClass.getDeclaredField("mOnKeyListener").apply { isAccessible = true }.get(info) as View.OnKeyListener
        var closes = 0
        page.setH5Listener(object : H5AdView.H5Listener {
            override fun onClose() { closes++ }
            override fun onComplete() {}
            override fun onReward() {}
        })
        // Each key is sent as down then up, six calls in all. A and volume-up leave closes at 0,
        // and Back must add exactly one.
        for (code in listOf(KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_BACK)) {
            keys.onKey(web, code, KeyEvent(KeyEvent.ACTION_DOWN, code))
            keys.onKey(web, code, KeyEvent(KeyEvent.ACTION_UP, code))
        }
        assertEquals(1, closes)
    }

    @Test
    @Config(shadows = [AnyColor::class])
    fun `releasing the controller takes its page off the screen and destroys the page's web view`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = AdController(activity, AdInfo())
        // show attaches adView to the activity, so the page has a parent before release.
        controller.show()
        val page = controller.adView
        assertNotNull(page.parent)
        controller.release()
        assertNull(page.parent)
        // wasDestroyCalled comes from Robolectric's WebView shadow and records whether destroy()
        // was called.
        assertTrue(shadowOf(webViewOf(page)).wasDestroyCalled())
    }
    @Test
    fun `the H5 page's countdown ends in a reward`() {
        // The page's header colour is a hidden string (Color.parseColor("") throws), so the page can't be
        // built with its header: the countdown runs on the bare view, given the placement's config.
        val config = AdInfo().apply { pageMode = ""; countdownSeconds = 3 }
        val view = H5AdView(RuntimeEnvironment.getApplication())
        // Writes the config into H5AdView's private config field by reflection.
        H5AdView::class.java.getDeclaredField("config").apply { isAccessible = true }.set(view, config)
        var rewards = 0
        view.setH5Listener(object : H5AdView.H5Listener {
            override fun onClose() {}
            override fun onComplete() {}
            override fun onReward() { rewards++ }
        })
        view.startCountdown()
        // Advances main-looper time to 2900 ms, just short of the 3-second countdown, so no reward
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS)
        assertEquals(0, rewards)
        // 200 ms more reaches 3100 ms, past 3 seconds, so exactly one reward has fired.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        assertEquals(1, rewards)
    }
}
