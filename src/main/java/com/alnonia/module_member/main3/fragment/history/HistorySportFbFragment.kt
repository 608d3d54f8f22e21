/*
 * Shows a paged list of HistoryFbBean records above two rows of summary totals, all loaded through
 * SportFbViewModel. lazyInit sets the filter state from the grandparent fragment, or to today when
 * that gives no dates. It then wires the refresh, load-more, event-bus and LiveData listeners,
 * registers the adapter and observers, and sends a forced first request. requestData forwards the
 * filters to the view model. The view model's historyLiveData states drive both the refresh layout
 * and the adapter items, and totalLiveData fills the summary texts. Tab or date changes rewrite
 * the shared filter fields and call autoRefresh, whose listener calls requestData again.
 */
package com.alnonia.module_member.main3.fragment.history

import android.annotation.SuppressLint
import android.graphics.Color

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
import com.alnonia.module_member.bean.net.HistoryFbBean
import com.alnonia.module_member.bean.net.HistoryOrderBean
import com.alnonia.module_member.bean.net.Total188Bean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentMainHistorySportFbBinding
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import com.alnonia.module_member.item.hissport.HistoryMianDateItem
import com.alnonia.module_member.item.hissport.fb.HistoryFbChildItem
import com.alnonia.module_member.main3.fragment.MainTabHistoryFragment
import com.alnonia.module_member.main3.viewmodel.history.SportFbViewModel
import com.alnonia.module_member.support.ExclusiveServiceFragment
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

class HistorySportFbFragment : CommBindFragment<FragmentMainHistorySportFbBinding>() {
    /**
     * Constructed directly instead of through a ViewModelProvider, so it lives only as long as
     * this fragment instance.
     */
    private val mViewModel by lazy { SportFbViewModel() }

    /**
     * Sent to the view model as mType - 1, so a value of 1 goes out as 0; changed by the
     * second-tab LiveData.
     */
    private var mType = 0
    /**
     * Set in yyyy-MM-dd form when defaulted; otherwise copied from the grandparent fragment or
     * from the date LiveData.
     */
    private var mStartDate = ""
    private var mEndDate = ""
    /**
     * Never displayed here; it only takes part in the change check of the date observer.
     */
    private var mShowTime = ""
    /**
     * Its items list mixes record rows with LoadingBean and EmptyErrorBean placeholders, so it is
     * held as a list of Any.
     */
    private var multiTypeAdapter = MultiTypeAdapter()

