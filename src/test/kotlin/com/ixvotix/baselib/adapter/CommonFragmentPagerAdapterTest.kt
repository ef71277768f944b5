/*
 * Checks under Robolectric that the fragment pager adapter reports its count, titles and
 * fragments, and that it controls which fragment is resumed as the pager moves or its list
 * shrinks. Each test gets a fresh activity and pager from pager(). pager() idles the main looper
 * so the fragment transactions the pager queues have run before any assertion.
 */
package com.ixvotix.baselib.adapter

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonFragmentPagerAdapterTest {
    /** A pager on a new screen showing three fragments through the adapter. */
    private fun pager(): Triple<ViewPager, ArrayList<Fragment>, CommonFragmentPagerAdapter> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The pager needs an id so the fragment manager can attach page fragments to it as their
        // container.
        val pager = ViewPager(activity).apply { id = View.generateViewId() }
        activity.setContentView(pager)
        val pages = arrayListOf(Fragment(), Fragment(), Fragment())
        val adapter = CommonFragmentPagerAdapter(activity.supportFragmentManager, arrayOf("Text", "Photo", "VPN"), pages)
        pager.adapter = adapter
        // Fragment transactions commit on the main looper, so the first page is only resumed once
        // the looper has been idled.
        shadowOf(Looper.getMainLooper()).idle()
        return Triple(pager, pages, adapter)
    }

    @Test
    fun pagerShowsTheListedFragmentsUnderTheirTitles() {
        val (pager, pages, adapter) = pager()

        assertEquals(3, adapter.count)
        assertEquals("Photo", adapter.getPageTitle(1))
        assertSame(pages[2], adapter.getItem(2))
        assertTrue(pages[0].isResumed)
        // Page 1 sits next to the shown page, yet it is expected not to be resumed: only the
        // current page is.
        assertFalse(pages[1].isResumed)

        pager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(pages[2].isResumed)
        // pages left behind stay added: the adapter keeps every visited fragment
        assertTrue(pages[0].isAdded && !pages[0].isResumed)
    }

    @Test
    fun removingTheShownFragmentShowsTheNextOne() {
        val (_, pages, adapter) = pager()
        // The test edits the same list it handed to the adapter, then notifies the adapter. After
        // idling, the fragment that moved to index 0 is expected to be resumed and the removed one
        // is not.
        val removed = pages.removeAt(0)

        adapter.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(removed.isResumed)
        assertTrue(pages[0].isResumed)
    }
}
