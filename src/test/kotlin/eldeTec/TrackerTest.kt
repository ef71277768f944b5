/*
 * Checks that the tracker's events travel as JSON frames over the shared Connection to a local
 * OkHttp MockWebServer, and that replies matched by id come back. connect() installs a server-side
 * listener that records each received frame in requests and echoes an answer with the same id. It
 * points the client at the server through a system property, then drains the four start-up frames
 * so each test sees only its own traffic. stop() closes the singleton connection, clears the
 * property and shuts the server down, so the next test starts fresh.
 */
package eldeTec

import app.callback.CompletionListener
import model.ApiResult
import model.EventProperties
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TrackerTest {
    private val server = MockWebServer()

    @After
    fun stop() {
        // Code 1000 is the WebSocket normal-closure code. The connection is a process-wide
        // singleton, so leaving it open would carry its state into the next test.
        Connection.getInstance().close(1000, "")
        System.clearProperty(websocket.WebSocketClient.URL_PROPERTY)
        server.shutdown()
    }

    /**
     * Filled on the server's socket thread and read with a timed poll on the test thread, which is
     * why a blocking queue is used.
     */
    private val requests = LinkedBlockingQueue<JSONObject>()

    /** Connects to a server that answers each request by its id, and waits for the four start-up requests. */
    private fun connect() {
        app.AppLifecycle.setApplication(RuntimeEnvironment.getApplication())
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val request = JSONObject(text)
                requests += request
                // Frames without an id are only recorded and get no reply.
                if (!request.has("id")) return
                // The reply echoes the id so the client can match it to its pending request; a
                // request named "level_done" gets the data "ok level_done".
                webSocket.send(JSONObject().put("id", request.getLong("id")).put("data", "ok " + request.getString("name")).toString())
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answering the close handshake lets the close in stop() complete.
                webSocket.close(code, null)
            }
        }))
        // Port 0 lets the system pick a free port, bound to loopback only.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // Must be set before connect(), which reads the server URL from this property.
        System.setProperty(websocket.WebSocketClient.URL_PROPERTY, server.url("/").toString())

        Connection.getInstance().connect()
        // the four start-up requests (names hidden: "") go out first
        repeat(4) { assertEquals("", requests.poll(5, TimeUnit.SECONDS)!!.getString("name")) }
    }

    @Test
    fun `a tracked event goes out over the socket with its properties and its answer comes back to the listener`() {
        connect()
        val answers = LinkedBlockingQueue<ApiResult>()
        val props = EventProperties().apply { put("level", 3) }
        Tracker.getInstance().track("level_done", props, CompletionListener { answers += it }, false)

        val sent = requests.poll(5, TimeUnit.SECONDS)!!
        assertEquals("level_done", sent.getString("name"))
        // The params arrive as a JSON string inside the frame, so they are parsed a second time.
        assertEquals(3, JSONObject(sent.getString("params")).getInt("level"))
        val answer = answers.poll(5, TimeUnit.SECONDS)!!
        assertEquals("level_done" to "ok level_done", answer.eventName to answer.data)
    }

    @Test
    fun `a frame sent through the connection is its last activity`() {
        connect()
        val before = System.currentTimeMillis()
        Connection.getInstance().send(JSONObject().put("name", "ping").toString())
        val after = System.currentTimeMillis()
        assertEquals("ping", requests.poll(5, TimeUnit.SECONDS)!!.getString("name"))
        // The pause lets time pass, so a stamp set after send returned would fall outside
        // before..after and fail the check.
        Thread.sleep(20)
        assertTrue(Connection.getInstance().lastActivityTime in before..after)
    }
}
