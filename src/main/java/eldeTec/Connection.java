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
  private static Connection instance;
  private WebSocketClient socket;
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
  
  public void sendMessage(Message paramMessage)
  {
    WebSocketClient socket = this.socket;
    if (socket != null) {
      socket.sendBinary(ByteBuffer.wrap(paramMessage.getData()));
      this.lastActivityTime = System.currentTimeMillis();
    }
  }
  
  public void connect()
  {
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
      public void onResult(WebSocketClient paramAnonymousWebSocketClient, JSONObject data)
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
      public void onValue(String paramAnonymousString)
      {
        Connection.this.lastActivityTime = System.currentTimeMillis();
        try
        {
          ApiResult localApiResult = new ApiResult();
          localApiResult.data = paramAnonymousString;
          EventBus.getInstance().post(EventType.EVENT_MESSAGE, localApiResult);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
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
        catch (Exception localException) {}
      }
    });
    
    Tracker.getInstance().sendStartupEvents();
    AppCore.getInstance().startSession();
    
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
  
  public void send(String paramString)
  {
    if (this.socket != null) {
      this.socket.sendText(paramString);
      this.lastActivityTime = System.currentTimeMillis();
    }
  }
  
  public void close(int paramInt, String paramString)
  {
    if (this.socket != null) {
      this.socket.closeWith(paramInt, paramString);
    }
  }
  
  public long getLastActivityTime()
  {
    if (this.lastActivityTime > 0L) {
      return this.lastActivityTime;
    }
    return System.currentTimeMillis();
  }
}
