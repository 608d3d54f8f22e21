/*
 * Shows a paged history of sport orders in a RecyclerView inside a pull-to-refresh layout, with
 * two rows of summary totals above it. lazyInit takes the date range, label and type from the
 * grandparent MainTabHistoryFragment, falls back to today, and wires the listeners and app-wide
 * LiveData. It then registers the adapter and observers before the first forced request.
 * requestData passes the shared fields to SportImViewModel. historyLiveData states drive both the
 * refresh layout and the adapter list, and totalLiveData fills the totals. Date or tab changes
 * update the fields and call autoRefresh, whose listener calls requestData again.
 */
package com.alnonia.module_member.main3.fragment.history

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.cv.impl.R
import com.cv.impl.config.GameSeriesType
import com.cv.impl.ext.toDoubleMy
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.bean.local.SportStatusDateBean
import com.alnonia.module_member.bean.net.HistoryImBean
import com.alnonia.module_member.bean.net.HistoryOrderBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentMainHistorySportImBinding
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import com.alnonia.module_member.item.hissport.HistoryMianDateItem
import com.alnonia.module_member.item.hissport.im.HistoryImChildItem
import com.alnonia.module_member.main3.fragment.MainTabHistoryFragment
import com.alnonia.module_member.main3.viewmodel.history.SportImViewModel
import com.alnonia.module_member.support.ExclusiveServiceFragment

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

import com.scwang.smart.refresh.layout.constant.RefreshState

class HistorySportImFragment : CommBindFragment<FragmentMainHistorySportImBinding>() {

    /**
     * Start and end of the queried range; the fallback in lazyInit fills both with today in
     * "yyyy-MM-dd" form.
     */
    private var mStartDate = ""
    private var mEndDate = ""
    /**
     * Label for the range, compared with any '\n' turned into '~' when a new date event arrives.
     */
    private var mShowTime = ""
    /**
     * Tab index from the parent or AppLiveData; requestData subtracts one before handing it to the
     * view model.
     */
    private var mType = 0

    /**
     * Its items are replaced wholesale on refresh and rebuilt as old items plus the new page on
     * load-more.
     */
    private var multiTypeAdapter = MultiTypeAdapter()
    /**
     * Built on first access, which is the observe calls in registerObserve.
     */
    private val mViewModel by lazy { SportImViewModel() }

