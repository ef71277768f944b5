/*
 * Runs EventQueue against a MockWebServer whose only queued answer is an HTML body. It checks that
 * a queued event is neither dropped nor followed by more requests when that answer can't be
 * parsed. The queue's private pendingEvents list is read by reflection and polled under its own
 * lock, because the queue acts on the event away from the test thread.
 */
package PriveTo

import android.content.Context
import app.core.AppContext
import app.core.PrefReader
import app.core.SystemUtils
import events.ValueEvent
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventQueueTest {
    @Test
    fun `events stay queued, and nothing is sent, when the sequence request gets a malformed answer`() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.setContext(app)
        // the connectivity service is asked for under its hidden name, "" here
        Shadow.extract<ShadowContextImpl>(app.baseContext).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE))
        SystemUtils.putStringPref(app, PrefReader.STRING_KEY, "dev-1")
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("<html>busy</html>"))
        server.start()
        try {
            // the base URL's key and the paths are hidden ("" here): every request goes to the base URL itself
            SystemUtils.putStringPref(app, "", server.url("/events").toString())
            // The queue is started before anything is enqueued and stopped before the server shuts
            // down.
            val queue = EventQueue().apply { start() }
            val pending = EventQueue::class.java.getDeclaredField("pendingEvents").apply { isAccessible = true }.get(queue) as List<*>

            queue.enqueue("tap", ValueEvent("tap", "{}"))
            // Waits up to 5 s for the request; on timeout takeRequest returns null and the test
            // fails instead of blocking.
            assertNotNull(server.takeRequest(5, TimeUnit.SECONDS))
            val end = System.currentTimeMillis() + 5000
            // Polls for up to 5 s while the list is empty; once the malformed answer is handled,
            // the event must be back in the list exactly once.
            while (synchronized(pending) { pending.isEmpty() } && System.currentTimeMillis() < end) Thread.sleep(10)
            assertEquals(1, synchronized(pending) { pending.size })
            // Exactly one request: the malformed answer must not make the queue send again before
            // this check.
            assertEquals(1, server.requestCount)
            queue.stop()
        } finally {
            server.shutdown()
        }
    }
}
