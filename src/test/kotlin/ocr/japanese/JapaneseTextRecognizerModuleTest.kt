/*
 * Checks that JapaneseTextRecognizerModule.Builder yields a bundled module holding the given
 * executor, and that equality and hashCode follow the executor. Builders given the same executor
 * instance give equal modules; a different executor, or none at all, gives an unequal one.
 */
package ocr.japanese

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.Executor

class JapaneseTextRecognizerModuleTest {
    @Test
    fun `the builder makes a bundled Japanese module descriptor, equal per executor`() {
        // Runs each task inline on the calling thread.
        val executor = Executor { it.run() }
        val module = JapaneseTextRecognizerModule.Builder().setExecutor(executor).build()

        assertSame(executor, module.executor)
        assertTrue(module.isBundled)
        assertEquals("text-recognition-japanese", module.libraryName)
        assertEquals(module, JapaneseTextRecognizerModule.Builder().setExecutor(executor).build())
        assertEquals(module.hashCode(), JapaneseTextRecognizerModule.Builder().setExecutor(executor).build().hashCode())
        // A second lambda with the same body is a different instance, so the modules differ.
        assertNotEquals(module, JapaneseTextRecognizerModule.Builder().setExecutor(Executor { it.run() }).build())
        assertNotEquals(module, JapaneseTextRecognizerModule.Builder().build())
    }
}
