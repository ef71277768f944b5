package ad.display

import adbase.AdWrapper
import com.android.lib.ad.conf.IdInfo
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader

class NativeHolder(info: IdInfo) : AdWrapper(info.id, info.priority, info.platform) {
    /**
     * Both are assigned together by MaxAdLoader on a successful load; renderNative reads both.
     */
    lateinit var ad: MaxAd
    lateinit var maxNativeAdLoader: MaxNativeAdLoader

}
