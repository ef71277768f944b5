package AlveLin

import android.os.Looper
import app.ads.AdInfo2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class H5AdViewTest {
    @Test
    fun `the H5 page's countdown ends in a reward`() {
        // The page's header colour is a hidden string (Color.parseColor("") throws), so the page can't be
        // built with its header: the countdown runs on the bare view, given the placement's config.
        val config = AdInfo2().apply { pageMode = ""; countdownSeconds = 3 }
        val view = H5AdView(RuntimeEnvironment.getApplication())
        H5AdView::class.java.getDeclaredField("config").apply { isAccessible = true }.set(view, config)
        var rewards = 0
        view.setH5Listener(object : H5AdView.H5Listener {
            override fun onClose() {}
            override fun onComplete() {}
            override fun onReward() { rewards++ }
        })
        view.startCountdown()
        shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS)
        assertEquals(0, rewards)
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        assertEquals(1, rewards)
    }
}
