package PriveTo

import android.content.Context
import android.os.Looper
import app.core.AppContext
import app.core.PrefReader
import app.core.SystemUtils
import events.ValueEvent
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BatchUploaderTest {
    /** The session-init requests the uploader tried: each failed one is reported to crash logging with its URL. */
    private fun initTries() = ShadowLog.getLogsForTag("FirebaseCrashlytics").count { it.throwable.message!!.contains("7tok") }

    private fun awaitTries(n: Int) {
        val end = System.currentTimeMillis() + 5000
        while (initTries() < n && System.currentTimeMillis() < end) Thread.sleep(10)
        Thread.sleep(50)
        assertEquals(n, initTries())
    }

    @Test
    fun `ten events or a flush send the batch, which first needs the session init with the user's id and token`() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.setContext(app)
        // the connectivity service is asked for under its hidden name, "" here
        Shadow.extract<ShadowContextImpl>(app.baseContext).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE))
        SystemUtils.putLongPref(app, PrefReader.LONG_KEY, 7)
        SystemUtils.putStringPref(app, PrefReader.VALUE_KEY, "tok")
        // the base URL's preference key is hidden too; the hidden URL separators leave the built URL
        // unusable ("http127.0.0.1/report7tok..."), so no request reaches a server and the batch stays queued
        SystemUtils.putStringPref(app, "", "http://127.0.0.1:9/report")
        ShadowLog.clear()

        val uploader = BatchUploader()
        assertEquals(1, initTries())
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics")[0].throwable.message!!.startsWith("http127.0.0.1/report7tok"))

        repeat(9) { uploader.logEvent("", ValueEvent("tap", "{}"), false) }
        awaitTries(1)
        uploader.logEvent("", ValueEvent("tap", "{}"), false)
        awaitTries(2)
        uploader.logEvent("", ValueEvent("buy", "{}"), true)
        awaitTries(3)
        // and every 60 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        awaitTries(4)
    }

    @Test
    fun `a batch the server answers with a malformed body stays queued`() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.setContext(app)
        Shadow.extract<ShadowContextImpl>(app.baseContext).setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE))
        SystemUtils.putLongPref(app, PrefReader.LONG_KEY, 7)
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("<html>busy</html>"))
        server.start()
        try {
            // the hidden separators join scheme, host and path with "", so the host brings its own "://" and port
            SystemUtils.putStringPref(app, "", "http://%3A%2F%2F127.0.0.1%3A${server.port}/report")
            val uploader = BatchUploader()
            // a session as the init answer would give (its hidden keys can't be answered here)
            SystemUtils.putStringPref(app, PrefReader.VALUE_KEY, "tok")
            BatchUploader::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(uploader, true)
            val pending = BatchUploader::class.java.getDeclaredField("pendingItems").apply { isAccessible = true }.get(uploader) as List<*>

            uploader.logEvent("", ValueEvent("buy", "{}"), true)
            assertEquals("/report", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
            val end = System.currentTimeMillis() + 5000
            while (synchronized(pending) { pending.isEmpty() } && System.currentTimeMillis() < end) Thread.sleep(10)
            assertEquals(1, synchronized(pending) { pending.size })
        } finally {
            server.shutdown()
        }
    }
}
