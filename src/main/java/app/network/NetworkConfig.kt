/*
 * Base for client settings: subclasses must give baseUrl and may override hooks whose defaults
 * give 30-second timeouts, full body logging, retry on failure and persisted cookies.
 */
package app.network

import app.cookie.PersistentCookieJar
import app.cookie.PrefsCookieStore
import com.blankj.utilcode.util.Utils
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

abstract class NetworkConfig {
    companion object {
        /**
         * Milliseconds: 30 * 1000 gives 30000, thirty seconds.
         */
        private const val connectTimeout = 30L * 1000
        private const val writeTimeout = 30L * 1000
    }

    abstract fun baseUrl(): String

    open fun configureRetrofit(retrofitBuilder: Retrofit.Builder?) {

    }

    open fun configureClient(builder: OkHttpClient.Builder) {

    }

    open fun connectTimeoutMillis(): Long {
        return connectTimeout
    }

    open fun writeTimeoutMillis(): Long {
        return writeTimeout
    }

    /**
     * Defaults to null, not an empty list.
     */
    open fun interceptors(): MutableList<Interceptor>? {
        return null
    }

    open fun loggingInterceptor(): Interceptor {
        return HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    open fun cookieJar(): CookieJar {
        // Each call builds a new jar over a preferences store created from the application
        // returned by Utils.getApp().
        return PersistentCookieJar(PrefsCookieStore(Utils.getApp()))
    }

    open fun retryOnFailure():Boolean{
        return true
    }
}
