/*
 * Shows the follow-order screen inside FragmentParentActivity, with one tab per lottery group.
 * lazyInit wires the back and reload buttons, asks the view model for data, and observes the
 * result. On a SuccessRefresh, each (group, lotteries) pair becomes a GameListParentBean, each
 * bean becomes a GenDanLotteryChildFragment, and the pager and tabs are rebuilt. mFragments and
 * mTitles are parallel lists that are replaced on each refresh and emptied when the view is
 * destroyed.
 */
package com.alnonia.module_member.heartwater.page

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.blankj.utilcode.util.ActivityUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnonia.module_member.R
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.GameListParentBean
import com.alnonia.module_member.bean.local.GameMoreTypeBean2
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentGendanLotteryBinding
import com.alnonia.module_member.heartwater.viewmodel.GenDanLotteryViewModel

import rdc.live.common.live.MyObserver

/**
 * 心水页面-跟单界面
 */
class GenDanLotteryFragment : CommBindFragment<FragmentGendanLotteryBinding>() {

    companion object {

        /**
         * This is kept in the companion, so it is shared by all launches in the process. It holds
         * the time of the last accepted launch.
         */
        private var mLastOpenTime = 0L

        fun startFragment(context: Context) {
            val activity = ActivityUtils.getTopActivity()
            // No new screen opens while the top activity already shows this fragment.
            if (activity is FragmentParentActivity && activity.mFragmentName == GenDanLotteryFragment::class.java.name) {
                return
            }
            val timeMillis = System.currentTimeMillis()
            // Example: if the last launch was at 10000, a call at 11500 gives 1500 < 2000 and is
            // ignored. A call at 12100 opens the screen and stores 12100. Ignored calls leave the
            // stored time unchanged.
            if (timeMillis - mLastOpenTime < 2000) {
                return
            }
            mLastOpenTime = timeMillis
            FragmentParentActivity.startFragment(context,
                GenDanLotteryFragment::class.java,
                Bundle().apply {
                })
        }
    }

    private val mFragments = mutableListOf<Fragment>()
    private val mTitles = mutableListOf<String>()

    private val mViewModel: GenDanLotteryViewModel by lazy {
        GenDanLotteryViewModel()
    }

    private fun initViewPager() {
        if (mFragments.isEmpty()) {
            return
        }
        // Swiping is turned off, so pages change only when a tab is tapped.
        viewBinding.pager.isUserInputEnabled = false
        viewBinding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return mFragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return mFragments[position]
            }
        }
        // The last two flags turn off autoRefresh and smoothScroll, so selecting a tab jumps
        // straight to its page. Each tab gets a custom layout whose tv_title shows the title at
        // the same index.
        val mediator = TabLayoutMediator(viewBinding.tabLayout, viewBinding.pager,
            false, false) { tab: TabLayout.Tab, position: Int ->
            tab.setCustomView(R.layout.item_post_tab_layout).customView?.findViewById<TextView>(R.id.tv_title)?.text = mTitles[position]
            // The first tab is selected while the tabs are being built.
            if (position == 0) {
                tab.select()
            }
        }
        // This reaches the TabLayout's first child, which holds the tab views. If it is a
        // LinearLayout, a divider is drawn between tabs but not at the ends.
        val groupTabLayout = viewBinding.tabLayout.getChildAt(0)
        if (groupTabLayout is LinearLayout) {
            groupTabLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            groupTabLayout.dividerDrawable =
                ContextCompat.getDrawable(mContext, R.drawable.shape_tab_divider)
        }
        mediator.attach()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun registerObserve() {
        // Only SuccessRefresh is handled. Any other state leaves the current tabs as they are.
        mViewModel.fullDataListLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.SuccessRefresh -> {
                    val tabList = mutableListOf<GameListParentBean>()
                   // data.first gives the group name and data.second its lotteries. Null strings
                   // become empty strings, and the last argument is true only when lotteryStatus
                   // is 1.
                   it.data?.forEach { data ->
                        tabList.add(GameListParentBean(data.first.name, R.drawable.shape_half_game_line_brown, 1,
                            listGroup2 = data.second.map { lottery ->
                            GameMoreTypeBean2(lottery.icon?:"", lottery.lotteryName ?:"", lottery.seriesTag?:"",
                                lottery.lotteryId?:"", lottery.lotteryName?:"", lottery.peopleNum, lottery.gameId?:"",
                                    lottery.moneyNum,lottery.lotteryStatus == 1)
                            }.toList()))
                    }

                    // The lists are cleared before refilling, so a second refresh replaces the
                    // tabs instead of appending to them.
                    mFragments.clear()
                    mTitles.clear()
                    tabList.forEach { data ->
                        mFragments.add(GenDanLotteryChildFragment.newInstance(data))
                        // Example: a title "X系列" becomes the tab label "X".
                        mTitles.add(data.title.orEmpty().replace("系列",""))
                    }

                    // Each refresh sets a new adapter and attaches a new mediator.
                    initViewPager()
                }
                else -> {}
            }
        })
    }

    override fun lazyInit() {
        viewBinding.viewBack.setOnClickListener {
            val tag = it.getTag(com.cv.impl.R.id.id_tag_click)
            // This ignores repeat clicks: the time of the last accepted click is kept as a view
            // tag. Example: with a last click at 5000, a click at 5400 gives 400, which is not
            // over 600, so it is ignored.
            if (tag == null || System.currentTimeMillis() - tag.toString().toLong() > 600) {
                it.setTag(com.cv.impl.R.id.id_tag_click, System.currentTimeMillis())
                mContext.finish()
            }
        }
        viewBinding.tvLoading.setOnClickListener {
            val tag = it.getTag(com.cv.impl.R.id.id_tag_click)
            if (tag == null || System.currentTimeMillis() - tag.toString().toLong() > 600) {
                it.setTag(com.cv.impl.R.id.id_tag_click, System.currentTimeMillis())
                // The reload button sends the same request as the first load.
                mViewModel.initFullData()
            }
        }

        // On a first load the lists are still empty, so the following initViewPager returns
        // without an adapter. The pager is built once the observer gets data.
        mViewModel.initFullData()
        initViewPager()
        registerObserve()
    }

    override fun onDestroyView() {
        if (isLoaded) {
            viewBinding.pager.adapter = null
        }
        super.onDestroyView()
        mFragments.clear()
        mTitles.clear()
    }
}