    @SuppressLint("NotifyDataSetChanged")
    private fun registerAdapter() {
        // A tapped record is wrapped in a HistoryOrderBean with a fixed code and the series id,
        // serialized to JSON and passed to ExclusiveServiceFragment.
        multiTypeAdapter.register(
            HistoryFbBean::class.java,
            HistoryFbChildItem { bean ->
                val order2 = HistoryOrderBean("208")
                order2.order = bean
                order2.orderType = GameSeriesType._FB体育.id
                ExclusiveServiceFragment.startFragment(mContext, GsonUtils.toJson(order2))
            }
        )
        multiTypeAdapter.register(SportStatusDateBean::class.java, HistoryMianDateItem())
        multiTypeAdapter.register(LoadingBean::class.java, LoadingItem())
        // Retrying from the empty or error placeholder sends a non-forced refresh.
        val item = EmptyErrorCPItem {
            requestData(isLoadMore = false, isForce = false)
        }
        multiTypeAdapter.register(EmptyErrorBean::class.java, item)
        // The adapter is attached only after every item type is registered, so any item it binds
        // already has a binder.
        viewBinding.recycler.adapter = multiTypeAdapter
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun registerObserve() {
        // Each state is handled in two passes, first the refresh layout's controls and then the
        // list items; finishRefresh at the end runs for every state.
        mViewModel.historyLiveData.observe(this, MyObserver<DataState<List<HistoryFbBean>>> { state ->
            // 刷新控件状态
            val refreshLayout = viewBinding.refreshLayout
            when (state) {
                is DataState.SuccessRefresh -> {
                    refreshLayout.setEnableRefresh(true)
                    // Load more is enabled only when the first page returned rows.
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
                    // Passing false ends the load-more animation as failed.
                    refreshLayout.finishLoadMore(false)
                }
                else -> {}
            }

            // 列表数据
            when (state) {
                is DataState.Start -> {
                    // The loading placeholder replaces the list only when it is empty or shows an
                    // error, so existing rows stay visible during a pull refresh.
                    if (multiTypeAdapter.items.isNullOrEmpty() || multiTypeAdapter.items.any { it is EmptyErrorBean && it.isError }) {
                        multiTypeAdapter.items = listOf(LoadingBean())
                        multiTypeAdapter.notifyDataSetChanged()
                    }
                }
                is DataState.SuccessRefresh -> {
                    viewBinding.tvLoading.gone()
                    viewBinding.refreshLayout.setEnableRefresh(true)
                    // Null data is treated like an empty page and becomes a single EmptyErrorBean
                    // placeholder.
                    val data = state.data ?: arrayListOf()
                    if (data.isEmpty()) {
                        multiTypeAdapter.items = listOf(EmptyErrorBean(false, true))
                    } else {
                        // The rows are copied into a new list so that placeholders and rows can
                        // share one item type.
                        val list = arrayListOf<Any>()
                        list.addAll(data)
                        multiTypeAdapter.items = list
                    }
                    multiTypeAdapter.notifyDataSetChanged()
                    if (state.hasMore) {
                        viewBinding.refreshLayout.hasMoreData()
                    } else {
                        viewBinding.refreshLayout.noMoreData()
                    }
                    // An empty result turns load more off again after the hasMore handling above.
                    if (data.isEmpty()) {
                        viewBinding.refreshLayout.setEnableLoadMore(false)
                    }
                }
                is DataState.SuccessMore -> {
                    val data = state.data
                    // New rows are appended after the current items; an empty page leaves the list
                    // untouched but still updates the no-more-data flag.
                    if (!data.isNullOrEmpty()) {
                        val list = arrayListOf<Any>()
                        list.addAll(multiTypeAdapter.items)
                        list.addAll(data)
                        multiTypeAdapter.items = list
                        multiTypeAdapter.notifyDataSetChanged()
                    }
                    if (state.hasMore) {
                        viewBinding.refreshLayout.hasMoreData()
                    } else {
                        viewBinding.refreshLayout.noMoreData()
                    }
                }
                is DataState.FailRefresh -> {
                    // The error placeholder replaces the list only when the failed state has no
                    // data or the loading placeholder is still shown; otherwise old rows stay and
                    // only tvLoading changes.
                    if (state.data.isNullOrEmpty() || multiTypeAdapter.items.any { it is LoadingBean }) {
                        multiTypeAdapter.items = listOf(EmptyErrorBean())
                        multiTypeAdapter.notifyDataSetChanged()
                    }
                    // The text depends on connectivity, and the tvLoading click handler retries
                    // only when the text matches one of exactly these two strings.
                    viewBinding.tvLoading.text = if (NetworkUtils.isConnected()) R.string.加载失败点击屏幕重试.xmlToString()
                    else R.string.网络异常点击屏幕重试.xmlToString()
                }
                is DataState.FailMore -> {
                    viewBinding.refreshLayout.finishLoadMore()
                    toast(state.exc)
                }
                else -> {}
            }
            // This also runs for Start and the other unmatched states.
            viewBinding.refreshLayout.finishRefresh()
        })

        // Only SuccessRefresh with non-null data updates the texts; other states keep the previous
        // totals.
        mViewModel.totalLiveData.observe(this, MyObserver<DataState<Total188Bean>> { state ->
            if (state is DataState.SuccessRefresh) {
                state.data?.let { totalData ->
                    viewBinding.tvBetMoney.text = MyString.valueOf(totalData.allbetCount).to2point()
                    viewBinding.tvWinLoseMoney.text = MyString.valueOf(totalData.profitCount).to2point()
                    val win1 = totalData.profitCount.to3point().toDoubleMy()
                    viewBinding.tvWinLoseMoney
                        .setTextColor(
                            Color.parseColor(
                                when {
                                    win1 > 0 -> "#C62430"
                                    win1 < 0 -> "#000000"
                                    else -> "#333333"
                                }
                            )
                        )

                    // The second row repeats the same formatting and colour rule, using validCount
                    // and winCount.
                    viewBinding.tvBetMoney2.text = MyString.valueOf(totalData.validCount).to2point()
                    viewBinding.tvWinLoseMoney2.text = MyString.valueOf(totalData.winCount).to2point()
                    val win2 = totalData.winCount.to3point().toDoubleMy()
                    viewBinding.tvWinLoseMoney2
                        .setTextColor(
                            Color.parseColor(
                                when {
                                    win2 > 0 -> "#C62430"
                                    win2 < 0 -> "#000000"
                                    else -> "#333333"
                                }
                            )
                        )
                }
            }
        })
    }

    /**
     * 请求服务器数据
     */
    fun requestData(isLoadMore: Boolean, isForce: Boolean) {
        // The loading text is shown only when the refresh layout is not already animating, so only
        // one progress indicator appears.
        viewBinding.tvLoading.text = rdc.live.xpj8160.R.string.加载中.xmlToString()
        if (viewBinding.refreshLayout.state != RefreshState.Loading &&
            viewBinding.refreshLayout.state != RefreshState.Refreshing
        ) {
            viewBinding.tvLoading.visible()
        }
        // Both paths send the same filters; only a refresh takes isForce.
        if (isLoadMore) {
            mViewModel.loadMoreList(mType - 1, mStartDate, mEndDate)
        } else {
            // 刷新数据
            mViewModel.refreshList(mType - 1, mStartDate, mEndDate, isForce)
        }
    }

    override fun doRefresh() {
        // Skipped before the first load and while a refresh job runs; comparing with != true
        // treats a null job as not running.
        if (isLoaded && mViewModel.mJobRefresh?.isActive != true) {
            viewBinding.refreshLayout.autoRefresh()
        }
    }

    override fun lazyInit() {
        // Filters are copied only when the grandparent is a MainTabHistoryFragment; otherwise the
        // defaults below apply.
        val parentParentFragment = parentFragment?.parentFragment
        if (parentParentFragment is MainTabHistoryFragment) {
            mStartDate = parentParentFragment.currentStartDate
            mEndDate = parentParentFragment.currentEndDate
            mShowTime = parentParentFragment.currentShowTime
            mType = parentParentFragment.currentType
        }
        // If either date is blank, both are set to today's date, so the range covers one day.
        if (mStartDate.isBlank() || mEndDate.isBlank()) {
            System.currentTimeMillis().apply {
                mStartDate = TimeUtils.millis2String(this, "yyyy-MM-dd")
                mEndDate = TimeUtils.millis2String(this, "yyyy-MM-dd")
            }
        }
        if (mShowTime.isBlank()) {
            mShowTime = R.string.今日.xmlToString()
        }

        // 下拉刷新
        viewBinding.refreshLayout.setEnableLoadMore(false)
        // Both gestures stay off until the first SuccessRefresh turns them on.
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setOnRefreshListener {
            requestData(isLoadMore = false, false)
        }
        viewBinding.refreshLayout.setOnLoadMoreListener {
            requestData(isLoadMore = true, false)
        }
        // A login sends a non-forced refresh, while a logout only shows the re-login text and
        // leaves the list as it is.
        LiveEventBus.get<Boolean>("EVENT_LOGIN")
            .observe(this, MyObserver<Boolean> {
                requestData(isLoadMore = false, false)
            })
        LiveEventBus.get<Boolean>("EVENT_LOGOUT")
            .observe(this, MyObserver<Boolean> {
                viewBinding.tvLoading.visible()
                viewBinding.tvLoading.text = R.string.登录过期请重新登录.xmlToString()
            })

        viewBinding.tvLoading
            .click {
                // A tap retries with force only when one of the two failure messages is shown, so
                // taps on the loading or re-login text do nothing.
                if (viewBinding.tvLoading.text.toString().let {
                        it == R.string.加载失败点击屏幕重试.xmlToString()
                    || it == R.string.网络异常点击屏幕重试.xmlToString()
                }) {
                    requestData(isLoadMore = false, isForce = true)
                }
            }

        viewBinding.vMore.pressEffectAlpha()
        // Toggles the second totals row llB2 and swaps the icon to match.
        viewBinding.vMore.click {
            if (!viewBinding.llB2.isVisible()) {
                viewBinding.vMore.setBackgroundResource(R.drawable.icon_total_collapse)
                viewBinding.llB2.visible()
            } else {
                viewBinding.vMore.setBackgroundResource(R.drawable.icon_total_expand)
                viewBinding.llB2.gone()
            }
        }

        /**
         * 统一监听，实现联动
         * 1、历史二级标签选中监听
         * 2、日期选择监听
         */
        // 刷新数据和标签，开始，结束日期，选项文本
        AppLiveData.mainHistSecondTabLiveData.observe(this, { type ->
            if (type == null) return@observe
            // The list refreshes only when the type differs, so repeated emissions of the same tab
            // do not reload it.
            if (mType != type) {
                mType = type
                viewBinding.refreshLayout.autoRefresh()
            }
        })
        AppLiveData.mainHistDateLiveData.observe(this, { date ->
            if (date == null) return@observe
            // The value is read as three comma-separated parts: start date, end date and show
            // time.
            val start = date.split(",")[0]
            val end = date.split(",")[1]
            var time = date.split(",")[2]
            // Newlines in the time become "~", and the stored mShowTime is normalized the same way
            // before comparing, so "a\nb" and "a~b" count as equal.
            if (time.contains("\n")) time = time.replace("\n", "~")
            if (mStartDate != start || mEndDate != end || mShowTime.replace("\n", "~") != time) {
                mShowTime = time
                mStartDate = start
                mEndDate = end
                viewBinding.refreshLayout.autoRefresh()
            }
            // The latest time text is stored even when nothing changed.
            mShowTime = time
        })

        // Registered after the listeners but before the first request, so the Start state finds
        // the adapter attached.
        registerAdapter()
        registerObserve()

        // 开始请求
        requestData(isLoadMore = false, isForce = true)
    }
}
