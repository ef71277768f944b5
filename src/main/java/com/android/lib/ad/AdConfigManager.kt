/*
 * Keeps the ad placement list and limit settings in memory and reloads them from a stored remote
 * config string or a built-in default. The string is run through AdLogger.decode and parsed as
 * JSON: "config" becomes limitConfig and "boards" becomes posInfoList. refresh loads whatever is
 * stored now, starts an async remote fetch that reloads on success, and checks the 24-hour window
 * that resets the stored click and display counts.
 */
package com.android.lib.ad

import android.text.format.DateUtils
import codec.AdLogger
import com.android.lib.ad.conf.LimitConfig
import com.android.lib.ad.conf.PosInfo
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.gms.tasks.Task
import defaults.ConfigDefaults
import json.JsonUtils
import org.json.JSONObject
import remote.RemoteConfig

object AdConfigManager {

    private const val CONFIG_KEY = "metranslate_remote_ad_config_v3"

    /**
     * Config parsed output, each entry sorted by priority when set.
     */
    var posInfoList: List<PosInfo>? = null
        set(value) {
            // Each entry is sorted before the list is published, so readers such as findPosInfo
            // never see an unsorted list; a null list is stored as null.
            value?.forEach { it.sortByPriority() }
            field = value
        }

    var limitConfig: LimitConfig? = null

    /**
     * Local config used when no remote config is stored.
     */
    const val DEFAULT_CONFIG_FIRST = "ewoJImNvbmZpZyI6IHsKCQkibGltaXQiOiAzMDAwLAoJCSJkaXNwbGF5IjogMzAsCgkJImNsaWNrIjogNQoJfSwKCSJib2FyZHMiOiBbewoJCSJ0YWciOiAiTG9hZGluZ0kiLAoJCSJpZHMiOiBbewoJCQkiaWQiOiAiY2EtYXBwLXB1Yi03MDk3MzM4MzA3Njc1Mzk3LzQ4OTgxNzQ3MDkiLAoJCQkicHJpb3JpdHkiOiAzLAoJCQkicGxhdGZvcm0iOiAiQSIKCQl9XQoJfSwgewoJCSJ0YWciOiAiVGV4dEkiLAoJCSJpZHMiOiBbewoJCQkiaWQiOiAiY2EtYXBwLXB1Yi03MDk3MzM4MzA3Njc1Mzk3LzQ4OTgxNzQ3MDkiLAoJCQkicHJpb3JpdHkiOiAzLAoJCQkicGxhdGZvcm0iOiAiQSIKCQl9XQoJfSwgewoJCSJ0YWciOiAiUGFnZUkiLAoJCSJpZHMiOiBbewoJCQkiaWQiOiAiY2EtYXBwLXB1Yi03MDk3MzM4MzA3Njc1Mzk3LzQ4OTgxNzQ3MDkiLAoJCQkicHJpb3JpdHkiOiAzLAoJCQkicGxhdGZvcm0iOiAiQSIKCQl9XQoJfSwgewoJCSJ0YWciOiAiT3JjSSIsCgkJImlkcyI6IFt7CgkJCSJpZCI6ICJjYS1hcHAtcHViLTcwOTczMzgzMDc2NzUzOTcvNDg5ODE3NDcwOSIsCgkJCSJwcmlvcml0eSI6IDMsCgkJCSJwbGF0Zm9ybSI6ICJBIgoJCX1dCgl9LCB7CgkJInRhZyI6ICJCYWNrSSIsCgkJImlkcyI6IFt7CgkJCSJpZCI6ICJjYS1hcHAtcHViLTcwOTczMzgzMDc2NzUzOTcvNDg5ODE3NDcwOSIsCgkJCSJwcmlvcml0eSI6IDMsCgkJCSJwbGF0Zm9ybSI6ICJBIgoJCX1dCgl9LCB7CgkJInRhZyI6ICJWSSIsCgkJImlkcyI6IFt7CgkJCSJpZCI6ICJjYS1hcHAtcHViLTcwOTczMzgzMDc2NzUzOTcvNDg5ODE3NDcwOSIsCgkJCSJwcmlvcml0eSI6IDMsCgkJCSJwbGF0Zm9ybSI6ICJBIgoJCX1dCgl9LCB7CgkJInRhZyI6ICJMYW5nTiIsCgkJImxheW91dCI6ICIyIiwKCQkiaWRzIjogW3sKCQkJImlkIjogImNhLWFwcC1wdWItNzA5NzMzODMwNzY3NTM5Ny8zNTg1MDkzMDM5IiwKCQkJInByaW9yaXR5IjogMywKCQkJInBsYXRmb3JtIjogIkEiCgkJfV0KCX0sIHsKCQkidGFnIjogIlZOIiwKCQkibGF5b3V0IjogIjIiLAoJCSJpZHMiOiBbewoJCQkiaWQiOiAiY2EtYXBwLXB1Yi03MDk3MzM4MzA3Njc1Mzk3LzM1ODUwOTMwMzkiLAoJCQkicHJpb3JpdHkiOiAzLAoJCQkicGxhdGZvcm0iOiAiQSIKCQl9XQoJfV0KfQ=="

