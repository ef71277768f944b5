/*
 * Drives ReferrerStateListener's disconnect callback by hand and watches InstallReferrerHelper's
 * attempt counter and the main looper's scheduled tasks. The first test pins the retry policy: up
 * to 100 attempts retry at once, later ones post a retry 3 minutes ahead, and at 120 attempts
 * nothing is posted. The second test shows that once the referrer is marked handled, a disconnect
 * posts nothing. The counter and the handled flag are static, so the first test counts from
 * whatever value it finds and the second resets both.
 */
package TorraVio

import android.os.Looper
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// A plain Application: the app's own start would post its own work on the main looper.
@Config(application = android.app.Application::class)
class ReferrerStateListenerTest {
    @Test
    fun `a lost connection is retried at once 100 times, then every 3 minutes until 120 tries`() {
        val app = RuntimeEnvironment.getApplication()
        val helper = InstallReferrerHelper.getInstance()
        val listener = ReferrerStateListener(helper, app)
        val main = shadowOf(Looper.getMainLooper())
        val start = InstallReferrerHelper.getAttempts()
        // nextScheduledTaskTime is Duration.ZERO when nothing is scheduled on the main looper.
        fun retryPending() = main.nextScheduledTaskTime != Duration.ZERO

        repeat(100 - start) { listener.onInstallReferrerServiceDisconnected() }
        assertEquals(100, InstallReferrerHelper.getAttempts())
        // Immediate retries leave no delayed task behind.
        assertFalse(retryPending())

        listener.onInstallReferrerServiceDisconnected()
        assertEquals(101, InstallReferrerHelper.getAttempts())
        // Attempt 101 posts its retry 3 minutes ahead on uptime; for example, at uptime 1000 ms
        // the task is due at 181000 ms.
        assertEquals(Duration.ofMinutes(3), main.nextScheduledTaskTime.minusMillis(SystemClock.uptimeMillis()))
        // the delayed retry connects again (the Play Store is absent here, so it finishes unavailable)
        main.idleFor(Duration.ofMinutes(3))
        assertFalse(retryPending())

        // 101 + 18 = 119 attempts, still under the cap, so a delayed retry is pending.
        repeat(18) { listener.onInstallReferrerServiceDisconnected() }
        assertEquals(119, InstallReferrerHelper.getAttempts())
        assertTrue(retryPending())
        listener.onInstallReferrerServiceDisconnected()
        assertEquals(120, InstallReferrerHelper.getAttempts())
        // At 120 attempts the listener stops scheduling.
        assertFalse(retryPending())
    }

    @Test
    fun `a lost connection after the referrer was handled is not retried`() {
        val listener = ReferrerStateListener(InstallReferrerHelper.getInstance(), RuntimeEnvironment.getApplication())
        // Sets the static counter to 0 so that the handled flag, not the attempt cap, decides the
        // outcome.
        InstallReferrerHelper::class.java.getDeclaredField("connectAttempts").apply { isAccessible = true }.set(null, 0)
        InstallReferrerHelper.setReferrerHandled(true)
        try {
            listener.onInstallReferrerServiceDisconnected()
            assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
        } finally {
            // The flag is static, so it is cleared again for later tests.
            InstallReferrerHelper.setReferrerHandled(false)
        }
    }
}
