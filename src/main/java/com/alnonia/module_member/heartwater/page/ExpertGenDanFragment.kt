/*
 * Shows a paged list of an expert's plans, fetched with the expert id and type from the fragment
 * arguments, and lets the user bet on a plan or reward the expert through dialogs. lazyInit reads
 * the arguments, wires the refresh layout, registers item binders and attaches three view-model
 * observers before it asks for the first page. The list observer switches the adapter between a
 * loading row, a placeholder row and plan rows, and turns refresh and load-more on or off. The bet
 * and reward observers show and hide the loading dialog, then reload the list and the balance.
 * mCurrentPosition carries the tapped row's index from the bet click to the bet-result observer.
 */
package com.alnonia.module_member.heartwater.page

import android.annotation.SuppressLint
import android.os.Bundle
import com.blankj.utilcode.util.MyToastUtils
import com.cv.impl.ext.xmlToast
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentExpertGenDanBinding
import com.alnonia.module_member.heartwater.adapter.GenDanAdapter
import com.alnonia.module_member.heartwater.dialog.CPBetDialog
import com.alnonia.module_member.heartwater.dialog.RewardDialog
import com.alnonia.module_member.heartwater.viewmodel.GenDanViewModel
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import com.alnonia.module_member.rxhttp.repository.MainRepository
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.toast
import rdc.live.common.live.MyObserver
import rdc.live.coremodel.datamodel.http.entities.member.game.ChatRoomCofigBean
import rdc.live.lottery.entity.ZhuangjiaGendanBean

/**
 * 专家详情内跟单列表
 */
class ExpertGenDanFragment : CommBindFragment<FragmentExpertGenDanBinding>() {

    companion object {
        /**
         * The bundle keys here must match the ones lazyInit reads back.
         */
        fun newInstance(expertId: Long, type: Int, expertName: String): ExpertGenDanFragment {
            return ExpertGenDanFragment().apply {
                arguments = Bundle().apply {
                    putLong("expertId", expertId)
                    putInt("type", type)
                    putString("expertName", expertName)
                }
            }
        }
    }

    var expertId = 0L
    var type = 1
    /**
     * Index of the row whose bet button was last tapped; the documentaryBuild observer reads it
     * after the request succeeds.
     */
    var mCurrentPosition = 0
    var expertName = ""   // 专家名字

    val mViewModel: GenDanViewModel by lazy { GenDanViewModel() }
    private val mAdapter = MultiTypeAdapter()

    /**
     * With no arguments the defaults stay: id 0, type 1 and an empty name.
     */
    override fun lazyInit() {
        arguments?.let {
            expertId = it.getLong("expertId")
            type = it.getInt("type")
            expertName = it.getString("expertName") ?: ""
        }

        // Binders and observers are set up before requestData, so the adapter knows every row
        // class before the first items arrive.
        this.addOnClick()
        this.registerAdapter()
        this.addObserve()

        this.requestData()
    }

    // 添加观察者
    @SuppressLint("NotifyDataSetChanged")
    private fun addObserve() {
        mViewModel.expertDetailSaleLiveData.observe(this, MyObserver { dataState ->
            when (dataState) {
                is DataState.Start -> {
                    // The loading row replaces the list only while no plan rows are shown, so a
                    // refresh keeps the existing rows visible.
                    if (mAdapter.items.none { it is ZhuangjiaGendanBean }) {
                        mAdapter.items = mutableListOf(LoadingBean())
                        mAdapter.notifyDataSetChanged()
                    }
                }
                is DataState.SuccessRefresh -> {
                    viewBinding.smartRefreshLayout.finishRefresh()
                    // Refresh starts disabled in addOnClick and is enabled only after the first
                    // successful page.
                    viewBinding.smartRefreshLayout.setEnableRefresh(true)
                    val data = dataState.data ?: mutableListOf()
                    if (data.isEmpty()) {
                        // An empty page shows a placeholder built with false, unlike the failure
                        // placeholder at 101, which uses the default constructor.
                        mAdapter.items = mutableListOf(EmptyErrorBean(false))
                    } else {
                        mAdapter.items = data
                    }
                    mAdapter.notifyDataSetChanged()
                    // Load-more is enabled only when the page returned rows.
                    viewBinding.smartRefreshLayout.setEnableLoadMore(data.isNotEmpty())
                    if (dataState.hasMore) viewBinding.smartRefreshLayout.hasMoreData() else viewBinding.smartRefreshLayout.noMoreData()
                }
                is DataState.SuccessMore -> {
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    // Builds a new list with the next page appended; a null page appends nothing.
                    mAdapter.items = mAdapter.items + (dataState.newData ?: mutableListOf())
                    mAdapter.notifyDataSetChanged()

                    if (dataState.hasMore) viewBinding.smartRefreshLayout.hasMoreData() else viewBinding.smartRefreshLayout.noMoreData()
                }
                is DataState.FailRefresh -> {
                    viewBinding.smartRefreshLayout.finishRefresh()
                    // On failure, existing plan rows stay and only a non-plan list becomes the
                    // error row, whose retry calls requestData.
                    if (mAdapter.items.none { it is ZhuangjiaGendanBean }) {
                        mAdapter.items = mutableListOf(EmptyErrorBean())
                        mAdapter.notifyDataSetChanged()
                    }
                    dataState.exc.toast()
                }
                is DataState.FailMore -> {
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    dataState.exc.toast()
                }
            }
        })

        mViewModel.expertRewardLiveData.observe(this, MyObserver { dataState ->
            when (dataState) {
                is DataState.Start -> {
                    // If mLoadingDialog is null, the request runs without a visible dialog.
                    mLoadingDialog?.show()
                }
                is DataState.SuccessRefresh -> {
                    mLoadingDialog?.dismiss()
                    MyToastUtils.showShort(com.cv.impl.R.string.打赏成功)
                    // autoRefresh fires the refresh listener, which reloads the first page.
                    viewBinding.smartRefreshLayout.autoRefresh()
                    MainRepository.refreshMyBalanceNew()
                }
                is DataState.FailRefresh -> {
                    mLoadingDialog?.dismiss()
                    dataState.exc.toast()
                }
                else -> {}
            }
        })

        // SuccessMore and FailMore are ignored by this observer and the reward observer.
        mViewModel.documentaryBuildLiveData.observe(this, MyObserver { dataState ->
            when (dataState) {
                is DataState.Start -> {
                    mLoadingDialog?.show()
                }
                is DataState.SuccessRefresh -> {
                    mLoadingDialog?.dismiss()
                    viewBinding.smartRefreshLayout.autoRefresh()
                    MainRepository.refreshMyBalance()
                    (mAdapter.items[mCurrentPosition] as? ZhuangjiaGendanBean)?.apply {
                        documentary = 2
                        mAdapter.notifyItemChanged(mCurrentPosition)
                    }
                }
                is DataState.FailRefresh -> {
                    mLoadingDialog?.dismiss()
                    dataState.exc.toast()
                }
                else -> {}
            }
        })
    }

