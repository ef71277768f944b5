/*
 * Builds and caches Retrofit instances per API base URL and returns service proxies from them.
 * createService and createServiceWithConfig both go through createRetrofit. It either returns the
 * cached Retrofit for the URL, or builds an OkHttpClient from the config, applies the config's
 * Retrofit hook and records the result. The first config stored for a URL wins, because later
 * calls return the cached Retrofit without reading their config. getConfig, getClient and
 * getRetrofit only read the maps.
 */
package com.ixvotix.baselib.http

import app.network.NetworkConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Process-wide cache of Retrofit, OkHttpClient and config, keyed by base URL. They are filled
 * under the instance lock, so concurrent first creations build one client per base URL.
 */
class RetrofitManager private constructor() {
    /**
     * Each URL is appended once, in order of first creation, because only the branch that builds a
     * new Retrofit adds to it.
     */
    val baseUrls = ArrayList<String>()

    private val configs = HashMap<String, NetworkConfig>()

    private val retrofits = HashMap<String, Retrofit>()

    private val clients = HashMap<String, OkHttpClient>()

    /**
     * A default config is built on every call made without one, but it is kept only when the URL
     * has no Retrofit yet.
     */
    @Synchronized
    private fun createRetrofit(
        baseUrl: String,
        config: NetworkConfig = createDefaultConfig()
    ): Retrofit {
        return retrofits[baseUrl] ?: run {
            // An already cached client for the URL is reused here, so its settings stay fixed.
            val client = createOkHttpClient(baseUrl, config)
            val retrofitBuilder = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())

            // The config's hook runs after the base URL, client and Gson converter are set.
            config.configureRetrofit(retrofitBuilder)

            // The Retrofit is cached only after build succeeds. If build or configureRetrofit
            // throws, the client and config already stored by createOkHttpClient remain.
            retrofitBuilder.build().apply {
                baseUrls.add(baseUrl)
                retrofits[baseUrl] = this
                clients[baseUrl] = client
                configs[baseUrl] = config
            }
        }
    }

    private fun createOkHttpClient(baseUrl: String, config: NetworkConfig): OkHttpClient {
        return clients[baseUrl] ?: run {
            val builder = OkHttpClient.Builder()
            builder.connectTimeout(
                config.connectTimeoutMillis(),
                TimeUnit.MILLISECONDS
            )
            builder.readTimeout(config.writeTimeoutMillis(), TimeUnit.MILLISECONDS)

            builder.cookieJar(config.cookieJar())
            // 添加拦截器
            config.interceptors()?.forEach { builder.addInterceptor(it) }

            builder.retryOnConnectionFailure(config.retryOnFailure())
            // Added as a network interceptor, so it runs after the application interceptors at the
            // network layer.
            builder.addNetworkInterceptor(config.loggingInterceptor())

            // 自定义
            config.configureClient(builder)

            // configureClient runs after every setting above, so it can override them before the
            // client is built.
            val client = builder.build()
            clients[baseUrl] = client
            configs[baseUrl] = config
            client
        }
    }

    private fun createDefaultConfig(): NetworkConfig {
        return DefaultConfig()
    }

    class DefaultConfig : NetworkConfig() {
        override fun baseUrl(): String {
            return "0"
        }
    }

    fun <S> createService(baseUrl: String, service: Class<S>): S {
        // Goes through getInstance rather than this, so every call reaches the shared cache.
        return getInstance().createRetrofit(baseUrl).create(service)
    }

    fun <S> createServiceWithConfig(
        baseUrl: String,
        service: Class<S>,
        config: NetworkConfig
    ): S {
        return getInstance().createRetrofit(baseUrl, config).create(service)
    }

    /**
     * Returns null for a URL that has no client built yet.
     */
    fun getConfig(baseUrl: String): NetworkConfig? = configs[baseUrl]

    fun getClient(baseUrl: String): OkHttpClient? = clients[baseUrl]

    fun getRetrofit(baseUrl: String): Retrofit? = retrofits[baseUrl]

    companion object {
        /**
         * The instance is created on the first getInstance call, and the synchronized lazy yields
         * one instance across threads.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RetrofitManager() }

        @JvmStatic
        fun getInstance(): RetrofitManager {
            return lazyInstance.value
        }
    }
}
