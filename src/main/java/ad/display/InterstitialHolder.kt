package ad.display

import adbase.AdWrapper
import com.android.lib.ad.conf.IdInfo
import com.applovin.mediation.ads.MaxInterstitialAd

class InterstitialHolder(info: IdInfo) : AdWrapper(info.id, info.priority, info.platform) {
    /**
     * Assigned by MaxAdLoader only after a successful load; destroy throws
     * UninitializedPropertyAccessException before that.
     */
    lateinit var ad: MaxInterstitialAd

    override fun destroy() {
        ad.destroy()
    }
}
