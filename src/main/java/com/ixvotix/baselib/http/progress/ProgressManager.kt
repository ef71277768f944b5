/*
 * Reports upload and download byte progress to listeners registered per URL. The single instance's
 * interceptor looks up the request's URL string in two maps. When a listener set exists, it swaps
 * in a ProgressRequestBody or ProgressResponseBody that holds that same set, and those bodies call
 * the companion's dispatch functions, which run callbacks on the main thread. Listeners are held
 * only by weak reference, so one the caller no longer keeps can be collected and is then skipped.
 */
package com.ixvotix.baselib.http.progress

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import listener.ProgressListener

class ProgressManager private constructor() {
    companion object {
        val instance: ProgressManager
            get() = SingletonHolder.instance

        /**
         * Bound to the main looper, so listener callbacks always run on the main thread, whatever
         * thread the body is read or written on.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        private fun notifyProgress(
            listenerWeakReference: WeakReference<ProgressListener>,
            totalBytes: Long,
            contentLength: Long
        ) {
            listenerWeakReference.get()?.onProgress(totalBytes, contentLength)
        }


        private fun notifyError(
            listenerWeakReference: WeakReference<ProgressListener>,
            exception: Throwable?
        ) {
            listenerWeakReference.get()?.onError(exception)
        }

        /**
         * A null set means no listeners for that URL and does nothing. References already cleared
         * when the post is made or when it runs are skipped.
         */
        fun dispatchProgress(
            listeners: Set<WeakReference<ProgressListener>>?,
            totalBytes: Long,
            contentLength: Long
        ) {
            if (listeners != null) {
                for (listenerWeakReference in listeners) {
                    if (listenerWeakReference.get() != null) {
                        mainHandler.post {
                            notifyProgress(
                                listenerWeakReference,
                                totalBytes,
                                contentLength
                            )
                        }
                    }
                }
            }
        }

        /**
         * Follows the same rules as dispatchProgress; a null exception is passed to listeners
         * unchanged.
         */
        fun dispatchError(
            listeners: Set<WeakReference<ProgressListener>>?,
            exception: Throwable?
        ) {
            if (listeners != null) {
                for (listenerWeakReference in listeners) {
                    if (listenerWeakReference.get() != null) {
                        mainHandler.post { notifyError(listenerWeakReference, exception) }
                    }
                }
            }
        }
    }

    /**
     * Holding the instance in a nested object creates it on first access of instance.
     */
    object SingletonHolder {
        val instance = ProgressManager()
    }

    /**
     * The request is wrapped before proceeding and the response after it; the wrap functions
     * return null only when given null.
     */
    val interceptor = Interceptor { chain: Interceptor.Chain ->
        val request = wrapRequest(chain.request())!!
        wrapResponse(chain.proceed(request))!!
    }
    /**
     * Keys are full URL strings, query included, so a listener registered for a URL without its
     * query does not match the same URL with a query appended.
     */
    private val requestListeners: MutableMap<String, MutableSet<WeakReference<ProgressListener>>> =
        ConcurrentHashMap<String, MutableSet<WeakReference<ProgressListener>>>()
    private val responseListeners: MutableMap<String, MutableSet<WeakReference<ProgressListener>>> =
        ConcurrentHashMap<String, MutableSet<WeakReference<ProgressListener>>>()

    private fun wrapRequest(req: Request?): Request? {
        // Requests without a body, such as most GETs, are passed on unwrapped.
        if (req == null || req.body() == null) {
            return req
        }
        val url = req.url().toString()
        return if (requestListeners.containsKey(url)) {
            // The wrapped body holds this set object itself, so later adds or removals for this
            // URL reach a request already in flight.
            val listeners = requestListeners[url]!!
            req.newBuilder()
                .method(
                    req.method(),
                    ProgressRequestBody(req.body()!!, listeners)
                )
                .build()
        } else {
            req
        }
    }

    /**
     * Responses without a body are returned unwrapped; otherwise the body is swapped only when the
     * response's own request URL has listeners.
     */
    private fun wrapResponse(res: Response?): Response? {
        if (res == null
            || res.body() == null
        ) {
            return res
        }
        val url = res.request().url().toString()

        return if (responseListeners.containsKey(url)) {
            val listeners =
                responseListeners[url]!!
            res
                .newBuilder()
                .body(
                    ProgressResponseBody(
                        res.body()!!,
                        listeners
                    )
                )
                .build()
        } else {
            res
        }
    }

    fun addRequestListener(url: String, listener: ProgressListener) {
        // The lock stops two threads that add the first listener for a URL from each creating a
        // set, where one set would overwrite the other and lose its listener.
        synchronized(ProgressManager::class.java) {
            // 请求进度监听器集合，如果不存在就创建
            var listeners = requestListeners[url]
            if (listeners == null) {
                listeners = Collections.newSetFromMap(ConcurrentHashMap())
                requestListeners[url] = listeners
            }
            // Each add creates a new WeakReference, and WeakReference compares by identity, so
            // adding the same listener twice yields two entries and two callbacks per update.
            listeners.add(WeakReference(listener))
        }
    }

    /**
     * Unlike addRequestListener, this version accepts nulls and ignores the call when either
     * argument is null.
     */
    fun addResponseListener(url: String?, listener: ProgressListener?) {
        if (url == null || listener == null) {
            return
        }

        synchronized(ProgressManager::class.java) {
            // 响应进度监听器集合，如果不存在就创建
            var listeners =
                responseListeners[url]
            if (listeners == null) {
                listeners = Collections.newSetFromMap(ConcurrentHashMap())
                responseListeners[url] = listeners
            }
            listeners.add(WeakReference(listener))
        }
    }

    /**
     * This only drops the map entries; bodies that are already wrapped keep their sets and go on
     * reporting.
     */
    fun clearListeners() {
        requestListeners.clear()
        responseListeners.clear()
    }

    /**
     * Matches by instance identity. A null listener matches nothing, because references that are
     * already cleared are excluded, and those cleared entries stay in the set.
     */
    private fun removeListener(
        listeners: MutableSet<WeakReference<ProgressListener>>?,
        listener: ProgressListener?
    ) {
        if (listeners != null) {
            // Remove through the iterator so the set can be modified while iterating
            listeners.removeAll { listenerWeakReference ->
                listenerWeakReference.get() != null
                    && listenerWeakReference.get() === listener
            }
        }
    }

    /**
     * If both arguments are null, nothing happens. A null URL removes the listener under every
     * URL, and a null listener drops the URL's whole set. A set left empty stays in the map.
     */
    fun removeRequestListener(url: String?, listener: ProgressListener?) {
        if (requestListeners.isEmpty()) {
            return
        }
        if (url == null && listener == null) {
            return
        } else if (url == null) {
            for (entry in requestListeners.keys) {
                removeListener(requestListeners[entry], listener)
            }
        } else if (listener == null) {
            requestListeners.remove(url)
        } else {
            removeListener(requestListeners[url], listener)
        }
    }

    /**
     * The cases are the same as in removeRequestListener, applied to the response listeners.
     */
    fun removeResponseListener(url: String?, listener: ProgressListener?) {
        if (responseListeners.isEmpty()) {
            return
        }
        if (url == null && listener == null) {
            return
        } else if (url == null) {
            for (entry in responseListeners.keys) {
                removeListener(responseListeners[entry], listener)
            }
        } else if (listener == null) {
            responseListeners.remove(url)
        } else {
            removeListener(responseListeners[url], listener)
        }
    }
}
