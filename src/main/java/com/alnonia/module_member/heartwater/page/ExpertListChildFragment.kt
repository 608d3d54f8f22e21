/*
 * Shows a second row of tabs for one series. Each lottery in the Navigation passed in the
 * arguments becomes a tab backed by an ExpertListFragment that carries the series tag. lazyInit
 * fills the fragment and title lists, which are matched by index, then binds them to the pager.
 * onDestroyView detaches the adapter and empties both lists.
 */
package com.alnonia.module_member.heartwater.page

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayoutMediator
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentGendanChildBinding
import com.alnonia.module_member.heartwater.beans.Navigation

class ExpertListChildFragment : CommBindFragment<FragmentGendanChildBinding>() {

    var mFragments: MutableList<Fragment> = mutableListOf()
    val mTitles: MutableList<String> = mutableListOf()

    private fun initViewPager() {
        // An empty or missing lottery list leaves the pager with no adapter and no tabs.
        if (mFragments.isEmpty()) return
        viewBinding.vp.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getItemCount(): Int {
                return mFragments.size
            }
        }
        // With auto-refresh off, the tabs are built once from the adapter when attach runs.
        TabLayoutMediator(
            viewBinding.tabLayout, viewBinding.vp, false
        ) { tab, position ->
            tab.text = mTitles[position]
        }.attach()
    }

    override fun lazyInit() {
        // A missing argument, or one that is not a Navigation, gives null. That becomes an empty
        // list and series tag 0.
        val n = arguments?.getSerializable("lottery") as? Navigation
        val lotteryList = n?.lotteryList ?: mutableListOf()
        for (entity in lotteryList) {
            mFragments.add(ExpertListFragment.newInstance(entity, n?.seriesTag ?: 0))
            mTitles.add(entity.lotteryName)
        }
        initViewPager()
    }

    override fun onDestroyView() {
        // The adapter is removed while the view still exists. Clearing the lists afterwards keeps
        // a later fill from appending to stale entries.
        viewBinding.vp.adapter = null
        super.onDestroyView()
        mFragments.clear()
        mTitles.clear()
    }

    companion object {
        @JvmStatic
        fun newInstance(navigation: Navigation): ExpertListChildFragment {
            val fragment = ExpertListChildFragment()
            val args = Bundle()
            // The Navigation is stored as a Serializable under the key that lazyInit reads back.
            args.putSerializable("lottery", navigation)
            fragment.arguments = args
            return fragment
        }
    }
}
