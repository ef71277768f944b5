/*
 * Checks that PluginBridge keeps the payloads its delegate refused and replays them to a later
 * delegate, but only once ActivityTracker reports the activity ready. delegate() builds a
 * PluginCallback through a JDK dynamic proxy. The proxy records each method name with its joined
 * arguments and answers every method returning a primitive boolean with the accept flag.
 */
package plugin.bridge

import app.AppLifecycle
import app.TextRecord
import core.AppCore
import dradaRia.ActivityTracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PluginBridgeTest {
    /** A delegate that notes each call and accepts or refuses the payloads. */
    private fun delegate(accept: Boolean, calls: MutableList<String>) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PluginCallback::class.java)) { _, method, args ->
            calls += method.name + (args?.joinToString(",", " ") ?: "")
            // Methods that don't return a primitive boolean get null, which a void call ignores.
            if (method.returnType == Boolean::class.javaPrimitiveType) accept else null
        } as PluginCallback

    @Test
    fun `payloads the delegate refused are replayed to the next one once the activity is ready`() {
        AppLifecycle.setApplication(RuntimeEnvironment.getApplication())
        // This promo code comes back through onInviteCode in the replay.
        AppCore.getInstance().applyPromoCode("CODE-1")
        val bridge = PluginBridge.getInstance()
        val tags = listOf(TextRecord().apply { first = "tag" })
        bridge.setDelegate(delegate(false, mutableListOf()))
        bridge.handleTags(tags)
        bridge.handleHeader("header")
        bridge.handleTitle("title")
        // The description is not among the payloads replayed later.
        bridge.handleDescription("never kept")

        val calls = mutableListOf<String>()
        bridge.setDelegate(delegate(true, calls))
        ActivityTracker.getInstance().activityReady = false
        bridge.flushPending()
        // While the activity is not ready, the flush only reports a failed init and replays
        // nothing.
        assertEquals(listOf("onPluginInitFailed "), calls)

        calls.clear()
        ActivityTracker.getInstance().activityReady = true
        bridge.flushPending()
        // Once ready: init success, the stuff-turn flag, the invite code, then the kept payloads
        // in the order they were handed in.
        assertEquals(
            listOf(
                "onPluginInitSuccess", "onStuffTurnChanged false", "onInviteCode CODE-1",
                "handleTags $tags", "handleHeader header", "handleTitle title",
            ),
            calls
        )
    }
}
