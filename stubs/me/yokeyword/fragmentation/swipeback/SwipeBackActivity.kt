// Stand-in for Fragmentation's SwipeBackActivity (me.yokeyword, not served): keeps the swipe-back
// setting; no edge-swipe gesture is drawn.
package me.yokeyword.fragmentation.swipeback

import me.yokeyword.fragmentation.SupportActivity

open class SwipeBackActivity : SupportActivity() {
    private var swipeBackEnable = false

    fun setSwipeBackEnable(enable: Boolean) {
        swipeBackEnable = enable
    }
}
