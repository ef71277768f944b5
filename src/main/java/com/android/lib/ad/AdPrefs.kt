/*
 * Keeps ad display and click counters and a refresh timestamp in a private SharedPreferences file
 * named after the app package, with typed get and put helpers over it.
 */
package com.android.lib.ad

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils

object AdPrefs {
    /**
     * Resolved on first read, which happens during object init because displayCount and clickCount
     * load their stored values then.
     */
    private val prefsLazy = lazy { Utils.getApp().getSharedPreferences(AppUtils.getAppPackageName(), Context.MODE_PRIVATE) }

    private val prefs: SharedPreferences?
        get() = prefsLazy.value

    /**
     * Read once at init. The setter writes to prefs and to the cached field, so both match only
     * while every write goes through this property.
     */
    var displayCount: Int = getInt("display")
        set(value) {
            putInt("display", value)
            field = value
        }

    var clickCount: Int = getInt("click")
        set(value) {
            putInt("click", value)
            field = value
        }

    /**
     * Has no backing field, so each read goes to prefs.
     */
    var refreshTime: Long
        get() = getLong("refresh")
        set(value) = putLong("refresh", value)

    fun getInt(key: String, defaultValue: Int = 0): Int {
        return prefs?.getInt(key, defaultValue) ?: 0
    }

    fun getLong(key: String, defaultValue: Long = 0L): Long {
        return prefs?.getLong(key, defaultValue) ?: defaultValue
    }

    fun getString(key: String): String? {
        return prefs?.getString(key, null)
    }

    /**
     * apply updates the in-memory values at once and writes them to disk asynchronously.
     */
    fun putInt(key: String, value: Int): Unit? {
        return prefs?.edit()?.putInt(key, value)?.apply()
    }

    fun putLong(key: String, value: Long) {
        prefs?.edit()?.putLong(key, value)?.apply()
    }

    fun putString(key: String, value: String?) {
        prefs?.edit()?.putString(key, value)?.apply()
    }
}
