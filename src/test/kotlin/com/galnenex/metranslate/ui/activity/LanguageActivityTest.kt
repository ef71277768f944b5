/*
 * Runs the main screen and the language picker together. A tap on a language label starts
 * LanguageActivity, the test builds it from the captured intent, filters and picks in it, and
 * feeds its result back to MainActivity through receiveResult. Before each test the preferences,
 * the PreferenceStore cache, the cached install referrer and every ad position are reset so
 * nothing leaks from an earlier test. After each test the remote config path and the skipped
 * splash are cleared. The restart case rebuilds PreferenceStore by reflection to prove the choice
 * persists, and the ad case loads a remote ad config from a temporary file.
 */
package com.galnenex.metranslate.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.lib.ad.AdConfigManager
import com.android.lib.ad.AdPosition
import com.android.lib.ad.AdPrefs
import com.galnenex.metranslate.AppRunner
import com.galnenex.metranslate.R
import com.galnenex.metranslate.bean.LanguageBean
import com.galnenex.metranslate.manager.ActivityLifeManager
import com.galnenex.metranslate.translate.LanguageRegistry
import com.galnenex.metranslate.ui.adapter.LanguageAdapter
import com.galnenex.metranslate.ui.fragment.OcrTransFragment
import com.galnenex.metranslate.ui.fragment.TranslateFragment
import com.galnenex.metranslate.utils.InstallReferrerHelper
import com.galnenex.metranslate.utils.PreferenceStore
import com.google.android.gms.ads.AdActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The preferences file named after app_name, the same file the store is pointed at.
     */
    private val prefs get() = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)
    private lateinit var main: ActivityController<MainActivity>
    /**
     * Looked up on each use, since a restart replaces main and its fragments.
     */
    private val tab get() = main.get().supportFragmentManager.findFragmentByTag("translate") as TranslateFragment

    @Before
    fun reset() {
        // commit rather than apply, so the clear is on disk before the store rereads the file.
        prefs.edit().clear().commit()
        newProcessPreferenceStore()
        // An empty cached referrer, so each test starts with none unless it sets one.
        referrer("")
        // Empties, unschedules and disables every ad position, and zeroes the display and click
        // counters. This keeps ads or counts from an earlier test from changing which ads show.
        AdPosition.entries.forEach { it.clearAd(); it.job = null; it.enabled = false }
        AdPrefs.displayCount = 0
        AdPrefs.clickCount = 0
    }

    @After
    fun unset() {
        // Otherwise the ad test's config file would stay set for later tests.
        System.clearProperty("remoteconfig.file")
        // the photo tab asks for the camera and skips the splash until the answer, which no test gives
        ActivityLifeManager.skipLoading(false)
    }

    /** PreferenceStore as a new process has it: over this app's preferences file, its values read from there. */
    private fun newProcessPreferenceStore() {
        val store = PreferenceStore::class.java
        // Writes prefs into the _value field of the Lazy held in prefsLazy, so the lazy counts as
        // already initialised over this file.
        val lazy = store.getDeclaredField("prefsLazy").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, prefs)
        // Reloads the cached language statics from their stored keys; a missing key gives null, as
        // on a first start.
        for ((field, key) in listOf("originLang" to "origin_lang", "targetLang" to "target_lang"))
            store.getDeclaredField(field).apply { isAccessible = true }.set(null, prefs.getString(key, null))
    }

    /** The install referrer an earlier run cached, read as the app's start reads it. */
    private fun referrer(value: String) {
        app.getSharedPreferences("InstallReferrerUtils", Context.MODE_PRIVATE).edit().putString("installReferrer", value).commit()
        InstallReferrerHelper.instance.init(app)
    }

    /** The picker that the tap opened, from the intent the tab launched. */
    private fun openPicker(tap: TextView): Pair<Intent, ActivityController<LanguageActivity>> {
        tap.performClick()
        // nextStartedActivity removes the intent from the queue, so each tap's intent is read
        // once.
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, intent.component!!.className)
        return intent to Robolectric.buildActivity(LanguageActivity::class.java, intent).setup()
    }

    /**
     * Reads the adapter's current list, so any search filter is reflected.
     */
    private fun LanguageActivity.names() = (binding.langList.adapter as LanguageAdapter).languageList.map { it.name }

    private fun LanguageActivity.type(text: String) {
        binding.etSearch.setText(text)
        // Lets the filtering posted by the text change run before the list is read.
        AppRunner.idle(10)
    }

    /**
     * Only laid-out rows have a holder, so the tests read row 0 after narrowing the list.
     */
    private fun LanguageActivity.row(i: Int) = (binding.langList.findViewHolderForAdapterPosition(i) as LanguageAdapter.Holder).bind

    /**
     * The extras the tab sends are whether Auto Detect is offered, the side (0 for source, 1 for
     * target) and the current language. Absent extras fall back to false, -1 and null.
     */
    private fun Intent.extras() = listOf(getBooleanExtra("autoDetect", false), getIntExtra("option", -1), getStringExtra("lastLang"))

    @Test
    fun `from the target side, search, clear, French picked returns to the tab, is saved and still there after a restart`() {
        main = AppRunner.startMain()
        assertEquals("Auto Detect" to "English", tab.bind.tsLang.tsFrom.text.toString() to tab.bind.tsLang.tsTo.text.toString())
        val (request, controller) = openPicker(tab.bind.tsLang.tsTo)
        // The target side offers no Auto Detect, sends option 1 and sends the current English.
        assertEquals(listOf(false, 1, "English"), request.extras())
        val picker = controller.get()
        assertEquals(LanguageRegistry.languages.map { it.name }, picker.names())

        picker.type("eng")
        assertEquals(listOf("English"), picker.names())
        // English is the current target, so its row carries the check icon and the primary colour.
        assertEquals(R.drawable.ic_check_sel, shadowOf(picker.row(0).itemSelect.drawable).createdFromResId)
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), picker.row(0).itemLang.currentTextColor)
        picker.type("jap")
        assertEquals(listOf("Japanese"), picker.names())
        picker.binding.ivClear.performClick()
        AppRunner.idle(10)
        assertEquals("", picker.binding.etSearch.text.toString())
        assertEquals(LanguageRegistry.languages.map { it.name }, picker.names())

        // fren leaves French alone at row 0, so the click picks it.
        picker.type("fren")
        picker.row(0).root.performClick()
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // the result as it crosses to the caller's process
        val parcel = Parcel.obtain()
        shadowOf(picker).resultIntent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The round trip through a Parcel checks that LanguageBean survives it. The class loader
        // lets getParcelableExtra rebuild the bean.
        val result = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(LanguageBean::class.java.classLoader) }
        val french = result.getParcelableExtra<LanguageBean>("lang")!!
        assertEquals(listOf("French", "fr", "fr", "", 0), listOf(french.name, french.mlCode, french.bingCode, french.recognitionLabel, french.index))
        // option comes back so the caller knows which side to set.
        assertEquals(1, result.getIntExtra("option", -1))

        shadowOf(main.get()).receiveResult(request, Activity.RESULT_OK, result)
        AppRunner.idle(10)
        assertEquals("Auto Detect" to "French", tab.bind.tsLang.tsFrom.text.toString() to tab.bind.tsLang.tsTo.text.toString())
        controller.pause().stop().destroy()

        main.pause().stop().destroy()
        // Rebuilds the store from the file as a new process would, so French can only come from
        // storage.
        newProcessPreferenceStore()
        main = AppRunner.startMain()
        assertEquals("Auto Detect" to "French", tab.bind.tsLang.tsFrom.text.toString() to tab.bind.tsLang.tsTo.text.toString())
    }

    @Test
    fun `from the source side Auto Detect heads the list, a widened search and a cleared box bring every row back, back returns nothing`() {
        main = AppRunner.startMain()
        val (request, controller) = openPicker(tab.bind.tsLang.tsFrom)
        assertEquals(listOf(true, 0, "Auto Detect"), request.extras())
        val picker = controller.get()
        // Auto Detect heads the list only on the source side.
        val full = listOf("Auto Detect") + LanguageRegistry.languages.map { it.name }
        assertEquals(full, picker.names())

        picker.type("ish")
        // Every name containing ish, in list order. Matching ignores case, as eng finding English
        // and detect finding Auto Detect show.
        val ish = listOf("Danish", "English", "Finnish", "Irish", "Polish", "Spanish", "Swedish", "Turkish")
        assertEquals(ish, picker.names())
        // Narrowing to dish and then widening back to ish must restore all eight names. This shows
        // the filter starts from the full list, not from the last result.
        picker.type("dish")
        assertEquals(listOf("Swedish"), picker.names())
        picker.type("ish")
        assertEquals(ish, picker.names())
        picker.type("detect")
        assertEquals(listOf("Auto Detect"), picker.names())
        picker.binding.ivClear.performClick()
        AppRunner.idle(10)
        assertEquals(full, picker.names())

        // Back finishes with RESULT_CANCELED and no data, so the source label keeps Auto Detect.
        picker.binding.ivBack.performClick()
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
        shadowOf(main.get()).receiveResult(request, Activity.RESULT_CANCELED, null)
        AppRunner.idle(10)
        assertEquals("Auto Detect", tab.bind.tsLang.tsFrom.text.toString())
    }

    @Test
    fun `the photo tab's source and target open the picker for their side`() {
        main = AppRunner.startMain()
        main.get().bind.mainOrc.performClick()
        AppRunner.idle(10)
        val ocr = main.get().supportFragmentManager.findFragmentByTag("orc") as OcrTransFragment
        // withIndex gives option 0 for the source label and 1 for the target label. Neither side
        // offers Auto Detect on the photo tab.
        for ((option, view) in listOf(ocr.bind.ocrLang.tsFrom, ocr.bind.ocrLang.tsTo).withIndex()) {
            val (request, controller) = openPicker(view)
            assertEquals(listOf(false, option, view.text.toString()), request.extras())
            assertEquals(LanguageRegistry.languages.map { it.name }, controller.get().names())
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun `for a Facebook-referred install the picker shows the LangN native ad and the tab the BackI ad after the return`() {
        // Set before the app starts, since the start reads the cached referrer.
        referrer("utm_source=fb4a")
        val config = tmp.newFile()
        // The ad config is wrapped under its remote key: the limits, then a BackI board and a
        // LangN board with one id each.
        config.writeText(JSONObject().put("metranslate_remote_ad_config_v3", JSONObject(
            """{"config":{"limit":3000,"display":30,"click":5},"boards":[
            {"tag":"BackI","ids":[{"id":"b","priority":1,"platform":"A"}]},{"tag":"LangN","ids":[{"id":"n","priority":1,"platform":"G"}]}]}"""
        )).toString())
        // The config file goes in through the remoteconfig.file property before refresh and before
        // the app start.
        System.setProperty("remoteconfig.file", config.path)
        AdConfigManager.refresh()
        main = AppRunner.startMain()
        val (request, controller) = openPicker(tab.bind.tsLang.tsTo)
        val picker = controller.get()
        // A longer idle lets the native ad fill the picker's container; its headline carries the
        // id n.
        AppRunner.idle(100)
        assertEquals("Test ad n", picker.binding.langContainer.findViewById<TextView>(R.id.ad_headline).text.toString())

        picker.type("fren")
        picker.row(0).root.performClick()
        shadowOf(main.get()).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        AppRunner.idle(100)
        assertEquals("French", tab.bind.tsLang.tsTo.text.toString())
        // After the return, the tab starts the ads library's AdActivity for the BackI ad.
        assertEquals(AdActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
    }
}
