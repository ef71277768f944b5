package cyraNo;

import java.util.Collections;
import java.util.List;

import protocol.Cookie2;

/*************************

    gestion de cookies

*************************/
public abstract interface CookieJar2
{
  public static final CookieJar2 NO_COOKIES = new CookieJar2()
  {
    @Override
    public void saveFromResponse(HttpUrl2 paramAnonymousHttpUrl, List<Cookie2> paramAnonymousList) {}
    
    @Override
    public List<Cookie2> loadForRequest(HttpUrl2 paramAnonymousHttpUrl)
    {
      return Collections.emptyList();
    }
  };
  
  public abstract List<Cookie2> loadForRequest(HttpUrl2 paramHttpUrl);
  
  public abstract void saveFromResponse(HttpUrl2 paramHttpUrl, List<Cookie2> paramList);
}
