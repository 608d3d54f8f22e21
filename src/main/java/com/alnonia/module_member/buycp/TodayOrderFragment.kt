/*
 * Shows one lottery's orders for today as a list with three filter tabs (all, unsettled, settled),
 * pull-to-refresh, load-more and a panel of bet and win/lose totals. lazyInit reads the id and
 * height arguments, wires the tabs, registers item binders and observers, then clicks the "all"
 * tab so changTab issues the first request. CPHistoryViewModel publishes DataState values on
 * orderLiveData; the observer sets the refresh layout's flags, then replaces the adapter's items
 * with a loading row, a single empty or error row, or the records. totalLiveData fills the totals
 * panel. changeLotteryId swaps the id that every later request uses.
 */
package com.alnonia.module_member.buycp

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.cv.impl.R
import com.cv.impl.ext.toDoubleMy
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.buycp.viewmodel.CPHistoryViewModel
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.constants.CurrencyParamsConstants
import com.alnonia.module_member.databinding.FragmentTodayOrderBinding
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import com.alnonia.module_member.item.OrderDigitalSettledItem
import com.alnonia.module_member.item.OrderSettledItem
import com.alnonia.module_member.main3.LotteryOrderDetailFragment

import kotlin.math.max

import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.isVisible
import rdc.live.common.ext.logE
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.ext.to2point
import rdc.live.common.ext.to3point
import rdc.live.common.ext.dp2px
import rdc.live.common.live.MyObserver
import rdc.live.common.util.MyString
import rdc.live.coremodel.datamodel.http.entities.member.game.BetRecordBean

class TodayOrderFragment : CommBindFragment<FragmentTodayOrderBinding>() {
    companion object {
        private const val INTENT_KEY_ID = "INTENT_KEY_ID"
        private const val INTENT_KEY_HEIGHT = "INTENT_KEY_HEIGHT"

        /**
         * The height is stored as is; lazyInit subtracts 52dp from it and uses the result as the
         * smallest height for placeholder rows.
         */
        fun newInstance(cpID: String, height: Int): TodayOrderFragment {
            val f = TodayOrderFragment()
            val data = Bundle()
            data.putString(INTENT_KEY_ID, cpID)
            data.putInt(INTENT_KEY_HEIGHT, height)
            f.arguments = data
            return f
        }
    }

    /**
     * Built directly and lazily on first use, so it lives exactly as long as this fragment
     * instance.
     */
    private val mViewModel: CPHistoryViewModel by lazy { CPHistoryViewModel() }
    private val multiAdapterHistory = MultiTypeAdapter()

    private var mCurrentType = 0// 0--全部 1--已结算 2--未结算
    private var mCpId: String = ""
    /**
     * Can be negative if the height argument is under 52dp; every use goes through max with the
     * list parent's height.
     */
    private var mLoadingHeight: Int = 0

