/*
 * Paints a bar background either on the title bar view itself or, once setBarLayout is called, on
 * a chosen inner layout. Subclasses supply the default background, and every setter returns this
 * so calls can be chained.
 */
package com.ixvotix.baselib.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.IntRange

/**
 * 功能：BaseTitleBar
 */
abstract class BaseTitleBar : BaseView {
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

    /**
     * While this is null, the background and colour setters act on the title bar itself;
     * setBarLayout redirects them to this layout.
     */
    private var barLayout: ViewGroup? = null

    /**
     * 获取默认标题栏背景
     */
    abstract fun getDefaultBarBackground(): Drawable?

    open fun setBarBackground(drawable: Drawable?): BaseTitleBar {
        if (barLayout == null) {
            background = drawable
        } else {
            barLayout!!.background = drawable
        }
        return this
    }

    open fun setBarAlpha(
        @IntRange(from = 0, to = 255) alpha: Int
    ): BaseTitleBar {
        // mutate() keeps the alpha change from reaching other drawables that share the same state.
        // With no bar layout, or a layout without a background, the call does nothing.
        val drawable = barLayout?.background?.mutate()
        drawable?.alpha = alpha
        return this
    }

    open fun setBarColor(
        @ColorInt color: Int
    ): BaseTitleBar {
        if (barLayout == null) {
            setBackgroundColor(color)
        } else {
            barLayout!!.setBackgroundColor(color)
        }
        return this
    }

    fun setBarLayout(layout: ViewGroup) {
        barLayout = layout
        // The subclass default is applied to the new layout as soon as it is assigned.
        setBarBackground(getDefaultBarBackground())
    }

    override fun applyAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {
    }
}
