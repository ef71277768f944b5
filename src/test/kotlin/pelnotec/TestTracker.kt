package pelnotec

import app.core.LifecycleListener
import event.EventBase

/**
 * The tests' tracker in the analytics facade's place: each event goes to [onEvent] with its queue
 * flag, each foreground change to [onForeground]. [install] puts one in (null takes it out).
 */
class TestTracker(
    private val onForeground: (Boolean) -> Unit = {},
    private val onEvent: (EventBase, Boolean) -> Unit,
) : LifecycleListener {
    override fun logEvent(event: String, data: EventBase, flushNow: Boolean) = onEvent(data, flushNow)
    override fun setInForeground(inForeground: Boolean) = onForeground(inForeground)
    override fun onStart() {}
    override fun onStop() {}
    override fun onPause() {}
    override fun onResume() {}
    override fun onDestroy() {}

    companion object {
        fun install(tracker: LifecycleListener?) =
            AnalyticsLogger::class.java.getDeclaredField("tracker").apply { isAccessible = true }.set(null, tracker)
    }
}
