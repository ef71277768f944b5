/*
 * Checks RequestTracker and TargetTracker with fakes that count calls. FakeRequest mimics a
 * request's states: begin starts it unless it is already complete, pause and clear stop it, and
 * counters show how often the tracker called each. The tests cover pausing, resuming, and the
 * retry of failed but not cancelled requests. They also check that removal clears a request once
 * and returns false the second time, and that the target tracker forwards start, stop and destroy
 * only to the targets it still holds.
 */
package app.lifecycle

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import request.Request

@RunWith(RobolectricTestRunner::class)
class RequestTrackerTest {
    private class FakeRequest(var complete: Boolean = false, var cancelled: Boolean = false) : Request {
        var running = false
        var begun = 0
        var paused = 0
        var cleared = 0
        /**
         * A complete request stays not running after begin, which is how the tracker can tell
         * finished requests from running ones.
         */
        override fun begin() { begun++; running = !complete }
        override fun clear() { cleared++; running = false }
        override fun pause() { paused++; running = false }
        override fun isRunning() = running
        override fun isComplete() = complete
        override fun isCancelled() = cancelled
    }

    private class RecordingTarget : CustomTarget<Drawable>() {
        val calls = mutableListOf<String>()
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {}
        override fun onLoadCleared(placeholder: Drawable?) {}
        override fun onStart() { calls += "start" }
        override fun onStop() { calls += "stop" }
        override fun onDestroy() { calls += "destroy" }
    }

    @Test
    fun `paused requests start again on resume, finished ones are left alone`() {
        val tracker = RequestTracker()
        val running = FakeRequest()
        val done = FakeRequest(complete = true)
        tracker.runRequest(running)
        tracker.runRequest(done)

        tracker.pauseRequests()
        assertTrue(tracker.isPaused)
        // The running request is paused, but the complete one is left untouched.
        assertEquals(1, running.paused)
        assertFalse(running.isRunning)
        assertEquals(0, done.paused)

        val queued = FakeRequest()
        tracker.runRequest(queued)
        assertEquals(0, queued.begun)
        // A request run while paused is cleared rather than begun, and kept so that resume can
        // start it.
        assertEquals(1, queued.cleared)

        tracker.resumeRequests()
        assertFalse(tracker.isPaused)
        // Resume begins each incomplete request that isn't running: this is running's second begin
        // and queued's first, while done keeps the single begin from runRequest.
        assertEquals(2, running.begun)
        assertEquals(1, queued.begun)
        assertEquals(1, done.begun)
    }

    @Test
    fun `failed requests are retried unless cancelled, a removed request is cleared and forgotten`() {
        val tracker = RequestTracker()
        val failed = FakeRequest()
        val cancelled = FakeRequest(cancelled = true)
        tracker.runRequest(failed)
        tracker.runRequest(cancelled)
        // Both are stopped without completing, which retryFailedRequests treats as failed.
        failed.running = false
        cancelled.running = false

        tracker.retryFailedRequests()
        assertEquals(2, failed.begun)
        // The cancelled request is skipped by the retry.
        assertEquals(1, cancelled.begun)

        assertTrue(tracker.removeRequest(failed))
        // failed now counts two clears, so removal cleared it; a second removal returns false
        // because the tracker no longer holds it.
        assertEquals(2, failed.cleared)
        assertFalse(tracker.removeRequest(failed))
        tracker.clearRequests()
        assertEquals(1, cancelled.cleared)
        // After clearRequests, resume begins neither request, so both have left the tracker.
        tracker.resumeRequests()
        assertEquals(2, failed.begun)
        assertEquals(1, cancelled.begun)
    }

    @Test
    fun `the target tracker passes lifecycle calls to the targets it holds`() {
        val tracker = TargetTracker()
        val kept = RecordingTarget()
        val removed = RecordingTarget()
        tracker.addTarget(kept)
        tracker.addTarget(removed)
        // removed is added and then dropped before any lifecycle call, so it hears none.
        tracker.removeTarget(removed)

        tracker.onStart()
        tracker.onStop()
        tracker.onDestroy()
        assertEquals(listOf("start", "stop", "destroy"), kept.calls)
        assertEquals(emptyList<String>(), removed.calls)
        tracker.clear()
        // clear empties the set of held targets.
        assertEquals(0, tracker.all.size)
    }
}
