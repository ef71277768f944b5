package app.cookie

import okhttp3.Cookie
import okhttp3.HttpUrl

interface CookieStore {
    /**
     * Stores a list of cookies.
     *
     * @param uri     the HttpUrl that <tt>cookies</tt> is associated to
     * @param cookies the cookies to store
     */
    fun saveCookies(uri: HttpUrl, cookies: List<Cookie>)

    /**
     * Stores a session or persistent cookie.
     *
     * @param uri    the HttpUrl the cookie is associated to
     * @param cookie One cookie to dump into the store.
     */
    fun addCookie(uri: HttpUrl, cookie: Cookie): Boolean

    /**
     * Retrieves and returns the cookies from the store for a request.
     *
     * @param uri One HttpUrl request to loading from
     */
    fun loadCookies(uri: HttpUrl): MutableList<Cookie>

    val allCookies: MutableList<Cookie>

    /**
     * Clears everything in the store.
     */
    fun clearCookies(): Boolean
}
