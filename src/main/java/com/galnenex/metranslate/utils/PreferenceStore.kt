/*
 * Keeps language choices, a refresh timestamp and ad display and click counters in one
 * SharedPreferences file named by the app_name string resource. Each property reads its key once
 * while the object initializes and keeps the value in its backing field. Its setter writes through
 * with apply() and then updates the field, so later reads never touch preferences again.
 */
package com.galnenex.metranslate.utils

import android.content.Context
import android.content.SharedPreferences
import com.galnenex.metranslate.App
import com.galnenex.metranslate.R

object PreferenceStore {

    /**
     * Resolved on first access. The property initializers below read through it, so the first
     * touch of PreferenceStore needs App.app to be available.
     */
    private val prefsLazy = lazy {
        val context = App.app.applicationContext
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
    }
    /**
     * The helpers below skip preferences access when this is null and fall back to defaults.
     */
    private val prefs: SharedPreferences? by prefsLazy

    // Values are read once when the object is created and cached afterwards
    var lttFind: String? = readString("ltt_find")
        set(value) {
            // apply() writes asynchronously, so the field changes at once while the disk write may
            // finish after the setter returns.
            writeString("ltt_find", value)
            field = value
        }
    var originLang: String? = readString("origin_lang")
        set(value) {
            writeString("origin_lang", value)
            field = value
        }
    var targetLang: String? = readString("target_lang")
        set(value) {
            writeString("target_lang", value)
            field = value
        }
    var ocrOriginLang: String? = readString("ocr_origin_lang")
        set(value) {
            writeString("ocr_origin_lang", value)
            field = value
        }
    var ocrTargetLang: String? = readString("ocr_target_lang")
        set(value) {
            writeString("ocr_target_lang", value)
            field = value
        }
    /**
     * Stays 0 until first written.
     */
    var lastRefresh: Long = readLong("last_refresh")
        set(value) {
            writeLong("last_refresh", value)
            field = value
        }
    var adDisplay: Int = readInt("ad_display")
        set(value) {
            writeInt("ad_display", value)
            field = value
        }
    var adClick: Int = readInt("ad_click")
        set(value) {
            writeInt("ad_click", value)
            field = value
        }

    /**
     * A missing key gives defaultValue; a null prefs gives 0.
     */
    private fun readInt(name: String, defaultValue: Int = 0): Int {
        return prefs?.getInt(name, defaultValue) ?: 0
    }

    private fun readLong(name: String, defaultValue: Long = 0L): Long {
        return prefs?.getLong(name, defaultValue) ?: defaultValue
    }

    /**
     * A missing key gives null, so unset language fields stay null.
     */
    private fun readString(name: String): String? {
        return prefs?.getString(name, null)
    }

    private fun writeInt(name: String, value: Int) {
        prefs?.edit()?.putInt(name, value)?.apply()
    }

    private fun writeLong(name: String, value: Long) {
        prefs?.edit()?.putLong(name, value)?.apply()
    }

    /**
     * Putting null removes the key, so assigning null clears a saved language.
     */
    private fun writeString(name: String, value: String?) {
        prefs?.edit()?.putString(name, value)?.apply()
    }
}
