/*
 * Tests the base library's BaseBindingActivity and BaseBindingFragment through a small host
 * activity and page fragment defined here. HostActivity supplies a FrameLayout as its binding,
 * records the order of initView and initData, and loads PageFragment into the frame when its
 * intent carries a page extra. PageFragment asks for the default title bar and styles it in back
 * mode, while TestBarStyle is installed before each test as DefaultTitleBar's style provider. The
 * tests check where the base classes put the content and the title bar, the loading dialog, and
 * that the back area finishes the activity.
 */
package com.ixvotix.baselib.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixvotix.baselib.R
import com.ixvotix.baselib.app.BaseApp
import com.ixvotix.baselib.databinding.ByToastBinding
import com.ixvotix.baselib.fragment.BaseBindingFragment
import com.ixvotix.baselib.widget.titlebar.DefaultTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Wraps an already built FrameLayout as a ViewBinding whose root is that frame.
 */
class FrameBinding(private val frame: FrameLayout) : ViewBinding {
    override fun getRoot() = frame
}

/** A small activity on the base library: its content is a frame that can hold PageFragment. */
class HostActivity : BaseBindingActivity<FrameBinding>() {
    val calls = mutableListOf<String>()

    /**
     * The frame gets a generated id so that loadRootFragment has a container id to place the page
     * in.
     */
    override fun getViewBinding(inflater: LayoutInflater) = FrameBinding(FrameLayout(this).apply { id = View.generateViewId() })

    override fun initView() {
        calls += "initView"
        // PageFragment is loaded, titled with the extra, only when the intent carries a page
        // extra; without it the frame stays empty.
        intent.getStringExtra("page")?.let { loadRootFragment(binding.root.id, PageFragment.newInstance(it)) }
    }

    override fun initData() {
        calls += "initData"
    }
}

/** A page with the default title bar in back mode, as the app's web page sets it. */
class PageFragment : BaseBindingFragment<ByToastBinding>() {
    override fun getViewBinding(inflater: LayoutInflater, savedInstanceState: android.os.Bundle?) = ByToastBinding.inflate(inflater)

    /**
     * Returning true makes the base fragment put a DefaultTitleBar into its base_toolbar_layout,
     * as the second test checks.
     */
    override fun isUseDefaultTitleBar() = true

    override fun initView() {
        // requireArguments throws if the fragment has no arguments; newInstance always sets them
        // with the title.
        getTitleBar<DefaultTitleBar>()!!.setMode(DefaultTitleBar.MODE_BACK).setBarColor(Color.WHITE)
            .setTitleColor(0xFF333333.toInt()).setTitle(requireArguments().getString("title"))
    }

    override fun initData() {}

    companion object {
        fun newInstance(title: String) = PageFragment().apply { arguments = android.os.Bundle().apply { putString("title", title) } }
    }
}

/**
 * Fixed title bar values with no icons or backgrounds, installed by style before each test.
 */
object TestBarStyle : DefaultTitleBar.TitleBarStyle {
    override val barColor = Color.BLUE
    override val barHeight = 50
    override val titleColor = Color.BLACK
    override val titleSize = 18
    override val leftTextColor = Color.BLACK
    override val leftTextSize = 14
    override val leftIcon: Drawable? = null
    override val rightTextColor = Color.BLACK
    override val rightTextSize = 14
    override val rightIcon: Drawable? = null
    override val centerIcon: Drawable? = null
    override val barBackground: Drawable? = null
}

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class BaseBindingActivityTest {
    @Before
    fun style() = DefaultTitleBar.setStyleProvider(TestBarStyle)

    @Test
    fun activityShowsItsBindingAndLoadingDialog() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        // The base activity puts the binding's root inside its own base_container.
        assertSame(activity.findViewById<View>(R.id.base_container), activity.binding.root.parent)
        // initView runs before initData.
        assertEquals(listOf("initView", "initData"), activity.calls)
        // Without a default title bar the toolbar layout stays empty, and getTitleBar returns
        // null.
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.base_toolbar_layout).childCount)
        assertNull(activity.getTitleBar<DefaultTitleBar>())

        // showLoading returns the dialog already showing, with the given tip text.
        val loading = activity.showLoading("Saving")!!
        assertTrue(loading.isShowing)
        assertEquals("Saving", loading.findViewById<TextView>(R.id.base_tv_loading_tip).text.toString())
    }

    @Test
    fun fragmentWithDefaultTitleBarInBackModeComesUpAndGoesBack() {
        val intent = Intent(RuntimeEnvironment.getApplication(), HostActivity::class.java).putExtra("page", "Terms")
        val activity = Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
        // single also checks that exactly one fragment, the page, was added.
        val page = activity.supportFragmentManager.fragments.single() as PageFragment
        val bar = page.getTitleBar<DefaultTitleBar>()!!
        val toolbar = page.requireView().findViewById<ViewGroup>(R.id.base_toolbar_layout)

        // The fragment's title bar sits first in its own toolbar layout, and the fragment's view
        // sits inside the activity's frame.
        assertSame(bar, toolbar.getChildAt(0))
        assertSame(activity.binding.root, page.requireView().parent)
        assertEquals("Terms", bar.binding.tvTitle.text.toString())
        assertEquals(0xFF333333.toInt(), bar.binding.tvTitle.currentTextColor)
        // setBarColor shows up as the toolbar layout's background.
        assertEquals(Color.WHITE, (toolbar.background as ColorDrawable).color)
        // Back mode shows the left area, and tapping it finishes the host activity.
        assertEquals(View.VISIBLE, bar.binding.llTitleBarLeft.visibility)

        bar.binding.llTitleBarLeft.performClick()
        assertTrue(activity.isFinishing)
    }
}
