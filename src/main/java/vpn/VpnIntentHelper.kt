package vpn

import android.app.Application
import android.content.Intent
import android.net.VpnService
import com.galnenex.metranslate.manager.ServerManager
import com.github.shadowsocks.bg.BaseService
import kotlinx.coroutines.Job

/**
 * The app's bridge to the VPN service: the system permission, the server choice, start and stop,
 * and the service state passed on to whoever listens.
 */
object VpnIntentHelper {

    private lateinit var app: Application
    private var stateCallback: ((BaseService.State) -> Unit)? = null
    private var startRequested = false
    private var connectJob: Job? = null

    fun attach(app: Application) {
        this.app = app
        BaseService.listener = { state -> stateCallback?.invoke(state) }
    }

    fun getState(): BaseService.State? = BaseService.state

    /** The system's VPN permission screen, or null when the app may already run a VPN. */
    fun prepareIntent(): Intent? = VpnService.prepare(app)

    fun setStateCallback(callback: ((BaseService.State) -> Unit)?) {
        stateCallback = callback
    }

    fun isStartRequested() = startRequested

    fun setStartRequested(requested: Boolean) {
        startRequested = requested
    }

    fun setConnectJob(job: Job) {
        connectJob = job
    }

    /** Picks the server: ServerManager.ResultCode (1 when a reachable one was chosen). */
    suspend fun fetchCode(): Int = ServerManager.filterFastServer(ServerManager.serverList)

    fun startVpn() {
        startRequested = true
        BaseService.startService()
    }

    fun onStopped() {
        connectJob?.cancel()
        BaseService.stopService()
    }
}
