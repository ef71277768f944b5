/*
 * A contract for storing cookies taken from responses and supplying cookies for requests, both
 * keyed by URL.
 */
package cyraNo;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/*************************

    gestion de cookies

*************************/
public abstract interface CookieJar
{
  /**
   * A jar that drops everything it is given and always supplies an empty list.
   */
  public static final CookieJar NO_COOKIES = new CookieJar()
  {
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {}
    
    @Override
    public List<Cookie> loadForRequest(HttpUrl url)
    {
      return Collections.emptyList();
    }
  };
  
  public abstract List<Cookie> loadForRequest(HttpUrl url);
  
  public abstract void saveFromResponse(HttpUrl url, List<Cookie> cookies);
}
