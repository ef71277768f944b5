/*
 * Checks BaseScarAdapter's routing through a bare subclass. request passes the interstitial and
 * rewarded placement ids to the signals collector. showAd looks the placement up in the ads map
 * and runs that ad through a post that only runs when the main looper idles. An unknown placement
 * goes to the error handler with a message naming it. The second test checks that two shows queued
 * before the UI thread runs each keep their own ad and their order.
 */
package com.unity3d.scar.adapter.common

import ads.ScarAd
import android.app.Activity
import android.os.Looper
import core.AdErrorHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracking.SignalsCollector
import tracking.SignalsListener

@RunWith(RobolectricTestRunner::class)
class BaseScarAdapterTest {
    /** The base has no subclass in the project. */
    private class Adapter(errors: AdErrorHandler) : BaseScarAdapter(errors)

    @Test
    fun `a request goes to the signals collector, a show runs the placement's ad on the UI thread, an unknown one is an error`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val errors = mutableListOf<String>()
        val adapter = Adapter(AdErrorHandler { errors += it.description })
        val requested = mutableListOf<String>()
        /**
         * The collector keeps only the two id arrays, interstitials first.
         */
        adapter.signalsCollector = SignalsCollector { _, interstitials, rewarded, _ -> requested += interstitials + rewarded }
        adapter.request(activity, arrayOf("i-1"), arrayOf("r-1"), object : SignalsListener {})
        assertEquals(listOf("i-1", "r-1"), requested)

        val shown = mutableListOf<String>()
        adapter.ads["p-1"] = ScarAd { shown += "p-1 on ${it.javaClass.simpleName}" }
        adapter.showAd(activity, "interstitial", "p-1")
        /**
         * Nothing is shown yet, because showAd posts the show instead of running it inline.
         */
        assertEquals(emptyList<String>(), shown)
        shadowOf(Looper.getMainLooper()).idle()
        /**
         * The ad receives the activity that was passed to showAd.
         */
        assertEquals(listOf("p-1 on Activity"), shown)

        adapter.showAd(activity, "rewarded", "p-2")
        /**
         * The error is reported at once, without idling the looper.
         */
        assertEquals(listOf("Could not find ad for placement 'p-2'."), errors)
    }

    @Test
    fun `two shows before the UI thread runs show each placement's own ad, in turn`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = Adapter(AdErrorHandler {})
        val shown = mutableListOf<String>()
        adapter.ads["p-1"] = ScarAd { shown += "p-1" }
        adapter.ads["p-2"] = ScarAd { shown += "p-2" }
        adapter.showAd(activity, "interstitial", "p-1")
        // Both posts are queued before either runs, yet each must show the ad for its own
        // placement, not the ad for the last one asked for.
        adapter.showAd(activity, "rewarded", "p-2")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("p-1", "p-2"), shown)
    }
}