    @SuppressLint("NotifyDataSetChanged")
    private fun registerAdapter() {
        multiTypeAdapter.register(
            HistoryImBean::class.java,
            HistoryImChildItem {
                val order = HistoryOrderBean("208")
                order.order = it
                order.orderType = GameSeriesType._IM体育.id
                ExclusiveServiceFragment.startFragment(
                    mContext,
                    GsonUtils.toJson(order)
                )
            }
        )

        multiTypeAdapter.register(SportStatusDateBean::class.java, HistoryMianDateItem())
        multiTypeAdapter.register(LoadingBean::class.java, LoadingItem())
        multiTypeAdapter.register(
            EmptyErrorBean::class.java,
            EmptyErrorCPItem {
                // Retry from the empty or error row is a plain refresh, not a forced one.
                requestData(false, false)
            })

        viewBinding.recycler.adapter = multiTypeAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun registerObserve() {
        mViewModel.historyLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.SuccessRefresh -> {
                    viewBinding.refreshLayout.apply {
                        finishRefresh(true)
                        // lazyInit turns pull-to-refresh off until the first page is in.
                        setEnableRefresh(true)
                        // Load-more stays off after an empty first page. With one or more rows it
                        // is enabled, and hasMore picks the footer state.
                        setEnableLoadMore(!it.data.isNullOrEmpty())
                        if (it.hasMore) hasMoreData() else noMoreData()
                        finishRefresh()
                    }
                }
                is DataState.FailRefresh -> {
                    it.exc.logE()
                    viewBinding.refreshLayout.finishRefresh()
                }
                is DataState.SuccessMore -> {
                    viewBinding.refreshLayout.finishLoadMore()
                    if (it.hasMore) viewBinding.refreshLayout.hasMoreData() else viewBinding.refreshLayout.noMoreData()
                }
                is DataState.FailMore -> {
                    it.exc.logE()
                    viewBinding.refreshLayout.finishLoadMore(false)
                }
                else -> {}
            }

            when (it) {
                is DataState.Start -> {
                    // The loading placeholder replaces the list only when the list is empty or
                    // holds an error row. For example, with two order rows showing, a
                    // pull-to-refresh keeps them on screen until the new page arrives.
                    val listData = multiTypeAdapter.items
                    val have_data = listData.isNullOrEmpty()
                        || listData.any { item -> item is EmptyErrorBean && item.isError }
                    if (have_data) {
                        multiTypeAdapter.items = listOf(LoadingBean())
                        multiTypeAdapter.notifyDataSetChanged()
                    }
                }
                is DataState.SuccessRefresh -> {
                    viewBinding.tvLoading.gone()
                    viewBinding.refreshLayout.finishRefresh(true)
                    // A null page counts as empty and shows EmptyErrorBean(false, true). A failed
                    // refresh uses the default EmptyErrorBean instead.
                    val data = it.data ?: arrayListOf()
                    if (data.isEmpty()) {
                        multiTypeAdapter.items = listOf(
                            EmptyErrorBean(false, true)
                        )
                    } else {
                        val list = mutableListOf<Any>()
                        list.addAll(data)
                        multiTypeAdapter.items = list
                    }

                    multiTypeAdapter.notifyDataSetChanged()

                    if (it.hasMore) viewBinding.refreshLayout.hasMoreData() else viewBinding.refreshLayout.noMoreData()
                    // An empty result also turns load-more off, so the empty row cannot trigger a
                    // page request.
                    if (data.isEmpty()) viewBinding.refreshLayout.setEnableLoadMore(false)
                }
                is DataState.SuccessMore -> {
                    // Empty or null pages leave the list untouched. Otherwise a new list is built,
                    // so the adapter gets a fresh instance.
                    it.newData?.let { list ->
                        if (list.isNotEmpty()) {
                            val items = mutableListOf<Any>()
                            items.addAll(multiTypeAdapter.items)
                            items.addAll(list)
                            multiTypeAdapter.items = items
                            multiTypeAdapter.notifyDataSetChanged()
                        }
                    }

                    if (it.hasMore) viewBinding.refreshLayout.hasMoreData() else viewBinding.refreshLayout.noMoreData()
                }
                is DataState.FailRefresh -> {
                    // The inner `it` is a list item. The error row replaces the list when the
                    // state carries no data or the loading placeholder is still showing, so a
                    // failure over rows already loaded keeps them.
                    if (it.data.isNullOrEmpty() || multiTypeAdapter.items.any { it is LoadingBean }) {
                        multiTypeAdapter.items = listOf(
                            EmptyErrorBean()
                        )
                        multiTypeAdapter.notifyDataSetChanged()
                    }

                    // The message depends on connectivity. The tvLoading click listener retries
                    // only when the text equals one of these two strings.
                    if (NetworkUtils.isConnected()) {
                        viewBinding.tvLoading.text = R.string.加载失败点击屏幕重试.xmlToString()
                    } else {
                        viewBinding.tvLoading.text = R.string.网络异常点击屏幕重试.xmlToString()
                    }
                }
                is DataState.FailMore -> {
                    viewBinding.refreshLayout.finishLoadMore()
                    // Load-more failures surface as a toast; the list keeps its rows.
                    it.exc.toast()
                }
            }

            viewBinding.refreshLayout.finishRefresh()
        })

        // Fills both total rows from a successful totals response; other states leave the text as
        // it was.
        mViewModel.totalLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.SuccessRefresh -> it.data?.let { totalBean ->
                    viewBinding.tvBetMoney.text = MyString.valueOf(totalBean.allbetCount).to2point()
                    viewBinding.tvWinLoseMoney.text =
                        MyString.valueOf(totalBean.profitCount).to2point()

                    val df = totalBean.profitCount.to3point().toDoubleMy()
                    viewBinding.tvWinLoseMoney.setTextColor(
                        Color.parseColor(
                            when {
                                df > 0 -> "#C62430"
                                df < 0 -> "#000000"
                                else -> "#333333"
                            }
                        )
                    )

                    viewBinding.tvBetMoney2.text = MyString.valueOf(totalBean.validCount).to2point()
                    viewBinding.tvWinLoseMoney2.text = MyString.valueOf(totalBean.winCount).to2point()

                    val df2 = totalBean.winCount.to3point().toDoubleMy()
                    viewBinding.tvWinLoseMoney2.setTextColor(
                        Color.parseColor(
                            when {
                                df2 > 0 -> "#C62430"
                                df2 < 0 -> "#000000"
                                else -> "#333333"
                            }
                        )
                    )
                }
                else -> {}
            }
        })
    }

    /**
     * Sets the loading text, but shows tvLoading only when the refresh layout is not already
     * animating a refresh or load-more. isForce reaches only refreshList.
     */
    fun requestData(isLoadMore: Boolean, isForce: Boolean) {
        viewBinding.tvLoading.text = rdc.live.xpj8160.R.string.加载中.xmlToString()
        if (viewBinding.refreshLayout.state != RefreshState.Loading
            && viewBinding.refreshLayout.state != RefreshState.Refreshing
        ) {
            viewBinding.tvLoading.visible()
        }

        // the view model's type index starts at 0
        val _type = mType - 1
        // Load-more and refresh receive the same adjusted type and the same date range.
        if (isLoadMore) {
            mViewModel.loadMoreList(_type, mStartDate, mEndDate)
        } else {
            mViewModel.refreshList(_type, mStartDate, mEndDate, isForce)
        }
    }

    /**
     * Only after the lazy load has run and while no refresh job is active. autoRefresh ends in the
     * refresh listener, which calls requestData(false, false).
     */
    override fun doRefresh() {
        if (isLoaded && mViewModel.mJobRefresh?.isActive != true) {
            viewBinding.refreshLayout.autoRefresh()
        }
    }

    override fun lazyInit() {
        // Without a MainTabHistoryFragment two levels up, the fields keep their current values and
        // the blank checks below supply defaults.
        val __fragment = parentFragment?.parentFragment
        if (__fragment is MainTabHistoryFragment) {
            __fragment.apply {
                this@HistorySportImFragment.mStartDate = currentStartDate
                this@HistorySportImFragment.mEndDate = currentEndDate
                this@HistorySportImFragment.mShowTime = currentShowTime
                this@HistorySportImFragment.mType = currentType
            }
        }
        // If either date is blank, both become today, so the first query covers a single day.
        if (mStartDate.isBlank() || mEndDate.isBlank()) {
            val millis = System.currentTimeMillis()
            mStartDate = TimeUtils.millis2String(millis, "yyyy-MM-dd")
            mEndDate = TimeUtils.millis2String(millis, "yyyy-MM-dd")
        }

        if (mShowTime.isBlank()) {
            mShowTime = R.string.今日.xmlToString()
        }

        // Both gestures stay off until the first SuccessRefresh re-enables them.
        viewBinding.refreshLayout.setEnableLoadMore(false)
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setOnRefreshListener { requestData(false, false) }
        viewBinding.refreshLayout.setOnLoadMoreListener { requestData(true, false) }

        // Login refreshes the list; logout shows only a message and leaves the list as it is.
        LiveEventBus.get<Boolean>("EVENT_LOGIN").observe(this, MyObserver {
            requestData(false, false)
        })

        LiveEventBus.get<Boolean>("EVENT_LOGOUT").observe(this, MyObserver {
            viewBinding.tvLoading.visible()
            viewBinding.tvLoading.text = R.string.登录过期请重新登录.xmlToString()
        })

        viewBinding.tvLoading.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (v == null) return
                // Clicks are throttled through a timestamp in the view tag, read back by string
                // conversion. A second tap 400 ms after an accepted one is ignored; one after 700
                // ms goes through.
                if ((v.getTag(R.id.id_tag_click) == null) ||
                    ((System.currentTimeMillis() - (("" + v.getTag(R.id.id_tag_click)).toLong())
                        > 600))
                ) {
                    v.setTag(R.id.id_tag_click, System.currentTimeMillis())
                    val _it = viewBinding.tvLoading.text.toString()
                    // Retry is a forced refresh and fires only while a failure message is shown,
                    // so taps during loading or after logout do nothing.
                    if (_it == R.string.加载失败点击屏幕重试.xmlToString()
                        || _it == R.string.网络异常点击屏幕重试.xmlToString()
                    ) {
                        requestData(isLoadMore = false, isForce = true)
                    }
                }
            }
        })

        viewBinding.vMore.pressEffectAlpha()
        viewBinding.vMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (v == null) return
                if ((v.getTag(R.id.id_tag_click) == null) ||
                    ((System.currentTimeMillis() - (("" + v.getTag(R.id.id_tag_click)).toLong())
                        > 600))
                ) {
                    v.setTag(R.id.id_tag_click, System.currentTimeMillis())
                    // Toggles the second totals row and swaps the icon to match its new
                    // visibility.
                    if (!viewBinding.llB2.isVisible) {
                        viewBinding.vMore.setBackgroundResource(R.drawable.icon_total_collapse)
                        viewBinding.llB2.visible()
                    } else {
                        viewBinding.vMore.setBackgroundResource(R.drawable.icon_total_expand)
                        viewBinding.llB2.gone()
                    }
                }
            }
        })

        // A null value or the same tab does nothing. A new tab index is stored and triggers
        // autoRefresh.
        AppLiveData.mainHistSecondTabLiveData.observe(this) {
            if (it == null) return@observe
            if (mType != it) {
                mType = it
                viewBinding.refreshLayout.autoRefresh()
            }
        }

        AppLiveData.mainHistDateLiveData.observe(this) {
            if (it == null) return@observe

            // The value is read as "start,end,label". For example, "A,B,C\nD" gives start A, end B
            // and label "C~D".
            val startDate = it.split(",")[0]
            val endDate = it.split(",")[1]
            var time = it.split(",")[2]

            if (time.contains("\n")) {
                time = time.replace("\n", "~")
            }

            // The stored label is normalised the same way, so one stored with '\n' does not count
            // as changed.
            if (
                mStartDate != startDate
                || mEndDate != endDate
                || mShowTime.replace("\n", "~") != time
            ) {
                mShowTime = time
                mStartDate = startDate
                mEndDate = endDate
                viewBinding.refreshLayout.autoRefresh()
            }

            mShowTime = time
        }

        // The adapter and observers are registered before the first request, which is forced.
        registerAdapter()
        registerObserve()

        requestData(false, true)
    }
}
