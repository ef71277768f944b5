/*
 * A ready-made title bar built on the by_title_bar layout, with a centre title and icon, left and
 * right icon and text groups, and a bottom divider. Construction runs through applyAttributes: it
 * binds the inflated view, applies the XML attributes, overrides them with the style provider
 * shared by the whole process, and finally switches to minimal mode. The setters write straight to
 * the bound views and return this so calls can be chained. setMode(MODE_BACK) makes the left group
 * trigger a back press on the hosting Activity.
 */
package com.ixvotix.baselib.widget.titlebar

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.ixvotix.baselib.R
import com.ixvotix.baselib.databinding.ByTitleBarBinding
import com.ixvotix.baselib.view.BaseTitleBar
import colors.ColorUtils as ResourceUtils

/**
 * 默认TitleBar
 */
open class DefaultTitleBar : BaseTitleBar {
    /**
     * Appearance applied to title bars once it is registered through setStyleProvider. Text sizes
     * and barHeight are read as dp, and barBackground takes precedence over barColor.
     */
    interface TitleBarStyle {
        @get:ColorInt
        val barColor: Int

        val barHeight: Int

        @get:ColorInt
        val titleColor: Int

        val titleSize: Int

        @get:ColorInt
        val leftTextColor: Int

        val leftTextSize: Int

        val leftIcon: Drawable?

        @get:ColorInt
        val rightTextColor: Int

        val rightTextSize: Int

        val rightIcon: Drawable?

        val centerIcon: Drawable?

        val barBackground: Drawable?
    }

    companion object {
        /**
         * The provider lives in the companion, so one provider is shared by all instances. Its
         * colours, sizes and icons are copied only during construction, so changing it later does
         * not restyle bars that are already built.
         */
        private var styleProvider: TitleBarStyle? = null
        fun setStyleProvider(styleProvider: TitleBarStyle?) {
            Companion.styleProvider = styleProvider
        }

        /**
         * These are the mode values for setMode; any other value leaves the bar unchanged.
         */
        const val MODE_BACK = 0x01

        const val MODE_MINIMAL = 0x02

        private fun onBackClicked(
            titleBar: DefaultTitleBar,
            v: View
        ) {
            // Back handling acts only when the view's context is an Activity; with any other
            // context, such as a ContextThemeWrapper, the click does nothing.
            val context = titleBar.context

            if (context is Activity) {
                val activity = context
                // The soft keyboard is hidden first, and then the back press is delivered to the
                // Activity.
                KeyboardUtils
                    .hideSoftInput(activity)
                activity.onBackPressed()
            }
        }
    }

    /**
     * This is assigned in applyAttributes, which runs inside the superclass constructor. In edit
     * mode it stays unassigned, so any setter that touches binding would throw.
     */
    lateinit var binding: ByTitleBarBinding

    constructor(context: Context) : super(context)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    private fun readAttributes(
        context: Context,
        attrs: AttributeSet?
    ) {
        // Without XML attributes nothing is set here, so the views keep whatever the layout
        // declares.
        if (attrs == null) {
            return
        }
        val a =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.TitleBarView
            )
        val title = a.getString(R.styleable.TitleBarView_title_text)
        val rightText = a.getString(R.styleable.TitleBarView_right_text)
        val leftText = a.getString(R.styleable.TitleBarView_left_text)
        // A resource id of 0 stands for an absent attribute and causes the matching icon to be
        // hidden below.
        val leftIconRes = a.getResourceId(
            R.styleable.TitleBarView_left_icon,
            0
        )
        val rightIconRes = a.getResourceId(
            R.styleable.TitleBarView_right_icon,
            0
        )
        val centerIconRes = a.getResourceId(
            R.styleable.TitleBarView_center_icon,
            0
        )
        val dividerVisible = a.getBoolean(
            R.styleable.TitleBarView_bottom_divider_enable,
            false
        )

        // Colours fall back to library colour resources when the XML leaves them out.
        val titleTextColor = a.getColor(
            R.styleable.TitleBarView_title_color,
            ResourceUtils
                .getColor(R.color.color_black)
        )
        val rightTextColor = a.getColor(
            R.styleable.TitleBarView_right_text_color,
            ResourceUtils.getColor(R.color.color_666666)
        )
        val leftTextColor = a.getColor(
            R.styleable.TitleBarView_left_text_color,
            ResourceUtils.getColor(R.color.color_666666)
        )

        // Setting the left and right text also makes those text views visible, even when the text
        // is null.
        setTitleColor(titleTextColor)
        setRightTextColor(rightTextColor)
        setLeftTextColor(leftTextColor)
        setRightText(rightText)
        setTitle(title)
        setLeftText(leftText)
        if (leftIconRes != 0) {
            setLeftIconRes(leftIconRes)
        } else {
            setLeftIconVisible(false)
        }
        if (rightIconRes != 0) {
            setRightIconRes(rightIconRes)
        } else {
            setRightIconVisible(false)
        }
        if (centerIconRes != 0) {
            setCenterIconRes(centerIconRes)
        } else {
            setCenterIconVisible(false)
        }
        setDividerVisible(dividerVisible)

