package storage

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * Flags kept across starts, in their own SharedPreferences file.
 */
object KeyValueStore {

    private val prefs by lazy { Utils.getApp().getSharedPreferences("key_value_store", Context.MODE_PRIVATE) }

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)
}
