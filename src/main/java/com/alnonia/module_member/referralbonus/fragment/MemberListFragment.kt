/*
 * Shows a list of referral members, filtered by a tier tab (all, VIP1, VIP2) and an optional name
 * search, in a MultiTypeAdapter. lazyInit wires up the clicks, the search box and the refresh
 * layout, starts observing the view model, then selects the all tab, which makes the first
 * request. Every reload calls mViewModel.requestMemberList with the current level and memberName,
 * so those fields must be set before the call. registerObserve turns each DataState into
 * loading-label, empty-view and refresh-footer changes. The companion's startFragment drops
 * repeated or duplicate opens.
 */
package com.alnonia.module_member.referralbonus.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.SearchView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.ReferralTierOneMemberListBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentMemberListBinding
import com.alnonia.module_member.item.ListReferralAllMemberItem
import com.alnonia.module_member.item.ListReferralMemberItem
import com.alnonia.module_member.user.viewmodel.ReferralMemberViewModel
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver

class MemberListFragment : CommBindFragment<FragmentMemberListBinding>() {

    /**
     * Built by plain construction on first access, so it lives as long as this fragment object.
     */
    val mViewModel: ReferralMemberViewModel by lazy { ReferralMemberViewModel() }


    /**
     * Holds one list at a time; setAllMember replaces its items wholesale.
     */
    private val mListAdapter = MultiTypeAdapter()

    //全部会员 0 VIP1 1 VIP2 2
    var level = 0

    /**
     * The last list delivered by a SuccessRefresh; load-more results do not update it.
     */
    private var listAllMember: List<ReferralTierOneMemberListBean> = arrayListOf()

    /**
     * Empty by default and after cancel; it can become null, because onQueryTextSubmit stores its
     * nullable query here.
     */
    var memberName: String? = ""

    /**
     * Any view that is not the all or VIP1 tab falls into the last branch, giving level 2. Each
     * branch registers the row binder for the bean class, reattaches the adapter and redraws
     * before requesting, so existing rows are redrawn with the tab's item type.
     */
    fun changeTab(view: View) {
        // The isSelected flags set in each branch are read later by the tab click guards and by
        // onQueryTextSubmit to recover the level.
        if (view.id == viewBinding.tvAllMember.id) {
            level = 0
            viewBinding.tvAllMember.setTextColor(Color.parseColor("#C62430"))
            viewBinding.tvVip1Member.setTextColor(Color.parseColor("#333333"))
            viewBinding.tvVip2Member.setTextColor(Color.parseColor("#333333"))
            viewBinding.tvAllMember.setBackgroundResource(lib0.color.R.drawable.shape_half_stroke1_red)
            viewBinding.tvVip1Member.setBackgroundResource(com.cv.impl.R.drawable.shape_half_gray_light2)
            viewBinding.tvVip2Member.setBackgroundResource(com.cv.impl.R.drawable.shape_half_gray_light2)
            viewBinding.tvAllMember.isSelected = true
            viewBinding.tvVip1Member.isSelected = false
            viewBinding.tvVip2Member.isSelected = false
            mListAdapter.register(ReferralTierOneMemberListBean::class.java, ListReferralAllMemberItem())
            viewBinding.recyclerMemberList.adapter = mListAdapter
            mListAdapter.notifyDataSetChanged()
            viewBinding.refreshLayout.finishLoadMore()
            // Load-more is turned off explicitly only in this branch; the tier branches keep
            // whatever setting is current.
            viewBinding.refreshLayout.setEnableLoadMore(false)
            // The tab, cancel, search and retry paths all pass true here; only pull-to-refresh
            // passes false.
            mViewModel.requestMemberList(true, level, memberName)
        } else if (view.id == viewBinding.tvVip1Member.id) {
            level = 1
            viewBinding.tvAllMember.setTextColor(Color.parseColor("#333333"))
            viewBinding.tvVip1Member.setTextColor(Color.parseColor("#C62430"))
            viewBinding.tvVip2Member.setTextColor(Color.parseColor("#333333"))
            viewBinding.tvAllMember.setBackgroundResource(com.cv.impl.R.drawable.shape_half_gray_light2)
            viewBinding.tvVip1Member.setBackgroundResource(lib0.color.R.drawable.shape_half_stroke1_red)
            viewBinding.tvVip2Member.setBackgroundResource(com.cv.impl.R.drawable.shape_half_gray_light2)
            viewBinding.tvAllMember.isSelected = false
            viewBinding.tvVip1Member.isSelected = true
            viewBinding.tvVip2Member.isSelected = false
            mListAdapter.register(ReferralTierOneMemberListBean::class.java, ListReferralMemberItem())
            viewBinding.recyclerMemberList.adapter = mListAdapter
            mListAdapter.notifyDataSetChanged()
            viewBinding.refreshLayout.finishLoadMore()
            mViewModel.requestMemberList(true, level, memberName)
        } else {
            level = 2
            viewBinding.tvAllMember.setTextColor(Color.parseColor("#333333"))
            viewBinding.tvVip1Member.setTextColor(Color.parseColor("#333333"))
            viewBinding.tvVip2Member.setTextColor(Color.parseColor("#C62430"))
            viewBinding.tvAllMember.setBackgroundResource(com.cv.impl.R.drawable.shape_half_gray_light2)
            viewBinding.tvVip1Member.setBackgroundResource(com.cv.impl.R.drawable.shape_half_gray_light2)
            viewBinding.tvVip2Member.setBackgroundResource(lib0.color.R.drawable.shape_half_stroke1_red)
            viewBinding.tvAllMember.isSelected = false
            viewBinding.tvVip1Member.isSelected = false
            viewBinding.tvVip2Member.isSelected = true
            mListAdapter.register(ReferralTierOneMemberListBean::class.java, ListReferralMemberItem())
            viewBinding.recyclerMemberList.adapter = mListAdapter
            mListAdapter.notifyDataSetChanged()
            viewBinding.refreshLayout.finishLoadMore()
            mViewModel.requestMemberList(true, level, memberName)
        }
    }

