/*
 * Shows a paged list of BBIN sport bet history rows, plus bet and win/loss totals, for a date
 * range and type chosen by the enclosing history screen. lazyInit reads the starting range and
 * type, wires the listeners, registers the row types, calls registerObserve, and then requests the
 * first page. Every fetch goes through requestData, which sends `mType - 1` and the stored dates
 * to the view model. The view model answers through three LiveData streams that registerObserve
 * maps onto the refresh layout, the adapter items, the totals panel, and a web page for a tapped
 * wager. Changes of tab or date only update the stored fields and call autoRefresh, whose refresh
 * listener calls requestData.
 */
package com.alnonia.module_member.main3.fragment.history

import android.annotation.SuppressLint
import android.graphics.Color
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.cv.impl.R
import com.cv.impl.ext.toDoubleMy
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.bean.local.SportStatusDateBean
import com.alnonia.module_member.bean.net.HistoryBBinBean
import com.alnonia.module_member.bean.net.Total188Bean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentMainHistorySportBbinBinding
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import com.alnonia.module_member.item.hissport.HistoryMianDateItem
import com.alnonia.module_member.item.hissport.bbin.HistoryBbinItem
import com.alnonia.module_member.main3.fragment.MainTabHistoryFragment
import com.alnonia.module_member.main3.viewmodel.history.SportBbinViewModel
import com.alnonia.module_member.web.WebActivity
import com.scwang.smart.refresh.layout.constant.RefreshState
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.isVisible
import rdc.live.common.ext.logE
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.toast
import rdc.live.common.ext.to2point
import rdc.live.common.ext.to3point
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver
import rdc.live.common.util.MyString
import rdc.live.coremodel.livedata.AppLiveData

class HistorySportBbinFragment : CommBindFragment<FragmentMainHistorySportBbinBinding>() {

    /**
     * Second-tab index taken from the parent or from mainHistSecondTabLiveData; requestData sends
     * one less than this value.
     */
    private var mType = 0

    private val multiTypeAdapter = MultiTypeAdapter()

    private var mStartDate = ""

    private var mEndDate = ""

    private var mShowTime = ""

    /**
     * Stores, under the first value of each web result pair, the second value of that pair.
     */
    private var mNoUrlMap = mutableMapOf<String, String>()

    /**
     * Built directly on first use rather than obtained from a provider, so it exists only as long
     * as this fragment object.
     */
    private val mViewModel by lazy { SportBbinViewModel() }

