/*
 * Sends tracking events as named requests over the Connection's WebSocket and turns replies into
 * ApiResult objects. Every public sending path first checks isReady, meaning Connection holds a
 * socket, so nothing is sent before Connection.connect has run. sendStartupEvents issues four
 * startup requests in a fixed order, and each reply with a body is posted on the EventBus twice,
 * as a startup event and a tracked event. track instead serializes the caller's properties to JSON
 * and hands the reply to the caller's listener.
 */
package eldeTec;

import callback.ResultCallback;
import events.EventBus;
import events.EventListener;
import events.EventType;
import y4xW4HQ_metranslate.SocketSubsystem;
import app.callback.CompletionListener;
import model.ApiResult;
import model.EventProperties;
import packet.SocketPacket.ResponseData;
import selvaLia.SdkInitializer;
import codec.StringDecoder;

/**

    EVENT TRACKING

*/
public class Tracker
  implements EventListener
{
  /**
   * Created on the first getInstance call and shared by every caller after that.
   */
  private static Tracker instance;
  private static final String TAG;
  
  static
  {
    TAG = StringDecoder.decode(new byte[]{}, "");
  }
  
  private void sendWithCallback(String eventName, ResultCallback callback)
  {
    if (!isReady()) {
      return;
    }
    Connection.getInstance().getSocket().request(eventName, callback);
  }
  
  private boolean isReady()
  {
    // True once Connection.connect has assigned a socket; whether the socket is actually open is
    // not checked.
    return Connection.getInstance().getSocket() != null;
  }
  
  /**
   * This has no isReady guard of its own, so callers must check first, as sendStartupEvents does,
   * or getSocket() may return null here.
   */
  private void sendStartupEvent(final String eventName)
  {
    Connection.getInstance().getSocket().request(eventName, new ResultCallback()
    {
      @Override
      public void onResult(ResponseData response)
      {
        try
        {
          // Replies without a body are ignored, so no event is posted for them.
          if ((response != null) && (response.getBody() != null))
          {
            String data = response.getBody().toString();
            ApiResult result = new ApiResult();
            result.data = data;
            result.eventName = eventName;
            EventBus.getInstance().post(EventType.EVENT_STARTUP, result);
            // The same ApiResult object is posted for both event types, so a change made by one
            // listener is seen by the other.
            EventBus.getInstance().post(EventType.EVENT_TRACKED, result);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });
  }
  
  public static Tracker getInstance()
  {
    if (instance == null) {
      instance = new Tracker();
    }
    return instance;
  }
  
  public boolean track(String eventName, EventProperties properties, CompletionListener listener)
  {
    // This overload always validates against the SocketSubsystem enabled flag.
    return track(eventName, properties, listener, true);
  }
  
  public boolean track(final String eventName, EventProperties properties, final CompletionListener listener, boolean validate)
  {
    // The method returns false without sending when there is no socket, or, with validate set,
    // when SocketSubsystem is disabled; otherwise it returns whatever requestWithParams returns.
    if (!isReady()) {
      return false;
    }
    if (validate && !SocketSubsystem.get().isEnabled())
    {
        StringDecoder.decode(new byte[]{}, "");
        return false;
    }
    return Connection.getInstance().getSocket().requestWithParams(eventName, SdkInitializer.getJsonHelper().toJson(properties), new ResultCallback()
    {
      @Override
      public void onResult(ResponseData response)
      {
        try
        {
          if ((response != null) && (response.getBody() != null))
          {
            String data = response.getBody().toString();
            ApiResult result = new ApiResult();
            result.data = data;
            result.eventName = eventName;
            // The listener is optional and is called only for replies with a body.
            if (listener != null) {
              listener.onComplete(result);
            }
          }
        }
        catch (Exception e)
        {
          // Exceptions from reading the reply or from the listener are printed rather than
          // rethrown, so they do not propagate into the socket client.
          e.printStackTrace();
        }
      }
    });
  }
  
  public void flush() {}
  
  public void sendStartupEvents()
  {
    // With no socket nothing is sent; otherwise each of the four requests below reports its own
    // reply through sendStartupEvent.
    if (!isReady()) {
      return;
    }
    sendStartupEvent(StringDecoder.decode(new byte[]{}, ""));
    sendStartupEvent(StringDecoder.decode(new byte[]{}, ""));
    sendStartupEvent(StringDecoder.decode(new byte[]{}, ""));
    sendStartupEvent(StringDecoder.decode(new byte[]{}, ""));
  }
  
  @Override
  public void onEvent(EventType type, Object data) {}
}
