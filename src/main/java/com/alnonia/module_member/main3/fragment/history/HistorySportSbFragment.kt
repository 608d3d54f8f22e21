/*
 * Shows a paged list of sport history records (HistorySbBean) and a panel of totals, for the date
 * range and tab chosen in the grandparent history screen. lazyInit gathers range, label and tab,
 * wires the refresh layout, click handlers, login events and the shared tab/date LiveData, then
 * registers the adapter item types, calls registerObserve and makes a forced first request.
 * requestData only forwards to SportSbViewModel. Results come back through historyLiveData and
 * totalLiveData, whose observers drive the SmartRefreshLayout state and swap the adapter between a
 * loading row, an empty/error row and the records.
 */
package com.alnonia.module_member.main3.fragment.history

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.lifecycle.Observer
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
import com.alnonia.module_member.bean.net.HistoryOrderBean
import com.alnonia.module_member.bean.net.HistorySbBean
import com.alnonia.module_member.bean.net.Total188Bean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentMainHistorySportSbBinding
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import com.alnonia.module_member.item.hissport.HistoryMianDateItem
import com.alnonia.module_member.item.hissport.sb.HistorySbChildItem
import com.alnonia.module_member.main3.fragment.MainTabHistoryFragment
import com.alnonia.module_member.main3.viewmodel.history.SportSbViewModel
import com.alnonia.module_member.support.ExclusiveServiceFragment
import com.scwang.smart.refresh.layout.constant.RefreshState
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

class HistorySportSbFragment : CommBindFragment<FragmentMainHistorySportSbBinding>() {

    /**
     * Tab index from MainTabHistoryFragment or mainHistSecondTabLiveData; requestData sends mType
     * - 1, so tab 1 goes out as 0, and the default 0 goes out as -1 when nothing sets it.
     */
    private var mType = 0

    /**
     * Its item list is always replaced, never edited in place, so each change is followed by
     * notifyDataSetChanged; all four item types are registered in lazyInit before the adapter is
     * attached.
     */
    private val multiTypeAdapter = MultiTypeAdapter()

    /**
     * 开始时间
     */
    private var mStartDate = ""

    /**
     * 结束时间
     */
    private var mEndDate = ""

    /**
     * Label of the selected range; the date observer compares it with every "\n" turned into "~".
     */
    private var mShowTime = ""

    /**
     * Also exposes mJobRefresh, which doRefresh checks so a running refresh is not started twice.
     */
    private val mViewModel by lazy { SportSbViewModel() }

