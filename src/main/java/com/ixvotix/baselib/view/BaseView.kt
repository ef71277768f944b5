/*
 * Inflates the layout given by getLayoutId into this FrameLayout and then hands attribute reading
 * to the subclass. Every constructor runs these two steps in the same order, so applyAttributes
 * can rely on view being set.
 */
package com.ixvotix.baselib.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

/**
 * 功能：自定义View
 */
abstract class BaseView : FrameLayout {
    lateinit var view: View

    constructor(context: Context) : super(context) {
        inflateLayout(context)
        applyAttributes(
            context = context,
            attrs = null,
            defStyleAttr = 0
        )
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        inflateLayout(context)
        applyAttributes(
            context = context,
            attrs = attrs,
            defStyleAttr = 0
        )
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflateLayout(context)
        applyAttributes(
            context = context,
            attrs = attrs,
            defStyleAttr = defStyleAttr
        )
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 填充布局
     */
    private fun inflateLayout(context: Context) {
        // Inflating with a null root drops the layout root's own layout_ attributes, and addView
        // then attaches the inflated tree as a child of this view.
        view = FrameLayout.inflate(
            context,
            getLayoutId(),
            null
        )
        addView(view)
    }

    /**
     * 读取属性配置
     */
    abstract fun applyAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    )
}
