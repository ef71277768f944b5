/*
 * OkHttp cookie jar that hands saving and loading straight to a CookieStore, locking on the jar so
 * calls through one jar never overlap.
 */
package app.cookie

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class PersistentCookieJar(cookieStore: CookieStore?) : CookieJar {
    /**
     * A null store fails construction with IllegalStateException.
     */
    val cookieStore: CookieStore = checkNotNull(cookieStore) { "cookieStore can not be null." }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookieStore.saveCookies(url, cookies)
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        return cookieStore.loadCookies(url)
    }
}
