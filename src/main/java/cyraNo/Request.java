/*
 * An immutable HTTP request holding a URL, method, headers, an optional body and a tag, created
 * only through its Builder. The Builder checks each method and body pair with OkHttp's HttpMethod
 * rules and requires a URL at build. newBuilder copies a request back into a Builder for changes.
 * The Cache-Control view is parsed from the headers on first use and memoized.
 */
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
  /**
   * volatile so a value parsed on one thread is visible to others. Concurrent first calls may each
   * parse, but the headers never change, so the results agree.
   */
  private volatile CacheControl cacheControl;
  public final HttpUrl url;
  public final String method;
  public final Headers headers;
  @Nullable
  public final RequestBody body;
  public final Object tag;
  
  public Request(Builder builder)
  {
    this.url = builder.url;
    this.method = builder.method;
    // The request keeps the Headers built at this point; later edits to the Builder do not reach
    // it.
    this.headers = builder.headers.build();
    this.body = builder.body;
    // With no tag set, the request tags itself; toString prints that case as null.
    this.tag = (builder.tag != null ? builder.tag : this);
  }
  
  public Builder newBuilder()
  {
    return new Builder(this);
  }
  
  public CacheControl cacheControl()
  {
    CacheControl result = this.cacheControl;
    if (result != null) {
      return result;
    }
    // Parsed at most once per thread race and then served from the field.
    result = CacheControl.parse(this.headers);
    this.cacheControl = result;
    return result;
  }
  
  public Headers headers()
  {
    return this.headers;
  }
  
  @Nullable
  public String header(String name)
  {
    return this.headers.get(name);
  }
  
  public List<String> headers(String name)
  {
    return this.headers.values(name);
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
    Object tag = this.tag;
    if (tag == this) {
      tag = null;
    }
    return StringDecoder.decode(new byte[]{}, "") + method + StringDecoder.decode(new byte[]{}, "") + url + StringDecoder.decode(new byte[]{}, "") + tag + '}';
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
    
    public Builder tag(Object tag)
    {
      this.tag = tag;
      return this;
    }
    
    /**
     * A null method throws NullPointerException, and an empty one throws IllegalArgumentException.
     * A body on a method HttpMethod does not permit, or no body on a method it requires, also
     * throws. For example, POST with a null body fails, since POST requires one.
     */
    public Builder method(String method, @Nullable RequestBody body)
    {
      if (method == null) {
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
      }
      if (method.length() == 0) {
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, ""));
      }
      if ((body != null) && (!HttpMethod.permitsRequestBody(method))) {
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + method + StringDecoder.decode(new byte[]{}, ""));
      }
      if ((body == null) && (HttpMethod.requiresRequestBody(method))) {
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + method + StringDecoder.decode(new byte[]{}, ""));
      }
      this.method = method;
      this.body = body;
      return this;
    }
    
    /**
     * When the policy renders as an empty string, the header is removed; otherwise a value is
     * added, and any earlier value is kept.
     */
    public Builder cacheControl(CacheControl cacheControl)
    {
      String value = cacheControl.toString();
      if (value.isEmpty()) {
        return removeHeader(StringDecoder.decode(new byte[]{}, ""));
      }
      return addHeader(StringDecoder.decode(new byte[]{}, ""), value);
    }
    
    public Builder get()
    {
      return method(StringDecoder.decode(new byte[]{}, ""), null);
    }
    
    /**
     * Rejects null; the URL is needed before build.
     */
    public Builder url(HttpUrl url)
    {
      if (url == null) {
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
      }
      this.url = url;
      return this;
    }
    
    public Builder post(@Nullable RequestBody body)
    {
      return method(StringDecoder.decode(new byte[]{}, ""), body);
    }
    
    /**
     * add keeps existing values of the same name, while setHeader replaces them all.
     */
    public Builder addHeader(String name, String value)
    {
      this.headers.add(name, value);
      return this;
    }
    
    public Builder head()
    {
      return method(StringDecoder.decode(new byte[]{}, ""), null);
    }
    
    public Builder setHeader(String name, String value)
    {
      this.headers.set(name, value);
      return this;
    }
    
    public Builder removeHeader(String name)
    {
      this.headers.removeAll(name);
      return this;
    }
    
    /**
     * Converts through HttpUrl.get and throws IllegalArgumentException when that yields null.
     */
    public Builder url(URL url)
    {
      if (url == null) {
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
      }
      HttpUrl parsed = HttpUrl.get(url);
      if (parsed == null) {
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + url);
      }
      return url(parsed);
    }
    
    /**
     * Replaces every header with an editable copy of the given set.
     */
    public Builder headers(Headers headers)
    {
      this.headers = headers.newBuilder();
      return this;
    }
    
    public Builder put(RequestBody body)
    {
      return method(StringDecoder.decode(new byte[]{}, ""), body);
    }
    
    public Builder patch(RequestBody body)
    {
      return method(StringDecoder.decode(new byte[]{}, ""), body);
    }
    
    public Builder delete()
    {
      return method(StringDecoder.decode(new byte[]{}, ""), null);
    }
    
    public Builder delete(RequestBody body)
    {
      return method(StringDecoder.decode(new byte[]{}, ""), body);
    }
    
    /**
     * If the string starts, ignoring case, with a 3-character decoded prefix, those three
     * characters are swapped for another decoded prefix. A 4-character prefix is handled the same
     * way. The result is then parsed, and an unparsable URL throws IllegalArgumentException naming
     * it.
     */
    public Builder url(String url)
    {
      if (url == null) {
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
      }
      if (url.regionMatches(true, 0, StringDecoder.decode(new byte[]{}, ""), 0, 3)) {
        url = StringDecoder.decode(new byte[]{}, "") + url.substring(3);
      } else if (url.regionMatches(true, 0, StringDecoder.decode(new byte[]{}, ""), 0, 4)) {
        url = StringDecoder.decode(new byte[]{}, "") + url.substring(4);
      }
      HttpUrl parsed = HttpUrl.parse(url);
      if (parsed == null) {
        throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, "") + url);
      }
      return url(parsed);
    }
    
    /**
     * Only the URL is required; the method keeps the constructor default unless set.
     */
    public Request build()
    {
      if (this.url == null) {
        throw new IllegalStateException(StringDecoder.decode(new byte[]{}, ""));
      }
      return new Request(this);
    }
    
    public Builder(Request request)
    {
      this.url = request.url;
      this.method = request.method;
      this.body = request.body;
      this.tag = request.tag;
      // Headers are copied into a new builder, so edits here leave the source request unchanged.
      this.headers = request.headers.newBuilder();
    }
  }
}
