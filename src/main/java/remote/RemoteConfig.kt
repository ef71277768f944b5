package remote

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's remote config: a key reads its activated value, else its default, else "".
 */
class RemoteConfig private constructor(private val config: FirebaseRemoteConfig) {

    fun getString(key: String): String = config.getString(key)

    /**
     * Fetches and activates; the result is true when new values were activated.
     */
    fun fetch(): Task<Boolean> = config.fetchAndActivate()

    companion object {
        fun of(defaults: Map<String, Any>): RemoteConfig {
            val config = FirebaseRemoteConfig.getInstance()
            config.setDefaultsAsync(defaults)
            return RemoteConfig(config)
        }
    }
}