    /**
     * Selects only the view passed in; a view that is none of the three tabs (or null) clears all
     * three and falls back to type 0. It passes true to the refresh, as the retry row does, while
     * pull-to-refresh passes false.
     */
    fun changTab(v: View?){
        viewBinding.tvTypeAll.isSelected = viewBinding.tvTypeAll == v
        viewBinding.tvTypeNoOpen.isSelected = viewBinding.tvTypeNoOpen == v
        viewBinding.tvTypeAlreadyOpen.isSelected = viewBinding.tvTypeAlreadyOpen == v
        mCurrentType = when {
            viewBinding.tvTypeNoOpen.isSelected -> 2
            viewBinding.tvTypeAlreadyOpen.isSelected -> 1
            else -> 0
        }
        mViewModel.refreshTodayOrderList(mCpId, mCurrentType, true)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun registerAdapter() {
        // Each entry is normalised through toInt().toString() before a string compare, so an entry
        // normalising to "12" matches mCpId "12" but never "012".
        val isDigital = CurrencyParamsConstants.digitalIds.find { it.toInt().toString() == mCpId } != null

        // Only one binder for BetRecordBean is registered, chosen once here; a later
        // changeLotteryId does not switch between the digital and normal row layouts.
        if (isDigital) {
            multiAdapterHistory.register(
                BetRecordBean::class.java,
                OrderDigitalSettledItem { (parentFragment as? CPBaseFragment)?.changeTab2BetOrToday(true) }
            )
        } else {
            multiAdapterHistory.register(
                BetRecordBean::class.java,
                OrderSettledItem { isDetail: Boolean, data: BetRecordBean ->
                    if (isDetail)
                        // A detail tap opens the detail page; any other tap asks the parent to
                        // switch tabs, and does nothing if the parent is not a CPBaseFragment.
                        LotteryOrderDetailFragment.startFragment(context, data)
                    else
                        (parentFragment as? CPBaseFragment)?.changeTab2BetOrToday(true)
                }
            )
        }

        multiAdapterHistory.register(LoadingBean::class.java, LoadingItem())
        multiAdapterHistory.register(
            EmptyErrorBean::class.java,
            EmptyErrorCPItem {
                // Retry from the placeholder repeats the request with the current id and filter.
                mViewModel.refreshTodayOrderList(mCpId, mCurrentType, true)
            }
        )
        viewBinding.recycler.adapter = multiAdapterHistory
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun registerObserve() {
        // Two passes per state: the first updates the refresh layout's flags and spinners, the
        // second updates the list.
        mViewModel.orderLiveData.observe(this, MyObserver { state ->
            val refreshLayout = viewBinding.refreshLayout

            when {
                state is DataState.SuccessRefresh -> {
                    refreshLayout?.setEnableRefresh(true)
                    // Load-more is turned on only when the refreshed page has rows.
                    refreshLayout?.setEnableLoadMore(!state.data.isNullOrEmpty())
                    if (state.hasMore) refreshLayout?.hasMoreData()
                    else refreshLayout?.noMoreData()
                    refreshLayout?.finishRefresh()
                }

                state is DataState.FailRefresh -> {
                    logE(state.exc)
                    refreshLayout?.finishRefresh()
                }

                state is DataState.SuccessMore -> {
                    refreshLayout?.finishLoadMore()
                    if (state.hasMore) refreshLayout?.hasMoreData()
                    else refreshLayout?.noMoreData()
                }

                state is DataState.FailMore -> {
                    logE(state.exc)
                    // Passing false ends the footer as failed; the second pass below also calls
                    // finishLoadMore and shows a toast.
                    refreshLayout?.finishLoadMore(false)
                }
            }
            when (state) {
                is DataState.Start -> {
                    // A loading row replaces the list only when the state carries no data, so rows
                    // already shown stay during a refresh.
                    if (state.data.isNullOrEmpty()) {
                        val loading = LoadingBean()
                        // For example, an argument of 800px where 52dp is 156px gives 644, and a
                        // 700px-tall parent raises the row to 700.
                        loading.height = max(mLoadingHeight, viewBinding.cRecyclerParent.height)
                        multiAdapterHistory.items = listOf(loading)
                        multiAdapterHistory.notifyDataSetChanged()
                    }
                }

                is DataState.SuccessRefresh -> {
                    val list = state.data ?: ArrayList()
                    if (list.isEmpty()) {
                        val empty = EmptyErrorBean(false, true)
                        empty.height = max(mLoadingHeight, viewBinding.cRecyclerParent.height)
                        multiAdapterHistory.items = listOf(empty)
                    } else {
                        multiAdapterHistory.items = list
                    }
                    multiAdapterHistory.notifyDataSetChanged()
                    if (state.hasMore) viewBinding.refreshLayout.hasMoreData()
                    else viewBinding.refreshLayout.noMoreData()
                    // An empty result shows one placeholder row and keeps load-more off.
                    if (list.isEmpty()) viewBinding.refreshLayout.setEnableLoadMore(false)

                }

                is DataState.SuccessMore -> {
                    if (!state.data.isNullOrEmpty()) {
                        // The appended rows come from newData, while the guard checks data.
                        multiAdapterHistory.items = multiAdapterHistory.items + (state.newData ?: ArrayList())
                        multiAdapterHistory.notifyDataSetChanged()
                    }
                    if (state.hasMore) viewBinding.refreshLayout.hasMoreData()
                    else viewBinding.refreshLayout.noMoreData()
                }

                is DataState.FailMore -> {
                    viewBinding.refreshLayout.finishLoadMore()
                    toast(state.exc)
                }

                is DataState.FailRefresh -> {
                    // A failed refresh keeps any records on screen and shows the error row only
                    // when none are present.
                    if (multiAdapterHistory.items.none { it is BetRecordBean }) {
                        val error = EmptyErrorBean()
                        error.height = max(mLoadingHeight, viewBinding.cRecyclerParent.height)
                        multiAdapterHistory.items = listOf(error)
                        multiAdapterHistory.notifyDataSetChanged()
                    }
                }
                else -> {}
            }
        })
        mViewModel.totalLiveData.observe(this, MyObserver {
            it?.let { info ->
                viewBinding.tvBetMoney.text = MyString.valueOf(info.allbetCount).to2point()
                viewBinding.tvWinLoseMoney.text = MyString.valueOf(info.profitCount).to2point()
                val loseWin = info.profitCount.to3point().toDoubleMy()
                viewBinding.tvWinLoseMoney.setTextColor(
                    Color.parseColor(
                        when {
                            loseWin > 0 -> "#C62430"
                            loseWin < 0 -> "#000000"
                            else -> "#333333"
                        }
                    )
                )

                // This second row sits in llB2, which vMore shows or hides.
                viewBinding.tvBetMoney2.text = MyString.valueOf(info.validCount).to2point()
                viewBinding.tvWinLoseMoney2.text = MyString.valueOf(info.winCount).to2point()
                val loseWin2 = info.winCount.to3point().toDoubleMy()
                viewBinding.tvWinLoseMoney2.setTextColor(
                    Color.parseColor(
                        when {
                            loseWin2 > 0 -> "#C62430"
                            loseWin2 < 0 -> "#000000"
                            else -> "#333333"
                        }
                    )
                )
            }
        })
    }

    /**
     * Scrolling first puts the list at the top before the refresh spinner runs; the refresh
     * listener then requests with the false flag.
     */
    fun autoRefresh() {
        viewBinding.recycler.scrollToPosition(0)
        viewBinding.refreshLayout.autoRefresh()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun changeLotteryId(id: String) {
        mCpId = id
        // Before the fragment is added and loaded, or while the list is empty, only the id is
        // stored; lazyInit keeps it because it reads the argument only when mCpId is empty.
        if (!isAdded || !isLoaded || multiAdapterHistory.items.isEmpty())
            return
        // Only clears the rows; no request is made here, so the caller must trigger one, for
        // example through autoRefresh.
        multiAdapterHistory.items = ArrayList()
        multiAdapterHistory.notifyDataSetChanged()
    }

    override fun lazyInit() {
        if (mCpId.isEmpty())
            mCpId = arguments?.getString(INTENT_KEY_ID, "") ?: ""
        arguments?.let {
            mLoadingHeight = it.getInt(INTENT_KEY_HEIGHT, 0) - dp2px(52)
        }

        viewBinding.tvTypeAll.click { if (!it.isSelected) changTab(it) }
        viewBinding.tvTypeNoOpen.click { if (!it.isSelected) changTab(it) }
        viewBinding.tvTypeAlreadyOpen.click { if (!it.isSelected) changTab(it) }

        registerAdapter()
        registerObserve()
        // Both gestures stay off until the first SuccessRefresh turns them on.
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setEnableLoadMore(false)
        viewBinding.refreshLayout.setOnRefreshListener {
            mViewModel.refreshTodayOrderList(mCpId, mCurrentType, false)
        }
        viewBinding.refreshLayout.setOnLoadMoreListener {
            mViewModel.loadMoreTodayOrderList(mCpId, mCurrentType)
        }
        // No tab is selected yet, so the click handler above runs changTab and the first page is
        // requested.
        viewBinding.tvTypeAll.performClick()

        viewBinding.vMore.pressEffectAlpha()
        // Each tap flips llB2 between shown and gone and swaps the icon to match.
        viewBinding.vMore.click {
            if (!viewBinding.llB2.isVisible()){
                viewBinding.vMore.setBackgroundResource(R.drawable.icon_total_collapse)
                viewBinding.llB2.visible()
            }else{
                viewBinding.vMore.setBackgroundResource(R.drawable.icon_total_expand)
                viewBinding.llB2.gone()
            }
        }
    }
}