    /**
     * Config used instead of the remote one when [AppUtils.isAppDebug] holds.
     */
    const val DEFAULT_CONFIG_SECOND = "ewoJImNvbmZpZyI6IHsKCQkibGltaXQiOiAzMDAwLAoJCSJkaXNwbGF5IjogMzAsCgkJImNsaWNrIjogNQoJfSwKCSJib2FyZHMiOiBbewoJCSJ0YWciOiAiTG9hZGluZ0kiLAoJCSJpZHMiOiBbewoJCQkiaWQiOiAiY2EtYXBwLXB1Yi0zOTQwMjU2MDk5OTQyNTQ0LzEwMzMxNzM3MTIiLAoJCQkicHJpb3JpdHkiOiAzLAoJCQkicGxhdGZvcm0iOiAiQSIKCQl9XQoJfSwgewoJCSJ0YWciOiAiVGV4dEkiLAoJCSJpZHMiOiBbewoJCQkiaWQiOiAiY2EtYXBwLXB1Yi0zOTQwMjU2MDk5OTQyNTQ0LzEwMzMxNzM3MTIiLAoJCQkicHJpb3JpdHkiOiAzLAoJCQkicGxhdGZvcm0iOiAiQSIKCQl9XQoJfSwgewoJCSJ0YWciOiAiUGFnZUkiLAoJCSJpZHMiOiBbewoJCQkiaWQiOiAiY2EtYXBwLXB1Yi0zOTQwMjU2MDk5OTQyNTQ0LzEwMzMxNzM3MTIiLAoJCQkicHJpb3JpdHkiOiAzLAoJCQkicGxhdGZvcm0iOiAiQSIKCQl9XQoJfSwgewoJCSJ0YWciOiAiT3JjSSIsCgkJImlkcyI6IFt7CgkJCSJpZCI6ICJjYS1hcHAtcHViLTM5NDAyNTYwOTk5NDI1NDQvMTAzMzE3MzcxMiIsCgkJCSJwcmlvcml0eSI6IDMsCgkJCSJwbGF0Zm9ybSI6ICJBIgoJCX1dCgl9LCB7CgkJInRhZyI6ICJCYWNrSSIsCgkJImlkcyI6IFt7CgkJCSJpZCI6ICJjYS1hcHAtcHViLTM5NDAyNTYwOTk5NDI1NDQvMTAzMzE3MzcxMiIsCgkJCSJwcmlvcml0eSI6IDMsCgkJCSJwbGF0Zm9ybSI6ICJBIgoJCX1dCgl9LCB7CgkJInRhZyI6ICJWSSIsCgkJImlkcyI6IFt7CgkJCSJpZCI6ICJjYS1hcHAtcHViLTM5NDAyNTYwOTk5NDI1NDQvMTAzMzE3MzcxMiIsCgkJCSJwcmlvcml0eSI6IDMsCgkJCSJwbGF0Zm9ybSI6ICJBIgoJCX1dCgl9LCB7CgkJInRhZyI6ICJMYW5nTiIsCgkJImxheW91dCI6ICIyIiwKCQkiaWRzIjogW3sKCQkJImlkIjogImNhLWFwcC1wdWItMzk0MDI1NjA5OTk0MjU0NC8yMjQ3Njk2MTEwIiwKCQkJInByaW9yaXR5IjogMywKCQkJInBsYXRmb3JtIjogIkEiCgkJfV0KCX0sIHsKCQkidGFnIjogIlZOIiwKCQkibGF5b3V0IjogIjIiLAoJCSJpZHMiOiBbewoJCQkiaWQiOiAiY2EtYXBwLXB1Yi0zOTQwMjU2MDk5OTQyNTQ0LzIyNDc2OTYxMTAiLAoJCQkicHJpb3JpdHkiOiAzLAoJCQkicGxhdGZvcm0iOiAiQSIKCQl9XQoJfV0KfQ=="

