/*
 * Shows a searchable grid of gallery series categories for one lottery id. A throttled companion
 * starter opens it and passes the lottery id and issue in a Bundle. lazyInit reads those
 * arguments, wires the back button, adapter, search controls and error retry, then observes the
 * view model's series LiveData and sends the first request. Each successful refresh, search tap or
 * debounced text change goes through showFilterContent, which filters the loaded list by category
 * name. Tapping an item opens the image fragment with the same issue.
 */
package com.alnonia.module_member.zdr

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.R
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.zdr.ZdrTuKuSeriesBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentTukuSeriesGridBinding
import com.alnonia.module_member.item.zdr.ZdrTuKuSeriesItem2
import com.alnonia.module_member.main3.viewmodel.HotZdrViewModel

import rdc.live.common.ext.click
import rdc.live.common.ext.onDebounceTextChanges
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.live.MyObserver
import rdc.live.common.util.cp.CpEnumType

/**
 * 图库系列分类
 */
class TuKuSeriesGridFragment : CommBindFragment<FragmentTukuSeriesGridBinding>() {


    companion object {

        private const val INTENT_KEY_LOTTERY_ID = "INTENT_KEY_LOTTERY_ID"
        private const val INTENT_KEY_ISSUE = "INTENT_KEY_ISSUE"

        /**
         * This lives in the companion, so every caller shares it. It holds the time in
         * milliseconds of the last start that was let through.
         */
        private var lastClickTime: Long = 0

        fun startFragment(context: Context?, loId: String, issue: String) {
            val currentActivity = ActivityUtils.getTopActivity()
            // Opening is skipped when the top activity already hosts this fragment, so repeated
            // taps do not stack copies of the same screen.
            if (currentActivity is FragmentParentActivity && currentActivity.mFragmentName == TuKuSeriesGridFragment::class.java.name) {
                return
            }
            // This is a two-second throttle. A call 1500 ms after the last accepted one is
            // dropped, while one at 2000 ms or later goes ahead. Only accepted calls reset the
            // time.
            if (System.currentTimeMillis() - lastClickTime < 2000L) {
                return
            }
            lastClickTime = System.currentTimeMillis()
            FragmentParentActivity.startFragment(context, TuKuSeriesGridFragment::class.java, Bundle().apply {
                putString(INTENT_KEY_LOTTERY_ID, loId)
                putString(INTENT_KEY_ISSUE, issue)
            })
        }
    }

    internal val mViewModel: HotZdrViewModel by lazy {
        HotZdrViewModel()
    }

    private val multiTypeAdapter = MultiTypeAdapter()

    /**
     * Replaced from the arguments in lazyInit. This id is sent with the first request and with
     * every retry from the error view.
     */
    var mCurrentLoId = CpEnumType._新澳门6H.id

    @SuppressLint("NotifyDataSetChanged")
    internal fun showFilterContent() {
        // Runs only on a successful refresh. During loading or after a failure it returns early,
        // so typing cannot replace the loading or error view.
        if (mViewModel.getTukuSeriesLiveData().value !is DataState.SuccessRefresh) {
            return
        }
        var allData =
            (mViewModel.getTukuSeriesLiveData().value as DataState<List<ZdrTuKuSeriesBean>>?)?.data
                ?: mutableListOf()

        val filter = viewBinding.editContent.text.toString().trim()
        // A blank filter keeps the whole list. Otherwise matching is a case-sensitive substring
        // test, and a null category name never matches.
        if (!filter.isNullOrBlank()) {
            allData = allData.filter {
                // 按分类名称过滤
                it.categoryName?.contains(filter) == true
            }.toMutableList()
        }
        // The empty view covers both an empty result and a filter with no matches. In that branch
        // the adapter keeps its previous items, which are only hidden.
        if (allData.isEmpty()) {
            viewBinding.stateLayout.showEmpty()
        } else {
            viewBinding.stateLayout.showContent()
            multiTypeAdapter.items = allData
            multiTypeAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun lazyInit() {
        mCurrentLoId = arguments?.getString(INTENT_KEY_LOTTERY_ID) ?: CpEnumType._新澳门6H.id
        val issue = arguments?.getString(INTENT_KEY_ISSUE) ?: ""
        viewBinding.ivBack.pressEffectAlpha(0.9f)
        viewBinding.ivBack.click {
            mActivity.finish()
        }

        multiTypeAdapter.register(
            ZdrTuKuSeriesBean::class.java, ZdrTuKuSeriesItem2()
                .apply {
                    setOnItemClick {
                        TuKuSeriesImgFragment.startFragment(
                            mContext,
                            it,
                            issue
                        )
                    }
                })
        viewBinding.recycler.adapter = multiTypeAdapter

        viewBinding.ivSearch.click {
            showFilterContent()
        }
        viewBinding.tvSearch.click {
            showFilterContent()
        }
        // Filtering runs only after 800 ms without further typing, and the listener is tied to
        // this fragment's lifecycle.
        viewBinding.editContent.onDebounceTextChanges(lifecycle, 800) {
            showFilterContent()
        }
        // The message is chosen by connectivity at the moment the error view is shown. Tapping it
        // requests the series again for the current lottery id.
        viewBinding.stateLayout.onError {
            val textView = findViewById<TextView>(R.id.tvLoading)
            if (NetworkUtils.isConnected()) {
                textView.text = xmlToString(com.cv.impl.R.string.加载失败点击屏幕重试)
            } else {
                textView.text = xmlToString(com.cv.impl.R.string.网络异常点击屏幕重试)
            }
            textView.click {
                // 当前页面刷新分类
                mViewModel.requestTukuSeries(mCurrentLoId, false)
            }
        }

        // Start shows loading, SuccessRefresh filters and shows content, and FailRefresh shows the
        // error view. Any other state leaves the screen unchanged.
        mViewModel.getTukuSeriesLiveData().observe(this, MyObserver<DataState<List<ZdrTuKuSeriesBean>>> {
            if (it is DataState.Start) {
                viewBinding.stateLayout.showLoading()
            } else if (it is DataState.SuccessRefresh) {
                showFilterContent()
            } else if (it is DataState.FailRefresh) {
                viewBinding.stateLayout.showError()
            }
        })
        // Loading is shown before the request so the screen is not blank before the Start state
        // arrives.
        viewBinding.stateLayout.showLoading()
        mViewModel.requestTukuSeries(mCurrentLoId, false)
    }
}
