/*
 * Links a pager and a tab row both ways: a page change selects the matching tab with fromUser
 * false, and a user's tab tap moves the pager. The index checks, and ignoring tab changes not made
 * by the user, keep each side from echoing the other's change back. install keeps no reference;
 * the delegate stays reachable through the callbacks it registers.
 */
package com.alnonia.module_member.widget.tablayout

import androidx.viewpager2.widget.ViewPager2

/** Keeps a DslTabLayout and a ViewPager2 on the same index. */
class ViewPager2Delegate private constructor(private val viewPager: ViewPager2, private val tabLayout: DslTabLayout) {

    init {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (tabLayout.currentItemIndex != position) tabLayout.setCurrentItem(position)
            }
        })
        tabLayout.observeIndexChange { _, toIndex, _, fromUser ->
            if (fromUser && viewPager.currentItem != toIndex) viewPager.currentItem = toIndex
        }
    }

    companion object {
        fun install(viewPager: ViewPager2, tabLayout: DslTabLayout) {
            ViewPager2Delegate(viewPager, tabLayout)
        }
    }
}
