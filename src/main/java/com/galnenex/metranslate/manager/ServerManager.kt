/*
 * Picks a reachable proxy server by pinging every candidate at once, then saves a randomly chosen
 * reachable one both as a shadowsocks profile and as currentServer. filterFastServer launches one
 * coroutine per server on the IO dispatcher, and each coroutine calls doPing. doPing runs the
 * system ping command once and parses the "time=" value from the text that readOutput returns. The
 * indexes of servers that replied are gathered under a lock, shuffled, and the first one is used
 * to build the Profile whose id becomes DataStore.profileId. currentServer is lateinit and is
 * assigned only there, so it should be read only after filterFastServer has returned SERVER_FOUND.
 */
package com.galnenex.metranslate.manager

import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
import com.galnenex.metranslate.bean.ServerBean
import common.Analytics
import common.ToastUtil
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.launch
import java.io.IOException
import java.io.InputStream

object ServerManager {

    const val TAG = "PingServer"

    /**
     * Backing store for serverList; the setter refills this same list in place, so every reader of
     * the getter sees the same live list.
     */
    private val servers = mutableListOf<ServerBean>()

    /**
     * Reading this before filterFastServer succeeds throws UninitializedPropertyAccessException.
     */
    lateinit var currentServer: ServerBean

    var serverList: List<ServerBean>
        get() = servers
        set(newServerList) {
            servers.clear()
            servers.addAll(newServerList)
        }

    /**
     * 返回 ping 的延迟，失败时返回 -1
     */
    private suspend fun doPing(ip: String): Int = suspendCoroutine { continuation ->
        runCatching {
            val process: Process =
                Runtime.getRuntime().exec(arrayOf("ping", "-c", "1", "-w", "2", ip))
            try {
                process.waitFor()
                // Exit code 0 means a reply arrived; any other code gives -1 without reading the
                // output.
                if (process.exitValue() == 0) {
                    runCatching {
                        readOutput(process.inputStream)?.let { result ->
                            Regex("time=[0-9]+").find(result)?.let {
                                // For output such as "time=23.4 ms", the regex matches "time=23",
                                // so the split yields 23; the regex takes whole milliseconds only.
                                continuation.resume(it.value.split("=")[1].toInt())
                            } ?: continuation.resume(-1)
                        } ?: continuation.resume(-1)
                    }.getOrNull() ?: continuation.resume(-1)
                } else {
                    continuation.resume(-1)
                }
            } finally {
                // Also closes the process's stdin, stdout and stderr pipes.
                process.destroy()
            }
        }.getOrNull() ?: continuation.resume(-1)
    }

    /**
     * 读取 ping 命令的输出，失败时返回 null
     */
    @Throws(IOException::class)
    private fun readOutput(inputStream: InputStream): String? {
        var result: String? = null
        runCatching {
            // Reads, in one call, only as many bytes as available() reports at that moment.
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            result = String(bytes)
        }.exceptionOrNull()?.let { e ->
            ToastUtil.i(TAG, e.message ?: "")
            // On failure the stream is closed and null is returned, which doPing turns into -1.
            inputStream.close()
        }
        return result
    }

    /**
     * 过滤可用的服务器，返回 ResultCode 中的结果码
     */
    suspend fun filterFastServer(servers: List<ServerBean>): Int =
        suspendCancellableCoroutine { coroutine ->
            if (servers.isEmpty()) {
                //当前没有服务器
                coroutine.resume(ResultCode.NO_SERVER)
                // An empty list returns at once without starting any ping.
                return@suspendCancellableCoroutine
            }
            GlobalScope.launch(Dispatchers.IO) {
                //1. 对所有服务器进行ping操作
                //2. 如果存在可用服务器，则随机选取一个
                //3. 如果不存在可用服务器，则返回 NO_REACHABLE_SERVER
                val fastServerList = mutableListOf<Int>()
                // coroutineScope waits for every per-server ping to finish before the collected
                // indexes are checked.
                coroutineScope {
                    servers.forEachIndexed { index, serverBean ->
                        launch {
                            ToastUtil.i(
                                TAG,
                                "ping server start ------------> ip: ${serverBean.host} name: ${serverBean.nodeLocatedCountryName}"
                            )
                            Analytics.logEventWithParams("ltt_net_p") {
                                it.putString("mag", serverBean.host)
                            }
                            val ping: Int = doPing(serverBean.host)
                            ToastUtil.i(
                                TAG,
                                "ping server end ------------> ip: ${serverBean.host} name: ${serverBean.nodeLocatedCountryName} delay: $ping"
                            )
                            // Any delay counts, 0 too (under a millisecond); -1 marks failure.
                            if (ping >= 0) {
                                // Pings run at the same time on IO threads, so additions to the
                                // shared list are serialized on it.
                                synchronized(fastServerList) {
                                    // Stores the index rather than the bean, so the pick below
                                    // reads servers by position.
                                    fastServerList.add(index)
                                }
                                Analytics.logEventWithParams("ltt_net_p_true") {
                                    it.putString("mag", serverBean.host)
                                }
                            }
                        }
                    }
                }
                if (fastServerList.isEmpty()) {
                    coroutine.resume(ResultCode.NO_REACHABLE_SERVER)
                    return@launch
                }
                Analytics.logEvent("ltt_net_true1")
                // Random pick: for reachable indexes [0, 3, 5] shuffled to [5, 0, 3], servers[5]
                // is chosen.
                fastServerList.shuffle() //随机打乱
                val serverBean = servers[fastServerList[0]]
                ToastUtil.i(
                    TAG,
                    "choose server ------------> ip: ${serverBean.host} name: ${serverBean.nodeLocatedCountryName}"
                )
                // Every successful call creates a new profile and makes its id the active
                // profileId.
                DataStore.profileId = ProfileManager.createProfile(
                    Profile().also {
                        it.name = serverBean.nodeLocatedCountryName
                        it.host = serverBean.host
                        it.password = serverBean.password
                        it.remotePort = serverBean.remotePort
                        it.method = serverBean.method
                    }
                ).id
                currentServer = serverBean
                Analytics.logEventWithParams("ltt_net_true2") {
                    it.putString("mag", currentServer.host)
                }
                coroutine.resume(ResultCode.SERVER_FOUND)
            }
        }

    /**
     * Status codes that filterFastServer resumes with.
     */
    object ResultCode {
        const val SERVER_FOUND = 1  //有可用服务器
        const val NO_SERVER = 2  //没有服务器
        const val NO_REACHABLE_SERVER = 3  //没有可用的服务器
        const val NO_NETWORK = 4
    }
}
