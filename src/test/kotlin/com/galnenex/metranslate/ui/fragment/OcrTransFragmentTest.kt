/*
 * Exercises the photo tab with native graphics, so PNGs drawn here can really be recognised and
 * translated. Images come either from a picked file returned through receiveResult or from the
 * camera. The camera's frame file and flash support are set by the camera.frame and camera.flash
 * properties. Recognition and translation finish off the main thread, so waitFor keeps idling the
 * looper until the UI shows the outcome. Each test starts with no OCR language choices, no cached
 * model list and no camera properties, and the same reset runs afterwards. Results are expected as
 * [en→fr] followed by the recognised words.
 */
package com.galnenex.metranslate.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import com.galnenex.metranslate.AppRunner
import com.galnenex.metranslate.R
import com.galnenex.metranslate.manager.ActivityLifeManager
import com.galnenex.metranslate.translate.LanguageRegistry
import com.galnenex.metranslate.translate.MlTranslateUtils
import com.galnenex.metranslate.ui.activity.LanguageActivity
import com.galnenex.metranslate.ui.activity.MainActivity
import com.galnenex.metranslate.ui.dialog.PermissionDialog
import com.galnenex.metranslate.utils.PreferenceStore
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrTransFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        // With both choices cleared, the tab falls back to English on both sides.
        PreferenceStore.ocrOriginLang = null
        PreferenceStore.ocrTargetLang = null
        // Null drops any model list cached by an earlier test.
        MlTranslateUtils.downloadedModels = null
        System.clearProperty("camera.frame")
        System.clearProperty("camera.flash")
    }

    @After
    fun clear() = reset()

    /** A PNG of the words printed black on white, about 90 px high. */
    private fun png(text: String): File {
        // The width is 60 px per character plus an 80 px margin. For example, HELLO WORLD has 11
        // characters, giving 740×200.
        val bitmap = Bitmap.createBitmap(60 * text.length + 80, 200, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            // drawText takes the baseline, so 135 with 90 px text keeps the glyphs inside the 200
            // px height.
            drawText(text, 40f, 135f, Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.BLACK
                textSize = 90f
                typeface = Typeface.SANS_SERIF
            })
        }
        // Named by the text's hash, so the same words reuse one file in the cache directory.
        return File(app.cacheDir, "${text.hashCode()}.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    private fun downloadModels(vararg codes: String) {
        // Each code is requested, then the looper idles before every model must report downloaded.
        codes.forEach { MlTranslateUtils.downloadLanguage(it) }
        AppRunner.idle(10)
        assertTrue(codes.all { MlTranslateUtils.isLanguageDownloaded(it) })
    }

    /** The main screen on the photo tab. */
    private fun openOcr(): Pair<MainActivity, OcrTransFragment> {
        val main = AppRunner.startMain().get()
        main.bind.mainOrc.performClick()
        AppRunner.idle(10)
        return main to main.supportFragmentManager.findFragmentByTag("orc") as OcrTransFragment
    }

    /** Runs the main looper while recognition and translation go on other threads. */
    private fun waitFor(done: () -> Boolean) {
        // A 20 s wall-clock limit, after which the final assert reports failure instead of
        // hanging.
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // Idles the main looper between short sleeps so UI updates posted from worker threads
            // run.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(done())
    }

    private fun pick(main: MainActivity, fragment: OcrTransFragment, file: File) {
        fragment.bind.icSelImg.performClick()
        // The tab must request an image through ACTION_GET_CONTENT.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", request.intent.action to request.intent.type)
        // Returns the file URI as the chosen image.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // 600 ms of looper time lets the picked image be taken in before the checks.
        AppRunner.idle(600)
    }

    private fun grantAndOpen(): Pair<MainActivity, OcrTransFragment> {
        // Granted before opening, so the tab starts its preview without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        return openOcr()
    }

    @Test
    fun `a picked photo of HELLO WORLD is recognised and translated into the target chosen in the picker`() {
        // Both models are present, so translating needs no network.
        downloadModels("en", "fr")
        val (main, fragment) = grantAndOpen()
        val bind = fragment.bind
        assertEquals("English" to "English", bind.ocrLang.tsFrom.text.toString() to bind.ocrLang.tsTo.text.toString())

        bind.ocrLang.tsTo.performClick()
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(LanguageActivity::class.java.name, picker.component!!.className)
        // option 1 is the target side, and lastLang is the tab's current target label.
        assertEquals(1 to "English", picker.getIntExtra("option", -1) to picker.getStringExtra("lastLang"))
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
            Intent().putExtra("option", 1).putExtra("lang", LanguageRegistry.findLanguageByName("French")))
        AppRunner.idle(10)
        // The choice is both shown and stored in ocrTargetLang.
        assertEquals("French" to "French", bind.ocrLang.tsTo.text.toString() to PreferenceStore.ocrTargetLang)

        pick(main, fragment, png("HELLO WORLD"))
        // the picture stays frozen under the veil while it is read
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(bind.ocrGray.visibility, bind.ivOcrBitmap.visibility))
        assertNull(bind.ocrPreview.bitmap)
        waitFor { bind.ocrResult.text.isNotEmpty() }
        assertEquals("[en→fr] HELLO WORLD", bind.ocrResult.text.toString())

        bind.ivCopy.performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // Copy puts the result on the clipboard and confirms with a toast.
        assertEquals("[en→fr] HELLO WORLD" to "Text Copied", clip.getItemAt(0).text.toString() to ShadowToast.getTextOfLatestToast())

        bind.ivClose.performClick()
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(bind.ocrGray.visibility, bind.ivOcrBitmap.visibility, bind.ocrResultScroll.visibility))
        assertEquals("", bind.ocrResult.text.toString())
    }

    @Test
    fun `a photo taken from the camera is translated, and a tap on the preview asks to focus there`() {
        // The camera serves this PNG as its frame.
        System.setProperty("camera.frame", png("GOOD MORNING").path)
        // Set before the tab opens, so it starts on French.
        PreferenceStore.ocrTargetLang = "French"
        downloadModels("en", "fr")
        val (_, fragment) = grantAndOpen()
        val bind = fragment.bind
        assertEquals("French", bind.ocrLang.tsTo.text.toString())
        assertNotNull(bind.ocrPreview.bitmap)

        val (w, h) = bind.ocrPreview.width to bind.ocrPreview.height
        val now = SystemClock.uptimeMillis()
        // A press at half width and a quarter height should record a focus point of 0.5, 0.25 in
        // normalised coordinates.
        bind.ocrPreview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, w / 2f, h / 4f, 0))
        val device = camera(fragment)
        assertEquals(0.5f to 0.25f, device.focusRequests.last().point.let { it.x to it.y })

        bind.ocrCapture.performClick()
        assertEquals(View.VISIBLE, bind.ocrGray.visibility)
        waitFor { bind.ocrResult.text.isNotEmpty() }
        assertEquals("[en→fr] GOOD MORNING", bind.ocrResult.text.toString())
    }

    /**
     * Reaches the fragment's CameraXHelper through its getter by reflection, then casts its camera
     * to ProcessCameraProvider.Device to read focus requests and torch state.
     */
    private fun camera(fragment: OcrTransFragment): ProcessCameraProvider.Device {
        val helper = OcrTransFragment::class.java.getDeclaredMethod("getCameraXManager").apply { isAccessible = true }
            .invoke(fragment) as camera.CameraXHelper
        return helper.getCamera() as ProcessCameraProvider.Device
    }

    @Test
    fun `the camera permission is asked for, asked again after a denial, starts the preview when granted, and once denied for good shows the dialog that opens the app's settings`() {
        System.setProperty("camera.frame", png("TEXT").path)
        val (main, fragment) = openOcr()
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // While the camera request is open, the tab holds back the splash; the denial must release
        // it.
        assertTrue(ActivityLifeManager.loadingSkipped)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor { !ActivityLifeManager.loadingSkipped }
        assertNull(fragment.bind.ocrPreview.bitmap)

        // denied once: the system shows a rationale and would still ask
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        fragment.bind.ocrCapture.performClick()
        AppRunner.idle(10)
        // With a rationale due, capture asks again instead of showing the dialog.
        assertNull(fragment.childFragmentManager.findFragmentByTag("permission"))
        val again = shadowOf(main).lastRequestedPermission
        // A new request object shows a second request went out.
        assertNotSame(request, again)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        main.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Granting starts the preview straight away.
        assertNotNull(fragment.bind.ocrPreview.bitmap)

        // denied for good: no rationale, and a request would be refused unseen
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
        fragment.bind.ocrCapture.performClick()
        AppRunner.idle(10)
        // The same request object shows no new request went out.
        assertSame(again, shadowOf(main).lastRequestedPermission)
        val dialog = fragment.childFragmentManager.findFragmentByTag("permission") as PermissionDialog
        dialog.requireView().findViewById<View>(R.id.pre_setting)!!.performClick()
        AppRunner.idle(10)
        // The settings button closes the dialog and opens this app's details page, addressed by a
        // package: URI.
        assertFalse(dialog.isAdded)
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:${app.packageName}", settings.action to settings.dataString)
    }

    @Test
    fun `the torch button toggles the torch on a camera with a flash unit and tells when there is none`() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val controller = AppRunner.startMain()
        controller.get().bind.mainOrc.performClick()
        val fragment = controller.get().supportFragmentManager.findFragmentByTag("orc") as OcrTransFragment
        val light = fragment.bind.icLight
        light.performClick()
        // Without camera.flash, the tab reports no flash and leaves the torch off.
        assertEquals("Flash light unable", ShadowToast.getTextOfLatestToast())
        val device = camera(fragment)
        assertEquals(TorchState.OFF, device.torchState.value)

        System.setProperty("camera.flash", "true")
        light.performClick()
        // Each tap flips the torch. The icon shows what the next tap would do, so the off icon
        // appears while the torch is lit.
        assertEquals(TorchState.ON to R.drawable.ic_light_off, device.torchState.value to shadowOf(light.drawable).createdFromResId)
        light.performClick()
        assertEquals(TorchState.OFF to R.drawable.ic_light_open, device.torchState.value to shadowOf(light.drawable).createdFromResId)
        // leaving the screen puts the torch out
        light.performClick()
        controller.pause()
        assertEquals(TorchState.OFF to R.drawable.ic_light_open, device.torchState.value to shadowOf(light.drawable).createdFromResId)
    }

    @Test
    fun `a picture without text fails with the failure toast and the camera comes back, and offline with a model missing tells no network`() {
        downloadModels("en", "fr")
        val (main, fragment) = grantAndOpen()
        val bind = fragment.bind
        // A plain white 400×200 image with no text to recognise.
        pick(main, fragment, File(app.cacheDir, "blank.png").apply {
            val blank = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            outputStream().use { blank.compress(Bitmap.CompressFormat.PNG, 100, it) }
        })
        val failed = app.getString(R.string.translate_failed)
        // showedToast matches any toast shown so far, not only the latest one.
        waitFor { ShadowToast.showedToast(failed) }
        // The veil is lifted after a failure.
        assertEquals(View.GONE, bind.ocrGray.visibility)

        // Clearing the cached list and the model files leaves both models missing, and a null
        // active network makes the device look offline.
        MlTranslateUtils.downloadedModels = null
        File(app.filesDir, "mlkit_translate_models").deleteRecursively()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        pick(main, fragment, png("HELLO WORLD"))
        val offline = app.getString(R.string.no_network)
        waitFor { ShadowToast.showedToast(offline) }
        // The latest toast is the failure one again, so the no-network toast came before it.
        assertEquals(failed, ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, bind.ocrGray.visibility)
    }
}
