/*
 * The sport tab has a single search field; tapping it opens SearchSportFragment as a separate
 * page.
 */
package com.alnonia.module_member.main3.fragment

import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentSport3Binding
import rdc.live.common.ext.click

/** MainActivity3's sport tab: the team search. */
class SportFragment3 : CommBindFragment<FragmentSport3Binding>() {
    override fun lazyInit() {
        viewBinding.tvSearch.click { SearchSportFragment.startFragment(mContext) }
    }
}
