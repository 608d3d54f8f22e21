/*
 * A tab listener that does nothing on select, unselect or reselect.
 */
package com.alnonia.module_member.heartwater.page

import com.google.android.material.tabs.TabLayout

/**
 * The lottery tabs' listener: a lottery's page is built when its tab is first shown (the pager makes it), so a
 * tab choice asks nothing more; a re-chosen tab keeps its page as it is.
 */
class GenDanLotteryChildLazyInit2 : TabLayout.OnTabSelectedListener {
    /**
     * All three callbacks are empty, so attaching this listener changes no tab behaviour.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {}
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
