/*
 * Points VibrationHelper at the Robolectric vibrator and checks each entry point through its
 * shadow. The cases are a one-shot duration, a long pattern without repeat, and an int pattern
 * converted to longs with its repeat index. They also include a pattern read from a JSON array,
 * and cancel.
 */
package app.device

import android.content.Context
import android.os.Vibrator
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl

@RunWith(RobolectricTestRunner::class)
class VibrationHelperTest {
    @Test
    fun `one-shot, pattern, int pattern and JSON pattern all reach the vibrator`() {
        val app = RuntimeEnvironment.getApplication()
        val vibrator = app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // the helper asks for the service under its hidden name, which is "" here
        Shadow.extract<ShadowContextImpl>(app.baseContext).setSystemService("", vibrator)
        // The helper keeps the vibrator in a static field; clearing it makes the helper look up
        // the service again, through the name registered above.
        VibrationHelper::class.java.getDeclaredField("vibrator").apply { isAccessible = true }.set(null, null)
        val shadow = shadowOf(vibrator)

        VibrationHelper.vibrate(app, 120)
        assertEquals(120, shadow.milliseconds)

        VibrationHelper.vibratePattern(app, longArrayOf(0, 100, 50, 200))
        assertArrayEquals(longArrayOf(0, 100, 50, 200), shadow.pattern)
        // -1 is the platform's value for no repeat.
        assertEquals(-1, shadow.repeat)

        VibrationHelper.vibrateWithIntPattern(app, intArrayOf(10, 20, 30), 1)
        assertArrayEquals(longArrayOf(10, 20, 30), shadow.pattern)
        assertEquals(1, shadow.repeat)

        // the pattern's JSON key is hidden too: "" here
        VibrationHelper.vibrateFromJson(app, """{"": [5, 15, 25]}""", 0)
        assertArrayEquals(longArrayOf(5, 15, 25), shadow.pattern)
        assertEquals(0, shadow.repeat)

        VibrationHelper.cancelVibration(app)
        assertTrue(shadow.isCancelled)
    }
}
