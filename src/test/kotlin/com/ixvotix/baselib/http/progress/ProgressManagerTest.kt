/*
 * Checks ProgressManager's progress reporting. Listeners are registered by full URL, and the
 * interceptor is installed through a NetworkConfig. Upload and download progress for a URL then
 * reach that URL's listeners, and every progress call arrives on the main thread. The other two
 * tests drive ProgressRequestBody and the static dispatch methods directly. One shows that a
 * failed write reaches both the caller and onError; the other shows that a listener whose weak
 * reference is cleared before its post runs gets nothing.
 */
package com.ixvotix.baselib.http.progress

import android.os.Looper
import app.network.NetworkConfig
import com.ixvotix.baselib.http.Recorder
import com.ixvotix.baselib.http.TestApi
import com.ixvotix.baselib.http.awaitMain
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.InetAddress
import listener.ProgressListener
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import okio.Okio
import okio.Sink
import okio.Timeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProgressManagerTest {
    private val server = MockWebServer()

    /**
     * Records each (bytes so far, total) pair and counts errors. offMain turns true, and stays
     * true, if any progress call arrives off the main thread.
     */
    class Events : ProgressListener {
        val progress = mutableListOf<Pair<Long, Long>>()
        var errors = 0
        var offMain = false

        override fun onProgress(totalBytes: Long, contentLength: Long) {
            progress += totalBytes to contentLength
            offMain = offMain || Looper.myLooper() != Looper.getMainLooper()
        }

        override fun onError(throwable: Throwable?) {
            errors++
        }
    }

    /** A client config that installs the progress interceptor, as a caller of ProgressManager does. */
    class ProgressConfig : NetworkConfig() {
        override fun baseUrl() = "0"
        override fun interceptors(): MutableList<Interceptor> = mutableListOf(ProgressManager.instance.interceptor)
    }

    @Before
    fun start() = server.start(InetAddress.getByName("127.0.0.1"), 0)

    @After
    fun stop() = server.shutdown()

    @Test
    fun uploadAndDownloadReportProgressOfTheirUrl() {
        // 20 000 bytes span more than one 8 192-byte okio segment, so a body is written in several
        // pieces.
        val data = "x".repeat(20_000)
        val answer = """{"code":"0","data":"$data"}"""
        // The first answer serves the upload and the second the download, matching the order the
        // calls are made.
        server.enqueue(MockResponse().setBody("""{"code":"0"}"""))
        server.enqueue(MockResponse().setBody(answer))
        val api = TestApi(server.url("/").toString(), ProgressConfig())
        val up = Events()
        val down = Events()
        // the URL strings are not kept by the caller; their entries must outlive a collection
        ProgressManager.instance.addRequestListener(server.url("/up").toString(), up)
        ProgressManager.instance.addResponseListener(server.url("/get").toString(), down)
        System.gc()

        val sent = Recorder()
        // A body of 20 000 ASCII "x" is 20 000 bytes, the total every upload event must carry.
        api.handleResponseAsync(sent, api.service.up(RequestBody.create(MediaType.parse("text/plain"), data)))
        // The wait covers both the callback and the final progress event, since progress posts can
        // run after the response callback.
        awaitMain { sent.done && up.progress.lastOrNull()?.first == 20_000L }
        assertTrue(up.progress.all { it.second == 20_000L && it.first <= 20_000L })
        // counted once: the logging interceptor's copy of the body into memory is no upload
        assertEquals(up.progress.sortedBy { it.first }, up.progress)
        assertEquals(1, up.progress.count { it.first == 20_000L })
        // The download listener is registered for /get, so the /up call must not reach it.
        assertTrue(down.progress.isEmpty())

        val got = Recorder()
        api.handleResponseAsync(got, api.service.get())
        awaitMain { got.done }
        // One more idle runs any progress posts still queued after the callback.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(data, got.success!!.data())
        // The response body is the whole JSON, so its length is the expected total, not the
        // data's; the JSON is ASCII, so characters equal bytes.
        val size = answer.length.toLong()
        assertEquals(size to size, down.progress.last())
        assertTrue(down.progress.size > 1)
        assertTrue(!up.offMain && !down.offMain)
    }

    @Test
    fun failedUploadWriteReachesTheCallerAndListener() {
        val events = Events()
        val body = ProgressRequestBody(RequestBody.create(null, ByteArray(20_000)), setOf(WeakReference(events)))
        // A sink that fails on its first write, so no byte is ever counted as sent.
        val broken = object : Sink {
            override fun write(source: Buffer, byteCount: Long) = throw IOException("connection reset")
            override fun flush() {}
            override fun timeout() = Timeout.NONE
            override fun close() {}
        }

        // The write's IOException must still reach the caller of writeTo.
        assertThrows(IOException::class.java) { body.writeTo(Okio.buffer(broken)) }
        shadowOf(Looper.getMainLooper()).idle()
        // At least one onError is expected, and no progress at all, since nothing was written.
        assertTrue(events.errors > 0)
        assertTrue(events.progress.isEmpty())
    }

    @Test
    fun listenerCollectedBeforeItsPostRunsIsSkipped() {
        val events = Events()
        val ref = WeakReference<ProgressListener>(events)
        // Both dispatches post to the main looper; nothing runs until it idles.
        ProgressManager.dispatchProgress(setOf(ref), 1, 2)
        ProgressManager.dispatchError(setOf(ref), IOException("gone"))
        ref.clear() // as the collector does

        // By the time the posts run, the reference is empty, so each one must skip the listener.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(events.progress.isEmpty() && events.errors == 0)
    }
}
