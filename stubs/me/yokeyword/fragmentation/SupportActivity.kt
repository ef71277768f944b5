// Stand-in for Fragmentation's SupportActivity (me.yokeyword, not served): the root fragment and
// the fragments started over it go through the activity's FragmentManager; back pops the last
// started fragment, or leaves the activity.
package me.yokeyword.fragmentation

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import me.yokeyword.fragmentation.anim.FragmentAnimator

open class SupportActivity : AppCompatActivity() {
    private var fragmentAnimator = FragmentAnimator()
    private var containerId = 0

    fun setFragmentAnimator(animator: FragmentAnimator?) {
        fragmentAnimator = animator ?: FragmentAnimator()
    }

    fun loadRootFragment(containerId: Int, toFragment: Fragment) {
        this.containerId = containerId
        supportFragmentManager.beginTransaction().replace(containerId, toFragment).commit()
    }

    fun start(toFragment: SupportFragment) {
        startFragment(supportFragmentManager, containerId, fragmentAnimator, toFragment)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        onBackPressedSupport()
    }

    open fun onBackPressedSupport() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
        else finish()
    }
}

internal fun startFragment(
    manager: androidx.fragment.app.FragmentManager, containerId: Int, animator: FragmentAnimator, to: Fragment
) {
    manager.beginTransaction()
        .setCustomAnimations(animator.enter, animator.exit, animator.popEnter, animator.popExit)
        .replace(containerId, to).addToBackStack(null).commit()
}
