/*
 * Checks bindToActivity. A call bound to an activity is cancelled when that activity is destroyed;
 * its pending callback then fails with an IOException, and its entry leaves callObservers. The
 * second test shows that binding a new call drops the entries of calls already cancelled, while
 * the new call's entry stays.
 */
package com.ixvotix.baselib.http.lifecycle

import androidx.appcompat.app.AppCompatActivity
import com.ixvotix.baselib.http.Recorder
import com.ixvotix.baselib.http.TestApi
import com.ixvotix.baselib.http.awaitMain
import java.io.IOException
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallLifecycleManagerTest {
    @Test
    fun boundCallIsCancelledWhenTheActivityIsDestroyed() {
        val server = MockWebServer()
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // NO_RESPONSE keeps the request hanging, so only a cancel can end it.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val api = TestApi(server.url("/").toString())
        val call = api.service.get()
        call.bindToActivity(activity.get())
        val recorder = Recorder()
        api.handleResponseAsync(recorder, call)
        // takeRequest blocks until the request reaches the server, so the destroy below happens
        // while the call is in flight.
        server.takeRequest()

        activity.destroy()
        awaitMain { recorder.done }
        assertTrue(call.isCanceled)
        assertTrue(recorder.failure is IOException)
        assertFalse(callObservers.containsKey(call))
        server.shutdown()
    }

    @Test
    fun bindingDropsTheObserversOfCancelledCalls() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // No server is needed, since these calls are only bound and cancelled, never executed.
        val api = TestApi("http://127.0.0.1/")
        val first = api.service.get().bindToActivity(activity)
        val second = api.service.get().bindToActivity(activity)
        first.cancel()
        second.cancel()

        // Binding the third call is the step expected to clear the two cancelled entries.
        val third = api.service.get().bindToActivity(activity)
        assertFalse(callObservers.containsKey(first) || callObservers.containsKey(second))
        assertTrue(callObservers.containsKey(third))
    }
}
