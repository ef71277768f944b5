/*
 * Drives the translate tab of MainActivity under Robolectric through its main paths: the on-device
 * ML translation once both models are downloaded, the input checks that stop a request with a
 * toast, and the fallback to a Bing web page when a model is missing or the source can't be
 * detected, along with that page's time limit. Each test has its shared state reset by reset,
 * calls start to launch MainActivity and find the tab, then types and taps through translate and
 * waits with until or AppRunner.idle. Results are read back from the result card's views, toasts,
 * the RTranslator and FirebaseAnalytics log tags, and fragments found by tag.
 */
package com.galnenex.metranslate.ui.fragment

import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.android.lib.ad.AdConfigManager
import com.android.lib.ad.AdPosition
import com.android.lib.ad.AdPrefs
import com.galnenex.metranslate.AppRunner
import com.galnenex.metranslate.R
import com.galnenex.metranslate.translate.MlTranslateUtils
import com.galnenex.metranslate.ui.activity.MainActivity
import com.galnenex.metranslate.utils.PreferenceStore
import com.google.android.gms.ads.AdActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TranslateFragmentTest {
    /**
     * A fresh folder for each test, deleted afterwards; tests that need a remote config write it
     * here.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by start, which every test calls before touching the activity or the tab; reading them
     * earlier throws.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var tab: TranslateFragment

    @Before
    fun reset() {
        // else every idle runs the waiting dialog's 17 s progress animation to its end
        ShadowChoreographer.setPaused(true)
        // Resets shared values so one test's downloaded models, ad counts and chosen languages
        // don't carry into the next; with originLang null the tab opens on Auto Detect, as the
        // first test asserts.
        MlTranslateUtils.downloadedModels = null
        AdPrefs.displayCount = 0
        AdPrefs.clickCount = 0
        // Every ad position is emptied, its load job dropped and the position disabled, so no ad
        // from an earlier test can show.
        AdPosition.entries.forEach { it.clearAd(); it.job = null; it.enabled = false }
        PreferenceStore.originLang = null
        PreferenceStore.targetLang = "Spanish"
    }

    @After
    fun unset() {
        // The property points at a file in tmp, so it is cleared and tests that write no config of
        // their own don't read this one's path.
        System.clearProperty("remoteconfig.file")
    }

    private fun start() {
        controller = AppRunner.startMain()
        main = controller.get()
        // The tab is found by its fragment tag "translate"; the cast throws if MainActivity has
        // not added it.
        tab = main.supportFragmentManager.findFragmentByTag("translate") as TranslateFragment
    }

    /**
     * Runs the main looper until [done], its clock keeping pace with the wall clock: ML Kit's work runs
     * on IO threads while the app's timers run on the main clock.
     */
    private fun until(done: () -> Boolean) {
        var last = System.nanoTime()
        // 3000 rounds, each sleeping at least 5 ms, give the background work at least 15 s of wall
        // time before the test fails.
        repeat(3000) {
            if (done()) return
            Thread.sleep(5)
            val millis = (System.nanoTime() - last) / 1_000_000
            // Only whole milliseconds go to idle, and the remainder stays in the gap after last,
            // so none is lost: 5.7 ms elapsed gives millis 5 and carries 0.7 ms into the next
            // round.
            last += millis * 1_000_000
            AppRunner.idle(millis)
        }
        fail("timed out")
    }

    /**
     * True once any RTranslator log line starts with "ML -> code", which the tests take as the ML
     * translation having answered.
     */
    private fun mlAnswered() = ShadowLog.getLogsForTag("RTranslator").any { it.msg.startsWith("ML -> code") }

    /**
     * Null once the waiting dialog has been dismissed and removed.
     */
    private fun waitingDialog() = main.supportFragmentManager.findFragmentByTag("translationDialog")

    /**
     * Sets the text, then taps translate, the same path a user takes; setText alone already fires
     * the input's length check, as the second test shows.
     */
    private fun translate(text: String) {
        tab.bind.tsInput.tsEdit.setText(text)
        tab.bind.tsInput.tsTranslate.performClick()
    }

    /**
     * Takes the last FirebaseAnalytics line starting with "event <name> " and returns the word
     * after mag=; last throws if no such event was logged, and !! fails if the line has no mag=.
     */
    private fun loggedMag(event: String) = Regex("mag=(\\w+)")
        .find(ShadowLog.getLogsForTag("FirebaseAnalytics").last { it.msg.startsWith("event $event ") }.msg)!!.groupValues[1]

    @Test
    fun `with the models downloaded, Auto Detect to Spanish shows the detected language and the ML translation, then copy and clear`() {
        // The remote config carries an ad board tagged TextI; it is written to a file, named
        // through the remoteconfig.file property and read by AdConfigManager.refresh before the
        // app starts.
        val config = tmp.newFile()
        config.writeText(JSONObject().put("metranslate_remote_ad_config_v3", JSONObject(
            """{"config":{"limit":3000,"display":30,"click":5},"boards":[{"tag":"TextI","ids":[{"id":"t","priority":1,"platform":"A"}]}]}"""
        )).toString())
        System.setProperty("remoteconfig.file", config.path)
        AdConfigManager.refresh()
        start()
        assertEquals("Auto Detect" to "Spanish", tab.bind.tsLang.tsFrom.text.toString() to tab.bind.tsLang.tsTo.text.toString())
        // Both models are downloaded up front so that the ML path, not the Bing fallback, is
        // taken.
        MlTranslateUtils.downloadLanguage("en")
        MlTranslateUtils.downloadLanguage("es")
        until { MlTranslateUtils.isLanguageDownloaded("en") && MlTranslateUtils.isLanguageDownloaded("es") }

        translate("Good morning, how are you?")
        // A zero-length idle runs what the tap posted, which is enough for the waiting dialog to
        // be added.
        AppRunner.idle(0)
        assertTrue(waitingDialog()!!.isAdded)
        until { mlAnswered() }
        // After the ML answer, 2.5 s more of main clock lets the app finish: the card is filled,
        // the input emptied, the dialog removed and the TextI interstitial started.
        AppRunner.idle(2500)
        val result = tab.bind.tsResult
        assertEquals(View.VISIBLE, result.root.visibility)
        // The card names the detected language, English, in place of Auto Detect.
        assertEquals(listOf("English", "Good morning, how are you?", "Spanish", "[en→es] Good morning, how are you?"),
            listOf(result.tsOrigin, result.tsOriginText, result.tsTarget, result.tsTargetText).map { it.text.toString() })
        assertEquals("", tab.bind.tsInput.tsEdit.text.toString())
        // On the ML path the page-translation event records mag=of; the Bing path records bing, as
        // the fourth test checks.
        assertEquals("of", loggedMag("ltt_trPageTranslateTrue"))
        assertNull(waitingDialog())
        // Because of the TextI board in the config, an interstitial started as AdActivity follows
        // the translation.
        assertEquals(AdActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Copy puts the translated text, not the source, on the clipboard and shows a toast.
        result.icCopy.performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("[en→es] Good morning, how are you?", clip.getItemAt(0).text.toString())
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast())
        // Clear empties the input even when it holds new text, and it hides the result card.
        tab.bind.tsInput.tsEdit.setText("more")
        tab.bind.tsInput.tvClear.performClick()
        assertEquals(View.GONE, result.root.visibility)
        assertEquals("", tab.bind.tsInput.tsEdit.text.toString())
    }

    @Test
    fun `no network, 1000 characters or more and empty input each give their toast and no translation`() {
        start()
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val network = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // With no active network, translate stops at the network check; the original info is kept
        // so it can be restored.
        connectivity.setActiveNetworkInfo(null)
        translate("Good morning")
        assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast())
        connectivity.setActiveNetworkInfo(network)

        ShadowToast.reset()
        // 999 characters pass; at 1000 the limited_input toast already shows on setText, before
        // any tap.
        tab.bind.tsInput.tsEdit.setText("a".repeat(999))
        assertEquals(0, ShadowToast.shownToastCount())
        tab.bind.tsInput.tsEdit.setText("a".repeat(1000))
        assertEquals(app.getString(R.string.limited_input), ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        // With the 1000 characters still in the field, a tap on translate is refused with the same
        // toast.
        tab.bind.tsInput.tsTranslate.performClick()
        assertEquals(app.getString(R.string.limited_input), ShadowToast.getTextOfLatestToast())

        // Empty input gets its own toast; with no dialog and no RTranslator log at all, none of
        // the three cases reached a translation.
        translate("")
        assertEquals(app.getString(R.string.empty_input), ShadowToast.getTextOfLatestToast())
        assertNull(waitingDialog())
        assertTrue(ShadowLog.getLogsForTag("RTranslator").isEmpty())
    }

    @Test
    fun `a missing model starts its download and, online, falls back to the Bing page, which fails after 17 s`() {
        // With no model downloaded, the tap starts the downloads and opens a BingWebFragment
        // tagged with the language pair.
        start()
        translate("Good morning, how are you?")
        // The failure toast is timed from clicked, while the page's own removal is timed from
        // bingAt.
        val clicked = SystemClock.uptimeMillis()
        until { main.supportFragmentManager.findFragmentByTag("English to Spanish") != null }
        val bingAt = SystemClock.uptimeMillis()
        val bing = main.supportFragmentManager.findFragmentByTag("English to Spanish") as BingWebFragment
        AppRunner.idle(10)
        // The text is percent-encoded into the page address with from=en, so the source was still
        // detected as English.
        assertEquals("https://www.bing.com/translator/?text=Good%20morning%2C%20how%20are%20you%3F&from=en&to=es",
            bing.bind.bingWebView.url)
        // The downloads started by the tap complete, yet the pending request still ends in the
        // failure toast below rather than in an ML result.
        until { MlTranslateUtils.isLanguageDownloaded("en") && MlTranslateUtils.isLanguageDownloaded("es") }

        // Brings the clock to 100 ms short of 17 s after the tap, where no failure toast may have
        // shown yet; the next 200 ms cross 17 s, and the toast, the dialog's removal and the
        // hidden card follow.
        AppRunner.idle(clicked + 16_900 - SystemClock.uptimeMillis())
        assertFalse(ShadowToast.showedToast(app.getString(R.string.translate_failed)))
        AppRunner.idle(200)
        assertEquals(app.getString(R.string.translate_failed), ShadowToast.getTextOfLatestToast())
        assertNull(waitingDialog())
        assertEquals(View.GONE, tab.bind.tsResult.root.visibility)
        // The page's own limit counts from when it appeared: 17.1 s after bingAt it has removed
        // itself.
        AppRunner.idle(bingAt + 17_100 - SystemClock.uptimeMillis())
        assertNull(main.supportFragmentManager.findFragmentByTag("English to Spanish"))
    }

    @Test
    fun `an undetectable source goes to Bing with auto-detect, and the page's answer, line breaks and quotes decoded, fills the card`() {
        start()
        // Digits alone give no detectable language, so the page is opened with an empty from=.
        translate("12345 67890")
        until { main.supportFragmentManager.findFragmentByTag("Auto Detect to Spanish") != null }
        val bing = main.supportFragmentManager.findFragmentByTag("Auto Detect to Spanish") as BingWebFragment
        AppRunner.idle(10)
        val web = shadowOf(bing.bind.bingWebView)
        assertEquals("https://www.bing.com/translator/?text=12345%2067890&from=&to=es", bing.bind.bingWebView.url)
        // the page loaded (under Robolectric no page loads, and its script does not run: the test answers for it)
        web.webViewClient.onPageFinished(bing.bind.bingWebView, bing.bind.bingWebView.url)
        AppRunner.idle(10)
        // A first answer of "..." is not taken as the translation: the card later shows only the
        // second value, fed after 600 ms more of clock.
        web.lastEvaluatedJavascriptCallback.onReceiveValue("\"...\"")
        AppRunner.idle(600)
        // the script's string comes JSON-encoded
        web.lastEvaluatedJavascriptCallback.onReceiveValue("\"12345\\n\\\"67890\\\" (es)\"")
        AppRunner.idle(2500)
        val result = tab.bind.tsResult
        // JSON decoding turns \n into a line break and \" into a quote, so the page's answer
        // becomes 12345, a new line, then "67890" (es); the origin stays Auto Detect.
        assertEquals(listOf("Auto Detect", "12345 67890", "Spanish", "12345\n\"67890\" (es)"),
            listOf(result.tsOrigin, result.tsOriginText, result.tsTarget, result.tsTargetText).map { it.text.toString() })
        assertEquals("bing", loggedMag("ltt_trPageTranslateTrue"))
        // Once it has answered, the page fragment is removed well before its 17 s limit.
        assertNull(main.supportFragmentManager.findFragmentByTag("Auto Detect to Spanish"))
    }

    @Test
    fun `the Bing page still removes itself at its 17 s limit with the app in the background`() {
        start()
        translate("12345 67890")
        until { main.supportFragmentManager.findFragmentByTag("Auto Detect to Spanish") != null }
        // The activity is paused, its state saved and then stopped, as when the app goes to the
        // background; the page's removal at 17 s must still go through.
        controller.pause().saveInstanceState(Bundle()).stop()
        AppRunner.idle(17_100)
        assertNull(main.supportFragmentManager.findFragmentByTag("Auto Detect to Spanish"))
    }
}