    /**
     * [registerObserve] 注册订阅线
     */
    private fun registerObserve() {
        // Passing this ties the observation to the fragment's lifecycle.
        mViewModel.getReferralMemberData().observe(this, MyObserver(
            changed = { dataState ->
                when (dataState) {
                    is DataState.Start -> {
                        val flush = viewBinding.refreshLayout.isRefreshing
                        // The loading label only appears when Start carries no data and isRefreshing
                        // returned false.
                        if (dataState.data.isNullOrEmpty() && !flush) {
                            viewBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                            viewBinding.tvLoading.visible()
                            // Hides the empty view while a fresh load is shown as in progress.
                            viewBinding.clNoData.gone()

                            //重加载时定位到头部
                            viewBinding.recyclerMemberList.scrollToPosition(0)
                        }
                    }
                    is DataState.SuccessRefresh -> {
                        viewBinding.tvLoading.gone()
                        // lazyInit starts with refresh disabled, so pull-to-refresh only becomes
                        // available after the first successful refresh.
                        viewBinding.refreshLayout.setEnableRefresh(true)
                        viewBinding.refreshLayout.finishRefresh()
                        viewBinding.refreshLayout.finishLoadMore()
                        // Null data becomes an empty list, so the empty view below is shown
                        // instead of stale rows.
                        listAllMember = dataState.data ?: ArrayList()
                        setAllMember(listAllMember)
                        // The hasMore flag from the state switches the footer between more-data
                        // and no-more-data.
                        if (dataState.hasMore) viewBinding.refreshLayout.hasMoreData() else viewBinding.refreshLayout.noMoreData()

                        if (listAllMember.isEmpty()) {
                            viewBinding.clNoData.visible()
                        } else {
                            viewBinding.clNoData.gone()
                        }
                    }
                    is DataState.FailRefresh -> {
                        // The text depends on connectivity at the moment of failure. tvLoading's
                        // click handler compares against these two exact strings to decide whether
                        // a tap retries.
                        if (NetworkUtils.isConnected()) viewBinding.tvLoading.text = xmlToString(R.string.加载失败点击屏幕重试)
                        else viewBinding.tvLoading.text = xmlToString(R.string.网络异常点击屏幕重试)
                        viewBinding.refreshLayout.finishRefresh()
                        // The failure is also shown as a toast.
                        dataState.exc.toast()
                    }
                    is DataState.SuccessMore -> {
                        viewBinding.refreshLayout.finishLoadMore()
                        // The delivered list goes straight to setAllMember, which replaces the
                        // adapter items rather than appending.
                        setAllMember(dataState.data ?: mutableListOf())
                        if (dataState.hasMore) viewBinding.refreshLayout.hasMoreData() else viewBinding.refreshLayout.noMoreData()
                    }
                    is DataState.FailMore -> {
                        viewBinding.refreshLayout.finishLoadMore()
                        dataState.exc.toast()
                    }
                }
            }
        ))
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun setAllMember(list: List<ReferralTierOneMemberListBean>) {
        // The list is assigned by reference, and the whole list is redrawn; the annotation
        // silences the lint warning about that.
        mListAdapter.items = list
        mListAdapter.notifyDataSetChanged()
    }



    /**
     * registerObserve runs before changeTab at the end of this method, so the states from the
     * first request are observed.
     */
    override fun lazyInit() {
        viewBinding.flTitle.ivBack.pressEffectAlpha()
        viewBinding.tvAllMember.pressEffectAlpha()
        viewBinding.tvVip1Member.pressEffectAlpha()
        viewBinding.tvVip2Member.pressEffectAlpha()
        viewBinding.flTitle.titleName.text = xmlToString(R.string.会员列表)
        viewBinding.flTitle.ivBack.click {
            mActivity.finish()
        }

        // Only swaps the title for the search box; nothing is requested until a query is
        // submitted.
        viewBinding.flTitle.ivSearch.click {
            viewBinding.flTitle.ivSearch.gone()
            viewBinding.flTitle.titleName.gone()
            viewBinding.flTitle.searchName.visible()
            viewBinding.flTitle.tvCancel.visible()
        }


        // Clears the name filter and reloads the current tier unfiltered, then restores the title
        // bar.
        viewBinding.flTitle.tvCancel.click {
            memberName = ""
            mViewModel.requestMemberList(true, level, memberName)
            viewBinding.flTitle.ivSearch.visible()
            viewBinding.flTitle.titleName.visible()
            viewBinding.flTitle.searchName.gone()
            viewBinding.flTitle.tvCancel.gone()
        }
        viewBinding.flTitle.searchName.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                memberName = query
                // Recomputes the level from the tab selection flags; this matches the value
                // changeTab last set.
                level = if (viewBinding.tvAllMember.isSelected) 0
                else if (viewBinding.tvVip1Member.isSelected) 1
                else 2

                // Returning false lets SearchView run its default submit handling after the
                // request.
                mViewModel.requestMemberList(true, level, query)
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })

