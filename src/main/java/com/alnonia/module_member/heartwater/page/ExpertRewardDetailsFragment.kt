/*
 * Shows a paged list of reward records for one expert, loaded through GenDanViewModel into
 * RewardDetailsAdapter inside a refresh layout. lazyInit reads expertId, turns off refresh and
 * load-more, sets the listeners and the observer, then asks for the first page with an empty
 * cursor. Every reply arrives as a DataState on rewardListLiveData: a refresh result replaces the
 * list, a load-more result appends to it, and a failure stops the spinner and shows a toast. Later
 * pages pass the last item's id as the cursor.
 */
package com.alnonia.module_member.heartwater.page

import android.annotation.SuppressLint
import android.os.Bundle
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentRewardDetailsBinding
import com.alnonia.module_member.heartwater.adapter.RewardDetailsAdapter
import com.alnonia.module_member.heartwater.viewmodel.GenDanViewModel
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver

class ExpertRewardDetailsFragment : CommBindFragment<FragmentRewardDetailsBinding>() {

    companion object {
        fun newInstance(
            expertId: Long,
            rewardPeopleNumber: Int,
            rewardAmount: String
        ): ExpertRewardDetailsFragment {
            // lazyInit reads back only the "expertId" key, so that key string must match on both
            // sides.
            return ExpertRewardDetailsFragment().apply {
                arguments = Bundle().apply {
                    putLong("expertId", expertId)
                    putInt("rewardPeopleNumber", rewardPeopleNumber)
                    putString("rewardAmount", rewardAmount)
                }
            }
        }
    }

    private val mViewModel by lazy { GenDanViewModel() }
    private val mAdapter: RewardDetailsAdapter by lazy { RewardDetailsAdapter() }

    /**
     * Stays 0 until lazyInit copies it from the arguments; with no arguments, requests are sent
     * with "0".
     */
    var expertId:Long=0

    @SuppressLint("NotifyDataSetChanged")
    private fun addObserve() {
        mViewModel.rewardListLiveData.observe(this, MyObserver(changed = { value ->
            when (value) {
                is DataState.Start -> {
                    // The loading text only covers an empty list and only when no pull-to-refresh
                    // is running, so a pull does not show both at once.
                    if (mAdapter.data.isEmpty() && !viewBinding.smartRefreshLayout.isRefreshing) {
                        viewBinding.tvLoading.text = rdc.live.xpj8160.R.string.加载中.xmlToString()
                        viewBinding.tvLoading.visible()
                    }
                }
                is DataState.SuccessRefresh -> {
                    viewBinding.tvLoading.gone()
                    viewBinding.smartRefreshLayout.finishRefresh()
                    // Refresh was turned off in lazyInit; the first successful load is what turns
                    // pull-to-refresh on.
                    viewBinding.smartRefreshLayout.setEnableRefresh(true)
                    mAdapter.setNewInstance(value.data ?: ArrayList())
                    // Load-more is allowed only with at least one item, because the load-more
                    // listener needs a last item to use as its cursor.
                    if (mAdapter.data.isEmpty()) {
                        viewBinding.smartRefreshLayout.setEnableLoadMore(false)
                    } else {
                        viewBinding.smartRefreshLayout.setEnableLoadMore(true)
                    }
                    if (value.hasMore) {
                        viewBinding.smartRefreshLayout.hasMoreData()
                    } else {
                        viewBinding.smartRefreshLayout.noMoreData()
                    }
                }
                is DataState.SuccessMore -> {
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    // A null or empty page adds nothing, but hasMore still sets the footer state.
                    if (!value.newData.isNullOrEmpty()) {
                        mAdapter.addData(value.newData)
                        mAdapter.notifyDataSetChanged()
                    }
                    if (value.hasMore) {
                        viewBinding.smartRefreshLayout.hasMoreData()
                    } else {
                        viewBinding.smartRefreshLayout.noMoreData()
                    }
                }
                is DataState.FailRefresh -> {
                    viewBinding.smartRefreshLayout.finishRefresh()
                    // tvLoading keeps this retry message, and tapping it asks for the first page
                    // again.
                    if (NetworkUtils.isConnected()) {
                        viewBinding.tvLoading.text = R.string.加载失败点击屏幕重试.xmlToString()
                    } else {
                        viewBinding.tvLoading.text = R.string.网络异常点击屏幕重试.xmlToString()
                    }
                    value.exc.toast()
                }
                is DataState.FailMore -> {
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    value.exc.toast()
                }
                else -> {}
            }
        }))
    }

    private fun addOnClick() {
        viewBinding.smartRefreshLayout.setOnRefreshListener {
            // An empty cursor asks for the first page; the adapter is replaced when SuccessRefresh
            // arrives.
            mViewModel.requestRewardList("", expertId.toString())
        }
        // Loads the next page starting after the last item's id
        viewBinding.smartRefreshLayout.setOnLoadMoreListener {
            // With an empty adapter, no request is sent.
            mAdapter.data.lastOrNull()?.let {
                mViewModel.requestRewardList(it.id.toString(), expertId.toString())
            }
        }

        viewBinding.tvLoading.click {
            mViewModel.requestRewardList("", expertId.toString())
        }
    }

    private fun requestData() {
        mViewModel.requestRewardList("", expertId.toString())
    }

    override fun lazyInit() {
        arguments?.let {
            expertId = it.getLong("expertId")
        }
        // Both gestures stay off until SuccessRefresh turns them on, so no gesture can fire before
        // the first load.
        viewBinding.smartRefreshLayout.setEnableLoadMore(false)
        viewBinding.smartRefreshLayout.setEnableRefresh(false)
        viewBinding.recyclerView.adapter = mAdapter
        mAdapter.setEmptyView(com.alnonia.module_member.R.layout.layout_gendan_empty_view)
        addOnClick()
        addObserve()
        requestData()
    }
}
