/*
 * Shows one paged history list with summary totals, for a date range and type taken from a
 * grandparent MainTabHistoryFragment or from app-wide LiveData. Every load goes through
 * requestData, which asks Sport188ViewModel for a refresh or the next page. The view model answers
 * through historyLiveData and totalLiveData as DataState values. registerObserve turns each state
 * into refresh-layout flags, list rows and the tvLoading overlay. lazyInit must run first: it sets
 * the filter fields, wires the listeners, then registers the adapter and observers before the
 * first request.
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
import com.alnonia.module_member.bean.net.History188Bean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentMainHistorySport188Binding
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import com.alnonia.module_member.item.hissport.HistoryMianDateItem
import com.alnonia.module_member.item.hissport.e88.History188ChildItem
import com.alnonia.module_member.main3.fragment.MainTabHistoryFragment
import com.alnonia.module_member.main3.viewmodel.history.Sport188ViewModel
import com.scwang.smart.refresh.layout.constant.RefreshState
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.isVisible
import rdc.live.common.ext.logE
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.to2point
import rdc.live.common.ext.to3point
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver
import rdc.live.common.util.MyString
import rdc.live.coremodel.livedata.AppLiveData

/**188体育系列历史
 * */
class HistorySport188Fragment : CommBindFragment<FragmentMainHistorySport188Binding>() {
    /**
     * Type index from the parent tab; requestData sends it to the view model minus one, so a value
     * of 1 is sent as 0.
     */
    private var mType = 0
    /**
     * Range bounds as yyyy-MM-dd text; lazyInit fills both with today when either is blank.
     */
    private var mStartDate = ""
    private var mEndDate = ""
    /**
     * Label for the chosen range; newlines are compared and stored as "~".
     */
    private var mShowTime = ""
    private var multiTypeAdapter = MultiTypeAdapter()

    /**
     * Holds historyLiveData, totalLiveData and mJobRefresh, the job doRefresh checks before
     * starting another refresh.
     */
    private val mViewModel by lazy { Sport188ViewModel() }

