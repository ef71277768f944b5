/*
 * Runs BillingManager against TestStore, with the main looper idled by hand so store answers
 * arrive in a known order. Before each test the store is reset and stocked with an in-app item
 * "coins" and a subscription "vip", and a manager is built on a fresh activity. The listener
 * writes each callback into heard as a short string. The tests cover setup, SKU lookup and its
 * cache, unpaid and paid purchase flows, acknowledgement, consumption with its revenue log, and
 * reconnecting after endConnection.
 */
package telveTra

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.TestStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    /** The code's subscription type constant is a hidden string, which reads as "". */
    private val subs = ""
    /**
     * Cleared before each step under test, so earlier callbacks such as setup don't mix in.
     */
    private val heard = mutableListOf<String>()
    private lateinit var manager: BillingManager
    private val listener = object : BillingManager.BillingListener {
        override fun onPurchaseSucceeded(purchase: Purchase) { heard += "succeeded:${purchase.h()}" }
        override fun onConsumeFinished(token: String, code: Int) { heard += "consumed:$token:$code" }
        override fun onPurchaseResponse(code: Int) { heard += "response:$code" }
        // Reads isServiceReady inside the callback, so the text shows the manager's state at the
        // moment setup is reported.
        override fun onBillingSetupFinished() { heard += "setup, ready: ${manager.isServiceReady}" }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns null if the callback has not fired once the main looper is idle, otherwise the
     * details list.
     */
    private fun query(type: String, vararg skus: String): List<SkuDetails>? {
        var found: List<SkuDetails>? = null
        manager.querySkuDetailsAsync(type, skus.toList()) { _, list -> found = list }
        idle()
        return found
    }

    @Before
    fun connect() {
        TestStore.reset()
        // Prices are in millionths of the currency: 990_000 is 0.99, matching "$0.99".
        TestStore.sell("coins", "inapp", "100 coins", "$0.99", 990_000, "USD")
        TestStore.sell("vip", subs, "VIP month", "$4.99", 4_990_000, "USD")
        manager = BillingManager(Robolectric.buildActivity(Activity::class.java).setup().get(), listener)
        idle()
    }

    @Test
    fun `setup reaches onBillingSetupFinished with the service already ready`() {
        assertEquals(listOf("setup, ready: true"), heard)
    }

    @Test
    fun `queried SKU details are cached and read back by the getters`() {
        // An unknown SKU is left out of the answer rather than listed.
        assertEquals(listOf("coins"), query("inapp", "coins", "unknown")!!.map { it.n() })
        assertEquals(listOf("100 coins", "$0.99", "inapp", 990_000L),
            listOf(manager.getSkuTitle("coins"), manager.getPrice("coins"), manager.getSkuType("coins"),
                manager.getPriceAmountMicros("coins")))
        // Getters for an uncached SKU fall back to "" and 0.
        assertEquals(listOf("", "", 0L), listOf(manager.getSkuTitle("unknown"), manager.getPrice("unknown"),
            manager.getPriceAmountMicros("unknown")))
    }

    @Test
    fun `a purchase flow ends unpaid`() {
        query("inapp", "coins")
        heard.clear()
        assertTrue(manager.launchPurchaseFlowBySku("coins"))
        idle()
        // With nothing paid, the flow reports response code 1 and no purchase is owned.
        assertEquals(listOf("response:1"), heard)
        assertTrue(BillingManager.getOwnedPurchases(manager).isEmpty())
    }

    @Test
    fun `a paid subscription is acknowledged and reported, and a failed acknowledge is not`() {
        query(subs, "vip")
        TestStore.pay("vip", "token-1", "GPA.1")
        heard.clear()
        manager.launchPurchaseFlowBySku("vip")
        idle()
        assertEquals(listOf("response:0", "succeeded:token-1"), heard)
        assertTrue(TestStore.held().single().l())

        TestStore.revoke()
        TestStore.pay("vip", "token-2", "GPA.2")
        heard.clear()
        manager.launchPurchaseFlowBySku("vip")
        shadowOf(Looper.getMainLooper()).runOneTask() // the flow ends paid and the acknowledge goes out
        TestStore.revoke() // refunded before the store answers
        idle()
        // Only the flow's response is heard: the failed acknowledge reports no success, and the
        // owned purchases still list only token-1.
        assertEquals(listOf("response:0"), heard)
        assertEquals(listOf("token-1"), BillingManager.getOwnedPurchases(manager).map { (it as Purchase).h() })
    }

    @Test
    fun `a paid in-app item is consumed, reported, and its revenue logged`() {
        query("inapp", "coins")
        TestStore.pay("coins", "token-3", "GPA.3")
        heard.clear()
        manager.launchPurchaseFlowBySku("coins")
        idle()
        assertEquals(listOf("response:0", "succeeded:token-3"), heard)
        // The consumed item leaves the store holding nothing.
        assertTrue(TestStore.held().isEmpty())
        // Revenue is logged as micros over one million, then currency and order id: 990_000 gives
        // "0.99 USD GPA.3", after a leading space.
        assertEquals(listOf(" 0.99 USD GPA.3"), ShadowLog.getLogsForTag("RevenueTracker").map { it.msg })
    }

    @Test
    fun `after endConnection a later call reconnects instead of reaching a null client`() {
        manager.endConnection()
        assertFalse(manager.isServiceReady)
        // The query first reconnects and then answers, leaving the manager ready again.
        assertEquals(listOf("coins"), query("inapp", "coins")!!.map { it.n() })
        assertTrue(manager.isServiceReady)
    }
}
