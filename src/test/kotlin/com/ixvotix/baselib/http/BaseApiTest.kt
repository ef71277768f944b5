/*
 * Runs BaseApi's asynchronous handling against a local mock server and checks how each answer is
 * sorted. A success code goes to onSuccess, while any other code and an HTTP error both go to
 * onFailure as ApiResponseException, and every callback lands on the main thread. run() starts one
 * call, pumps the main looper until a callback is recorded, then checks the thread. The server
 * gives its answers in the order they were enqueued, one per run().
 */
package com.ixvotix.baselib.http

import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseApiTest {
    private val server = MockWebServer()

    @Before
    fun start() = server.start(InetAddress.getByName("127.0.0.1"), 0)

    @After
    fun stop() = server.shutdown()

    private fun run(api: TestApi): Recorder {
        val recorder = Recorder()
        api.handleResponseAsync(recorder, api.service.get())
        awaitMain { recorder.done }
        assertTrue(recorder.onMain)
        return recorder
    }

    @Test
    fun successCodeOtherCodeAndHttpErrorReachTheirCallbacks() {
        server.enqueue(MockResponse().setBody("""{"code":"0","data":"hello","message":"ok"}""")
            .addHeader("Set-Cookie", "sid=42; Path=/"))
        server.enqueue(MockResponse().setBody("""{"code":"7","message":"bad input"}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        // no config: RetrofitManager's default, whose success code is "0"
        val api = TestApi(server.url("/").toString())

        // The first answer has code "0" and data "hello", so it reaches onSuccess.
        assertEquals("hello", run(api).success!!.data())

        val other = run(api).failure as ApiResponseException
        assertEquals("7", other.code)
        assertEquals("bad input", other.message)

        val http = run(api).failure as ApiResponseException
        // A 500 carries no body code; it still reaches onFailure, with code "-1".
        assertEquals("-1", http.code)

        // the default cookie jar kept the first answer's cookie for the later requests
        server.takeRequest()
        assertEquals("sid=42", server.takeRequest().getHeader("Cookie"))
    }
}
