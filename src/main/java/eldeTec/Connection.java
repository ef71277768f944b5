/*
 * Owns one shared WebSocket client and the time traffic last passed through it. connect replaces
 * any existing client, wires its open, message and error listeners, fires the Tracker's startup
 * events, starts the session, and only then opens the socket. Incoming text is wrapped in an
 * ApiResult and posted on the EventBus, while send and sendMessage push text and binary frames
 * out. Tracker reaches the socket through getSocket, so it can only send after connect has run.
 */
package eldeTec;

import java.nio.ByteBuffer;

import callback.StringCallback;
import callback.VoidCallback;
import core.AppCore;
import app.device.RuntimeFlags;
import events.EventBus;
import events.EventType;
import app.callback.JsonResultListener;
import message.Message;
import model.ApiResult;
import org.json.JSONObject;
import selvaLia.CrashReporter;
import codec.StringDecoder;
import websocket.WebSocketClient;

/*************************

    CONEXION SOCKET

    dirige la conexion
    al websocket

*************************/
public class Connection
{
  private static final String TAG;
  /**
   * Created on the first getInstance call and shared by every caller after that.
   */
  private static Connection instance;
  private WebSocketClient socket;
  /**
   * Epoch milliseconds of the last send or received message, 0 until any traffic; volatile so a
   * write made inside a listener is seen by other threads.
   */
  private volatile long lastActivityTime = 0L;
  
  static
  {
    TAG = StringDecoder.decode(new byte[]{}, "");
  }
  
  public static Connection getInstance()
  {
    if (instance == null) {
      instance = new Connection();
    }
    return instance;
  }
  
  public void sendMessage(Message message)
  {
    // The field is read once into a local, so a concurrent connect that nulls or swaps the field
    // cannot change the socket between the check and the send.
    WebSocketClient socket = this.socket;
    if (socket != null) {
      socket.sendBinary(ByteBuffer.wrap(message.getData()));
      // The time is updated only when a socket existed; with no socket the message is dropped
      // without any signal.
      this.lastActivityTime = System.currentTimeMillis();
    }
  }
  
  public void connect()
  {
    // Any previous client is disconnected and dropped, so only one client is held after a
    // reconnect.
    if (this.socket != null)
    {
      this.socket.disconnect();
      this.socket = null;
    }
    WebSocketClient socket = new WebSocketClient();
    this.socket = socket;
    
    this.socket.setDebug(RuntimeFlags.isDebugEnabled());
    
    this.socket.setOpenListener(new JsonResultListener()
    {
      @Override
      public void onResult(WebSocketClient client, JSONObject data)
      {
        StringDecoder.decode(new byte[]{}, "");
        StringDecoder.decode(new byte[]{}, "");
        AppCore.getInstance().syncUser();
        EventBus.getInstance().post(EventType.EVENT_SESSION, null);
      }
    });
    
    this.socket.setMessageListener(new StringCallback()
    {
      @Override
      public void onValue(String text)
      {
        // Any incoming text counts as activity, even if posting it on the bus fails below.
        Connection.this.lastActivityTime = System.currentTimeMillis();
        try
        {
          ApiResult result = new ApiResult();
          result.data = text;
          EventBus.getInstance().post(EventType.EVENT_MESSAGE, result);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
    
    this.socket.setErrorListener(new VoidCallback()
    {
      @Override
      public void run()
      {
        try
        {
          CrashReporter.logIfChanged(StringDecoder.decode(new byte[]{}, ""));
          return;
        }
        catch (Exception e) {}
      }
    });
    
    // This runs after the field is set, so Tracker.isReady already sees a non-null socket and the
    // startup requests go to this new client.
    Tracker.getInstance().sendStartupEvents();
    AppCore.getInstance().startSession();
    
    // Opening comes last, so every listener is attached before the connection is started.
    this.socket.connect();
  }
  
  public void stopTracking()
  {
    Tracker.getInstance().flush();
  }
  
  public WebSocketClient getSocket()
  {
    return this.socket;
  }
  
  public void send(String text)
  {
    if (this.socket != null) {
      this.socket.sendText(text);
      this.lastActivityTime = System.currentTimeMillis();
    }
  }
  
  public void close(int code, String reason)
  {
    if (this.socket != null) {
      // The field stays set after closing, so getSocket still returns this client and
      // Tracker.isReady still reports true.
      this.socket.closeWith(code, reason);
    }
  }
  
  public long getLastActivityTime()
  {
    // With no traffic yet this returns the current time, so an idle time measured from it reads
    // zero; a stored 1700 is returned as 1700.
    if (this.lastActivityTime > 0L) {
      return this.lastActivityTime;
    }
    return System.currentTimeMillis();
  }
}
