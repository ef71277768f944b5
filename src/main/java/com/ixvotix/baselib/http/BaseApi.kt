/*
 * Gives each API subclass a Retrofit service built through RetrofitManager and runs its calls off
 * the main thread. handleResponseAsync launches the call on a shared IO coroutine scope, judges it
 * with isSuccess, turns failures into a Throwable with parseError, and hands the outcome to an
 * optional ResultCallback. Subclasses supply baseUrl, serviceClass and an optional config, and may
 * override isSuccess or parseError.
 */
package com.ixvotix.baselib.http

import com.blankj.utilcode.util.ThreadUtils
import com.ixvotix.baselib.http.lifecycle.cancelCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.network.ApiResponse
import app.network.NetworkConfig
import retrofit2.Call
import retrofit2.Response
import retrofit2.awaitResponse

/**
 * One lazily built service per instance. Results reach callbacks through ThreadUtils.runOnUiThread.
 */
abstract class BaseApi<S> {
    abstract val baseUrl: String

    abstract val config: NetworkConfig?

    /**
     * Service Class，避免擦除才需要
     *
     */
    abstract val serviceClass: Class<S>

    /**
     * The service is built on first read, not at construction, so the subclass's abstract
     * properties are initialized by the time createService reads them.
     */
    private val serviceLazy: Lazy<S> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        createService()
    }

    val service: S
        get() = serviceLazy.value

    open fun createService(): S {
        // Without a config, RetrofitManager uses its default config. A given config only takes
        // effect if no Retrofit is cached yet for this base URL.
        return if (config == null) {
            RetrofitManager.getInstance().createService(baseUrl, serviceClass)
        } else {
            RetrofitManager.getInstance().createServiceWithConfig(baseUrl, serviceClass, config!!)
        }
    }

    fun <T : ApiResponse<*>> handleResponseAsync(
        callback: ResultCallback<T>?,
        call: Call<T>
    ): Call<*> {
        // The request runs in the background, and the same Call is returned at once so the caller
        // keeps a handle to it.
        scope.launch {
            try {
                val response = call.awaitResponse()
                if (isSuccess(response)) {
                    // A null body throws NullPointerException here, and the catch below reports it
                    // through postFailure.
                    postSuccess(callback, response.body()!!)
                } else {
                    postFailure(callback, parseError(response))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postFailure(callback, e)
            }
            call.cancelCall()
        }

        return call
    }

    open fun <T : ApiResponse<*>> isSuccess(response: Response<T>): Boolean {
        return try {
            response.isSuccessful && response.body()?.code() == RetrofitManager.getInstance().getConfig(baseUrl)?.baseUrl()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Retrofit leaves body() null for non-2xx responses, so those failures get code "-1" and
     * message "unknown".
     */
    open fun <T : ApiResponse<*>> parseError(response: Response<T>): Throwable {
        val body = response.body()
        return if (body != null) {
            ApiResponseException(body.code(), body.message())
        } else {
            ApiResponseException("-1", "unknown")
        }
    }

    fun <T : ApiResponse<*>> postFailure(
        callback: ResultCallback<T>?,
        e: Throwable
    ) {
        // A null callback makes the posted task do nothing.
        ThreadUtils.runOnUiThread {
            callback?.onFailure(e)
        }
    }

    fun <T : ApiResponse<*>> postSuccess(
        callback: ResultCallback<T>?,
        t: T
    ) {
        ThreadUtils.runOnUiThread {
            callback?.onSuccess(t)
        }
    }

    companion object {
        /**
         * The SupervisorJob keeps one failed request from cancelling the others that share this
         * scope across all BaseApi instances.
         */
        val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    interface ResultCallback<T : ApiResponse<*>> {
        fun onSuccess(data: T?)
        /**
         * onFailure has an empty default, so implementers may handle success only.
         */
        fun onFailure(throwable: Throwable) {}
    }
}
