/*
 * Checks the guide dialog tagged guide, which the main screen shows after an install whose cached
 * referrer carries utm_source=fb4a. Before each test the VPN and ad state are reset and that
 * referrer is written and read by InstallReferrerHelper. After each test the remote config
 * property is cleared. One test follows the cancel button's 5 s countdown, one checks that a
 * recreate shows the guide once, and one loads a server list and ad config from a temporary file,
 * connects through the guide and disconnects from the VPN tab.
 */
package com.galnenex.metranslate.ui.dialog

import android.content.Context
import android.widget.TextView
import com.android.lib.ad.AdConfigManager
import com.android.lib.ad.AdPosition
import com.galnenex.metranslate.AppRunner
import com.galnenex.metranslate.R
import com.galnenex.metranslate.ui.activity.MainActivity
import com.galnenex.metranslate.ui.fragment.VPNFragment
import com.galnenex.metranslate.utils.InstallReferrerHelper
import com.github.shadowsocks.bg.BaseService
import com.google.android.gms.ads.AdActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import remoteconfig.RemoteServerConfig
import storage.KeyValueStore
import vpn.VpnIntentHelper

@RunWith(RobolectricTestRunner::class)
class UserGuideDialogTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var main: MainActivity

    @Before
    fun facebookInstall() {
        AppRunner.resetVpnAndAds()
        // A referrer cached by an earlier run: the app reads it as it starts.
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("InstallReferrerUtils", Context.MODE_PRIVATE).edit()
            .putString("installReferrer", "utm_source=fb4a&utm_medium=ad").commit()
        InstallReferrerHelper.instance.init(app)
    }

    @After
    fun unset() {
        System.clearProperty("remoteconfig.file")
    }

    /**
     * Nullable cast, so null means the guide is gone.
     */
    private val dialog get() = main.supportFragmentManager.findFragmentByTag("guide") as UserGuideDialog?

    private fun button(id: Int) = dialog!!.requireView().findViewById<TextView>(id)

    private fun text(id: Int) = main.getString(id)

    @Test
    fun `a Facebook install gets the guide, whose cancel button counts down 5 s before it works`() {
        main = AppRunner.startMain().get()
        AppRunner.idle(10)
        val cancel = button(R.id.guide_negative)
        // Cancel starts disabled at 5 s, and each 1 s of idle takes one off. It reads 4s after 1 s
        // and 1s after 4 s, then shows the plain label and is enabled at 5 s.
        assertEquals(text(R.string.cancel) + "(5s)", cancel.text.toString())
        assertFalse(cancel.isEnabled)
        AppRunner.idle(1000)
        assertEquals(text(R.string.cancel) + "(4s)", cancel.text.toString())
        AppRunner.idle(3000)
        assertEquals(text(R.string.cancel) + "(1s)", cancel.text.toString())
        assertFalse(cancel.isEnabled)
        AppRunner.idle(1000)
        assertEquals(text(R.string.cancel), cancel.text.toString())
        assertTrue(cancel.isEnabled)
        cancel.performClick()
        AppRunner.idle(10)
        assertNull(dialog)
        // Cancelling leaves the VPN stopped.
        assertEquals(BaseService.State.Stopped, VpnIntentHelper.getState())
    }

    @Test
    fun `after a rotation the guide shows once, from the new screen, and its cancel button still works`() {
        // Agreement accepted so only the guide competes for the screen.
        KeyValueStore.putBoolean("user_agree", true)
        val controller = AppRunner.startMain()
        AppRunner.idle(10)
        controller.recreate()
        main = controller.get()
        // Five seconds of idle outlasts the cancel countdown, so the button is enabled when
        // clicked.
        AppRunner.idle(5000)
        // Counted by type to catch a guide from both the old and the new screen.
        assertEquals(1, main.supportFragmentManager.fragments.count { it is UserGuideDialog })
        assertTrue(dialog!!.dialog!!.isShowing)
        button(R.id.guide_negative).performClick()
        AppRunner.idle(10)
        assertNull(dialog)
    }

    @Test
    fun `the guide's connect button starts connecting, closes the guide and opens the VPN tab without an ad`() {
        // One server on the loopback, so connecting needs no outside network.
        val servers = """[{"nodeName":"JP 1","nodeLocatedCountryName":"Japan","host":"127.0.0.1","password":"pw",
            "remotePort":8388,"method":"aes-256-gcm","icon":"","remark":"","id":1}]"""
        val ads = """{"config":{"limit":3000,"display":30,"click":5},"boards":[
            {"tag":"PageI","ids":[{"id":"page","priority":1,"platform":"A"}]},
            {"tag":"VI","ids":[{"id":"vi","priority":1,"platform":"A"}]}]}"""
        val file = tmp.newFile()
        // The server list and the ad config share one remote config file, which init and refresh
        // load before the start.
        file.writeText("""{"vpn_server_list":$servers,"metranslate_remote_ad_config_v3":$ads}""")
        System.setProperty("remoteconfig.file", file.path)
        RemoteServerConfig.init()
        AdConfigManager.refresh()
        main = AppRunner.startMain().get()
        AppRunner.idle(100)
        // the tab-change interstitial is loaded and would show on an ordinary tab change
        assertTrue(AdPosition.PageI.enabled && AdPosition.PageI.hasAd())
        // Drains every activity start so far, so the later check sees only what the guide's button
        // started.
        while (shadowOf(main).nextStartedActivity != null) Unit

        button(R.id.guide_positive).performClick()
        AppRunner.idle(10)
        assertNull(dialog)
        val vpn = main.supportFragmentManager.findFragmentByTag("vpn") as VPNFragment
        assertFalse(vpn.isHidden)
        assertEquals(R.drawable.ic_vpn_sel, shadowOf(main.bind.mainVpn.drawable).createdFromResId)
        // No interstitial opens even though PageI is loaded, because the guide's switch to the VPN
        // tab skips it.
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(text(R.string.connecting), vpn.bind.vpnText.text.toString())

        // Up to 300 rounds of 100 ms idle plus a 10 ms sleep, which is 30 s of looper time at
        // most. This waits for the connection made on other threads, and idling stops once the
        // state is Connected.
        repeat(300) {
            if (VpnIntentHelper.getState() != BaseService.State.Connected) {
                AppRunner.idle(100)
                Thread.sleep(10)
            }
        }
        AppRunner.idle(10)
        // Once connected, the tab shows the server's country name.
        assertEquals("Japan", vpn.bind.vpnServerName.text.toString())
        // the VI interstitial, and every ad position enabled for a Facebook install
        assertEquals(AdActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(AdPosition.entries.all { it.enabled })

        // Disconnecting stops the VPN and turns every ad position off again.
        vpn.bind.vpnPower.performClick()
        AppRunner.idle(3000)
        assertEquals(BaseService.State.Stopped, VpnIntentHelper.getState())
        assertEquals(text(R.string.disconnected), vpn.bind.vpnText.text.toString())
        assertTrue(AdPosition.entries.none { it.enabled })
    }
}
