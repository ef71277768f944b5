/*
 * Checks that a NetworkConfig returning false from retryOnFailure yields a client with
 * connection-failure retry turned off, and that the config's own logging interceptor is still run.
 * It makes one successful call through BaseApi, then looks at the client RetrofitManager holds for
 * that base URL.
 */
package com.ixvotix.baselib.http

import app.network.NetworkConfig
import java.net.InetAddress
import okhttp3.Interceptor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RetrofitManagerTest {
    class NoRetryConfig : NetworkConfig() {
        var logged = 0
        override fun baseUrl() = "0"
        override fun retryOnFailure() = false
        /**
         * Counts each pass through the interceptor, so one request with no retry gives exactly 1.
         */
        override fun loggingInterceptor() = Interceptor { logged++; it.proceed(it.request()) }
    }

    @Test
    fun configWithoutRetryGetsNoRetryAndKeepsItsLogging() {
        val server = MockWebServer()
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        server.enqueue(MockResponse().setBody("""{"code":"0","data":"hello"}"""))
        val config = NoRetryConfig()
        val api = TestApi(server.url("/").toString(), config)

        val recorder = Recorder()
        api.handleResponseAsync(recorder, api.service.get())
        awaitMain { recorder.done }
        assertEquals("hello", recorder.success!!.data())
        assertEquals(1, config.logged)
        // The client is looked up by the same base URL the api used for its call.
        assertFalse(RetrofitManager.getInstance().getClient(api.baseUrl)!!.retryOnConnectionFailure())
        server.shutdown()
    }
}
