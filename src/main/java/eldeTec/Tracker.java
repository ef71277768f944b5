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
  private static Tracker instance;
  private static final String TAG;
  
  static
  {
    TAG = StringDecoder.decode(new byte[]{}, "");
  }
  
  private void sendWithCallback(String paramString, ResultCallback paramCallback)
  {
    if (!isReady()) {
      return;
    }
    Connection.getInstance().getSocket().request(paramString, paramCallback);
  }
  
  private boolean isReady()
  {
    return Connection.getInstance().getSocket() != null;
  }
  
  private void sendStartupEvent(final String eventName)
  {
    Connection.getInstance().getSocket().request(eventName, new ResultCallback()
    {
      @Override
      public void onResult(ResponseData paramAnonymousResponseData)
      {
        try
        {
          if ((paramAnonymousResponseData != null) && (paramAnonymousResponseData.getBody() != null))
          {
            String data = paramAnonymousResponseData.getBody().toString();
            ApiResult localApiResult = new ApiResult();
            localApiResult.data = data;
            localApiResult.eventName = eventName;
            EventBus.getInstance().post(EventType.EVENT_STARTUP, localApiResult);
            EventBus.getInstance().post(EventType.EVENT_TRACKED, localApiResult);
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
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
  
  public boolean track(String paramString, EventProperties paramEventProperties, CompletionListener paramTrackingCompletionListener)
  {
    return track(paramString, paramEventProperties, paramTrackingCompletionListener, true);
  }
  
  public boolean track(final String eventName, EventProperties paramEventProperties, final CompletionListener listener, boolean validate)
  {
    if (!isReady()) {
      return false;
    }
    if (validate && !SocketSubsystem.get().isEnabled())
    {
        StringDecoder.decode(new byte[]{}, "");
        return false;
    }
    return Connection.getInstance().getSocket().requestWithParams(eventName, SdkInitializer.getJsonHelper().toJson(paramEventProperties), new ResultCallback()
    {
      @Override
      public void onResult(ResponseData paramAnonymousResponseData)
      {
        try
        {
          if ((paramAnonymousResponseData != null) && (paramAnonymousResponseData.getBody() != null))
          {
            String data = paramAnonymousResponseData.getBody().toString();
            ApiResult localApiResult = new ApiResult();
            localApiResult.data = data;
            localApiResult.eventName = eventName;
            if (listener != null) {
              listener.onComplete(localApiResult);
            }
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    });
  }
  
  public void flush() {}
  
  public void sendStartupEvents()
  {
    if (!isReady()) {
      return;
    }
    sendStartupEvent(StringDecoder.decode(new byte[]{}, ""));
    sendStartupEvent(StringDecoder.decode(new byte[]{}, ""));
    sendStartupEvent(StringDecoder.decode(new byte[]{}, ""));
    sendStartupEvent(StringDecoder.decode(new byte[]{}, ""));
  }
  
  @Override
  public void onEvent(EventType paramEventType, Object paramObject) {}
}
