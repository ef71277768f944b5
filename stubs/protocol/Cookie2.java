// Stand-in for OkHttp's Cookie under the name cyraNo.CookieJar2 uses; the code names it only as a
// type, so it just carries an okhttp3.Cookie.
package protocol;

import okhttp3.Cookie;

public final class Cookie2 {
    public final Cookie cookie;

    public Cookie2(Cookie cookie) {
        this.cookie = cookie;
    }
}
