/*
 * Drives the VPN power screen. A tap, or a guide value of 0, asks for VPN permission when needed
 * and then starts or stops the connection through the fragment's view model. Each service state
 * that model emits is mirrored into the power button, texts, spinner and background. While a
 * transition runs, the activity-shared model gets switchEventData set to true, and it goes back to
 * false when the state settles. The state observer is attached forever in initData and removed in
 * onDestroyView, while the other observers follow the view lifecycle. Connected and Stopped also
 * offer an interstitial and switch ad positions on or off.
 */
package com.galnenex.metranslate.ui.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.android.lib.ad.AdPosition
import com.github.shadowsocks.bg.BaseService
import com.galnenex.metranslate.R
import com.galnenex.metranslate.databinding.FragmentVpnBinding
import com.galnenex.metranslate.manager.ActivityLifeManager
import com.galnenex.metranslate.manager.ServerManager
import com.galnenex.metranslate.manager.ServerManager.ResultCode
import com.galnenex.metranslate.ui.activity.MainActivity
import com.galnenex.metranslate.utils.InstallReferrerHelper
import com.galnenex.metranslate.viewmodel.MainViewModel
import com.galnenex.metranslate.viewmodel.VPNViewModel
import common.Analytics
import common.ToastUtil
import kotlinx.coroutines.launch
import vpn.VpnIntentHelper

class VPNFragment : BaseFragment<FragmentVpnBinding>() {


    /**
     * Scoped to this fragment, while masterModel is shared with the hosting activity and carries
     * page, guide and switch events between them.
     */
    private val model by viewModels<VPNViewModel>()
    private val masterModel by activityViewModels<MainViewModel>()

    /**
     * Lets the Connecting branch run its UI only once per view. It is cleared by Idle, Connected,
     * Stopped and onDestroyView, so repeated Connecting emissions don't restart the spinner.
     */
    private var skipObserverState = false


    /**
     * Cancels the spinner and sets rotation back to 0, so the icon does not stay at the angle
     * where the animation stopped. Re-enables both controls and shows the current server's country
     * name.
     */
    @SuppressLint("SetTextI18n")
    private fun onConnected() {
        powerLoading.cancel()
        bind.vpnPower.isEnabled = true
        bind.vpnPowerText.isEnabled = true
        masterModel.switchEventData.value = false
        bind.vpnPower.rotation = 0f
        bind.vpnPower.setImageResource(R.drawable.ic_vpn_power)
        bind.vpnPowerText.text = getText(R.string.power_connected)
        bind.vpnText.text = getText(R.string.connected)
        bind.vpnText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        bind.vpnText2.text = getText(R.string.connected2)
        bind.vpnBg2.setImageResource(R.drawable.ic_vpn_connected)
        bind.vpnServerName.text = ServerManager.currentServer.nodeLocatedCountryName

    }

    /**
     * Disables both controls so that no second tap reaches prepareConnect during the transition.
     * Clears the arrow that onDisconnected puts before the status text, and starts the spinner.
     */
    private fun onConnecting() {
        bind.vpnPower.isEnabled = false
        bind.vpnPowerText.isEnabled = false
        masterModel.switchEventData.value = true
        bind.vpnPower.setImageResource(R.drawable.ic_vpn_loading)
        bind.vpnPowerText.text = getText(R.string.power_connecting)
        bind.vpnText.text = getText(R.string.connecting)
        bind.vpnText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        bind.vpnText2.text = getText(R.string.connecting2)
        powerLoading.start()

    }

