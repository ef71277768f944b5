// Stand-in for Fragmentation's SwipeBackFragment (me.yokeyword, not served): no edge-swipe
// gesture, so the view is returned as it is.
package me.yokeyword.fragmentation.swipeback

import android.view.View
import me.yokeyword.fragmentation.SupportFragment

open class SwipeBackFragment : SupportFragment() {
    fun attachToSwipeBack(view: View?): View? = view
}
