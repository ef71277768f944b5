/*
 * Checks InstallReferrerHelper's callbacks when a referrer is already stored: each callback is
 * called as it is added, and exactly once.
 */
package com.galnenex.metranslate.utils

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InstallReferrerHelperTest {
    @Test
    fun `once the referrer is ready each callback added is called once, not again for later ones`() {
        val app = RuntimeEnvironment.getApplication()
        // A stored referrer under this preferences file and key makes the helper ready as soon as
        // init runs.
        app.getSharedPreferences("InstallReferrerUtils", Context.MODE_PRIVATE).edit().putString("installReferrer", "utm_source=google").commit()
        val helper = InstallReferrerHelper.instance
        helper.init(app)
        val calls = mutableListOf<String>()
        val first = object : InstallReferrerHelper.ReferrerCallback { override fun onReferrerReady() { calls += "first" } }
        val second = object : InstallReferrerHelper.ReferrerCallback { override fun onReferrerReady() { calls += "second" } }
        helper.addCallback(first)
        // Adding second must not call first again; otherwise calls would read first, first,
        // second.
        helper.addCallback(second)
        helper.removeCallback(first)
        helper.removeCallback(second)
        assertEquals(listOf("first", "second"), calls)
    }
}
