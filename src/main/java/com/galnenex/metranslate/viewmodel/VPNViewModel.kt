/*
 * Bridges VPN connection state to a UI through LiveData. As a lifecycle observer, it registers a
 * callback with VpnIntentHelper on create, which posts each reported state into stateData, and
 * clears it on destroy. startConnect and stopConnect set interim states and wait on a minimum
 * delay and the shared VI ad job before acting, and codeData carries the connect result code.
 */
package com.galnenex.metranslate.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.lib.ad.AdPosition
import com.blankj.utilcode.util.NetworkUtils
import com.github.shadowsocks.bg.BaseService
import com.galnenex.metranslate.manager.ServerManager.ResultCode
import common.Analytics
import vpn.VpnIntentHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class VPNViewModel : ViewModel(), DefaultLifecycleObserver {

    val stateData = MutableLiveData<BaseService.State>()
    val codeData = MutableLiveData<Int>()

    /**
     * postValue lets the callback deliver states from any thread; the value reaches observers
     * later on the main thread.
     */
    private val stateCallback: (BaseService.State) -> Unit = { state ->
        stateData.postValue(state)
    }

    override fun onCreate(owner: LifecycleOwner) {
        VpnIntentHelper.setStateCallback(stateCallback)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        VpnIntentHelper.setStateCallback(null)
    }

    override fun onResume(owner: LifecycleOwner) {
        // A pending start request is consumed once; after 200 ms the state falls back to Idle
        // unless a Connected state has arrived.
        if (VpnIntentHelper.isStartRequested()) {
            VpnIntentHelper.setStartRequested(false)
            viewModelScope.launch {
                delay(200)
                if (stateData.value != BaseService.State.Connected) {
                    stateData.value = BaseService.State.Idle
                }
            }
        }
    }

    fun startConnect() {
        // Without a network, only codeData changes and stateData keeps its previous value.
        if (!NetworkUtils.isConnected()) {
            codeData.value = ResultCode.NO_NETWORK
            return
        }
        Analytics.logEvent("ltt_net_start")
        VpnIntentHelper.setConnectJob(viewModelScope.launch {
            stateData.value = BaseService.State.Connecting
            // If the 17 s timeout cancels fetchCode before it assigns, this default is what gets
            // reported.
            var code = ResultCode.NO_REACHABLE_SERVER
            // Waits at least 2 s, for the connection code and for the ad job, but no longer than 17 s
            withTimeoutOrNull(17_000L) {
                launch { delay(2000) }
                launch { code = VpnIntentHelper.fetchCode() }
                launch { AdPosition.VI.getSharedJob()?.join() }
            }
            if (code == ResultCode.SERVER_FOUND) {
                VpnIntentHelper.startVpn()
            } else {
                stateData.value = BaseService.State.Stopped
            }
            codeData.value = code
        })
    }

    fun stopConnect() {
        Analytics.logEvent("ltt_net_dis")
        stateData.value = BaseService.State.Stopping
        viewModelScope.launch {
            // The awaits run one after another, 2 s and then the ad job, capped at 6 s in total;
            // onStopped runs even when the cap is hit.
            withTimeoutOrNull(6_000L) {
                async { delay(2_000) }.await()
                async {
                    AdPosition.VI.getSharedJob()?.join()
                }.await()
            }
            VpnIntentHelper.onStopped()
        }
    }
}
