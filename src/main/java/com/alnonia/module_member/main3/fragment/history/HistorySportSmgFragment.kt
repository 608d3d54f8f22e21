/*
 * Shows a paged list of sport bet records, with bet and win/loss totals above it, loaded through
 * LotteryHistoryViewModel for one type and one date range. lazyInit takes the type and dates from
 * a grandparent MainTabHistoryFragment, or falls back to today, then sets up event and LiveData
 * listeners and registers the list's item binders. It calls registerObserve before the first
 * requestData. Pull-to-refresh and load-more both go through requestData, and results come back as
 * DataState values that drive both the refresh layout and the adapter items. The tvLoading text
 * also acts as state: tapping it retries only while it shows one of the two failure prompts.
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
import com.alnonia.module_member.bean.net.HistoryOrderBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentMainHistorySportSmgBinding
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import com.alnonia.module_member.item.hissport.smg.HistorySmgItem
import com.alnonia.module_member.lottery.viewmodel.LotteryHistoryViewModel
import com.alnonia.module_member.main2.fragment.SportOrderDetailFragment
import com.alnonia.module_member.main3.fragment.MainTabHistoryFragment
import com.alnonia.module_member.support.ExclusiveServiceFragment
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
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
import rdc.live.coremodel.datamodel.http.entities.member.game.BetRecordBean
import rdc.live.coremodel.livedata.AppLiveData
import rdc.live.coremodel.manager.CoinTypeManager
import kotlin.math.max

/**
 * Every list update replaces the whole items list and calls notifyDataSetChanged, which this
 * suppression covers.
 */
@SuppressLint("NotifyDataSetChanged")
class HistorySportSmgFragment : CommBindFragment<FragmentMainHistorySportSmgBinding>() {

    /**
     * Items mix BetRecordBean, LoadingBean and EmptyErrorBean, and each class is registered in
     * lazyInit before any items are set.
     */
    private val mListAdapter: MultiTypeAdapter = MultiTypeAdapter()
    /**
     * Passed as the first argument of every order-list request. It is replaced by the grandparent
     * seed or by mainHistSecondTabLiveData.
     */
    private var mType = 0
    /**
     * Empty until lazyInit. The dates are in yyyy-MM-dd form when the fallback to today fills
     * them.
     */
    private var mStartDate: String = ""
    private var mEndDate: String = ""
    /**
     * Built with its constructor on first use and kept as a property of this fragment object.
     */
    private val mViewModel: LotteryHistoryViewModel by lazy {
        LotteryHistoryViewModel()
    }

