/*
 * Carries an IdInfo's id, priority and platform plus a native ad that is set after construction.
 */
package ad.admanager

import adbase.AdWrapper
import com.android.lib.ad.conf.IdInfo
import com.google.android.gms.ads.nativead.NativeAd

class AdManagerNativeHolder(info: IdInfo) :
    AdWrapper(info.id, info.priority, info.platform) {
    lateinit var ad: NativeAd
}
