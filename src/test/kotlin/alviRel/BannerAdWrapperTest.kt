/*
 * Wraps a banner in BannerAdWrapper on a live Robolectric activity and records listener callbacks
 * as strings. One test checks that a banner loaded while on no layout keeps auto refresh off until
 * addToLayout places it. The other checks that destroy removes the banner from its frame, and that
 * a later load on the underlying view reports nothing to the listener.
 */
package alviRel

import android.app.Activity
import android.widget.FrameLayout
import app.AppLifecycle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BannerAdWrapperTest {
    private val events = mutableListOf<String>()
    private lateinit var activity: Activity
    private lateinit var banner: BannerAdWrapper

    @Before
    fun setUp() {
        // Each test gets a fresh activity, wrapper and listener, all sharing the events list of
        // that test instance.
        AppLifecycle.setApplication(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        banner = BannerAdWrapper("banner-wrapped", activity)
        banner.setAdListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) { events += "loaded" }
            override fun onAdDisplayed(ad: MaxAd) { events += "displayed" }
            override fun onAdHidden(ad: MaxAd) {}
            override fun onAdClicked(ad: MaxAd) {}
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) { events += "failed" }
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
            override fun onAdExpanded(ad: MaxAd) {}
            override fun onAdCollapsed(ad: MaxAd) {}
        })
    }

    @Test
    fun `a banner loaded before it is on a layout refreshes again once it is added to one`() {
        banner.loadAd()
        // Off right after loadAd, because the banner has no parent layout yet.
        assertFalse(BannerAdWrapper.isAutoRefreshEnabled(banner))
        banner.addToLayout(FrameLayout(activity), 320, 50)
        assertTrue(BannerAdWrapper.isAutoRefreshEnabled(banner))
    }

    @Test
    fun `a destroyed banner leaves its layout and its view loads and reports nothing more`() {
        val frame = FrameLayout(activity)
        banner.addToLayout(frame, 320, 50)
        banner.destroy()
        assertEquals(0, frame.childCount)
        (banner.view as MaxAdView).loadAd()
        // The view was loaded directly, bypassing the wrapper, so an empty list shows the listener
        // no longer hears the view.
        assertEquals(emptyList<String>(), events)
    }
}
