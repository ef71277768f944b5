/*
 * Checks how AnalyticsLogger's static calls become typed events handed to its tracker.
 * installTracker puts a TestTracker into the logger's static field before each test, and
 * dropTracker takes it out afterwards, so no test leaves a tracker behind. The recorder writes
 * each event as its class name, callbackId and flush flag into handed, and each foreground change
 * into foreground.
 */
package pelnotec

import app.core.AppContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsLoggerTest {
    private val handed = mutableListOf<String>()
    private val foreground = mutableListOf<Boolean>()

    /**
     * callbackId is compared as JSON text, as in ["coins",5].
     */
    private val recorder = TestTracker({ foreground += it }) { data, flushNow ->
        handed += "${data.javaClass.simpleName} ${data.callbackId} $flushNow"
    }

    @Before
    fun installTracker() {
        AppContext.setContext(RuntimeEnvironment.getApplication())
        TestTracker.install(recorder)
    }

    @After
    fun dropTracker() = TestTracker.install(null)

    @Test
    fun `events go to the tracker typed, with their queue flag, and unnamed ones are dropped`() {
        AnalyticsLogger.logEvent("level_up", """{"lv":3}""")
        // An empty name is dropped: neither this call nor logAction("") adds anything to handed.
        AnalyticsLogger.logEvent("", "no name")
        AnalyticsLogger.logPageEvent("home", "{}", false)
        AnalyticsLogger.logEventMap("shop", mapOf<String, Any>("sku" to "gold"))
        AnalyticsLogger.logIntValue("coins", 5, true)
        AnalyticsLogger.logAction("", "no name")
        // Reaches the tracker as setInForeground(false), the only entry expected in foreground.
        AnalyticsLogger.setTrackingEnabled(false)

        assertEquals(
            listOf(
                """ValueEvent ["level_up","{\"lv\":3}"] true""",
                """PageEvent ["home","{}"] false""",
                """MapEvent ["shop",{"sku":"gold"}] false""",
                """IntEvent ["coins",5] true""",
            ),
            handed
        )
        assertEquals(listOf(false), foreground)
    }

    @Test
    fun `a purchase goes out as its order record, then as the purchase event`() {
        AnalyticsLogger.logPurchaseSimple("order-1", "gems", "store", "Store", "USD", 1.99)
        AnalyticsLogger.logPurchaseFull("order-2", "gold", "store", "Store", "EUR", 4.99, "Gold", "c1", "Coins", "b1", "x1", "x2")
        // the record's keys are hidden, "" here, so each field overwrites the one before: the currency, put last, stands
        assertEquals(
            listOf(
                """JsonEvent ["",{"":{"":"USD"}}] false""",
                """PurchaseEvent ["order-1","gems","store","Store","USD",1.99,null,null,null,null] true""",
                """JsonEvent ["",{"":{"":"EUR"}}] false""",
                """PurchaseEvent ["order-2","gold","store","Store","EUR",4.99,"Gold","c1","Coins","b1","x1","x2"] true""",
            ),
            handed
        )
    }

    @Test
    fun `without a tracker nothing is handed on`() {
        // Removing the tracker first shows that logging and flushing without one hand nothing on
        // and don't throw.
        TestTracker.install(null)
        AnalyticsLogger.logEvent("level_up", "{}")
        AnalyticsLogger.flush()
        assertEquals(emptyList<String>(), handed)
    }
}
