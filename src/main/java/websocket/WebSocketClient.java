/*
 * Named requests become JSON text frames with increasing ids, and each request's callback waits in
 * pending until a frame carrying that id arrives. While no socket exists, frames wait in outbox.
 * connect reads the address and opens the OkHttp socket with a listener that routes open, message
 * and failure events to the three listeners, then flushes outbox. The listeners are read when each
 * event fires, so set them before connect or early events can be missed.
 */
package websocket;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.callback.JsonResultListener;
import callback.ResultCallback;
import callback.StringCallback;
import callback.VoidCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import packet.SocketPacket;

/**
 * The app's socket over OkHttp's WebSocket. Its address is a setting (system property
 * {@value #URL_PROPERTY}); without one, connect() reports an error. A request is sent as
 * {"id", "name", "params"} and answered by a text frame with the same "id" whose "data" is the answer;
 * every other text frame goes to the message listener. What is sent before connect() goes out once it connects.
 */
public class WebSocketClient {
    public static final String URL_PROPERTY = "metranslate.socket.url";
    private static final String TAG = "WebSocketClient";
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Ids start at 1, and getAndIncrement keeps them unique across threads: the first request gets
     * 1, the next 2.
     */
    private final AtomicLong nextId = new AtomicLong(1);
    /**
     * Callers add entries while onMessage removes them on OkHttp's reader thread, hence the
     * concurrent map.
     */
    private final Map<Long, ResultCallback> pending = new ConcurrentHashMap<>();
    /**
     * Holds String or ByteString frames; every access synchronizes on the list itself.
     */
    private final List<Object> outbox = new ArrayList<>();
    private boolean debug;
    private JsonResultListener openListener;
    private StringCallback messageListener;
    private VoidCallback errorListener;
    private WebSocket socket;

    public void setDebug(boolean on) {
        debug = on;
    }

    public void setOpenListener(JsonResultListener listener) {
        openListener = listener;
    }

    public void setMessageListener(StringCallback listener) {
        messageListener = listener;
    }

    public void setErrorListener(VoidCallback listener) {
        errorListener = listener;
    }

    public void connect() {
        // A missing property reads as "", so unset and empty are both treated as no address.
        String url = System.getProperty(URL_PROPERTY, "");
        if (TextUtils.isEmpty(url)) {
            if (errorListener != null) errorListener.run();
            return;
        }
        // newWebSocket returns at once and connects in the background, so socket is set before
        // onOpen, and later frames go into OkHttp's own queue.
        socket = HTTP.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                if (openListener == null) return;
                JSONObject info = new JSONObject();
                try {
                    // If put fails, info stays empty and the open listener still runs.
                    info.put("code", response.code());
                } catch (Exception ignored) {
                }
                openListener.onResult(WebSocketClient.this, info);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (debug) Log.d(TAG, "<- " + text);
                try {
                    JSONObject json = new JSONObject(text);
                    // remove answers each id once, so a second frame with the same id goes to
                    // messageListener. For example {"id":3,"data":…} with 3 pending goes to
                    // callback 3. A frame that isn't JSON, or whose id isn't a number, throws, is
                    // caught, and also falls through to messageListener.
                    ResultCallback callback = json.has("id") ? pending.remove(json.getLong("id")) : null;
                    if (callback != null) {
                        // opt gives null when the frame has no "data".
                        callback.onResult(new SocketPacket.ResponseData(json.opt("data")));
                        return;
                    }
                } catch (Exception ignored) {
                }
                if (messageListener != null) messageListener.onValue(text);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                if (errorListener != null) errorListener.run();
            }
        });
        // socket is already set here, so each queued frame goes to the socket instead of back into
        // outbox.
        synchronized (outbox) {
            for (Object frame : outbox) send(frame);
            outbox.clear();
        }
    }

    /**
     * With no socket the frame is queued and true is returned although nothing was sent. Otherwise
     * the result is OkHttp's, which is false once the socket is closing or its outgoing buffer is
     * full.
     */
    private boolean send(Object frame) {
        if (socket == null) {
            synchronized (outbox) {
                outbox.add(frame);
            }
            return true;
        }
        // ByteString frames come from sendBinary; String frames come from sendText and requests.
        return frame instanceof ByteString ? socket.send((ByteString) frame) : socket.send((String) frame);
    }

    public void disconnect() {
        // 1000 is the WebSocket normal-closure code.
        closeWith(1000, "");
    }

    public void closeWith(int code, String reason) {
        if (socket != null) {
            socket.close(code, reason);
            // Afterwards, sends are queued in outbox again until the next connect.
            socket = null;
        }
    }

    public void sendText(String text) {
        send(text);
    }

    public void sendBinary(ByteBuffer data) {
        // ByteString.of copies the buffer's remaining bytes.
        send(ByteString.of(data));
    }

    public void request(String name, ResultCallback callback) {
        requestWithParams(name, null, callback);
    }

    public boolean requestWithParams(String name, String params, ResultCallback callback) {
        long id = nextId.getAndIncrement();
        JSONObject packet = new JSONObject();
        try {
            packet.put("id", id);
            packet.put("name", name);
            // params is added as a JSON string, not as a nested object.
            if (params != null) packet.put("params", params);
        } catch (Exception e) {
            // On failure nothing is registered in pending and nothing is sent.
            return false;
        }
        // With a null callback the answer finds no pending entry and reaches messageListener.
        if (callback != null) pending.put(id, callback);
        if (debug) Log.d(TAG, "-> " + packet);
        return send(packet.toString());
    }
}