    private fun addOnClick() {
        // Both gestures stay off until the first page succeeds.
        viewBinding.smartRefreshLayout.setEnableLoadMore(false)
        viewBinding.smartRefreshLayout.setEnableRefresh(false)

        viewBinding.smartRefreshLayout.setOnLoadMoreListener {
            // Load-more sends the id of the last plan row in the list, while the first page sends
            // "" instead. If only a placeholder row is shown, no request is made.
            val item = mAdapter.items.filterIsInstance<ZhuangjiaGendanBean>().lastOrNull()
            item?.id?.let {
                mViewModel.requestExpertDetailSale(it.toString(), expertId, type)
            }
        }

        viewBinding.smartRefreshLayout.setOnRefreshListener {
            this.requestData()
        }
    }

    private fun registerAdapter() {
        // The first lambda handles the bet button and gets the row index; the second handles the
        // reward button.
        val itemView = GenDanAdapter(type, { item, i ->
            mCurrentPosition = i

            CPBetDialog.newInstance().apply {
                mCallBack = { money, coinTypeBean ->
                    if (System.currentTimeMillis() >= item.lastIssueStopTime) {
                        com.cv.impl.R.string.已结束.xmlToast()
                    } else {
                        // A null coin type id is sent as an empty string.
                        mViewModel.requestDocumentaryBuild(money, item.planId.toString(), item.expertId, coinTypeBean.id.orEmpty())
                    }
                }
                lotteryName = item.lotteryName
                startIssue = item.startIssue
                endIssue = item.endIssue
                stopBetsTime = item.lastIssueStopTime
                unitAmount = item.betsUnitAmount
                className = item.betsContent
                betsNum = item.betsContent
            }.show(parentFragmentManager)
        }, { item ->                     // 打赏
            val configParents: DataState<ChatRoomCofigBean>? = mViewModel.interactiveConfig.value
            // With no config loaded the limit is 0. Any fractional part of the amount is dropped.
            val maxReward = configParents?.data?.maxRewardAmount?.toInt() ?: 0
            // The reward dialog is shown with childFragmentManager, while the bet dialog uses
            // parentFragmentManager.
            RewardDialog.newInstance().apply {
                mCallBack = { amount, secondPassword ->
                    mViewModel.requestReward(amount, item.expertId, secondPassword)
                }
                name = item.expertName
                this.maxRewardAmount = maxReward
            }.show(childFragmentManager)
        })

        // Tapping a row outside its buttons opens the plan details for its planId.
        itemView.onItemClick = {
            GenDanDetailsFragment.startFragment(mContext, it.planId, "2")
        }
        mAdapter.register(ZhuangjiaGendanBean::class, itemView)
        mAdapter.register(LoadingBean::class, LoadingItem())
        // The placeholder's retry action reloads from the first page.
        mAdapter.register(EmptyErrorBean::class, EmptyErrorCPItem { this.requestData() })
        viewBinding.recyclerView.adapter = mAdapter
    }

    private fun requestData() {
        // Serves the first load, pull-to-refresh and placeholder retry, and always starts again
        // from the first page.
        mViewModel.requestExpertDetailSale("", expertId, type)
    }
}