    /**
     * Each DataState passes through two when blocks. The first sets the refresh layout's flags and
     * ends its animations, and the second updates tvLoading and the adapter items.
     */
    private fun registerObserve() {
        mViewModel.orderListLiveData.observe(this, MyObserver { state ->
            //刷新控件状态
            val refreshLayout = viewBinding.refreshLayout
            when (state) {
                is DataState.SuccessRefresh -> {
                    refreshLayout.setEnableRefresh(true)
                    // Load-more is enabled only when the first page has rows, so an empty result
                    // turns the load-more gesture off.
                    refreshLayout.setEnableLoadMore(!state.data.isNullOrEmpty())
                    if (state.hasMore) {
                        refreshLayout.hasMoreData()
                    } else {
                        refreshLayout.noMoreData()
                    }
                    refreshLayout.finishRefresh()
                }
                is DataState.FailRefresh -> {
                    logE(state.exc)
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
                    logE(state.exc)
                    refreshLayout.finishLoadMore(false)
                }
                else -> {}
            }
            when (state) {
                is DataState.Start -> {
                    val items = mListAdapter.items
                    run {//页面第一次加载
                        // The loading label appears only over an empty list or an error
                        // placeholder, so a reload does not cover rows already shown.
                        val isError = items.isNullOrEmpty() ||
                            items.any { it is EmptyErrorBean && it.isError }
                        if (isError) {
                            viewBinding.tvLoading.visible()
                        }
                    }
                }
                is DataState.SuccessRefresh -> {
                    viewBinding.tvLoading.gone()
                    val list: List<BetRecordBean> = state.data ?: ArrayList()
                    if (list.isEmpty()) {//页面空白
                        // The placeholder fills the refresh layout: its height is the layout
                        // height minus 16dp, but never less than 100dp. For example, at 3px per dp
                        // a 600px layout gives 600−48=552px, while a 200px layout, or 0 before
                        // layout, gives 300px.
                        mListAdapter.items = listOf(EmptyErrorBean(false, true).apply {
                            val height = viewBinding.refreshLayout.height
                            this.height = (
                                max(
                                    100.dp2px(),
                                    height - 16.dp2px()
                                )
                            )
                        })
                    } else {
                        mListAdapter.items = list
                    }
                    mListAdapter.notifyDataSetChanged()
                    if (state.hasMore) {
                        viewBinding.refreshLayout.hasMoreData()
                    } else {
                        viewBinding.refreshLayout.noMoreData()
                    }
                    if (list.isEmpty()) {//无数据
                        viewBinding.refreshLayout.setEnableLoadMore(false)
                    }
                }
                is DataState.SuccessMore -> {
                    if (!state.data.isNullOrEmpty()) {
                        // The check is on data, but only newData is appended to the current items,
                        // building a new list that includes any rows already loaded.
                        mListAdapter.items = mListAdapter.items + (state.newData ?: ArrayList())
                        mListAdapter.notifyDataSetChanged()
                    }
                    if (state.hasMore) {
                        viewBinding.refreshLayout.hasMoreData()
                    } else {
                        viewBinding.refreshLayout.noMoreData()
                    }
                }
                is DataState.FailRefresh -> {
                    if (NetworkUtils.isConnected()) {
                        viewBinding.tvLoading.text =
                            xmlToString(R.string.加载失败点击屏幕重试)
                    } else {
                        viewBinding.tvLoading.text =
                            xmlToString(R.string.网络异常点击屏幕重试)
                    }
                    // The error placeholder is added only when nothing is displayed. If rows exist
                    // they stay, and only the tvLoading text changes.
                    if (mListAdapter.items.isEmpty()) {//首次加载异常
                        mListAdapter.items = listOf(EmptyErrorBean().apply {
                            val height = viewBinding.refreshLayout.height
                            this.height = (
                                max(
                                    100.dp2px(),
                                    height - 16.dp2px()
                                )
                            )
                        })
                        mListAdapter.notifyDataSetChanged()
                    }
                }
                is DataState.FailMore -> {
                    viewBinding.refreshLayout.finishLoadMore()
                    // The exception is shown as a toast, and the rows already loaded stay in
                    // place.
                    state.exc.toast()
                }
            }
            // This runs after every state, whichever branch ran above.
            viewBinding.refreshLayout.finishRefresh()
        })
        // A null total leaves the previous texts and colors unchanged.
        mViewModel.totalLiveData.observe(this, MyObserver {
            if (it != null) {
                viewBinding.tvBetMoney.text =
                    MyString.valueOf(it.allbetCount).to2point()
                viewBinding.tvWinLoseMoney.text =
                    MyString.valueOf(it.profitCount).to2point()
                val allWLCount = it.profitCount.to3point().toDoubleMy()
                viewBinding.tvWinLoseMoney.setTextColor(
                    Color.parseColor(
                        when {
                            allWLCount > 0 -> "#C62430"
                            allWLCount < 0 -> "#000000"
                            else -> "#333333"
                        }
                    )
                )
                viewBinding.tvBetMoney2.text =
                    MyString.valueOf(it.validCount).to2point()
                viewBinding.tvWinLoseMoney2.text =
                    MyString.valueOf(it.winCount).to2point()
                // This uses the same three-way color choice as the overall total, applied to
                // winCount.
                val validWLCount = it.winCount.to3point().toDoubleMy()
                viewBinding.tvWinLoseMoney2.setTextColor(
                    Color.parseColor(
                        when {
                            validWLCount > 0 -> "#C62430"
                            validWLCount < 0 -> "#000000"
                            else -> "#333333"
                        }
                    )
                )
            }
        })
    }

    /**
     * Sets the loading text from a different R class than the failure prompts. Both branches pass
     * the same fixed true, 0 and the all-coin-type bean, and only the view model method differs.
     */
    fun requestData(isLoadMore: Boolean) {
        viewBinding.tvLoading.text =
            xmlToString(rdc.live.xpj8160.R.string.加载中)
        if (isLoadMore)
            mViewModel.loadMoreOrderList(
                mType, mStartDate, mEndDate, true, 0,
                CoinTypeManager.allCoinTypeBean
            )
        else
            mViewModel.refreshOrderList(
                mType, mStartDate, mEndDate, true, 0,
                CoinTypeManager.allCoinTypeBean
            )
    }

    /**
     * Starts a refresh only when the fragment is loaded and no mJobRefresh is active, which avoids
     * overlapping first-page requests. autoRefresh reaches requestData(false) through the refresh
     * listener.
     */
    override fun doRefresh() {
        if (isLoaded) {
            val job = mViewModel.mJobRefresh
            if (job == null || !job.isActive) {
                viewBinding.refreshLayout.autoRefresh()
            }
        }
    }