    /**
     * Restores the idle look: arrow before the status text, disconnected text color, default
     * background and an empty server name.
     */
    @SuppressLint("SetTextI18n")
    private fun onDisconnected() {
        powerLoading.cancel()
        bind.vpnPower.isEnabled = true
        bind.vpnPowerText.isEnabled = true
        masterModel.switchEventData.value = false
        bind.vpnPower.rotation = 0f
        bind.vpnPower.setImageResource(R.drawable.ic_vpn_power)
        bind.vpnPowerText.text = getText(R.string.power_disconnected)
        bind.vpnText.text = getText(R.string.disconnected)
        bind.vpnText.setTextColor(
            ContextCompat.getColor(
                requireContext(), R.color.vpn_text_disconnected
            )
        )
        bind.vpnText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            arrowDrawable, null, null, null
        )
        bind.vpnText2.text = getText(R.string.disconnected2)
        bind.vpnBg2.setImageResource(R.drawable.ic_vpn_default)
        bind.vpnServerName.text = ""
    }


    /**
     * Unlike onConnecting, this leaves the status text's drawable and color as they were.
     */
    private fun onDisconnecting() {
        bind.vpnPower.isEnabled = false
        bind.vpnPowerText.isEnabled = false
        masterModel.switchEventData.value = true
        bind.vpnPower.setImageResource(R.drawable.ic_vpn_loading)
        bind.vpnPowerText.text = getText(R.string.power_disconnecting)
        bind.vpnText.text = getText(R.string.disconnecting)
        powerLoading.start()
    }

    /**
     * Runs for every result, so skipLoading(false) always undoes the true set before launch. Only
     * RESULT_OK goes on to connect, passing false so the permission intent is not requested again.
     */
    private val vpnLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            ActivityLifeManager.skipLoading(false)
            Analytics.logEvent("ltt_net_permis")
            if (Activity.RESULT_OK == it.resultCode) {
                Analytics.logEvent("ltt_net_permis_true")
                prepareConnect(false)
            }
        }

    /**
     * Resolved once, from the context of the first view that uses it.
     */
    private val arrowDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow)
    }

    /**
     * Made once and bound to the first view's vpnPower. With 17 repeats after the first run it
     * turns 18 times at 1000 ms each, so it stops by itself after about 18 s unless a state
     * cancels it first.
     */
    private val powerLoading by lazy {
        ObjectAnimator.ofFloat(bind.vpnPower, "rotation", 0f, 360f).apply {
            duration = 1000
            repeatCount = 17
        }
    }

    /**
     * With isPermission true, a non-null prepareIntent means permission is still missing: the
     * system dialog is shown and the flow resumes in vpnLauncher. Otherwise the current state
     * decides. A state whose canStop is true stops the connection; any other state, or no state
     * yet, starts one.
     */
    private fun prepareConnect(isPermission: Boolean) {
        if (isPermission) {
            val intent = VpnIntentHelper.prepareIntent()
            if (null != intent) {
                ActivityLifeManager.skipLoading(true)
                vpnLauncher.launch(intent)
                return
            }
        }
        // The vpnGuideData observer acts only on 0, so writing 1 here does not loop back into
        // prepareConnect.
        masterModel.vpnGuideData.value = 1
        model.stateData.value?.run {
            if (canStop)
                model.stopConnect()
            else
                model.startConnect()
        } ?: model.startConnect()

    }


    override fun initData() {
        // Binds model to the activity's lifecycle rather than the fragment's.
        requireActivity().lifecycle.addObserver(model)
        // Receives states even while the view is not started; onDestroyView removes it so no
        // update reaches a destroyed view's bind.
        model.stateData.observeForever(stateObserver)
        masterModel.notifyPageData.observe(viewLifecycleOwner) {
            // Only the PAGE_VPN value logs the page view and tries to show the VN native ad.
            if (it == MainActivity.PAGE_VPN) {
                Analytics.logEvent("ltt_netpage_show")
                // With no sharedJob, no native ad is shown. The wait runs on the main thread and
                // ends with the view.
                AdPosition.VN.getSharedJob()?.let { job ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        job.join()
                        AdPosition.VN.showNative(
                            requireActivity().lifecycle.currentState,
                            bind.vpnContainer,
                            AdPosition.VN.layout
                        )
                    }
                }
            }
        }
        // A value of 0 takes the same path as a tap, permission check included.
        masterModel.vpnGuideData.observe(viewLifecycleOwner) {
            if (it == 0) {
                prepareConnect(true)
            }
        }
        model.codeData.observe(viewLifecycleOwner) {
            // SERVER_FOUND is the only code without a toast. NO_NETWORK gets its own message, and
            // every other code gets the generic failure text.
            when (it) {
                ResultCode.NO_NETWORK -> {
                    ToastUtil.showToast(
                        requireContext(), getString(R.string.network_err)
                    )
                }

                ResultCode.SERVER_FOUND -> {}

                else -> {
                    ToastUtil.showToast(
                        requireContext(), getString(R.string.connect_fail)
                    )
                }
            }
        }

    }


    /**
     * Maps each service state to one of the four UI methods. States not listed are ignored.
     */
    private val stateObserver = Observer<BaseService.State> {
        when (it) {
            BaseService.State.Idle -> {
                skipObserverState = false
                onDisconnected()
            }

            BaseService.State.Connecting -> {
                if (skipObserverState.not()) {
                    onConnecting()
                    skipObserverState = true
                }
            }

            BaseService.State.Connected -> {
                skipObserverState = false
                onConnected()
                // Offered on every Connected state, whatever the install source.
                AdPosition.VI.showInterstitial(requireActivity())
                //启用所有广告
                if (InstallReferrerHelper.instance.isFbSource) {
                    AdPosition.values().forEach {
                        it.enabled = true
                        it.getSharedJob()
                    }
                }
            }

            BaseService.State.Stopping -> {
                // Leaves skipObserverState as it is; only Idle, Connected, Stopped and
                // onDestroyView clear it.
                onDisconnecting()
            }

            BaseService.State.Stopped -> {
                skipObserverState = false
                onDisconnected()
                AdPosition.VI.showInterstitial(requireActivity())
                //停用所有广告
                AdPosition.values().forEach {
                    it.enabled = false
                }
            }

            else -> {}
        }
    }


    override fun initListener() {
        // The icon and its label share one listener, so either one runs the permission check on
        // each tap.
        val onClickListener = View.OnClickListener {
            prepareConnect(true)
        }
        bind.vpnPower.setOnClickListener(onClickListener)
        bind.vpnPowerText.setOnClickListener(onClickListener)
    }

    override fun onDestroyView() {
        // Removed before super so that the observer is detached while bind still refers to the old
        // view.
        model.stateData.removeObserver(stateObserver)
        skipObserverState = false
        super.onDestroyView()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVpnBinding {
        return FragmentVpnBinding.inflate(layoutInflater, container, false)
    }

    override fun initView() {
        // A view made anew gets the spinner; the animator was made for the first view.
        powerLoading.setTarget(bind.vpnPower)
    }
}
