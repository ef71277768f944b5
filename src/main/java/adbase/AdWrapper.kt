package adbase

import com.android.lib.ad.AdPosition

/**
 * One loaded ad of a unit id, held by the position it was loaded for until it is shown or expires.
 */
open class AdWrapper(val id: String, val priority: Int, val platform: String) {
    /**
     * Wall-clock millis when the position stored the ad; isExpired counts from here.
     */
    var cacheTime = 0L

    var position: AdPosition? = null
        private set

    fun attach(pos: AdPosition) {
        position = pos
    }

    /**
     * A loaded ad is served for an hour after it was stored.
     */
    fun isExpired() = System.currentTimeMillis() - cacheTime >= EXPIRY_MILLIS

    open fun destroy() {}

    companion object {
        const val EXPIRY_MILLIS = 60 * 60 * 1000L
    }
}
