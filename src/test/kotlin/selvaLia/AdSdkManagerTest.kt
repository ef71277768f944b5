/*
 * Runs AdSdkManager's start-up under Robolectric, driving the main looper by hand to control when
 * posted work runs. setUp binds the application, resets the static retryCount through reflection
 * and clears the AppLovin user id, so each test starts from the same retry and id state. One test
 * follows the ad units into their controllers and the app-open ad; the other times the wait for a
 * stored user token.
 */
package selvaLia

import android.app.Activity
import android.os.Looper
import app.AppLifecycle
import app.core.AppContext
import app.core.PrefReader
import app.core.SystemUtils
import com.applovin.sdk.AppLovinSdk
import com.appsflyer.ad.MaxInterstitialController
import com.appsflyer.ad.AppsFlyerAppOpenAd
import com.appsflyer.ad.MaxRewardedController
import com.google.android.gms.ads.AdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdSdkManagerTest {
    /**
     * A getter, so each access reads the current test application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppLifecycle.setApplication(app)
        AppContext.setContext(app)
        AdSdkManager::class.java.getDeclaredField("retryCount").apply { isAccessible = true }.set(null, 0)
        AppLovinSdk.getInstance(app).setUserIdentifier(null)
    }

    @Test
    fun `the SDK start hands the units on, and the app-open ad loads on one foreground and shows on the next`() {
        AdSdkManager.initSdks(app, "reward-sdk", "inter-sdk", "banner-sdk", "open-sdk", null, null)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both controllers report ready after load because initSdks has handed them their units.
        assertTrue(MaxInterstitialController.getInstance().load(activity).isReady(""))
        assertTrue(MaxRewardedController.getInstance().load(activity).isReady(""))

        AdSdkManager.initAppLovin(activity)
        // Runs the work that initAppLovin posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        AppsFlyerAppOpenAd.getInstance().onStart()
        // The first foreground only loads the app-open ad, so no activity has been started.
        assertNull(shadowOf(app).nextStartedActivity)
        AppsFlyerAppOpenAd.getInstance().onStart()
        // The second foreground shows the loaded ad, which starts an AdActivity.
        assertEquals(AdActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun `the AppLovin user id waits for the stored token, asking again every 2 s`() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdSdkManager.initAppLovin(activity)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(4, TimeUnit.SECONDS)
        assertNull(AppLovinSdk.getInstance(app).userIdentifier)
        SystemUtils.putStringPref(app, PrefReader.STRING_KEY, "user-7")
        // The token is read at the next check, not when it is stored: with checks 2 s apart, the
        // one at 4 s came before the put, so the next comes at 6 s; 1999 ms falls short and 1 ms
        // more reaches it.
        looper.idleFor(1999, TimeUnit.MILLISECONDS)
        assertNull(AppLovinSdk.getInstance(app).userIdentifier)
        looper.idleFor(1, TimeUnit.MILLISECONDS)
        assertEquals("user-7", AppLovinSdk.getInstance(app).userIdentifier)
        // The SDK is initialized by the time the id is set.
        assertTrue(AppLovinSdk.getInstance(app).isInitialized)
    }
}