    @SuppressLint("NotifyDataSetChanged")
    private fun registerObserve() {
        // Each emission goes through two `when` blocks in turn. The first block sets the refresh
        // and load-more state of the layout. The second block changes the adapter items and the
        // loading text, so SuccessRefresh and the failure states are handled in both blocks.
        mViewModel.historyLiveData.observe(this, MyObserver { result ->
            val refreshLayout = viewBinding.refreshLayout
            when {
                //刷新
                result is DataState.SuccessRefresh -> {
                    refreshLayout?.finishRefresh(true)
                    // lazyInit turns pull-to-refresh off until the first page is in.
                    refreshLayout?.setEnableRefresh(true)
                    // Load-more is turned on only when the first page returned at least one row.
                    refreshLayout?.setEnableLoadMore(!result.data.isNullOrEmpty())
                    if (result.hasMore) {
                        refreshLayout?.hasMoreData()
                    } else {
                        refreshLayout?.noMoreData()
                    }
                    refreshLayout?.finishRefresh()
                }
                result is DataState.FailRefresh -> {
                    result.exc.logE()
                    refreshLayout?.finishRefresh()
                }
                //加载更多
                result is DataState.SuccessMore -> {
                    refreshLayout?.finishLoadMore()
                    if (result.hasMore) {
                        refreshLayout?.hasMoreData()
                    } else {
                        refreshLayout?.noMoreData()
                    }
                }
                result is DataState.FailMore -> {
                    result.exc.logE()
                    refreshLayout?.finishLoadMore(false)
                }
            }

            when {
                result is DataState.Start -> {
                    val items = multiTypeAdapter.items
                    var bool = false
                    // The loading placeholder replaces the list only when it is empty or shows the
                    // error state, so a pull-to-refresh over existing rows keeps them on screen.
                    bool = items.isNullOrEmpty() || items.any { it is EmptyErrorBean && it.isError }
                    if (bool) {
                        multiTypeAdapter.items = listOf(LoadingBean())
                        multiTypeAdapter.notifyDataSetChanged()
                    }

                }
                result is DataState.SuccessRefresh -> {
                    viewBinding.tvLoading.gone()
                    viewBinding.refreshLayout.finishRefresh(true)
                    // Null data is treated as an empty page, which shows the
                    // `EmptyErrorBean(false, true)` state instead of the default one used on
                    // failure.
                    val data = result.data ?: mutableListOf()

                    if (data.isEmpty()) {
                        multiTypeAdapter.items = listOf(EmptyErrorBean(false, true))
                    } else {
                        val list = mutableListOf<Any>()
                        list.addAll(data)
                        multiTypeAdapter.items = list
                    }
                    multiTypeAdapter.notifyDataSetChanged()

                    if (result.hasMore) {
                        viewBinding.refreshLayout.hasMoreData()
                    } else {
                        viewBinding.refreshLayout.noMoreData()
                    }
                    if (data.isEmpty()) {
                        // An empty first page keeps load-more off, matching the first block.
                        viewBinding.refreshLayout.setEnableLoadMore(false)
                    }
                }
                result is DataState.SuccessMore -> {
                    val data = result.data
                    if (!data.isNullOrEmpty()) {
                        // The `data` check only decides whether to append; the rows actually added
                        // come from `newData`, and a null `newData` appends nothing.
                        val list = result.newData ?: mutableListOf()
                        val mIBList = mutableListOf<Any>()
                        mIBList.addAll(multiTypeAdapter.items)
                        mIBList.addAll(list)
                        multiTypeAdapter.items = mIBList
                        multiTypeAdapter.notifyDataSetChanged()
                    }
                    if (result.hasMore) {
                        viewBinding.refreshLayout.hasMoreData()
                    } else {
                        viewBinding.refreshLayout.noMoreData()
                    }
                }
                result is DataState.FailRefresh -> {
                    val data = result.data
                    val hasLoading = multiTypeAdapter.items.any { it is LoadingBean }
                    // Old rows stay if the failure came with data and no loader is showing;
                    // otherwise the list becomes the default error bean.
                    if (data.isNullOrEmpty() || hasLoading) {
                        multiTypeAdapter.items = listOf(EmptyErrorBean())
                        multiTypeAdapter.notifyDataSetChanged()
                    }
                    // These two exact strings are what the tvLoading click handler compares
                    // against, so changing either one breaks tap-to-retry.
                    if (NetworkUtils.isConnected()) {
                        viewBinding.tvLoading.text = R.string.加载失败点击屏幕重试.xmlToString()
                    } else {
                        viewBinding.tvLoading.text = R.string.网络异常点击屏幕重试.xmlToString()
                    }
                }
                result is DataState.FailMore -> {
                    // The first block has already called finishLoadMore(false); this block adds a
                    // toast with the error.
                    viewBinding.refreshLayout.finishLoadMore()
                    result.exc.toast()
                }
            }
        })
        // Handles the result of tapping a row: a blocking dialog is shown while the request runs,
        // the returned pair is recorded, and its second value is passed to WebActivity with the
        // BBIN sport title.
        mViewModel.historyWebLiveData.observe(this, MyObserver { result ->
            when {
                result is DataState.Start -> {
                    showLoadingDialog()
                }
                result is DataState.SuccessRefresh -> {
                    hideLoadingDialog()
                    result.data?.let {
                        mNoUrlMap[it.first] = it.second
                        WebActivity.startActivity(
                            mContext,
                            result.data?.second,
                            R.string.BBIN体育.xmlToString(),
                            false
                        )
                    }

                }
                result is DataState.FailRefresh -> {
                    hideLoadingDialog()
                    result.exc.toast()
                }
            }
        })

        // Fills the totals panel; only success states are handled, so the previous figures stay on
        // a failure.
        mViewModel.totalLiveData.observe(this, MyObserver { state ->
            when {
                state is DataState.SuccessRefresh -> {
                    state.data?.run {
                        // Amounts are shown with two decimals, while the colour is chosen from the
                        // three-decimal value parsed back to a double.
                        viewBinding.tvBetMoney.text = MyString.valueOf(allbetCount).to2point()
                        viewBinding.tvWinLoseMoney.text = MyString.valueOf(profitCount).to2point()
                        val toDoubleMy = profitCount.to3point().toDoubleMy()
                        viewBinding.tvWinLoseMoney.setTextColor(
                            if (toDoubleMy > 0.0) {
                                Color.parseColor("#C62430")
                            } else if (toDoubleMy < 0.0) {
                                Color.parseColor("#000000")
                            } else {
                                Color.parseColor("#333333")
                            }
                        )
                        viewBinding.tvBetMoney2.text = MyString.valueOf(validCount).to2point()
                        viewBinding.tvWinLoseMoney2.text = MyString.valueOf(winCount).to2point()
                        // The same colour rule is applied to winCount for the second row of
                        // totals.
                        val hongyun2 = winCount.to3point().toDoubleMy()
                        viewBinding.tvWinLoseMoney2.setTextColor(
                            if (hongyun2 > 0.0) {
                                Color.parseColor("#C62430")
                            } else if (hongyun2 < 0.0) {
                                Color.parseColor("#000000")
                            } else {
                                Color.parseColor("#333333")
                            }
                        )
                    }
                }
            }
        })
    }