    /**
     * Parse ad config data.
     */
    private fun loadConfig() {
        // Debug builds always parse the second default and never read the remote value, so a
        // remote change has no effect while debugging.
        if (AppUtils.isAppDebug()) {
            parseConfig(DEFAULT_CONFIG_SECOND)
        } else {
            val remoteJson = RemoteConfig.of(ConfigDefaults)
                .getString(CONFIG_KEY)
            // An empty stored value falls back to the first default, so after a successful load
            // posInfoList is normally non-null.
            if (remoteJson.isNotEmpty()) {
                LogUtils.d("Remote Ad Config:" + AdLogger.decode(remoteJson))
                parseConfig(remoteJson)
            } else {
                LogUtils.d("Local Ad Config:" + AdLogger.decode(DEFAULT_CONFIG_FIRST))
                parseConfig(DEFAULT_CONFIG_FIRST)
            }
        }
        // Runs after every load, including the reload that follows a remote fetch, so the reset
        // window is checked each time the config changes.
        checkAndResetExpiry()
    }

    /**
     * Fetch remote config and reload the ad config when it was updated.
     */
    private fun fetchRemoteConfig() {
        // The start time is captured here and passed to the callback only so the fetch duration
        // can be logged.
        val startFetchTime = System.currentTimeMillis()
        RemoteConfig.of(ConfigDefaults).fetch()
            .addOnCompleteListener { task ->
                onFetchComplete(startFetchTime, task)
            }
    }

    /**
     * Remote config fetch complete callback.
     */
    private fun onFetchComplete(
        startFetchTime: Long,
        task: Task<*>
    ) {
        // The reload runs only when the task succeeded and its result is true. In every other case
        // the current in-memory config stays as it is, and loadConfig then reads the stored value
        // again rather than the task result.
        if (task.isSuccessful && task.result as Boolean) {
            LogUtils.d("Config params updated: " + task.result + "|cost time:" + (System.currentTimeMillis() - startFetchTime) + "ms")
            loadConfig()
        } else {
            LogUtils.d("exception:" + task.exception)
        }
    }

    private fun parseConfig(json: String) {
        // Returns early and leaves the previous limitConfig and posInfoList unchanged. Otherwise
        // both are replaced together. optString yields an empty string for a missing key.
        if (json.isEmpty()) return
        // The JSON text is produced by AdLogger.decode, so callers pass the encoded form; both
        // stored remote values and the defaults take this path.
        val jo = JSONObject(AdLogger.decode(json))
        limitConfig = JsonUtils.parseObject(jo.optString("config"), LimitConfig::class.java)
        posInfoList = JsonUtils.parseByType(jo.optString("boards"), JsonUtils.listType(PosInfo::class.java)) as List<PosInfo>?
        LogUtils.d("sort posInfoList:" + posInfoList)
    }

    /**
     * The first entry whose tag matches wins if tags repeat. The result is null before any config
     * has loaded or when no entry has that tag.
     */
    fun findPosInfo(tag: String): PosInfo? {
        return posInfoList?.firstOrNull { it.tag == tag }
    }

    private fun checkAndResetExpiry() {
        val refreshTime = AdPrefs.refreshTime
        // A stored value of zero means no window has started yet, so the first call only records
        // the current time and does not clear anything.
        if (refreshTime == 0L) {
            // Initial cache time
            AdPrefs.refreshTime = System.currentTimeMillis()
        } else {
            // Example: with refreshTime at T, a call at T plus 23 hours does nothing. A call at T
            // plus 86,400,000 ms or later clears the counts and starts the next window at the call
            // time, not at T plus 24 hours.
            if (System.currentTimeMillis() - refreshTime >= DateUtils.DAY_IN_MILLIS) {
                // Clear click and display count after 24 hours of refresh time
                clearStoredState()
                AdPrefs.refreshTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Resets only the persisted counters; limitConfig and posInfoList are untouched.
     */
    private fun clearStoredState() {
        AdPrefs.clickCount = 0
        AdPrefs.displayCount = 0
    }

    /**
     * Call this to bring the config up to date; the synchronous load makes a config usable
     * immediately, while the fetch result can replace it later on its callback.
     */
    fun refresh() {
        // Parse the stored remote or default config json.
        loadConfig()

        // Try to fetch remote config async.
        fetchRemoteConfig()

        // Check is expiry click and display count and clear it if need.
        checkAndResetExpiry()
    }
}
