/*
 * Checks EventTracker's named timers against real sleeps. stopTiming returns the elapsed
 * milliseconds once and 0 afterwards, and getElapsedTime is 0 for an unknown name and grows while
 * a timer runs.
 */
package app.device

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {
    @Test
    fun `stopTiming gives the time since startTiming once, and nothing for an event not started`() {
        val app = RuntimeEnvironment.getApplication()
        EventTracker.startTiming(app, "load")
        Thread.sleep(60)
        val elapsed = EventTracker.stopTiming(app, "load", 10)
        // A range rather than an exact value, since sleep only guarantees a minimum delay.
        assertTrue("elapsed $elapsed", elapsed in 60..5000)
        assertEquals(0L, EventTracker.stopTiming(app, "load", 10))
        assertEquals(0L, EventTracker.getElapsedTime(app, "never started"))

        EventTracker.startTiming(app, "again")
        Thread.sleep(20)
        assertTrue(EventTracker.getElapsedTime(app, "again") >= 20)
    }
}
