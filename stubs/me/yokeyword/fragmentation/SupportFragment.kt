// Stand-in for Fragmentation's SupportFragment (me.yokeyword, not served): start() puts a fragment
// over this one in the same container, on the back stack.
package me.yokeyword.fragmentation

import androidx.fragment.app.Fragment
import me.yokeyword.fragmentation.anim.FragmentAnimator

open class SupportFragment : Fragment() {
    private var fragmentAnimator = FragmentAnimator()

    fun setFragmentAnimator(animator: FragmentAnimator?) {
        fragmentAnimator = animator ?: FragmentAnimator()
    }

    fun start(toFragment: SupportFragment) {
        startFragment(parentFragmentManager, id, fragmentAnimator, toFragment)
    }
}
