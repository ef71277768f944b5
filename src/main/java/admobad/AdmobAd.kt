package admobad

import adbase.AdWrapper
import com.android.lib.ad.conf.IdInfo
import com.google.android.gms.ads.nativead.NativeAd

class AdmobAd(info: IdInfo) : AdWrapper(info.id, info.priority, info.platform) {
    /**
     * Assigned by AdmobAdLoader on a successful load.
     */
    lateinit var nativeAd: NativeAd
}