    /**
     * Each bean class is bound to one row item, so the list can mix date headers, records, a
     * loading row and an empty or error row.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun registerAdapter() {
        multiTypeAdapter.register(SportStatusDateBean::class.java, HistoryMianDateItem())
        multiTypeAdapter.register(History188Bean::class.java, History188ChildItem())
        multiTypeAdapter.register(LoadingBean::class.java, LoadingItem())
        // Tapping the empty or error row reloads the first page without the reset flag.
        multiTypeAdapter.register(EmptyErrorBean::class.java, EmptyErrorCPItem {
            requestData(false, false)
        })

        viewBinding.recycler.adapter = multiTypeAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun registerObserve() {
        // The first when sets refresh-layout flags and finishes its animations; the second
        // rebuilds the list rows from the same state.
        mViewModel.historyLiveData.observe(this, MyObserver { state ->
            // 刷新控件状态
            val refreshLayout = viewBinding.refreshLayout
            when (state) {
                is DataState.SuccessRefresh -> {
                    refreshLayout.setEnableRefresh(true)
                    // Load-more stays off while the first page is empty, since there is nothing to
                    // page after.
                    refreshLayout.setEnableLoadMore(!state.data.isNullOrEmpty())
                    if (state.hasMore) {
                        refreshLayout.hasMoreData()
                    } else {
                        refreshLayout.noMoreData()
                    }
                    refreshLayout.finishRefresh()
                }
                is DataState.FailRefresh -> {
                    state.exc.logE()
                    refreshLayout.finishRefresh()
                }
                is DataState.SuccessMore -> {
                    refreshLayout.finishLoadMore()
                    if (state.hasMore) {
                        refreshLayout.hasMoreData()
                    } else {
                        refreshLayout.noMoreData()
                    }
                }
                is DataState.FailMore -> {
                    state.exc.logE()
                    // Passing false marks the load-more as failed, so the footer shows a failure.
                    refreshLayout.finishLoadMore(false)
                }
                else -> {}
            }

            // 列表内容
            when (state) {
                is DataState.Start -> {
                    // The loading row replaces the list only when it is empty or shows an error
                    // row; a refresh over existing data keeps the old rows on screen.
                    if (multiTypeAdapter.items.isNullOrEmpty() || multiTypeAdapter.items.any { it is EmptyErrorBean && it.isError }) {
                        multiTypeAdapter.items = mutableListOf(LoadingBean())
                        multiTypeAdapter.notifyDataSetChanged()
                    }
                }
                is DataState.SuccessRefresh -> {
                    viewBinding.tvLoading.gone()
                    viewBinding.refreshLayout.setEnableRefresh(true)
                    val data = state.data ?: ArrayList()
                    if (data.isEmpty()) {
                        // An empty first page shows the EmptyErrorBean(false, true) row instead of
                        // a blank list.
                        multiTypeAdapter.items = mutableListOf(EmptyErrorBean(false, true))
                    } else {
                        multiTypeAdapter.items = data
                    }
                    multiTypeAdapter.notifyDataSetChanged()
                    if (state.hasMore) {
                        viewBinding.refreshLayout.hasMoreData()
                    } else {
                        viewBinding.refreshLayout.noMoreData()
                    }
                    if (data.isEmpty()) {
                        viewBinding.refreshLayout.setEnableLoadMore(false)
                    }
                }
                is DataState.SuccessMore -> {
                    // items is replaced by state.data as a whole, so this list must already hold
                    // the earlier pages; a null or empty list leaves the current rows unchanged.
                    val data = state.data
                    if (!data.isNullOrEmpty()) {
                        multiTypeAdapter.items = data
                        multiTypeAdapter.notifyDataSetChanged()
                    }
                    if (state.hasMore) {
                        viewBinding.refreshLayout.hasMoreData()
                    } else {
                        viewBinding.refreshLayout.noMoreData()
                    }
                }
                is DataState.FailRefresh -> {
                    // Current rows are kept after a failed refresh unless there is no data or the
                    // loading row is still showing; in either of those cases the default error row
                    // is put in.
                    if (state.data.isNullOrEmpty() || multiTypeAdapter.items.any { it is LoadingBean }) {
                        multiTypeAdapter.items = mutableListOf(EmptyErrorBean())
                        multiTypeAdapter.notifyDataSetChanged()
                    }
                    // The overlay text depends on connectivity, and the tvLoading click handler
                    // only retries on one of these two texts.
                    if (NetworkUtils.isConnected()) {
                        viewBinding.tvLoading.text = xmlToString(R.string.加载失败点击屏幕重试)
                    } else {
                        viewBinding.tvLoading.text = xmlToString(R.string.网络异常点击屏幕重试)
                    }
                }
                is DataState.FailMore -> {
                    // The first when has already finished this load-more as failed; this call runs
                    // after it.
                    viewBinding.refreshLayout.finishLoadMore()
                    state.exc.toast()
                }
                else -> {}
            }
        })
        // Fills the two summary rows from one totals bean; each amount is shown with to2point.
        mViewModel.totalLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.SuccessRefresh -> {
                    val data = it.data
                    if (data != null) {
                        viewBinding.tvBetMoney.text = to2point(MyString.valueOf(data.allbetCount))
                        viewBinding.tvWinLoseMoney.text = to2point(MyString.valueOf(data.profitCount))

                        val winLose = data.profitCount.to3point().toDoubleMy()
                        viewBinding.tvWinLoseMoney.setTextColor(
                            Color.parseColor(
                                when {
                                    winLose > 0 -> {
                                        "#C62430"
                                    }
                                    winLose < 0 -> {
                                        "#000000"
                                    }
                                    else -> {
                                        "#333333"
                                    }
                                }
                            )
                        )

                        viewBinding.tvBetMoney2.text = to2point(MyString.valueOf(data.validCount))
                        viewBinding.tvWinLoseMoney2.text = to2point(MyString.valueOf(data.winCount))

                        // Same sign-to-color rule as the first row, applied to winCount.
                        val winLose2 = data.winCount.to3point().toDoubleMy()
                        viewBinding.tvWinLoseMoney2.setTextColor(
                            Color.parseColor(
                                when {
                                    winLose2 > 0 -> {
                                        "#C62430"
                                    }
                                    winLose2 < 0 -> {
                                        "#000000"
                                    }
                                    else -> {
                                        "#333333"
                                    }
                                }
                            )
                        )
                    }
                }
                else -> {}
            }
        })
    }

    /**刷新数据
     * @param isMore 是否加载更多
     * @param resetData 是否重置数据
     * */
    fun requestData(isMore: Boolean, resetData: Boolean) {
        // The overlay text is set on every request, even when the overlay stays hidden.
        viewBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
        val state = viewBinding.refreshLayout.state
        // During a pull-to-refresh or load-more the layout's own header or footer shows progress,
        // so the overlay is only made visible otherwise.
        if (state != RefreshState.Loading && state != RefreshState.Refreshing) {
            viewBinding.tvLoading.visible()
        }

        if (isMore) {
            mViewModel.loadMoreList(mType - 1, mStartDate, mEndDate, 20)
        } else {
            // Only a refresh takes the show-time label and the reset flag; load-more asks for
            // pages of 20.
            mViewModel.refreshList(mType - 1, mStartDate, mEndDate, mShowTime, resetData)
        }
    }

