/*
 * Shows a page of expert lists as tabs. The first tab shows all entries and each further tab is
 * one series from GenDanViewModel. lazyInit reads seriesTag and lotteryId from the arguments, sets
 * up the click handlers, registers the observer and requests the base data. The observer shows the
 * loading label on start and on failure. On success it rebuilds the shared fragment and title
 * lists, then calls initViewPager, which binds both lists to the pager and the tab layout by
 * index, so the two lists must stay the same length. The companion entry point opens the page
 * inside FragmentParentActivity, guarded by a top-activity check and a two-second debounce.
 */
package com.alnonia.module_member.heartwater.page

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.google.android.material.tabs.TabLayoutMediator
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentExpertAllBinding
import com.alnonia.module_member.heartwater.beans.Lottery
import com.alnonia.module_member.heartwater.viewmodel.GenDanViewModel

import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver

class ExpertAllFragment : CommBindFragment<FragmentExpertAllBinding>() {

    private var seriesTag: Int = 0
    private var lotteryId: String = "0"

    /**
     * Pages for the pager, matched by index with mTitles; rebuilt on each successful refresh and
     * emptied in onDestroy.
     */
    private var mFragments: MutableList<Fragment> = mutableListOf()
    private var mTitles: MutableList<String> = mutableListOf()

    private val mViewModel: GenDanViewModel by lazy {
        GenDanViewModel()
    }

    private fun addObserve() {
        mViewModel.documentaryBaseLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.Start -> {
                    viewBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                    viewBinding.tvLoading.visible()
                }

                is DataState.SuccessRefresh -> {
                    viewBinding.tvLoading.gone()
                    // A null payload leaves any existing tabs in place; only non-null data
                    // rebuilds them.
                    it.data?.let { data ->
                        mFragments.clear()
                        mTitles.clear()
                        // Position 0 is always the all tab, built from a Lottery with id "0", an
                        // empty name and series tag 0. With two navigation entries the pager ends
                        // up with three pages.
                        mFragments.add(ExpertListFragment.newInstance(Lottery("0", ""), 0))
                        mTitles.add(getString(R.string.全部))
                        for (n in data.navigation) {
                            mFragments.add(ExpertListChildFragment.newInstance(n))
                            // The series suffix is removed from each title, so a name ending in 系列
                            // shows without it.
                            mTitles.add(n.seriesName.replace("系列", ""))
                        }
                        initViewPager()
                    }
                }

                is DataState.FailRefresh -> {
                    // The label stays visible with a connectivity-specific message; because it is
                    // clickable, tapping it retries.
                    if (NetworkUtils.isConnected()) {
                        viewBinding.tvLoading.text = xmlToString(R.string.加载失败点击屏幕重试)
                    } else {
                        viewBinding.tvLoading.text = xmlToString(R.string.网络异常点击屏幕重试)
                    }
                    toast(it.exc)
                }

                else -> {}
            }
        })
    }

    private fun initViewPager() {
        // The first call from lazyInit runs before any data has arrived, so it returns here. The
        // real binding happens from the success branch.
        if (mFragments.isEmpty()) return
        viewBinding.pager.isUserInputEnabled = false //禁用滑动
        // A new adapter is installed on every refresh, replacing the previous set of pages.
        viewBinding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getItemCount(): Int {
                return mFragments.size
            }
        }
        // The two false flags turn off auto-refresh and smooth scrolling, so the tabs reflect the
        // adapter as it is when attach runs.
        val mediator = TabLayoutMediator(
            viewBinding.tabLayout, viewBinding.pager, false, false
        ) { tab, position ->
            tab.setCustomView(com.alnonia.module_member.R.layout.item_post_tab_layout)
            tab.customView?.findViewById<TextView>(com.alnonia.module_member.R.id.tv_title)
                ?.let { it.text = mTitles[position] }
            // The first tab is selected as it is created, so the all tab starts highlighted.
            if (position == 0) {
                tab.select()
            }
        }
        // The TabLayout's first child is its tab strip; showing middle dividers on it draws a
        // divider between neighbouring tabs.
        val firstChild = viewBinding.tabLayout.getChildAt(0)
        if (firstChild is LinearLayout) {
            firstChild.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            firstChild.dividerDrawable = ContextCompat.getDrawable(
                mContext, com.alnonia.module_member.R.drawable.shape_tab_divider
            )
        }
        // Attaching creates one tab per adapter item and runs the configuration callback for each
        // position.
        mediator.attach()
    }

    fun addOnClick() {
        viewBinding.viewBack.click {
            mActivity.finish()
        }
        viewBinding.tvLoading.click {
            requestData()
        }
    }

    override fun lazyInit() {
        val bundle = arguments
        if (bundle != null) {
            seriesTag = bundle.getInt("seriesTag", 0)
            lotteryId = bundle.getString("lotteryId") ?: "0"
        }
        addOnClick()
        initViewPager()
        addObserve()
        requestData()
    }

    override fun onDestroy() {
        // The binding is touched only when isLoaded is true. The adapter is detached before super
        // so the pager lets go of its pages.
        if (isLoaded) {
            viewBinding.pager.adapter = null
        }
        super.onDestroy()
        mFragments.clear()
        mTitles.clear()
    }

    fun requestData() {
        mViewModel.requestDocumentaryBase()
    }

    companion object {
        /**
         * Shared by every instance in the process; holds the time of the last launch that got
         * through.
         */
        private var mLastOpenTime = 0L
        fun startFragment(context: Context, seriesTag: Int, lotteryId: String) {
            // Skip if this page is already on top or was opened less than 2 seconds ago
            val activity = ActivityUtils.getTopActivity()
            if (activity is FragmentParentActivity &&
                activity.mFragmentName == ExpertAllFragment::class.java.name
            ) return
            // Example: a call 1500 ms after the last launch returns here, while a call at 2000 ms
            // or later proceeds and records the new time.
            if (System.currentTimeMillis() - mLastOpenTime < 2000) return
            mLastOpenTime = System.currentTimeMillis()
            FragmentParentActivity.Companion.startFragment(
                context,
                ExpertAllFragment::class.java, Bundle().apply {
                    putInt("seriesTag", seriesTag)
                    putString("lotteryId", lotteryId)
                }
            )
        }
    }
}
