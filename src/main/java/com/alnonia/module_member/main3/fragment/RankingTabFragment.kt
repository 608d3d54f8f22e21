/*
 * Shows the expert rankings as a two-tab pager under a back button. It opens as a full page
 * through FragmentParentActivity.startFragment and takes no arguments.
 */
package com.alnonia.module_member.main3.fragment

import android.content.Context
import android.os.Bundle
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentRankingTabBinding
import com.alnonia.module_member.main.adapter.FragmentAdapter
import com.alnonia.module_member.widget.tablayout.ViewPager2Delegate
import rdc.live.common.ext.click

/** The expert rankings: a sport-lottery tab and a mark-six tab, each a RankingSortFragment. */
class RankingTabFragment : CommBindFragment<FragmentRankingTabBinding>() {

    override fun lazyInit() {
        viewBinding.ivBack.click { mActivity.finish() }
        // The adapter receives the two pages in tab order, 1 before 2. ViewPager2Delegate then
        // links the tab row to the pager.
        viewBinding.viewPager.adapter = FragmentAdapter(this, listOf(RankingSortFragment(1), RankingSortFragment(2)))
        ViewPager2Delegate.install(viewBinding.viewPager, viewBinding.tabLayout)
    }

    companion object {
        /**
         * Callers need only a context; the bundle is empty because the page reads no arguments.
         */
        fun startFragment(context: Context?) =
            FragmentParentActivity.startFragment(context, RankingTabFragment::class.java, Bundle())
    }
}
