/*
 * Drives one Robolectric activity through resume, pause and stop, and checks the order in which
 * SessionTracker reports to a SessionListener that appends each callback's name to calls. start()
 * is guarded by a static initialized flag. The test resets that flag through reflection before
 * starting, so earlier starts in the same process don't block it, and then shows that a second
 * start adds no new session.
 */
package galriLin

import android.app.Activity
import app.core.AppContext
import listener.SessionListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionTrackerTest {
    private val calls = mutableListOf<String>()

    private val listener = object : SessionListener {
        override fun onSessionStart() { calls += "start" }
        override fun onActivityResumed(activity: Activity) { calls += "resumed" }
        override fun onActivityPaused(activity: Activity) { calls += "paused" }
        override fun onActivityReport(sessionId: String, sessionStart: Long, activityClassName: String, startTime: Long, duration: Long) {
            calls += "report $activityClassName"
        }
        override fun onInterval(sessionId: String, sessionStart: Long, lastTick: Long, interval: Long) { calls += "interval" }
        override fun onSessionEnd(sessionId: String, sessionStart: Long, duration: Long) { calls += "end" }
        override fun onBackground() { calls += "background" }
    }

    @Test
    fun `a started and stopped activity is reported, and the session ends when no activity is left`() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.setContext(app)
        // The field is static, so it is set with a null receiver.
        SessionTracker::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(null, false)
        SessionTracker().start(app, listener)
        assertEquals(listOf("start"), calls)

        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        // After pause and stop no activity is left, so report, interval, background and end follow
        // the pause in that order.
        controller.pause().stop()

        assertEquals(
            listOf("start", "resumed", "paused", "report android.app.Activity", "interval", "background", "end"),
            calls
        )
        // a second start is refused: one tracker per process
        SessionTracker().start(app, listener)
        // One "start" in calls shows the second start never reached onSessionStart.
        assertTrue(calls.count { it == "start" } == 1)
    }
}