    @SuppressLint("NotifyDataSetChanged")
    private fun registerObserve() {
        // Each state passes through two when blocks in turn: the first sets the refresh layout's
        // flags, the second sets the adapter's content.
        val observerSport = MyObserver<DataState<List<HistorySbBean>?>> {

            viewBinding.apply {

                val state = it

                refreshLayout.apply {
                    when (state) {
                        is DataState.Start -> {

                        }
                        is DataState.SuccessRefresh -> {
                            finishRefresh(true)
                            // lazyInit turns pull-to-refresh off until the first page is in.
                            setEnableRefresh(true)
                            // Load-more is allowed only when the first page has rows.
                            setEnableLoadMore(!state.data.isNullOrEmpty())
                            if (state.hasMore) hasMoreData() else noMoreData()
                            finishRefresh()
                        }
                        is DataState.FailRefresh -> {
                            state.exc.logE()
                            finishRefresh()
                        }
                        is DataState.SuccessMore -> {
                            finishLoadMore()
                            if (state.hasMore) hasMoreData() else noMoreData()
                        }
                        is DataState.FailMore -> {
                            state.exc.logE()
                            finishLoadMore(false)
                        }
                    }
                }

                when (it) {
                    is DataState.SuccessMore -> {
                        it.data?.let { list ->
                            if (list.isNotEmpty()) {
                                // The whole item list is replaced by the delivered list rather
                                // than appended to, so that list must already hold every row
                                // shown; an empty list leaves the current rows in place.
                                multiTypeAdapter.items = list
                                multiTypeAdapter.notifyDataSetChanged()
                            }
                        }

                        if (it.hasMore) refreshLayout.hasMoreData() else refreshLayout.noMoreData()
                    }
                    is DataState.Start -> {
                        // A loading row appears only over an empty or error list, so a
                        // pull-to-refresh over existing records keeps them on screen.
                        if (multiTypeAdapter.items.isEmpty() || multiTypeAdapter.items.any { bean -> bean is EmptyErrorBean && bean.isError }) {
                            multiTypeAdapter.items = listOf(LoadingBean())
                            multiTypeAdapter.notifyDataSetChanged()
                        }
                    }
                    is DataState.SuccessRefresh -> {
                        viewBinding.tvLoading.gone()
                        viewBinding.refreshLayout.finishRefresh(true)
                        // A null result counts as empty, and an empty result shows the empty
                        // placeholder instead of records.
                        val bean: List<HistorySbBean> = it.data ?: mutableListOf()
                        if (bean.isEmpty()) {
                            multiTypeAdapter.items = listOf(EmptyErrorBean(false, true))
                        } else {
                            multiTypeAdapter.items = bean
                        }
                        multiTypeAdapter.notifyDataSetChanged()
                        if (it.hasMore) viewBinding.refreshLayout.hasMoreData() else viewBinding.refreshLayout.noMoreData()
                        // With no rows, load-more is turned off again after the first block may
                        // have set it.
                        if (bean.isEmpty()) viewBinding.refreshLayout.setEnableLoadMore(false)
                    }
                    is DataState.FailRefresh -> {
                        // Old rows survive a failed refresh unless there were none or the loading
                        // row is still showing, in which case the error placeholder replaces them.
                        if (it.data.isNullOrEmpty() || multiTypeAdapter.items.any { bean -> bean is LoadingBean }) {
                            multiTypeAdapter.items = listOf(EmptyErrorBean())
                            multiTypeAdapter.notifyDataSetChanged()
                        }

                        // These two texts are exactly the ones the tvLoading click handler matches
                        // before it retries.
                        if (NetworkUtils.isConnected()) viewBinding.tvLoading.text = xmlToString(R.string.加载失败点击屏幕重试)
                        else viewBinding.tvLoading.text = xmlToString(R.string.网络异常点击屏幕重试)
                    }
                    is DataState.FailMore -> {
                        viewBinding.refreshLayout.finishLoadMore()
                        toast(it.exc)
                    }
                    else -> {
                    }
                }

                // Called for every state, so the refresh spinner stops whichever branch ran.
                refreshLayout.finishRefresh()

            }
        }
        mViewModel.historyLiveData.observe(this, observerSport)

        // Only SuccessRefresh updates the totals; every other state leaves the last figures shown.
        val observerSportTotal = MyObserver<DataState<Total188Bean>> {
            when (it) {
                is DataState.SuccessRefresh -> {
                    it.data?.let { data ->
                        viewBinding.tvBetMoney.text = MyString.valueOf(data.allbetCount).to2point()
                        viewBinding.tvWinLoseMoney.text = MyString.valueOf(data.profitCount).to2point()

                        // Colour follows the sign after rounding to three decimals: 12.5 gives
                        // red, -3 gives black, 0.0004 rounds to 0 and gives grey.
                        val money = data.profitCount.to3point().toDoubleMy()
                        viewBinding.tvWinLoseMoney.setTextColor(Color.parseColor(when {
                            money > 0 -> "#C62430"
                            money < 0 -> "#000000"
                            else -> "#333333"
                        }))

                        viewBinding.tvBetMoney2.text = MyString.valueOf(data.validCount).to2point()
                        viewBinding.tvWinLoseMoney2.text = MyString.valueOf(data.winCount).to2point()

                        val money2 = data.winCount.to3point().toDoubleMy()
                        viewBinding.tvWinLoseMoney2.setTextColor(Color.parseColor(when {
                            money2 > 0 -> "#C62430"
                            money2 < 0 -> "#000000"
                            else -> "#333333"
                        }))
                    }
                }
                else -> {
                }
            }
        }
        mViewModel.totalLiveData.observe(this, observerSportTotal)
    }

    /**
     * isForce reaches only refreshList; load-more always asks for the next 20 rows.
     */
    fun requestData(isLoadMore: Boolean, isForce: Boolean) {

        viewBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)

        val state = viewBinding.refreshLayout.state
        // tvLoading is shown only while the layout is not animating a refresh or load itself, so
        // two indicators never show at once.
        if (state != RefreshState.Loading && state != RefreshState.Refreshing) viewBinding.tvLoading.visible()