    /**
     * Single entry point for fetching. isLoadMore chooses between the next page and a fresh first
     * page, and isForce is passed only to refreshList.
     */
    fun requestData(isLoadMore: Boolean, isForce: Boolean) {
        viewBinding.tvLoading.text = rdc.live.xpj8160.R.string.加载中.xmlToString()

        // The text indicator is shown only when the refresh layout is not already animating, so
        // two spinners never appear at once.
        if (viewBinding.refreshLayout.state != RefreshState.Loading &&
            viewBinding.refreshLayout.state != RefreshState.Refreshing
        ) {
            viewBinding.tvLoading.visible()
        }
        // For example, mType 3 is sent as type 2.
        val type = mType - 1
        if (isLoadMore) {
            mViewModel.loadMoreList(type, mStartDate, mEndDate)
        } else {
            mViewModel.refreshList(type, mStartDate, mEndDate, isForce)
        }
    }

    override fun doRefresh() {
        // Does nothing before lazyInit has run or while a refresh job is active. autoRefresh fires
        // the refresh listener, which calls requestData(false, false).
        if (isLoaded) {
            if (mViewModel.mJobRefresh?.isActive == true) {
            } else {
                viewBinding.refreshLayout.autoRefresh()
            }
        }
    }

    override fun lazyInit() {
        (this.parentFragment?.parentFragment as? MainTabHistoryFragment)?.let {
            mStartDate = it.getCurrentStartDate()
            mEndDate = it.getCurrentEndDate()
            mShowTime = it.getCurrentShowTime()
            mType = it.getCurrentType()
        }
        // If either date is missing, both dates are reset to today, so the range is never
        // half-filled.
        if (mStartDate.isBlank() || mEndDate.isBlank()) {
            val time = System.currentTimeMillis()
            mStartDate = TimeUtils.millis2String(time, "yyyy-MM-dd")
            mEndDate = TimeUtils.millis2String(time, "yyyy-MM-dd")
        }
        if (mShowTime.isBlank()) {
            mShowTime = R.string.今日.xmlToString()
        }
        //加载更多
        viewBinding.refreshLayout.setEnableLoadMore(false)
        // Pull-to-refresh stays off until the first SuccessRefresh turns it on.
        viewBinding.refreshLayout.setEnableRefresh(false)
        //刷新
        viewBinding.refreshLayout.setOnRefreshListener { requestData(false, false) }
        //加载更多
        viewBinding.refreshLayout.setOnLoadMoreListener { requestData(true, false) }

        // A login reloads the first page. A logout only shows the expired-login message and keeps
        // the current rows.
        LiveEventBus.get<Boolean>("EVENT_LOGIN").observe(this, MyObserver {
            requestData(false, false)
        })
        LiveEventBus.get<Boolean>("EVENT_LOGOUT").observe(this, MyObserver {
            viewBinding.tvLoading.visible()
            viewBinding.tvLoading.text = R.string.登录过期请重新登录.xmlToString()
        })

        viewBinding.tvLoading.click {
            val s = viewBinding.tvLoading.text.toString()
            // Retry happens only while one of the two failure messages is showing, and it forces
            // the refresh.
            if (s == R.string.加载失败点击屏幕重试.xmlToString() || s == R.string.网络异常点击屏幕重试.xmlToString()) {
                requestData(false, true)
            }
        }

        viewBinding.vMore.pressEffectAlpha()
        viewBinding.vMore.click {
            // Each tap toggles the second totals row and swaps the expand or collapse icon to
            // match.
            if (!viewBinding.llB2.isVisible()) {
                viewBinding.vMore.setBackgroundResource(R.drawable.icon_total_collapse)
                viewBinding.llB2.visible()
            } else {
                viewBinding.vMore.setBackgroundResource(R.drawable.icon_total_expand)
                viewBinding.llB2.gone()
            }
        }

        AppLiveData.mainHistSecondTabLiveData.observe(this) {
            // Null values are ignored, and the same tab does not reload.
            if (it == null) return@observe
            if (mType != it) {
                mType = it
                viewBinding.refreshLayout.autoRefresh()
            }
        }
        AppLiveData.mainHistDateLiveData.observe(this) {
            if (it == null) return@observe
            // Expects a value with at least three comma-separated parts: start date, end date and
            // display text.
            val startDate = it.split(",")[0]
            val endDate = it.split(",")[1]
            var showTime = it.split(",")[2]
            if (showTime.contains("\n")) {
                showTime = showTime.replace("\n", "~")
            }
            // The stored display text is normalized in the same way before comparing, so a
            // difference only in newline versus "~" does not trigger a reload.
            if (mStartDate != startDate || mEndDate != endDate || mShowTime.replace("\n","~") != showTime) {
                mShowTime = showTime
                mStartDate = startDate
                mEndDate = endDate
                viewBinding.refreshLayout.autoRefresh()
            }
            // Stores the normalized text even when nothing else changed.
            mShowTime = showTime
        }
        multiTypeAdapter.register(HistoryBBinBean::class.java, HistoryBbinItem {
            // Tapping a row asks for that wager's web page, sending an empty id when wagersId is
            // null.
            mViewModel.requestWebUrl(it.wagersId ?: "")
        })
        multiTypeAdapter.register(SportStatusDateBean::class.java, HistoryMianDateItem())
        multiTypeAdapter.register(LoadingBean::class.java, LoadingItem())
        // Tapping the empty or error row retries without forcing.
        val item = EmptyErrorCPItem { requestData(false, false) }
        multiTypeAdapter.register(EmptyErrorBean::class.java, item)
        viewBinding.recyclerOrder.adapter = multiTypeAdapter
        // Observers are attached before the first request so that its Start state shows the
        // loading row.
        registerObserve()
        // The first load is forced, just like a retry from the failure text.
        requestData(false, true)
    }
}
