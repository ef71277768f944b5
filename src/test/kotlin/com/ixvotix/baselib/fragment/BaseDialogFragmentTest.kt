package com.ixvotix.baselib.fragment

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.ixvotix.baselib.R
import com.ixvotix.baselib.activity.HostActivity
import com.ixvotix.baselib.app.BaseApp
import com.ixvotix.baselib.databinding.ByToastBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class BaseDialogFragmentTest {
    class TipDialog : BaseDialogFragment<ByToastBinding>() {
        val calls = mutableListOf<String>()

        override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            ByToastBinding.inflate(inflater, container, false)

        override fun initView() {
            calls += "initView"
        }

        override fun initData() {
            calls += "initData"
        }
    }

    @Test
    fun showsOnTheTopActivityWithItsLoadingDialog() {
        Utils.getApp() // the app's start does this first; it tracks the activities ActivityUtils.getTopActivity() reads
        // Two activities are started so the test can tell that show() picks the last one started,
        // not merely the only one.
        Robolectric.buildActivity(HostActivity::class.java).setup()
        val top = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val tip = TipDialog()

        tip.show()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is expected in the second activity's fragment manager, under a tag made from
        // its own hashCode.
        assertSame(tip, top.supportFragmentManager.findFragmentByTag(tip.hashCode().toString()))
        assertTrue(tip.requireDialog().isShowing)
        // Each hook runs once, initView before initData.
        assertEquals(listOf("initView", "initData"), tip.calls)

        // showLoading returns the loading dialog, and its tip text is taken from the argument; !!
        // fails the test at once if it returns null.
        val loading = tip.showLoading("Loading")!!
        assertTrue(loading.isShowing)
        assertEquals("Loading", loading.findViewById<TextView>(R.id.base_tv_loading_tip).text.toString())
        tip.hideLoading()
        assertFalse(loading.isShowing)

        // dismissing the dialog while loading shows takes the loading window with it
        tip.showLoading()
        tip.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(loading.isShowing)
    }
}
