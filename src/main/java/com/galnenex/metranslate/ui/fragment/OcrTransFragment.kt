/*
 * Runs the photo translation tab. A CameraX preview frame captured by the user, or a picture
 * picked from the gallery, is frozen on screen and handed to OcrTransViewModel through
 * recognizeBitmapData. The ViewModel answers through resultCodeData, whose observer either shows
 * the translated text or toasts and returns to the live camera. isGrayVisible records whether a
 * frozen picture is showing, which decides whether becoming visible restarts the preview, and
 * first tracks whether camera permission has been asked yet. Language choices round-trip through
 * LanguageActivity and are saved by name.
 */
package com.galnenex.metranslate.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.TorchState
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.luck.picture.lib.entity.LocalMedia
import com.galnenex.metranslate.R
import com.galnenex.metranslate.bean.LanguageBean
import com.galnenex.metranslate.databinding.ActivityOcrBinding
import com.galnenex.metranslate.manager.ActivityLifeManager
import com.galnenex.metranslate.ui.activity.LanguageActivity
import com.galnenex.metranslate.ui.dialog.PermissionDialog
import com.galnenex.metranslate.ui.dialog.TranslateWaitingDialog
import com.galnenex.metranslate.utils.InstallReferrerHelper
import com.galnenex.metranslate.utils.PreferenceStore
import com.galnenex.metranslate.viewmodel.OcrTransViewModel
import com.android.lib.ad.AdPosition
import common.Analytics
import common.ToastUtil
import toast.ToastHelper
import clipboard.ClipboardUtil
import json.JsonUtils
import camera.CameraXHelper

class OcrTransFragment : BaseFragment<ActivityOcrBinding>() {

    private val model: OcrTransViewModel by viewModels()
    private val cameraXManager by lazy { CameraXHelper(requireContext()) }
    private var translationDialog: TranslateWaitingDialog? = null

    /**
     * True while a captured or picked picture covers the preview; set by takePhoto and
     * selectPhoto, cleared only by startCamera.
     */
    private var isGrayVisible = false
    /**
     * True until the first permission result arrives; gates the one-time analytics events and lets
     * handlePermission tell a first request from a permanent denial.
     */
    private var first = true

