/*
 * Drives MainActivity's VPN tab under Robolectric: connecting through the power button to a server
 * from a remote server list, the failures that end in a toast, the system VPN permission screen, a
 * view rebuilt mid-connection, and a native ad that finishes loading after the activity is
 * destroyed. Each test writes its servers and the VI and VN ad boards into one remote config file
 * through startOnVpnTab, which starts the activity, opens the tab and drains the activity starts
 * made so far. Progress is read from the tab's texts and enabled flags, from VpnIntentHelper's
 * state and from the activities started, while waitFor advances the main clock so real pings can
 * answer.
 */
package com.galnenex.metranslate.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.android.lib.ad.AdConfigManager
import com.android.lib.ad.AdPosition
import com.galnenex.metranslate.AppRunner
import com.galnenex.metranslate.R
import com.galnenex.metranslate.manager.ActivityLifeManager
import com.galnenex.metranslate.ui.activity.MainActivity
import com.github.shadowsocks.bg.BaseService
import com.google.android.gms.ads.AdActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import kotlinx.coroutines.Job
import remoteconfig.RemoteServerConfig
import vpn.VpnIntentHelper

@RunWith(RobolectricTestRunner::class)
class VPNFragmentTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun reset() {
        AppRunner.resetVpnAndAds()
    }

    @After
    fun unset() {
        // Clears the config path so that no later test reads this test's server list and ad
        // boards.
        System.clearProperty("remoteconfig.file")
    }

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity

    /**
     * Looked up on each use, so it always gives the fragment currently tagged "vpn".
     */
    private val fragment get() = main.supportFragmentManager.findFragmentByTag("vpn") as VPNFragment

    /**
     * Re-read on each use: after the view is rebuilt it returns the new binding, not one captured
     * before.
     */
    private val bind get() = fragment.bind

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** Runs the looper until [done], letting the pings, which run for real, answer meanwhile. */
    private fun waitFor(done: () -> Boolean) {
        // 300 rounds of 100 ms main clock and 10 ms real sleep give up to 30 s of app time and at
        // least 3 s of wall time for the pings, then a last check fails with "timed out".
        repeat(300) {
            if (done()) return
            AppRunner.idle(100)
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    /**
     * Takes the next started activity off the queue, so each call sees a later start; null when
     * none is left.
     */
    private fun startedActivity() = shadowOf(main).nextStartedActivity?.component?.className

    /** The VPN tab with the given servers (JSON list) and the VI and VN ads served as the app fetches them. */
    private fun startOnVpnTab(servers: String) {
        val ads = """{"config":{"limit":3000,"display":30,"click":5},"boards":[
            {"tag":"VI","ids":[{"id":"vi","priority":1,"platform":"A"}]},
            {"tag":"VN","layout":1,"ids":[{"id":"vn","priority":1,"platform":"A"}]}]}"""
        val file = tmp.newFile()
        file.writeText(JSONObject().put("vpn_server_list", org.json.JSONArray(servers))
            .put("metranslate_remote_ad_config_v3", JSONObject(ads)).toString())
        System.setProperty("remoteconfig.file", file.path)
        // Both readers run after the property is set and before the activity starts, so the app
        // sees this file's servers and ads.
        RemoteServerConfig.init()
        AdConfigManager.refresh()
        controller = AppRunner.startMain()
        main = controller.get()
        // Switches MainActivity to the VPN tab.
        main.bind.mainVpn.performClick()
        AppRunner.idle(100)
        // Pops every activity started so far, so the startedActivity checks in the tests see only
        // starts caused by their own taps.
        while (shadowOf(main).nextStartedActivity != null) Unit
    }

    private fun server(host: String, country: String) =
        """{"nodeName":"$country 1","nodeLocatedCountryName":"$country","host":"$host","password":"pw",
        "remotePort":8388,"method":"aes-256-gcm","icon":"","remark":"","id":1}"""

    /**
     * The idle look: disconnected texts, no server name, and a power button enabled again.
     */
    private fun assertStopped() {
        assertEquals(text(R.string.disconnected), bind.vpnText.text.toString())
        assertEquals(text(R.string.power_disconnected), bind.vpnPowerText.text.toString())
        assertEquals("", bind.vpnServerName.text.toString())
        assertTrue(bind.vpnPower.isEnabled)
    }

    /** A tap on the power button goes Connecting, then ends Stopped with connect_fail. */
    private fun assertConnectFails() {
        bind.vpnPower.performClick()
        AppRunner.idle(10)
        assertEquals(text(R.string.connecting), bind.vpnText.text.toString())
        // Waits for the fall back to disconnected, then expects connect_fail as the latest toast.
        waitFor { bind.vpnText.text.toString() == text(R.string.disconnected) }
        assertEquals(text(R.string.connect_fail), ShadowToast.getTextOfLatestToast())
        assertStopped()
    }

    @Test
    fun `the power button connects to the server that answers, showing its country, and a second tap disconnects`() {
        startOnVpnTab("[${server("127.0.0.1", "Japan")}]")
        // not a Facebook install: no guide
        assertNull(main.supportFragmentManager.findFragmentByTag("guide"))
        // the tab shows its native ad
        assertEquals(1, bind.vpnContainer.childCount)

        bind.vpnPower.performClick()
        AppRunner.idle(10)
        assertEquals(text(R.string.connecting), bind.vpnText.text.toString())
        assertEquals(text(R.string.connecting2), bind.vpnText2.text.toString())
        // Both the button and its caption are disabled while connecting.
        assertFalse(bind.vpnPower.isEnabled || bind.vpnPowerText.isEnabled)
        // switchEventData turns true as soon as a connection starts and false once it has stopped.
        assertEquals(true, main.model.switchEventData.value)

        waitFor { bind.vpnText.text.toString() == text(R.string.connected) }
        assertEquals("Japan", bind.vpnServerName.text.toString())
        assertEquals(text(R.string.power_connected), bind.vpnPowerText.text.toString())
        // The background image switches to ic_vpn_connected.
        assertEquals(R.drawable.ic_vpn_connected, shadowOf(bind.vpnBg2.drawable).createdFromResId)
        assertTrue(bind.vpnPower.isEnabled)
        assertEquals(BaseService.State.Connected, VpnIntentHelper.getState())
        // the VI interstitial on Connected; not a Facebook install, so the positions stay disabled
        assertEquals(AdActivity::class.java.name, startedActivity())
        assertTrue(AdPosition.entries.none { it.enabled })

        // Tapping the caption rather than the button also disconnects.
        bind.vpnPowerText.performClick()
        AppRunner.idle(10)
        assertEquals(text(R.string.disconnecting), bind.vpnText.text.toString())
        assertFalse(bind.vpnPower.isEnabled)
        waitFor { bind.vpnText.text.toString() == text(R.string.disconnected) }
        assertStopped()
        assertEquals(BaseService.State.Stopped, VpnIntentHelper.getState())
        assertEquals(false, main.model.switchEventData.value)
        // and the VI interstitial again on Stopped
        assertEquals(AdActivity::class.java.name, startedActivity())
    }

    @Test
    fun `no network gives network_err, and no listed or answering server ends Stopped with connect_fail`() {
        // An empty server list; the network check comes first, so with no network the tap fails
        // with network_err and never shows Connecting.
        startOnVpnTab("[]")
        val network = shadowOf(main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val connected = (main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        network.setActiveNetworkInfo(null)
        bind.vpnPower.performClick()
        AppRunner.idle(10)
        assertEquals(text(R.string.network_err), ShadowToast.getTextOfLatestToast())
        assertStopped()

        network.setActiveNetworkInfo(connected)
        // With the network back, the empty list leaves nothing to connect to, and the attempt ends
        // with connect_fail.
        assertConnectFails()

        // a host whose name does not resolve never answers
        ShadowToast.reset()
        // A second MainActivity is started on a list whose only host can't resolve; controller and
        // main now refer to it.
        startOnVpnTab("[${server("no-such-host.invalid", "Japan")}]")
        assertConnectFails()
        // The service ends Stopped rather than staying in Connecting.
        assertEquals(BaseService.State.Stopped, VpnIntentHelper.getState())
    }

    @Test
    fun `the system permission screen comes first when needed, granted goes on to connect, refused does not`() {
        startOnVpnTab("[${server("127.0.0.1", "Japan")}]")
        val prepare = Intent("android.net.vpn.PREPARE")
        // A non-null prepare result means VPN permission is still needed, so the tap opens that
        // intent for a result before anything else.
        ShadowVpnService.setPrepareResult(prepare)
        bind.vpnPower.performClick()
        val shown = shadowOf(main).nextStartedActivityForResult
        assertEquals(prepare.action, shown.intent.action)
        // loadingSkipped is true while the system screen is up and false again once its result has
        // come back.
        assertTrue(ActivityLifeManager.loadingSkipped)
        assertEquals(text(R.string.disconnected), bind.vpnText.text.toString())

        // Refused: the tab stays disconnected and no connection is attempted.
        shadowOf(main).receiveResult(shown.intent, Activity.RESULT_CANCELED, null)
        Thread.sleep(300)
        AppRunner.idle(10)
        assertFalse(ActivityLifeManager.loadingSkipped)
        assertEquals(text(R.string.disconnected), bind.vpnText.text.toString())

        // The prepare result is still set, so the second tap opens the screen again; accepting it
        // goes straight on to connecting.
        bind.vpnPower.performClick()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        AppRunner.idle(10)
        assertEquals(text(R.string.connecting), bind.vpnText.text.toString())
        waitFor { bind.vpnText.text.toString() == text(R.string.connected) }
        // A successful connection leaves no toast at all in this test.
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `a view made anew while connecting shows it and spins its own power button`() {
        startOnVpnTab("[${server("127.0.0.1", "Japan")}]")
        bind.vpnPower.performClick()
        AppRunner.idle(10)
        // the view is made anew while connecting (Connecting lasts 2 s at least)
        val old = bind.vpnPower
        // Detach, then attach, destroys and recreates the fragment's view while the connection is
        // in progress.
        main.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        main.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertNotSame(old, bind.vpnPower)
        AppRunner.idle(10)
        // The new view shows the state in progress instead of opening on disconnected.
        assertEquals(text(R.string.connecting), bind.vpnText.text.toString())
        // with animations off the spin runs to its end at once
        assertEquals(360f, bind.vpnPower.rotation)
        // The connection still completes on the rebuilt view.
        waitFor { bind.vpnText.text.toString() == text(R.string.connected) }
    }

    @Test
    fun `a native ad that loads after the screen is gone touches nothing`() {
        startOnVpnTab("[]")
        // the tab is shown again while its native ad is still loading, then the screen goes
        val loading = Job()
        AdPosition.VN.clearAd()
        // VN is left with no ad and an unfinished job, so anything waiting for its load waits on
        // this job.
        AdPosition.VN.job = loading
        main.model.notifyPageData.value = 2
        // The activity is torn down before the job completes.
        controller.pause().stop().destroy()
        // the load ends: nothing waiting on it may reach the gone screen (or throw)
        loading.complete()
        // The test passes if idling after completion throws nothing.
        AppRunner.idle(10)
    }
}
