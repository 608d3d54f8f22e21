/*
 * Builds a tab strip and a pager of lottery pages for one group, which newInstance passes in as
 * JSON. lazyInit reads the group back and makes one page per entry: open entries get a
 * CPBaseFragment, and the rest get a CpWeiHuFragment. Each page's title is added at the same index
 * in the parallel title list. initViewPager binds both lists to the ViewPager2 and the TabLayout,
 * so it must run after they are filled. onDestroyView empties them again.
 */
package com.alnonia.module_member.heartwater.page

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.blankj.utilcode.util.GsonUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnonia.module_member.bean.local.GameListParentBean
import com.alnonia.module_member.buycp.CPBaseFragment
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentGendanChildBinding
import com.alnonia.module_member.main2.fragment.CpWeiHuFragment

import kotlin.jvm.JvmStatic

/**
 * 心水页面-跟单彩种列表
 */
class GenDanLotteryChildFragment : CommBindFragment<FragmentGendanChildBinding>() {

    companion object {
        private const val INTENT_KEY_TAB_INFO = "INTENT_KEY_TAB_INFO"

        @JvmStatic
        fun newInstance(parentBean: GameListParentBean) = GenDanLotteryChildFragment().apply {
            arguments = Bundle().apply {
                putString(INTENT_KEY_TAB_INFO, GsonUtils.toJson(parentBean))
            }
        }
    }

    private val mFragments = mutableListOf<Fragment>()
    private val mTitles = mutableListOf<String>()

    private fun initViewPager() {
        // If there are no entries, no adapter is set, so the pager and tabs stay blank.
        if (mFragments.isEmpty()) {
            return
        }
        viewBinding.vp.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return mFragments.size
            }

            override fun createFragment(position: Int): Fragment {
                // This returns the instances already kept in mFragments rather than building new
                // ones.
                return mFragments[position]
            }
        }
        // Because autoRefresh is false, later changes to the adapter do not rebuild the tabs.
        // Titles line up with pages because both lists are appended together.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.vp,
            false) { tab: TabLayout.Tab, position: Int ->
            tab.text = mTitles[position]
        }.attach()
    }

    override fun lazyInit() {
        // If the arguments are missing, both lists stay empty and initViewPager returns at once.
        arguments?.getString(INTENT_KEY_TAB_INFO)?.let {
            val bean = GsonUtils.fromJson(it, GameListParentBean::class.java)
            bean.listGroup2.forEach { data ->
                if (data.isOpen) {
                    // A null lotteryId or seriesTag is passed on as an empty string.
                    mFragments.add(CPBaseFragment.newInstance(lotteryId = data.lotteryId ?: "", seriesTag = data.seriesTag?:""))
                } else {
                    mFragments.add(CpWeiHuFragment())
                }
                mTitles.add(data.title.orEmpty())
            }
        }
        initViewPager()

        viewBinding.tabLayout.addOnTabSelectedListener(GenDanLotteryChildLazyInit2())
    }

    override fun onDestroyView() {
        // The adapter is detached before the view goes away. The lists are cleared afterwards, so
        // a later lazyInit starts from empty lists instead of appending a second copy.
        viewBinding.vp.adapter = null
        super.onDestroyView()
        mFragments.clear()
        mTitles.clear()
    }
}
