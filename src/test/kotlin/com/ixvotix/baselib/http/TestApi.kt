/*
 * Shared helpers for the http tests: a Retrofit service with one GET and one POST, and a BaseApi
 * bound to a given base URL and optional config. They also include a callback that records its
 * outcome and thread, and awaitMain, which pumps the Robolectric main looper while network work
 * runs on other threads. A test starts a call with handleResponseAsync, then calls awaitMain until
 * Recorder.done holds.
 */
package com.ixvotix.baselib.http

import android.os.Looper
import app.network.ApiResponse
import app.network.NetworkConfig
import okhttp3.RequestBody
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** A server answer as BaseApi's callers model it. */
class Resp(private val code: String?, private val data: String?, private val message: String?) : ApiResponse<String> {
    override fun code() = code
    override fun data() = data
    override fun message() = message
}

interface TestService {
    @GET("get")
    fun get(): Call<Resp>

    @POST("up")
    fun up(@Body body: RequestBody): Call<Resp>
}

class TestApi(override val baseUrl: String, override val config: NetworkConfig? = null) : BaseApi<TestService>() {
    override val serviceClass = TestService::class.java
}

/** Records which callback ran, and whether on the main thread. */
class Recorder : BaseApi.ResultCallback<Resp> {
    var success: Resp? = null
    var failure: Throwable? = null
    var onMain = false

    override fun onSuccess(data: Resp?) {
        success = data
        // The thread is recorded when the callback runs; if both callbacks ran, the later one
        // decides.
        onMain = Looper.myLooper() == Looper.getMainLooper()
    }

    override fun onFailure(throwable: Throwable) {
        failure = throwable
        onMain = Looper.myLooper() == Looper.getMainLooper()
    }

    /**
     * onSuccess with null data leaves done false, so awaitMain would keep waiting until it times
     * out.
     */
    val done get() = success != null || failure != null
}

/** Runs the main looper until [cond] holds (10 s at most). */
fun awaitMain(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!cond()) {
        // check throws IllegalStateException "timed out" once 10 000 ms pass without cond holding.
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep gives worker threads time to post their callbacks between idles.
        Thread.sleep(10)
    }
}
