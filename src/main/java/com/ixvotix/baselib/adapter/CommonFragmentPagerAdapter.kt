package com.ixvotix.baselib.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * description：vp适配器
 */
class CommonFragmentPagerAdapter(
        fm: FragmentManager,
        val titles: Array<String>,
        val fragments: ArrayList<Fragment>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Reports each fragment's current index in the list. A fragment no longer in the list yields
     * POSITION_NONE, so the pager drops it.
     */
    override fun getItemPosition(`object`: Any): Int {
        return fragments.indexOf(`object`).takeIf { it >= 0 } ?: POSITION_NONE
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * titles must have at least as many entries as fragments, or this throws for the later pages.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    /**
     * Skipping super keeps every visited fragment attached and in memory.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        //不调用父类实现，保留已加载的fragment
    }
}