        viewBinding.tvAllMember.click {
            // Tapping the tab that is already selected does nothing, so the shown tab is not
            // reloaded.
            if (!it.isSelected) {
                changeTab(it)
            }
        }
        viewBinding.tvVip1Member.click {
            if (!it.isSelected) {
                changeTab(it)
            }
        }
        viewBinding.tvVip2Member.click {
            if (!it.isSelected) {
                changeTab(it)
            }
        }


        // Both gestures start disabled; a successful refresh later enables refresh.
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setEnableLoadMore(false)
        viewBinding.refreshLayout.setOnRefreshListener {
            // The only request made with false as its first argument.
            mViewModel.requestMemberList(false, level, memberName)
        }

        viewBinding.tvLoading.click {
            val s = viewBinding.tvLoading.text.toString()
            // Retries only while a failure message is shown. Once the text is switched to loading,
            // further taps are ignored until the next failure.
            if (s == xmlToString(R.string.加载失败点击屏幕重试) || s == xmlToString(R.string.网络异常点击屏幕重试)) {
                //刷新页面
                viewBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                mViewModel.requestMemberList(true, level, memberName)
            }
        }

        // Both binders are registered for the same bean class; changeTab below then registers the
        // one for the starting tab.
        mListAdapter.register(ReferralTierOneMemberListBean::class.java, ListReferralAllMemberItem())
        mListAdapter.register(ReferralTierOneMemberListBean::class.java, ListReferralMemberItem())
        viewBinding.recyclerMemberList.adapter = mListAdapter
        mListAdapter.notifyDataSetChanged()
        registerObserve()
        // Selects the all tab, which also issues the first request.
        changeTab(viewBinding.tvAllMember)
    }

    companion object {
        /**
         * Kept in the companion, so one timestamp is shared by every call in the process.
         */
        private var mLastOpenTime = 0L
        fun startFragment(context: Context) {
            // Returns early when the top activity is already hosting this fragment.
            val currentActivity = ActivityUtils.getTopActivity()
            if (currentActivity is FragmentParentActivity) {
                val activity = currentActivity as FragmentParentActivity
                if (activity.mFragmentName == MemberListFragment::class.java.name) {
                    return
                }
            }
            val currentTime = System.currentTimeMillis()
            val lastOpenTime = currentTime - mLastOpenTime
            // Throttles opens to one per 2000 ms. For example, a call 1500 ms after the last
            // successful open is dropped, while one at 2000 ms proceeds. The first call always
            // passes, because mLastOpenTime starts at 0.
            if (lastOpenTime < 2000L) {
                return
            }
            // The timestamp is updated only when the open actually goes ahead.
            mLastOpenTime = currentTime
            // Opens the fragment inside FragmentParentActivity with an empty Bundle.
            FragmentParentActivity.startFragment(context, MemberListFragment::class.java, Bundle())
        }
    }
}
