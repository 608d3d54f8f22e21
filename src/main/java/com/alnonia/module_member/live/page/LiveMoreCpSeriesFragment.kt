/*
 * Shows the list of series for one series tag, in a fragment hosted by FragmentParentActivity and
 * opened through startFragment, which passes the title and tag as arguments. On lazy init it
 * registers the observer and the adapter, then asks LiveViewModel for the series. Pull-to-refresh
 * repeats that request, and each resume after the first calls autoRefresh on the refresh layout.
 * Results arrive on livePrizeSeriesLiveData as DataState values, which toggle the loading/empty
 * overlay and fill the adapter. Tapping a row opens CpLiveBaseFragment for that item.
 */
package com.alnonia.module_member.live.page

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentMoreHotLiveBinding
import com.alnonia.module_member.heartwater.cplive.CpLiveBaseFragment
import com.alnonia.module_member.live.bean.LivePrizeSeriesBean
import com.alnonia.module_member.live.item.LiveMoreCpSeriesItem
import com.alnonia.module_member.live.viewmodel.LiveViewModel
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver

/**
 * 更多彩种系列
 */
class LiveMoreCpSeriesFragment : CommBindFragment<FragmentMoreHotLiveBinding>() {

    companion object {
        private const val KEY_TITLE="key_title"
        private const val KEY_SERIES_TAG = "key_series_tag"
        /**
         * Two guards drop the call: the top activity already hosts this fragment, or the last
         * accepted open was under 2000 ms ago. For example, a second tap 1500 ms after the first
         * is ignored.
         */
        fun startFragment(context: Context, seriesTag: String, seriesName: String) {
            val activity = ActivityUtils.getTopActivity()
            if (activity is FragmentParentActivity && activity.mFragmentName == LiveMoreCpSeriesFragment::class.java.name) return
            if (System.currentTimeMillis() - mLastOpenTime < 2000) return
            // Only calls that pass both guards update the timestamp, so rejected taps do not
            // extend the window.
            mLastOpenTime = System.currentTimeMillis()
            FragmentParentActivity.startFragment(context,LiveMoreCpSeriesFragment::class.java,Bundle().apply {
                putString(KEY_TITLE, seriesName)
                putString(KEY_SERIES_TAG, seriesTag)
            })
        }
        /**
         * Shared by every caller because it lives in the companion object; starting at 0 means the
         * first call always passes the time check.
         */
        private var mLastOpenTime=0L
    }

    var mAdapter: MultiTypeAdapter= MultiTypeAdapter()
    private val viewModel: LiveViewModel by lazy { LiveViewModel() }
    private var currentPage=1

    override fun lazyInit() {
        // Missing arguments become empty strings, so the request still runs with an empty tag.
        val title=arguments?.getString(KEY_TITLE)?:""
        viewBinding.tvTitle.text=title
        val seriesTag=arguments?.getString(KEY_SERIES_TAG)?:""
        // The observer and adapter are set up before the first request so the first emitted state
        // finds both ready.
        addObserve()
        registerAdapter()
        viewModel.requestLivePrizeSeries(seriesTag)
        viewBinding.viewBack.click {
            mContext.finish()
        }
        viewBinding.smartRefreshLayout.setOnRefreshListener  {
            viewModel.requestLivePrizeSeries(seriesTag)
        }
    }

    /**
     * 接口观察
     * */
    @SuppressLint("NotifyDataSetChanged")
    private fun addObserve() {
        viewModel.livePrizeSeriesLiveData.observe(this, MyObserver(changed = {
            when (it) {
                is DataState.Start -> {
                    // The overlay appears only when the list is empty, so a refresh over existing
                    // rows keeps them visible.
                    if (mAdapter.items.isEmpty()) {
                        viewBinding.tvLoading.text= rdc.live.xpj8160.R.string.加载中.xmlToString()
                        viewBinding.ivNoData.gone()
                        viewBinding.clLoading.visible()
                    }
                }

                is DataState.SuccessRefresh -> {
                    val data = it.data ?: arrayListOf()
                    // The loading overlay doubles as the empty view; adapter items are replaced
                    // only when data is non-empty.
                    if (data.isEmpty()) {
                        viewBinding.clLoading.visible()
                        viewBinding.ivNoData.visible()
                        viewBinding.ivNoData.setImageResource(com.alnonia.module_member.R.drawable.icon_no_data_ob)
                        viewBinding.tvLoading.text= R.string.no_data.xmlToString()
                    } else {
                        viewBinding.clLoading.gone()
                        mAdapter.items = data
                    }
                    mAdapter.notifyDataSetChanged()
                    if (it.hasMore) viewBinding.smartRefreshLayout.hasMoreData()
                    else viewBinding.smartRefreshLayout.noMoreData()
                    // An empty result turns load-more off entirely, overriding the hasMoreData
                    // call just above.
                    if (data.isEmpty()) viewBinding.smartRefreshLayout.setEnableLoadMore(false)
                }

                is DataState.FailRefresh -> {
                    // Ends the refresh animation, then picks the retry text by connectivity;
                    // overlay visibility is left unchanged.
                    viewBinding.smartRefreshLayout.finishRefresh()
                    if (NetworkUtils.isConnected()) viewBinding.tvLoading.text = R.string.加载失败点击屏幕重试.xmlToString()
                    else viewBinding.tvLoading.text = R.string.网络异常点击屏幕重试.xmlToString()
                    it.exc.toast()
                }

                is DataState.SuccessMore -> {
                }

                is DataState.FailMore -> {
                    // Stops the load-more spinner so the user can try again.
                    viewBinding.smartRefreshLayout.finishLoadMore()
                    it.exc.toast()
                }
            }
        }))
    }

    /**
     * 注册适配器
     * */
    @SuppressLint("NotifyDataSetChanged")
    private fun registerAdapter() {
        mAdapter.register(LivePrizeSeriesBean::class.java, LiveMoreCpSeriesItem().apply {
            setOnItemClick {
                // Null tag, name and issue become empty strings; lotteryId is passed as its string
                // form.
                CpLiveBaseFragment.startFragment(mContext,it.seriesTag.orEmpty(),
                    lotteryId = it.lotteryId.toString(), lotteryName = it.lotteryName.orEmpty(), issue = it.issue.orEmpty())
            }
        })
        viewBinding.recyclerview.adapter = mAdapter
    }

    private var isFirstEntry=true
    override fun onResume() {
        super.onResume()
        // The first resume is skipped because lazyInit has already issued the request; later
        // resumes, such as returning from an item page, reload the list.
        if(!isFirstEntry) viewBinding.smartRefreshLayout.autoRefresh()
        isFirstEntry=false
    }
}
