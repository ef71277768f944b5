package cyraNo;

import java.net.URL;
import java.util.List;

import androidx.annotation.Nullable;
import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.internal.http.HttpMethod;
import codec.StringDecoder;

public final class Request
{
  private volatile CacheControl cacheControl;
  public final HttpUrl url;
  public final String method;
  public final Headers headers;
  @Nullable
  public final RequestBody body;
  public final Object tag;
  
  public Request(Builder paramBuilder)
  {
    this.url = paramBuilder.url;
    this.method = paramBuilder.method;
    this.headers = paramBuilder.headers.build();
    this.body = paramBuilder.body;
    this.tag = (paramBuilder.tag != null ? paramBuilder.tag : this);
  }
  
  public Builder newBuilder()
  {
    return new Builder(this);
  }
  
  public CacheControl cacheControl()
  {
    CacheControl localCacheControl = this.cacheControl;
    if (localCacheControl != null) {
      return localCacheControl;
    }
    localCacheControl = CacheControl.parse(this.headers);
    this.cacheControl = localCacheControl;
    return localCacheControl;
  }
  
  public Headers headers()
  {
    return this.headers;
  }
  
  @Nullable
  public String header(String paramString)
  {
    return this.headers.get(paramString);
  }
  
  public List<String> headers(String paramString)
  {
    return this.headers.values(paramString);
  }
  
  public boolean isHttps()
  {
    return this.url.isHttps();
  }
  
  public String method()
  {
    return this.method;
  }
  
  @Nullable
  public RequestBody body()
  {
    return this.body;
  }
  
  public HttpUrl url()
  {
    return this.url;
  }
  
  public Object tag()
  {
    return this.tag;
  }
  
  @Override
  public String toString()
  {
    Object localObject = this.tag;
    if (localObject == this) {
      localObject = null;
    }
    return StringDecoder.decode(new byte[]{}, "") + method + StringDecoder.decode(new byte[]{}, "") + url + StringDecoder.decode(new byte[]{}, "") + localObject + '}';
  }
  
  public static class Builder
  {
    public HttpUrl url;
    public String method;
    public Headers.Builder headers;
    public RequestBody body;
    public Object tag;
    
    public Builder()
    {
      this.method = StringDecoder.decode(new byte[]{}, "");
      this.headers = new Headers.Builder();
    }
    
    public Builder tag(Object paramObject)
    {
      this.tag = paramObject;
      return this;
    }
    
    public Builder method(String paramString, @Nullable RequestBody paramRequestBody)
    {
      if (paramString == null) {
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
      }
      if (paramString.length() == 0) {
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, ""));
      }
      if ((paramRequestBody != null) && (!HttpMethod.permitsRequestBody(paramString))) {
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + paramString + StringDecoder.decode(new byte[]{}, ""));
      }
      if ((paramRequestBody == null) && (HttpMethod.requiresRequestBody(paramString))) {
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + paramString + StringDecoder.decode(new byte[]{}, ""));
      }
      this.method = paramString;
      this.body = paramRequestBody;
      return this;
    }
    
    public Builder cacheControl(CacheControl paramCacheControl)
    {
      String value = paramCacheControl.toString();
      if (value.isEmpty()) {
        return removeHeader(StringDecoder.decode(new byte[]{}, ""));
      }
      return addHeader(StringDecoder.decode(new byte[]{}, ""), value);
    }
    
    public Builder get()
    {
      return method(StringDecoder.decode(new byte[]{}, ""), null);
    }
    
    public Builder url(HttpUrl paramHttpUrl)
    {
      if (paramHttpUrl == null) {
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
      }
      this.url = paramHttpUrl;
      return this;
    }
    
    public Builder post(@Nullable RequestBody paramRequestBody)
    {
      return method(StringDecoder.decode(new byte[]{}, ""), paramRequestBody);
    }
    
    public Builder addHeader(String paramString1, String paramString2)
    {
      this.headers.add(paramString1, paramString2);
      return this;
    }
    
    public Builder head()
    {
      return method(StringDecoder.decode(new byte[]{}, ""), null);
    }
    
    public Builder setHeader(String paramString1, String paramString2)
    {
      this.headers.set(paramString1, paramString2);
      return this;
    }
    
    public Builder removeHeader(String paramString)
    {
      this.headers.removeAll(paramString);
      return this;
    }
    
    public Builder url(URL paramURL)
    {
      if (paramURL == null) {
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
      }
      HttpUrl localHttpUrl = HttpUrl.get(paramURL);
      if (localHttpUrl == null) {
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + paramURL);
      }
      return url(localHttpUrl);
    }
    
    public Builder headers(Headers paramHeaders)
    {
      this.headers = paramHeaders.newBuilder();
      return this;
    }
    
    public Builder put(RequestBody paramRequestBody)
    {
      return method(StringDecoder.decode(new byte[]{}, ""), paramRequestBody);
    }
    
    public Builder patch(RequestBody paramRequestBody)
    {
      return method(StringDecoder.decode(new byte[]{}, ""), paramRequestBody);
    }
    
    public Builder delete()
    {
      return method(StringDecoder.decode(new byte[]{}, ""), null);
    }
    
    public Builder delete(RequestBody paramRequestBody)
    {
      return method(StringDecoder.decode(new byte[]{}, ""), paramRequestBody);
    }
    
    public Builder url(String paramString)
    {
      if (paramString == null) {
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
      }
      if (paramString.regionMatches(true, 0, StringDecoder.decode(new byte[]{}, ""), 0, 3)) {
        paramString = StringDecoder.decode(new byte[]{}, "") + paramString.substring(3);
      } else if (paramString.regionMatches(true, 0, StringDecoder.decode(new byte[]{}, ""), 0, 4)) {
        paramString = StringDecoder.decode(new byte[]{}, "") + paramString.substring(4);
      }
      HttpUrl localHttpUrl = HttpUrl.parse(paramString);
      if (localHttpUrl == null) {
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + paramString);
      }
      return url(localHttpUrl);
    }
    
    public Request build()
    {
      if (this.url == null) {
        throw new IllegalStateException(StringDecoder.decode(new byte[]{}, ""));
      }
      return new Request(this);
    }
    
    public Builder(Request paramRequest)
    {
      this.url = paramRequest.url;
      this.method = paramRequest.method;
      this.body = paramRequest.body;
      this.tag = paramRequest.tag;
      this.headers = paramRequest.headers.newBuilder();
    }
  }
}
