/*
 * Opens the photo tab with the camera denied and agreement already given. The test then answers
 * the tab's camera request with a denial while no rationale is due, and taps capture so
 * PermissionDialog appears in the fragment's child manager under the tag permission. After
 * recreate it expects nothing under that tag, because the dialog has closed itself instead of
 * being restored.
 */
package com.galnenex.metranslate.ui.dialog

import android.Manifest
import android.content.pm.PackageManager
import com.galnenex.metranslate.AppRunner
import com.galnenex.metranslate.ui.fragment.OcrTransFragment
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.KeyValueStore

@RunWith(RobolectricTestRunner::class)
class PermissionDialogTest {
    @Test
    fun `shown from the photo tab, the dialog survives a rotation by closing itself`() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        // Agreement preset so the agreement dialog does not cover the start.
        KeyValueStore.putBoolean("user_agree", true)
        val controller = AppRunner.startMain()
        controller.get().bind.mainOrc.performClick()
        AppRunner.idle(10)
        // denied for good at the tab's own request: no rationale, so the capture button shows the dialog
        val request = shadowOf(controller.get()).lastRequestedPermission
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // A lambda, so each call finds the fragment again after recreate replaces it.
        val ocr = { controller.get().supportFragmentManager.findFragmentByTag("orc") as OcrTransFragment }
        ocr().bind.ocrCapture.performClick()
        AppRunner.idle(10)
        assertTrue((ocr().childFragmentManager.findFragmentByTag("permission") as PermissionDialog).dialog!!.isShowing)

        controller.recreate()
        AppRunner.idle(10)
        assertNull(ocr().childFragmentManager.findFragmentByTag("permission"))
    }
}
