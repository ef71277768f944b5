/*
 * Covers the agreement dialog tagged user, which is driven by the user_agree flag in
 * KeyValueStore. Declining dismisses it for that start only, and accepting stores the flag so it
 * stops appearing. A recreate leaves exactly one copy, and the first link span opens WebActivity
 * with the agreement title and URL. Each agreement() call starts a new MainActivity, so repeated
 * calls stand for fresh app starts.
 */
package com.galnenex.metranslate.ui.dialog

import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.galnenex.metranslate.AppRunner
import com.galnenex.metranslate.R
import com.galnenex.metranslate.ui.activity.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStore

@RunWith(RobolectricTestRunner::class)
class UserAgreeDialogTest {
    /**
     * Null when no dialog is under the tag, as after acceptance.
     */
    private fun agreement() = AppRunner.startMain().get().supportFragmentManager.findFragmentByTag("user") as UserAgreeDialog?

    private fun UserAgreeDialog.click(id: Int) {
        requireView().findViewById<TextView>(id).performClick()
        // Lets the dismissal run before the caller checks.
        AppRunner.idle(10)
    }

    @Test
    fun `the agreement shows until accepted, declining closes it for this start only`() {
        KeyValueStore.putBoolean("user_agree", false)
        val first = agreement()!!
        assertTrue(first.dialog!!.isShowing)
        // Declining leaves the flag false, so the next start shows the dialog again.
        first.click(R.id.guideNegative)
        assertNull(first.dialog)

        agreement()!!.click(R.id.guidePositive)
        assertTrue(KeyValueStore.getBoolean("user_agree", false))
        assertNull(agreement())
    }

    @Test
    fun `after a rotation one agreement shows, and accepting it is kept`() {
        KeyValueStore.putBoolean("user_agree", false)
        val controller = AppRunner.startMain()
        controller.recreate()
        AppRunner.idle(10)
        // Counted by type, not tag, so a second copy added under the same tag would still be
        // caught.
        val shown = controller.get().supportFragmentManager.fragments.filterIsInstance<UserAgreeDialog>()
        assertEquals(1, shown.size)
        assertTrue(shown[0].dialog!!.isShowing)
        shown[0].click(R.id.guidePositive)
        assertTrue(KeyValueStore.getBoolean("user_agree", false))
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("user"))
    }

    @Test
    fun `the agreement link opens the web page with its title and URL`() {
        KeyValueStore.putBoolean("user_agree", false)
        val content = agreement()!!.requireView().findViewById<TextView>(R.id.tvContent)
        // Clickable spans come in text order; the first one links User Agreement.
        val spans = (content.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        val linked = spans.map { (content.text as Spanned).run { subSequence(getSpanStart(it), getSpanEnd(it)).toString() } }
        assertEquals(listOf("User Agreement", "Privacy Policy"), linked)
        spans[0].onClick(content)

        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The started intent is built into a real WebActivity to check what it shows.
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals("User Agreement", web.findViewById<TextView>(com.ixvotix.baselib.R.id.tv_title).text.toString())
        assertEquals(UserAgreeDialog.H5_AGREEMENT_URL, shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertTrue(web.findViewById<WebView>(R.id.webview).settings.javaScriptEnabled)
    }
}
