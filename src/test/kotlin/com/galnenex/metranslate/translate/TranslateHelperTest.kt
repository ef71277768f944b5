/*
 * Calls translateWithBing with the fragment manager of a destroyed activity, so the Bing page
 * cannot be added. The test expects the call to fail with the manager's IllegalStateException
 * rather than wait. It also expects no entry left under its key in TranslateHelper.pendingTasks.
 */
package com.galnenex.metranslate.translate

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TranslateHelperTest {
    @Test
    fun `a Bing page that cannot be added fails the call at once and leaves no pending task`() {
        // The Spanish lookup needs the registry loaded first.
        LanguageRegistry.loadLanguages()
        // a destroyed activity's manager can no longer make the page
        val manager = Robolectric.buildActivity(FragmentActivity::class.java).setup().pause().stop().destroy()
            .get().supportFragmentManager
        val failure = runBlocking {
            // A hang ends at 2 s, either as null or as a cancellation caught by runCatching. The
            // assertion rejects both, so only a prompt IllegalStateException passes.
            withTimeoutOrNull(2000) {
                runCatching {
                    TranslateHelper().translateWithBing("English to Spanish", manager,
                        LanguageRegistry.englishLanguage, LanguageRegistry.findLanguageByName("Spanish")!!, "Good morning")
                }.exceptionOrNull()
            }
        }
        // the manager's own refusal, not the 2 s limit
        assertTrue(failure is IllegalStateException && failure !is CancellationException)
        assertFalse(TranslateHelper.pendingTasks.containsKey("English to Spanish"))
    }
}