    /**
     * Does nothing before the first load or while a refresh job is still active, so repeated calls
     * do not stack refreshes.
     */
    override fun doRefresh() {
        if (isLoaded) {
            if (mViewModel.mJobRefresh != null) {
                if (mViewModel.mJobRefresh!!.isActive) {
                    return
                }
            }
            viewBinding.refreshLayout.autoRefresh()
        }
    }

    override fun lazyInit() {
        // The filter values are read from the grandparent only when it is a
        // MainTabHistoryFragment; otherwise the defaults below apply.
        when (val fragment = parentFragment?.parentFragment) {
            is MainTabHistoryFragment -> {
                mStartDate = fragment.getCurrentStartDate()
                mEndDate = fragment.getCurrentEndDate()
                mShowTime = fragment.getCurrentShowTime()
                mType = fragment.getCurrentType()
            }
        }

        if (mStartDate.isBlank() || mEndDate.isBlank()) {
            val current = System.currentTimeMillis()
            mStartDate = TimeUtils.millis2String(current, "yyyy-MM-dd")
            mEndDate = TimeUtils.millis2String(current, "yyyy-MM-dd")
        }

        if (mShowTime.isBlank()) {
            mShowTime = xmlToString(R.string.今日)
        }

        // Both gestures start off and the SuccessRefresh branch turns them on, so no pull can fire
        // before the first result.
        viewBinding.refreshLayout.setEnableLoadMore(false)
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setOnRefreshListener {
            requestData(false, false)
        }

        viewBinding.refreshLayout.setOnLoadMoreListener {
            requestData(true, false)
        }

        // A login reloads the first page; a logout only changes the overlay text and sends no
        // request.
        LiveEventBus.get<Boolean>("EVENT_LOGIN").observe(this, MyObserver {
            requestData(false, false)
        })
        LiveEventBus.get<Boolean>("EVENT_LOGOUT").observe(this, MyObserver {
            viewBinding.tvLoading.visible()
            viewBinding.tvLoading.text = xmlToString(R.string.登录过期请重新登录)
        })

        // Only the two failure texts from the FailRefresh branch make the overlay retry, with the
        // reset flag set; taps on other text do nothing.
        viewBinding.tvLoading.click {
            val content = viewBinding.tvLoading.text.toString()
            if (content == xmlToString(R.string.加载失败点击屏幕重试) || content == xmlToString(R.string.网络异常点击屏幕重试)) {
                requestData(false, true)
            }
        }

        viewBinding.vMore.pressEffectAlpha()
        // Toggles the second summary row llB2 and swaps the button icon to match.
        viewBinding.vMore.click {
            if (!viewBinding.llB2.isVisible()) {
                viewBinding.vMore.setBackgroundResource(R.drawable.icon_total_collapse)
                viewBinding.llB2.visible()
            } else {
                viewBinding.vMore.setBackgroundResource(R.drawable.icon_total_expand)
                viewBinding.llB2.gone()
            }
        }


        // A new type from the tab bar triggers a pull-refresh; the same value again is ignored.
        AppLiveData.mainHistSecondTabLiveData.observe(this) {
            if (it == null) return@observe

            if (mType != it) {
                mType = it
                viewBinding.refreshLayout.autoRefresh()
            }
        }
        // The value is "start,end,label", split on commas into three parts.
        AppLiveData.mainHistDateLiveData.observe(this) {
            if (it == null) return@observe

            val start = it.split(",")[0]
            val end = it.split(",")[1]
            var strTime = it.split(",")[2]
            // Newlines in the label become "~", so "A\nB" is compared as "A~B".
            if (strTime.contains("\n")) {
                strTime = strTime.replace("\n","~")
            }

            // Refreshes only when a bound or the label changed; mShowTime is normalized the same
            // way before comparing.
            if (mStartDate != start || mEndDate != end || mShowTime.replace("\n","~") != strTime) {
                mShowTime = strTime
                mStartDate = start
                mEndDate = end
                viewBinding.refreshLayout.autoRefresh()
            }

            // Stores the normalized label even when nothing changed, so later comparisons match.
            mShowTime = strTime
        }

        // The observers write into multiTypeAdapter, so the adapter is attached first, and both
        // are in place before the first request, which uses the reset flag.
        this.registerAdapter()
        this.registerObserve()
        this.requestData(false, true)
    }
}
