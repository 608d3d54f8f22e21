/*
 * Builds one tab per lottery in the Navigation passed as arguments, each tab holding a
 * GenDanListFragment inside a ViewPager2. lazyInit fills mFragments and mTitles side by side, so a
 * tab's title and page share an index. initViewPager hands out those prebuilt fragments and labels
 * the tabs from mTitles. onDestroyView detaches the adapter and empties both lists.
 */
package com.alnonia.module_member.heartwater.page

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentGendanChildBinding
import com.alnonia.module_member.heartwater.beans.Navigation

class GenDanChildFragment : CommBindFragment<FragmentGendanChildBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(navigation: Navigation) =
            GenDanChildFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("lottery", navigation)
                }
            }
    }

    var mFragments: MutableList<Fragment> = mutableListOf()
    val mTitles = mutableListOf<String>()

    private fun initViewPager() {
        // With no lotteries, no adapter is set and no tabs appear.
        if (mFragments.isEmpty()) {
            return
        }

        viewBinding.vp.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = mFragments[position]

            override fun getItemCount(): Int = mFragments.size
        }

        // autoRefresh is false, so tabs are not rebuilt if the adapter's data changes later.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.vp, false) { tab, position ->
            tab.text = mTitles[position]
        }.attach()
    }

    override fun lazyInit() {
        val navigation: Navigation? = arguments?.getSerializable("lottery") as? Navigation
        navigation?.lotteryList?.forEach {
            // A null seriesTag is passed as 0.
            mFragments.add(GenDanListFragment.newInstance(it, navigation?.seriesTag ?: 0))
            mTitles.add(it.lotteryName)
        }
        initViewPager()
    }

    override fun onDestroyView() {
        viewBinding.vp.adapter = null
        super.onDestroyView()
        // Emptying the lists means a later lazyInit call starts fresh instead of adding duplicate
        // pages.
        mFragments.clear()
        mTitles.clear()
    }
}
