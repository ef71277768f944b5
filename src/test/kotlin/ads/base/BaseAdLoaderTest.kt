/*
 * Subclasses BaseAdLoader with a Loader that only records what doLoadAd receives. The first load
 * checks that loadAd builds an AdRequest carrying the QuerySignal's query info and the metadata's
 * ad string, and passes the caller's listener through. With no QuerySignal, doLoadAd is never
 * reached and one ScarAdError carrying the metadata's placement and query ids goes to the
 * AdErrorHandler.
 */
package ads.base

import adapter.AdLoadListener
import adapter.AdMetadata
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.query.QueryInfo
import core.AdErrorHandler
import core.ScarAdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import signals.QuerySignal

@RunWith(RobolectricTestRunner::class)
class BaseAdLoaderTest {
    /** The base has no subclass in the project: this one notes the load it is asked for. */
    private class Loader(info: QuerySignal?, errors: AdErrorHandler) :
        BaseAdLoader(RuntimeEnvironment.getApplication(), AdMetadata("placement-1", "query-1", "unit-1", "ad-string"), info, errors) {
        /**
         * Stays null until doLoadAd runs, so it also shows whether a load happened at all.
         */
        var loaded: Pair<AdLoadListener, AdRequest>? = null

        override fun doLoadAd(listener: AdLoadListener, request: AdRequest) {
            loaded = listener to request
        }
    }

    @Test
    fun `a load carries the query info and ad string in its request, and a load without query info is an error`() {
        val errors = mutableListOf<ScarAdError>()
        val listener = object : AdLoadListener {}
        val loader = Loader(QuerySignal(QueryInfo("signals")), AdErrorHandler { errors += it })
        loader.loadAd(listener)
        assertSame(listener, loader.loaded!!.first)
        assertEquals("signals", loader.loaded!!.second.adInfo.queryInfo.query)
        assertEquals("ad-string", loader.loaded!!.second.adInfo.adString)

        val bare = Loader(null, AdErrorHandler { errors += it })
        bare.loadAd(listener)
        assertNull(bare.loaded)
        // The one error names placement-1 and query-1, the first two values given to AdMetadata.
        assertEquals(listOf("placement-1 query-1"), errors.map { "${it.placementId} ${it.queryId}" })
    }
}
