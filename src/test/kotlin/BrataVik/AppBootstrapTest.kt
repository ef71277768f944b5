package BrataVik

import android.os.Looper
import android.os.SystemClock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowToast
import pelnotec.AnalyticsLogger
import pelnotec.TestTracker
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// A plain Application: the app's own start would post its own work on the main looper.
@Config(application = android.app.Application::class)
class AppBootstrapTest {
    @Before
    fun noTrackerYet() {
        TestTracker.install(null)
    }

    @After
    fun dropScheduledExits() {
        app.AppLifecycle.getMainHandler().removeCallbacksAndMessages(null)
    }

    @Test
    fun `init starts the SDK chain, then both checks fail on the empty hidden values and schedule the exit`() {
        AppBootstrap.getInstance().init(RuntimeEnvironment.getApplication())

        // the chain reached the analytics facade, which made its uploader
        assertTrue(AnalyticsLogger.getTracker() is PriveTo.BatchUploader)
        // the package check and the region check each toast and post System.exit 5 s on (not run here)
        assertEquals(2, ShadowToast.shownToastCount())
        val next = shadowOf(Looper.getMainLooper()).nextScheduledTaskTime
        assertEquals(Duration.ofSeconds(5), next.minusMillis(SystemClock.uptimeMillis()))
    }

    @Test
    fun `a secondary process gets its own WebView data directory and goes no further`() {
        val app = RuntimeEnvironment.getApplication()
        ShadowApplication.setProcessName(app.packageName + ":remote")
        AppBootstrap.getInstance().init(app)

        val suffix = Class.forName("android.webkit.WebViewFactory").getDeclaredMethod("getDataDirectorySuffix")
            .apply { isAccessible = true }.invoke(null)
        assertEquals(app.packageName + ":remote", suffix)
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
