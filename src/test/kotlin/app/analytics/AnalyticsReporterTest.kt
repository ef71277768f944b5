package app.analytics

import app.AppLifecycle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsReporterTest {
    private fun eventsLogged(track: () -> Unit): Int {
        ShadowLog.clear()
        track()
        return ShadowLog.getLogsForTag("FirebaseAnalytics").size
    }

    @Test
    fun `thresholds crossed and the daily and weighted sums reaching a cent each log an event`() {
        AppLifecycle.setApplication(RuntimeEnvironment.getApplication())
        val reporter = AnalyticsReporter.getInstance()
        reporter.init()
        // every JSON and preference key is hidden ("" here), so the five thresholds read one value
        reporter.setPayload("""{"": 1.0}""")

        // the revenue event itself only: daily sum 2 x 0.003 and weighted sum stay under 0.01
        assertEquals(1, eventsLogged { reporter.track("""{"": 0.003}""") })
        // revenue, daily sum, weighted sum; no threshold crossed
        assertEquals(3, eventsLogged { reporter.track("""{"": 0.5}""") })
        // and the five thresholds at 1.0
        assertEquals(8, eventsLogged { reporter.track("""{"": 1.5}""") })
        // a revenue of 0 is reported, not summed
        assertEquals(1, eventsLogged { reporter.track("""{"": 0}""") })
    }
}