    /**
     * Registered as a field initializer because result launchers may only be registered early in
     * the fragment's lifecycle. A grant starts the preview directly rather than re-running the
     * action passed to handlePermission, so a capture tap that needed a request leaves a live
     * preview for the next tap.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        ActivityLifeManager.skipLoading(false)
        if (isGranted) {
            if (first) {
                Analytics.logEvent("ltt_cammerTrue")
            }
            startCamera()
        }
        first = false
    }

    private fun handlePermission(onGranted: () -> Unit) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            onGranted()
        } else if (!first && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            // Asked before and no rationale: denied for good, so a request would be refused unseen.
            PermissionDialog {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.parse("package:${AppUtils.getAppPackageName()}")
                }
                startActivity(intent)
            }.show(childFragmentManager, "permission")
        } else {
            if (first) {
                Analytics.logEvent("ltt_cammer")
            }
            requestCameraPermission()
        }
    }

    override fun initView() = Unit

    override fun initData() {
        // Observed with the fragment as owner; each language change updates its label and saves
        // the name, which the ViewModel's init looks up again when it is next created.
        model.originLangData.observe(this) {
            bind.ocrLang.tsFrom.text = it.name
            PreferenceStore.ocrOriginLang = it.name
        }
        model.targetLangData.observe(this) {
            bind.ocrLang.tsTo.text = it.name
            PreferenceStore.ocrTargetLang = it.name
        }
        // Codes come from OcrTransViewModel: 1 success, -1 and -2 plain failure, -3 no network,
        // which shows an extra toast before the usual failure path; any other value is ignored.
        model.resultCodeData.observe(this) {
            when (it) {
                1 -> translateSuccess()

                -1, -2 -> translateFailed()

                -3 -> {
                    ToastUtil.showToast(
                        requireContext(),
                        getString(R.string.no_network),
                    )
                    translateFailed()
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        bind.ocrLang.tsFrom.setOnClickListener {
            // Passes the name currently shown so LanguageActivity gets it as lastLang; option 0
            // marks the source side and comes back in the result.
            val lastLang = bind.ocrLang.tsFrom.text.toString()
            startLangActivity(0, lastLang)
        }
        bind.ocrLang.tsTo.setOnClickListener {
            val lastLang = bind.ocrLang.tsTo.text.toString()
            startLangActivity(1, lastLang)
        }
        //拍照
        bind.ocrCapture.setOnClickListener {
            Analytics.logEventWithParams("", {
                it.putString("", "2")
            })
            handlePermission {
                takePhoto()
            }
        }
        //点击聚焦
        bind.ocrPreview.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Passes the view's size alongside the touch point; only ACTION_DOWN triggers a
                // focus request and is consumed, while other events fall through.
                cameraXManager.focusOn(
                    v.width,
                    v.height,
                    event.x,
                    event.y,
                )
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        //关闭当前页重新拍照
        bind.ivClose.setOnClickListener {
            startCamera()
        }
        //开关闪光灯
        bind.icLight.setOnClickListener {
            val hasFlash = cameraXManager.getCamera()?.cameraInfo?.hasFlashUnit() ?: false
            if (hasFlash) {
                toggleTorch()
            } else {
                // 设备不支持闪光灯，提示一下
                ToastHelper.show("Flash light unable")
            }
        }
        //选择相册
        bind.icSelImg.setOnClickListener {
            ActivityLifeManager.skipLoading(true)
            ToastUtil.pickImage(requireActivity()) { mediaList ->
                ActivityLifeManager.skipLoading(false)
                mediaList.firstOrNull()?.let { media ->
                    LogUtils.d("local:" + JsonUtils.toJson(media))
                    // realPath is preferred, and path is the fallback when realPath is null or
                    // blank.
                    val path = if (media.realPath
                            .isNullOrBlank()
                    ) media.path else media.realPath
                    LogUtils.d("path:$path")

                    // Decoding runs on the UI thread after a 500 ms delay; runCatching drops any
                    // exception, and a null bitmap from an undecodable file is rejected in
                    // selectPhoto.
                    ThreadUtils.runOnUiThreadDelayed({
                        runCatching { BitmapFactory.decodeFile(path) }
                            .onSuccess { bmp ->
                                selectPhoto(bmp)
                            }
                    }, 500)
                }
            }
        }
        //复制内容
        bind.ivCopy.setOnClickListener {
            ClipboardUtil.copy(bind.ocrResult.text)
            ToastHelper.show("Text Copied")
        }
    }

    private fun toggleTorch() {
        val camera = cameraXManager.getCamera()
        val currentTorchState = camera?.cameraInfo?.torchState?.value

        if (currentTorchState == TorchState.ON) {
            offLight()
        } else {
            onLight()
        }
    }

    private fun offLight() {
        bind.icLight.setImageResource(R.drawable.ic_light_open)
        cameraXManager.getCamera()?.cameraControl?.enableTorch(false)
    }

    private fun onLight() {
        bind.icLight.setImageResource(R.drawable.ic_light_off)
        cameraXManager.getCamera()?.cameraControl?.enableTorch(true)
    }


    override fun onPause() {
        super.onPause()
        // Turns the torch off and resets its icon whenever the fragment pauses, so leaving the
        // screen switches the torch off.
        offLight()
    }

    /**
     * With permission and no frozen picture the preview restarts; with a frozen picture the
     * preview is stopped so the result stays on screen; without permission the request or settings
     * dialog comes first.
     */
    fun onVisible() {
        handlePermission {
            if (!isGrayVisible) {
                startCamera()
            }
        }
        if (isGrayVisible) {
            cameraXManager.stopPreview()
        }
    }