        // The array is recycled only after every value has been read, because it cannot be used
        // afterwards.
        a.recycle()
    }

    private fun applyStyleProvider() {
        // This runs after readAttributes, so provider values win. For example, a red title_color
        // in XML and a provider titleColor of black leave the title black. Icons are set and shown
        // even when the provider returns null drawables.
        if (styleProvider != null) {
            setTitleColor(styleProvider!!.titleColor)
            setLeftTextColor(styleProvider!!.leftTextColor)
            setRightTextColor(styleProvider!!.rightTextColor)
            setTitleSize(styleProvider!!.titleSize)
            setLeftTextSize(styleProvider!!.leftTextSize)
            setRightTextSize(styleProvider!!.rightTextSize)
            setRightIcon(styleProvider!!.rightIcon)
            setLeftIcon(styleProvider!!.leftIcon)
            setCenterIcon(styleProvider!!.centerIcon)
            setBarHeight(styleProvider!!.barHeight)
        }
    }

    fun setDividerVisible(visible: Boolean): DefaultTitleBar {
        binding.line.visibility = if (visible) VISIBLE else GONE
        return this
    }

    /**************************************************************************
     *************************   中间部分的图标   ****************************
     *************************************************************************/
    /**
     * 设置中间部分的图标
     *
     * @param resId 图标资源id
     */
    fun setCenterIconRes(@DrawableRes resId: Int): DefaultTitleBar {
        binding.ivCenterIcon.setImageResource(resId)
        binding.ivCenterIcon.visibility = VISIBLE
        return this
    }

    /**
     * This shows the icon view even for a null drawable, unlike the XML path, which hides the icon
     * when no resource is given.
     */
    fun setCenterIcon(icon: Drawable?): DefaultTitleBar {
        binding.ivCenterIcon.setImageDrawable(icon)
        binding.ivCenterIcon.visibility = VISIBLE
        return this
    }

    /**
     * 设置中间部分的图标显示：
     */
    fun setCenterIconVisible(visible: Boolean): DefaultTitleBar {
        binding.ivCenterIcon.visibility =
            if (visible) VISIBLE else GONE
        return this
    }

    /***********************************    end    *******************************/

    /**************************************************************************
     *************************   左边部分设置    ******************************
     *************************************************************************/
    /**
     * 设置左边图标(可在xml中配置)
     *
     * @param resId 图标的Id
     */
    fun setLeftIconRes(@DrawableRes resId: Int): DefaultTitleBar {
        binding.ivLeftIcon.setImageResource(resId)
        binding.ivLeftIcon.visibility = VISIBLE
        return this
    }

    fun setLeftIcon(icon: Drawable?): DefaultTitleBar {
        binding.ivLeftIcon.setImageDrawable(icon)
        binding.ivLeftIcon.visibility = VISIBLE
        return this
    }

    /**
     * 设置左边图标的显示
     */
    fun setLeftIconVisible(visible: Boolean): DefaultTitleBar {
        binding.ivLeftIcon.visibility =
            if (visible) VISIBLE else GONE
        return this
    }

    /**
     * Setting text always makes the text view visible; setLeftTextVisible(false) hides it again.
     */
    fun setLeftText(text: String?): DefaultTitleBar {
        binding.tvTitleBarLef.text = text
        binding.tvTitleBarLef.visibility = VISIBLE
        return this
    }

    fun setLeftTextVisible(visible: Boolean): DefaultTitleBar {
        binding.tvTitleBarLef.visibility =
            if (visible) VISIBLE else GONE
        return this
    }

    fun setLeftTextColor(@ColorInt color: Int): DefaultTitleBar {
        binding.tvTitleBarLef.setTextColor(color)
        return this
    }

    fun setLeftTextSize(size: Int): DefaultTitleBar {
        // Sizes are in dp: a value of 16 gives 16dp text, which scales with screen density but not
        // with the user's font scale.
        binding.tvTitleBarLef.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
        return this
    }

    /***********************************    end    *******************************/

    /**************************************************************************
     *************************   右边部分设置    ******************************
     *************************************************************************/
    /**
     * 设置右边图标
     *
     * @param resId 图标的Id
     */
    fun setRightIconRes(@DrawableRes resId: Int): DefaultTitleBar {
        binding.ivRightIcon.setImageResource(resId)
        binding.ivRightIcon.visibility = VISIBLE
        return this
    }

    fun setRightIcon(icon: Drawable?): DefaultTitleBar {
        binding.ivRightIcon.setImageDrawable(icon)
        binding.ivRightIcon.visibility = VISIBLE
        return this
    }

    /** 设置右边图标显示
     */
    fun setRightIconVisible(visible: Boolean): DefaultTitleBar {
        binding.ivRightIcon.visibility =
            if (visible) VISIBLE else GONE
        return this
    }

    /** 设置右边文字
     */
    fun setRightText(text: String?): DefaultTitleBar {
        binding.tvTitleBarRight.text = text
        binding.tvTitleBarRight.visibility = VISIBLE
        return this
    }

    fun setRightTextVisible(visible: Boolean): DefaultTitleBar {
        binding.tvTitleBarRight.visibility =
            if (visible) VISIBLE else GONE
        return this
    }

    fun setRightTextColor(@ColorInt color: Int): DefaultTitleBar {
        binding.tvTitleBarRight.setTextColor(color)
        return this
    }

    fun setRightTextSize(size: Int): DefaultTitleBar {
        binding.tvTitleBarRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
        return this
    }

    /***********************************    end    *******************************/

    fun setTitle(title: String?): DefaultTitleBar {
        binding.tvTitle.text = title
        return this
    }

    fun setTitleColor(@ColorInt color: Int): DefaultTitleBar {
        binding.tvTitle.setTextColor(color)
        return this
    }


    fun setTitleSize(size: Int): DefaultTitleBar {
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
        return this
    }

    /**
     * MODE_BACK shows the left group and icon and makes a tap on the group trigger back handling.
     * MODE_MINIMAL hides the left and right icons and texts but leaves the left group container,
     * its click listener, the centre and the divider as they are.
     */
    fun setMode(mode: Int): DefaultTitleBar {
        when (mode) {
            MODE_BACK -> {
                binding.llTitleBarLeft.visibility = VISIBLE
                setLeftIconVisible(true)
                // This replaces any listener set through setLeftClickListener, and a later
                // setLeftClickListener call replaces this one.
                binding.llTitleBarLeft.setOnClickListener { v -> onBackClicked(this, v) }
            }

            MODE_MINIMAL -> {
                setLeftIconVisible(false)
                setLeftTextVisible(false)
                setRightIconVisible(false)
                setRightTextVisible(false)
            }
        }
        return this
    }

    /**
     * One listener serves both the centre icon and the title text.
     */
    fun setCenterClickListener(l: OnClickListener?): DefaultTitleBar {
        binding.ivCenterIcon.setOnClickListener(l)
        binding.tvTitle.setOnClickListener(l)
        return this
    }

    fun setLeftClickListener(l: OnClickListener?): DefaultTitleBar {
        binding.llTitleBarLeft.setOnClickListener(l)
        return this
    }

    fun setRightClickListener(l: OnClickListener?): DefaultTitleBar {
        binding.llTitleBarRight.setOnClickListener(l)
        return this
    }

    override fun applyAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {
        // In the layout editor the whole setup is skipped, leaving binding unassigned.
        if (isInEditMode) {
            return
        }
        // This binds to the root that BaseView inflated just before calling this method.
        binding = ByTitleBarBinding.bind(view)
        readAttributes(context, attrs)
        applyStyleProvider()
        // This runs last, so side icons and texts shown by XML or by the provider end up hidden.
        // Callers must make them visible again, for example through setMode(MODE_BACK) for the
        // left icon.
        setMode(MODE_MINIMAL)
    }

    override fun setBarBackground(drawable: Drawable?): DefaultTitleBar {
        // The superclass returns this, so the cast always holds, and chained calls keep access to
        // DefaultTitleBar's own setters.
        return super.setBarBackground(drawable) as DefaultTitleBar
    }

    override fun setBarAlpha(@IntRange(from = 0, to = 255) alpha: Int): DefaultTitleBar {
        return super.setBarAlpha(alpha) as DefaultTitleBar
    }

    override fun setBarColor(@ColorInt color: Int): DefaultTitleBar {
        return super.setBarColor(color) as DefaultTitleBar
    }

    override fun getDefaultBarBackground(): Drawable? {
        // A provider background drawable wins over barColor. With no provider at all, reading
        // barColor through !! throws, so a provider must be registered before this is called.
        return if (styleProvider?.barBackground != null) styleProvider?.barBackground else ColorDrawable(
            styleProvider!!.barColor
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.by_title_bar
    }

    fun setBarHeight(height: Int): DefaultTitleBar {
        // The height is given in dp and converted to pixels, so 48 becomes 48dp. rlLayout must
        // already have layout params, or the !! throws.
        val layoutParams: ViewGroup.LayoutParams? = binding.rlLayout.layoutParams
        layoutParams!!.height = SizeUtils.dp2px(height)
        return this
    }
}