        val type = mType - 1
        if (isLoadMore) mViewModel.loadMoreList(type, mStartDate, mEndDate, 20)
        else mViewModel.refreshList(type, mStartDate, mEndDate, mShowTime, isForce)
    }

    /**
     * Does nothing before lazyInit has run; autoRefresh fires the refresh listener, which ends in
     * requestData(false, false).
     */
    override fun doRefresh() {
        if (isLoaded) {
            if (mViewModel.mJobRefresh?.isActive == true) return
            viewBinding.refreshLayout.autoRefresh()
        }
    }

    override fun lazyInit() {

        // The range is read from the grandparent, because this fragment sits one level below
        // MainTabHistoryFragment.
        val parent = parentFragment?.parentFragment
        //判断父fragment的父fragment是否为MainTabHistoryFragment
        if (parent is MainTabHistoryFragment) {
            mStartDate = parent.getCurrentStartDate()
            mEndDate = parent.getCurrentEndDate()
            mShowTime = parent.getCurrentShowTime()
            mType = parent.getCurrentType()
        }

        // If either end is missing, both become today's date in yyyy-MM-dd.
        if (mStartDate.isBlank() || mEndDate.isBlank()) {
            val millis = System.currentTimeMillis()
            mStartDate = TimeUtils.millis2String(millis, "yyyy-MM-dd")
            mEndDate = TimeUtils.millis2String(millis, "yyyy-MM-dd")
        }

        if (mShowTime.isBlank()) mShowTime = xmlToString(R.string.今日)

        // Both stay off until the first SuccessRefresh turns refresh on and decides load-more.
        viewBinding.refreshLayout.setEnableLoadMore(false)
        viewBinding.refreshLayout.setEnableRefresh(false)

        viewBinding.refreshLayout.setOnRefreshListener { requestData(false, false) }
        viewBinding.refreshLayout.setOnLoadMoreListener { requestData(true, false) }

        // A login reloads without forcing; a logout only shows the expired-login text, which the
        // retry click handler ignores.
        LiveEventBus.get<Boolean>("EVENT_LOGIN").observe(this, MyObserver<Boolean>{ requestData(false, false) })
        LiveEventBus.get<Boolean>("EVENT_LOGOUT").observe(this, MyObserver<Boolean>{
            viewBinding.tvLoading.visible()
            viewBinding.tvLoading.text = xmlToString(R.string.登录过期请重新登录)
        })

        viewBinding.tvLoading.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val time = viewBinding.tvLoading.getTag(R.id.id_tag_click)
                // Clicks within 600 ms of the previous one are dropped; the last click time is
                // kept in the view's tag.
                if (null != time && (System.currentTimeMillis() - time.toString().toLong() <= 600)) return
                viewBinding.tvLoading.setTag(R.id.id_tag_click, System.currentTimeMillis())

                val it = viewBinding.tvLoading.text.toString()
                // Retry is forced and happens only when one of the two failure texts is showing,
                // not the loading or login text.
                if (it == xmlToString(R.string.加载失败点击屏幕重试) || it == xmlToString(R.string.网络异常点击屏幕重试)) {
                    requestData(false, true)
                }
            }
        })

        viewBinding.vMore.pressEffectAlpha()
        viewBinding.vMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val time = viewBinding.vMore.getTag(R.id.id_tag_click)
                if (null != time && (System.currentTimeMillis() - time.toString().toLong() <= 600)) return
                viewBinding.vMore.setTag(R.id.id_tag_click, System.currentTimeMillis())

                // Toggles the second totals row and swaps the expand/collapse icon to match.
                if (!viewBinding.llB2.isVisible()) {
                    viewBinding.vMore.setBackgroundResource(R.drawable.icon_total_collapse)
                    viewBinding.llB2.visible()
                } else {
                    viewBinding.vMore.setBackgroundResource(R.drawable.icon_total_expand)
                    viewBinding.llB2.gone()
                }
            }
        })

        AppLiveData.mainHistSecondTabLiveData.observe(this, Observer {
            it ?: return@Observer
            // Only a real tab change refreshes; a repeated value is ignored.
            if (mType != it) {
                //切换tab
                mType = it
                viewBinding.refreshLayout.autoRefresh()
            }
        })

        AppLiveData.mainHistDateLiveData.observe(this, Observer {
            it ?: return@Observer

            // Expects three comma-separated fields: start date, end date, display label.
            val select = it.split(",")
            val newStartDate = select[0]
            val newEndDate = select[1]
            var newShowTime = select[2]

            // A multi-line label is flattened with "~" so it compares equal to the stored one.
            if (newShowTime.contains("\n")) newShowTime = newShowTime.replace("\n", "~")

            if (mStartDate != newStartDate
                    || mEndDate != newEndDate
                    || mShowTime.replace("\n", "~") != newShowTime) {
                //改变日期
                mShowTime = newShowTime
                mStartDate = newStartDate
                mEndDate = newEndDate

                viewBinding.refreshLayout.autoRefresh()
            }
            // The label is stored even when the range did not change, keeping its latest wording.
            mShowTime = newShowTime
        })

        multiTypeAdapter.register(SportStatusDateBean::class.java, HistoryMianDateItem())

        // Tapping a record opens ExclusiveServiceFragment with a JSON HistoryOrderBean that
        // carries the record and the series id.
        multiTypeAdapter.register(HistorySbBean::class.java, HistorySbChildItem(callback = { b ->
            ExclusiveServiceFragment.startFragment(mContext, GsonUtils.toJson(HistoryOrderBean("208").apply {
                order = b
                orderType = GameSeriesType._SB体育.id
            }))
        }))
        multiTypeAdapter.register(LoadingBean::class.java, LoadingItem())
        // The placeholder's retry does a normal, non-forced refresh.
        multiTypeAdapter.register(EmptyErrorBean::class.java, EmptyErrorCPItem {
            requestData(false, false)
        })

        viewBinding.recyclerOrder.adapter = multiTypeAdapter

        registerObserve()
        // Runs after registerObserve so the first result has observers; forcing it makes sure the
        // first page is fetched.
        requestData(false, true)
    }
}