    private fun startLangActivity(lang: Int, lastLang: String) {
        val intent = Intent(requireContext(), LanguageActivity::class.java)
        intent.putExtra("autoDetect", false)
        intent.putExtra("option", lang)
        intent.putExtra("lastLang", lastLang)
        langSelectLauncher.launch(intent)
    }

    private val langSelectLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // A result without a lang extra returns early and skips the ad; any non-OK result,
            // such as backing out, still reaches showBackAd.
            val langData = data?.getParcelableExtra<LanguageBean>("lang") ?: return@registerForActivityResult
            val option = data.getIntExtra("option", 0)

            if (option == 1) {
                model.targetLangData.value = langData
            } else {
                model.originLangData.value = langData
            }
        }
        showBackAd()
    }

    /**
     * launchWhenResumed holds the block until the fragment is resumed again after LanguageActivity
     * closes, so the interstitial is shown over this screen, and only when InstallReferrerHelper
     * reports isFbSource.
     */
    private fun showBackAd() = lifecycleScope.launchWhenResumed {
        if (InstallReferrerHelper.instance.isFbSource) {
            AdPosition.BackI.showInterstitial(requireActivity())
        }
    }

    private fun takePhoto() {
        if (NetworkUtils.isConnected()) {
            Analytics.logEvent("")
        }
        // The frame is read from the preview before stopPreview so it is the image on screen at
        // the tap; PreviewView.getBitmap gives null when no frame is ready.
        val bitmap = bind.ocrPreview.bitmap
        cameraXManager.stopPreview()
        bind.ocrGray.visibility = View.VISIBLE
        bind.ocrResultScroll.visibility = View.VISIBLE
        bind.ivOcrBitmap.visibility = View.VISIBLE
        isGrayVisible = true
        bind.ivOcrBitmap.setImageBitmap(bitmap)
        translationDialog = TranslateWaitingDialog()
        translationDialog?.show(childFragmentManager, "translateLoading")
        // Setting this value makes the ViewModel's observer run recognition and translation with a
        // 17 s limit; the answer arrives through resultCodeData.
        model.recognizeBitmapData.value = bitmap
    }


    private fun requestCameraPermission() {
        ActivityLifeManager.skipLoading(true)
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun selectPhoto(bmp: Bitmap?) {
        // the chosen file may not decode to a bitmap
        bmp ?: return
        cameraXManager.stopPreview()
        bind.ocrGray.visibility = View.VISIBLE
        bind.ocrResultScroll.visibility = View.VISIBLE
        bind.ivOcrBitmap.visibility = View.VISIBLE
        isGrayVisible = true
        bind.ivOcrBitmap.setImageBitmap(bmp)
        translationDialog = TranslateWaitingDialog()
        translationDialog?.show(childFragmentManager, "translateLoading")
        model.recognizeBitmapData.value = bmp
    }

    private fun startCamera() {
        bind.ocrGray.visibility = View.GONE
        bind.ocrResult.text = null
        bind.ocrResultScroll.visibility = View.GONE
        bind.ivOcrBitmap.setImageDrawable(null)
        bind.ivOcrBitmap.visibility = View.GONE
        isGrayVisible = false
        cameraXManager.startPreview(
            bind.ocrPreview,
        )
    }

    private fun translateFailed() {
        // The dialog is stopped before startCamera hides the picture, so a failure ends back at
        // the live preview.
        translationDialog?.stopLoading()
        ToastUtil.showToast(
            requireContext(),
            getString(R.string.translate_failed),
        )
        startCamera()
    }

    private fun translateSuccess() {
        translationDialog?.completeLoading()
        // On success the ViewModel sets targetTextData before resultCodeData, so the value read
        // here belongs to this run.
        bind.ocrResult.text = model.targetTextData.value
        AdPosition.OrcI.showInterstitial(requireActivity())
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ActivityOcrBinding {
        // attachToParent false leaves attaching to the caller of getViewBinding, while container
        // still supplies LayoutParams.
        return ActivityOcrBinding.inflate(inflater, container, false)
    }
}
