/*
 * Checks that CrashReporter.logIfChanged records a message only when it differs from the last one,
 * reading the records back from the Crashlytics log tag.
 */
package selvaLia

import common.ContextProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CrashReporterTest {
    @Test
    fun `a message is recorded once until another one comes`() {
        ContextProvider.init(RuntimeEnvironment.getApplication())
        // Clears earlier logs so only this test's records count.
        ShadowLog.clear()
        CrashReporter.logIfChanged("socket error")
        CrashReporter.logIfChanged("socket error")
        CrashReporter.logIfChanged("timeout")
        // Recorded again because it is compared only with the message just before it, "timeout".
        CrashReporter.logIfChanged("socket error")
        val recorded = ShadowLog.getLogsForTag("FirebaseCrashlytics").map { it.throwable.message }
        assertEquals(listOf("socket error", "timeout", "socket error"), recorded)
    }
}