    override fun lazyInit() {
        // The fragment sits two levels below MainTabHistoryFragment. isMainTab is computed once
        // here and passed, negated, to HistorySmgItem.
        val grandParentFragment = parentFragment?.parentFragment
        val isMainTab = grandParentFragment is MainTabHistoryFragment
        if (grandParentFragment is MainTabHistoryFragment) {
            mStartDate = grandParentFragment.currentStartDate
            mEndDate = grandParentFragment.currentEndDate
            mType = grandParentFragment.currentType
        }
        //显示默认时间
        if (mStartDate.isBlank() || mEndDate.isBlank()) {
            val millis: Long = System.currentTimeMillis()
            mStartDate = TimeUtils.millis2String(millis, "yyyy-MM-dd")
            mEndDate = TimeUtils.millis2String(millis, "yyyy-MM-dd")
        }
        // A login event refetches the first page. A logout only shows the login-expired prompt and
        // leaves the list as it is.
        LiveEventBus.get<Boolean>("EVENT_LOGIN").observe(this, MyObserver {
            requestData(false)
        })
        LiveEventBus.get<Boolean>("EVENT_LOGOUT").observe(this, MyObserver {
            viewBinding.tvLoading.visible()
            viewBinding.tvLoading.text =
                xmlToString(R.string.登录过期请重新登录)
        })
        viewBinding.tvLoading.click {
            val text = viewBinding.tvLoading.text.toString()
            // Compares the shown text with the two localized failure strings. While loading, or
            // after a logout, tapping does nothing.
            if (text == xmlToString(R.string.加载失败点击屏幕重试) || text == xmlToString(R.string.网络异常点击屏幕重试)) {
                requestData(false)
            }
        }
        viewBinding.vMore.pressEffectAlpha()
        viewBinding.vMore.click {
            // Toggles the second totals row and swaps the expand/collapse icon to match.
            if (!viewBinding.llB2.isVisible()) {
                viewBinding.vMore.setBackgroundResource(R.drawable.icon_total_collapse)
                viewBinding.llB2.visible()
            } else {
                viewBinding.vMore.setBackgroundResource(R.drawable.icon_total_expand)
                viewBinding.llB2.gone()
            }
        }
        AppLiveData.mainHistSecondTabLiveData.observe(this) {
            if (it == null) return@observe
            // LiveData delivers its current value to a new observer, so reloading only when the
            // type differs avoids repeating the request lazyInit already makes.
            if (mType != it) {
                mType = it
                requestData(false)
            }
        }
        AppLiveData.mainHistDateLiveData.observe(this) {
            if (it == null) return@observe
            // The value must be "start,end". A value without a comma throws at index 1, and a
            // changed range starts a refresh through the layout.
            val startDate = it.split(",")[0]
            val endDate = it.split(",")[1]
            if (mStartDate != startDate || mEndDate != endDate) {
                mStartDate = startDate
                mEndDate = endDate
                viewBinding.refreshLayout.autoRefresh()
            }
        }
        //数据列表-start
        viewBinding.refreshLayout.setEnableRefresh(false)//默认不刷新
        // Both gestures stay off until the first SuccessRefresh enables them.
        viewBinding.refreshLayout.setEnableLoadMore(false)//默认不加载
        viewBinding.refreshLayout.setOnRefreshListener {
            //刷新
            requestData(false)
        }
        viewBinding.refreshLayout.setOnLoadMoreListener {
            //加载
            requestData(true)
        }
        // The first callback opens the service page with the order serialized as JSON, using a
        // fixed "208" and the football order type.
        val item = HistorySmgItem(!isMainTab) {//游戏记录
            val orderBean = HistoryOrderBean("208").apply {
                this.order = it
                orderType = GameSeriesType._竞彩足球.id
            }
            ExclusiveServiceFragment.startFragment(
                mContext,
                GsonUtils.toJson(orderBean)
            )
        }
        // Tapping a row opens the order detail by its orderNo.
        item.setOnItemClick {//游戏记录
            SportOrderDetailFragment.startFragment(
                mContext,
                it.orderNo
            )
        }
        mListAdapter.register(BetRecordBean::class.java, item)
        mListAdapter.register(LoadingBean::class.java, LoadingItem())
        // The placeholder's retry action reloads the first page.
        val emptyErrorItem = EmptyErrorCPItem {//网络加载出错的view
            requestData(false)
        }
        mListAdapter.register(EmptyErrorBean::class.java, emptyErrorItem)
        viewBinding.recyclerOrder.adapter = mListAdapter
        //数据列表-end
        registerObserve()
        // Observers are attached before this first request so that its Start and result states
        // reach them.
        requestData(false)
    }

}
