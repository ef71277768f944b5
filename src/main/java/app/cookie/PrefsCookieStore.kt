package app.cookie

import android.content.Context
import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * A CookieStore kept in SharedPreferences: one string set per host, each cookie in its
 * Set-Cookie form. Expired cookies are dropped when read; a cookie that arrives expired removes
 * the stored one of the same name, domain and path.
 */
class PrefsCookieStore(context: Context) : CookieStore {
    private val prefs = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE)

    override fun saveCookies(uri: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { addCookie(uri, it) }
    }

    @Synchronized
    override fun addCookie(uri: HttpUrl, cookie: Cookie): Boolean {
        val host = uri.host()
        val kept = read(host).filterNot {
            it.name() == cookie.name() && it.domain() == cookie.domain() && it.path() == cookie.path()
        }.toMutableList()
        if (cookie.expiresAt() > System.currentTimeMillis()) kept.add(cookie)
        return prefs.edit().putStringSet(host, kept.map { it.toString() }.toSet()).commit()
    }

    @Synchronized
    override fun loadCookies(uri: HttpUrl): MutableList<Cookie> =
        read(uri.host()).filter { it.matches(uri) }.toMutableList()

    override val allCookies: MutableList<Cookie>
        @Synchronized get() = prefs.all.keys.flatMap { read(it) }.toMutableList()

    @Synchronized
    override fun clearCookies(): Boolean = prefs.edit().clear().commit()

    private fun read(host: String): List<Cookie> {
        val url = HttpUrl.Builder().scheme("http").host(host).build()
        val now = System.currentTimeMillis()
        return prefs.getStringSet(host, emptySet())!!.mapNotNull { Cookie.parse(url, it) }
            .filter { it.expiresAt() > now }
    }
}
