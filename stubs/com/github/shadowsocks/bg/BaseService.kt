// Stand-in for shadowsocks' BaseService (not served): its service states, and a plain tunnel that
// goes Connecting, Connected on start and Stopping, Stopped on stop, reporting each to a listener
// on the main thread. No traffic is carried: the VPN device can't be had here.
package com.github.shadowsocks.bg

import android.os.Handler
import android.os.Looper

object BaseService {
    enum class State(val canStop: Boolean = false) {
        Idle,
        Connecting(true),
        Connected(true),
        Stopping,
        Stopped,
    }

    private val main = Handler(Looper.getMainLooper())

    var state = State.Idle
        private set

    var listener: ((State) -> Unit)? = null

    fun startService() = go(State.Connecting, State.Connected)

    fun stopService() = go(State.Stopping, State.Stopped)

    private fun go(vararg states: State) = states.forEachIndexed { i, s ->
        main.postDelayed({
            state = s
            listener?.invoke(s)
        }, 300L * i)
    }
}
