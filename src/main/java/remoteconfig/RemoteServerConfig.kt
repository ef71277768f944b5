package remoteconfig

import com.galnenex.metranslate.bean.ServerBean
import com.galnenex.metranslate.manager.ServerManager
import defaults.ConfigDefaults
import json.JsonUtils
import remote.RemoteConfig

/**
 * The VPN servers come from the remote config: a JSON list of ServerBean under SERVER_KEY, read
 * at start and again after a fetch that brings new values.
 */
object RemoteServerConfig {

    const val SERVER_KEY = "vpn_server_list"

    fun init() {
        load()
        RemoteConfig.of(ConfigDefaults).fetch().addOnCompleteListener { task ->
            if (task.isSuccessful && task.result == true) load()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun load() {
        val json = RemoteConfig.of(ConfigDefaults).getString(SERVER_KEY)
        if (json.isNotEmpty()) {
            ServerManager.serverList =
                JsonUtils.parseByType(json, JsonUtils.listType(ServerBean::class.java)) as List<ServerBean>
        }
    }
}
