/*
 * Shows a paged history list in a RecyclerView inside a refresh layout, with three tabs that
 * change how every history row is drawn. lazyInit reads the two ids from the arguments, wires the
 * tabs, the back button and the refresh and load-more listeners, attaches the adapter, starts
 * observing, and only then asks for the first page. Each DataState from the view model's
 * historyLiveData is handled twice: once to update the refresh layout's flags and indicators, and
 * once to replace, append or swap the adapter rows for loading, empty or error rows. A separate
 * app-wide LiveData can trigger one automatic refresh for each new value it carries.
 */
package com.alnonia.module_member.buycp.history.suspend

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import com.cv.impl.constant.AppBaseLiveData
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.buycp.CPPK10Fragment
import com.alnonia.module_member.buycp.viewmodel.CPHistoryViewModel
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentHistoryPk10Binding
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import com.alnonia.module_member.item.MoreHistoryPK10Item

import rdc.live.common.ext.click
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.logE
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.toast
import rdc.live.common.live.MyObserver
import rdc.live.coremodel.datamodel.http.entities.member.game.Item

import java.util.ArrayList

class HistoryPK10Fragment : CommBindFragment<FragmentHistoryPk10Binding>() {

    /**
     * Stays empty until lazyInit reads it from the arguments; it is passed to every refresh and
     * load-more request.
     */
    private var mCpId = ""
    private var mSeriesTag = ""

    /**
     * Created on first use, which happens inside lazyInit.
     */
    private val mViewModel by lazy { CPHistoryViewModel() }

    private val multiAdapterHistory = MultiTypeAdapter()

    /**
     * A single binder instance serves every Item row, so changing its mode in changeTab affects
     * all rows at once.
     */
    private var mItem = MoreHistoryPK10Item()

    @SuppressLint("NotifyDataSetChanged")
    private fun changeTab(view: View) {
        viewBinding.tvType1.isSelected = viewBinding.tvType1 == view
        viewBinding.tvType2.isSelected = viewBinding.tvType2 == view
        viewBinding.tvType3.isSelected = viewBinding.tvType3 == view

        mItem.setMTypeShow(
            if (viewBinding.tvType1.isSelected)
                0
            else if (viewBinding.tvType2.isSelected)
                1
            else if (viewBinding.tvType3.isSelected)
                2
            else 0
        )

        multiAdapterHistory.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun registerAdapter() {
        // All row types are registered before the adapter is attached. The retry row repeats the
        // first request with the same tag and id.
        multiAdapterHistory.register(Item::class.java, mItem)
        multiAdapterHistory.register(LoadingBean::class.java, LoadingItem())
        multiAdapterHistory.register(
            EmptyErrorBean::class.java,
            EmptyErrorCPItem(callRetry = {
                mViewModel.refreshHistory(mSeriesTag, mCpId)
            })
        )

        viewBinding.recycler.adapter = multiAdapterHistory
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun registerObserve() {
        mViewModel.historyLiveData.observe(
            this, MyObserver { state ->
                state.apply {
                    // Updates only the refresh layout. Refresh becomes enabled after the first
                    // successful page, and load-more is enabled only when that page has data, e.g.
                    // an empty page leaves load-more off.
                    with(viewBinding.refreshLayout) {

                        if (state is DataState.SuccessRefresh) {
                            this?.setEnableRefresh(true)
                            this?.setEnableLoadMore(!state.data.isNullOrEmpty())

                            if (state.hasMore) {
                                this?.hasMoreData()
                            } else {
                                this?.noMoreData()
                            }
                            this?.finishRefresh()
                        } else if (state is DataState.FailRefresh) {
                            logE(state.exc)
                            this?.finishRefresh()
                        } else if (state is DataState.SuccessMore) {
                            this?.finishLoadMore()

                            if (state.hasMore) {
                                this?.hasMoreData()
                            } else {
                                this?.noMoreData()
                            }
                        } else if (state is DataState.FailMore) {
                            logE(state.exc)
                            // The false argument ends the load-more attempt as unsuccessful.
                            this?.finishLoadMore(false)
                        }
                    }

                    when (state) {
                        is DataState.Start -> {
                            // 列表为空或当前是出错页时，显示加载页
                            if (multiAdapterHistory.items.isEmpty() || multiAdapterHistory.items.any { it is EmptyErrorBean }) {
                                // When rows are already showing, they stay visible during a
                                // refresh instead of being replaced by the loading row.
                                multiAdapterHistory.items = listOf(LoadingBean())
                                multiAdapterHistory.notifyDataSetChanged()
                            }
                        }

                        is DataState.SuccessRefresh -> {
                            // A null result is treated as an empty list, so it takes the empty-row
                            // path below.
                            var listItem = state.data ?: ArrayList()

                            if (listItem.isNullOrEmpty()) {
                                // This empty-result row uses different constructor flags from the
                                // failure row built in the FailRefresh branch.
                                multiAdapterHistory.items = listOf(EmptyErrorBean(false, true))
                            } else {
                                multiAdapterHistory.items = listItem
                            }
                            multiAdapterHistory.notifyDataSetChanged()

                            if (state.hasMore) {
                                viewBinding.refreshLayout.hasMoreData()
                            } else {
                                viewBinding.refreshLayout.noMoreData()
                            }

                            if (listItem.isEmpty()) {
                                // This runs after the hasMore branch, so an empty result always
                                // ends with setEnableLoadMore(false), whatever hasMore says.
                                viewBinding.refreshLayout.setEnableLoadMore(false)
                            }
                        }

                        is DataState.SuccessMore -> {
                            // Appends newData only when data is non-empty; a null newData appends
                            // nothing.
                            if (state.data.isNullOrEmpty().not()) {
                                multiAdapterHistory.items =
                                    multiAdapterHistory.items + (state.newData ?: ArrayList())
                                multiAdapterHistory.notifyDataSetChanged()
                            }

                            if (state.hasMore) {
                                viewBinding.refreshLayout.hasMoreData()
                            } else {
                                viewBinding.refreshLayout.noMoreData()
                            }
                        }

                        is DataState.FailRefresh -> {
                            // 如果数据源为空或已经是加载页，则显示出错页面
                            if (multiAdapterHistory.items.isEmpty() || multiAdapterHistory.items.any { it is LoadingBean }) {
                                // When real rows are already showing, a failed refresh keeps them;
                                // the failure is then only logged and the indicator finished.
                                multiAdapterHistory.items = listOf(EmptyErrorBean())
                                multiAdapterHistory.notifyDataSetChanged()
                            }
                        }

                        is DataState.FailMore -> {
                            viewBinding.refreshLayout.finishLoadMore()
                            // The exception is shown to the user after the load-more indicator is
                            // closed.
                            toast(state.exc)
                        }

                        else -> {}
                    }
                }
            }
        )
    }

    /**
     * Reloads the list by going through the refresh layout rather than calling the view model
     * directly.
     */
    fun autoRefresh() {
        // Scroll to the top first so the list starts at row 0 before autoRefresh() runs.
        viewBinding.recycler.scrollToPosition(0)
        viewBinding.refreshLayout.autoRefresh()
    }

    /**
     * The order matters: the arguments must be read before any listener or request uses them, and
     * the adapter must be attached before the observer can put rows into it.
     */
    override fun lazyInit() {
        // A missing argument becomes an empty string, never null.
        mCpId = arguments?.getString(INTENT_KEY_ID, "") ?: ""
        mSeriesTag = arguments?.getString(INTENT_KEY_SERIESTAG, "") ?: ""

        viewBinding.tvBack.pressEffectAlpha()
        // The history is hidden only when the parent is a CPPK10Fragment; otherwise the click does
        // nothing.
        viewBinding.tvBack.click {
            (parentFragment as? CPPK10Fragment)?.showHideHistory(false)
        }

        viewBinding.tvType1.click {
            // Clicking the tab that is already selected is ignored, which avoids a needless full
            // rebind.
            if (!it.isSelected) {
                changeTab(it)
            }
        }

        viewBinding.tvType2.click {
            if (!it.isSelected) {
                changeTab(it)
            }
        }

        viewBinding.tvType3.click {
            if (!it.isSelected) {
                changeTab(it)
            }
        }

        // The flags are set directly rather than through changeTab, so nothing is rebound before
        // the adapter exists.
        viewBinding.tvType1.isSelected = true
        viewBinding.tvType2.isSelected = false
        viewBinding.tvType3.isSelected = false

        // Both gestures stay off until the observer handles the first SuccessRefresh.
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setEnableLoadMore(false)
        viewBinding.refreshLayout.setOnRefreshListener {
            // 界面刷新回调
            mViewModel.refreshHistory(mSeriesTag, mCpId)
        }

        viewBinding.refreshLayout.setOnLoadMoreListener {
            // 界面加载更多回调
            mViewModel.loadMoreHistory(mSeriesTag, mCpId)
        }

        // The first request is sent only after the adapter and the observer are ready, so its
        // Start state can show the loading row.
        registerAdapter()
        registerObserve()
        mViewModel.refreshHistory(mSeriesTag, mCpId)

        // The class name marks this screen in the shared hasDoneInfo set.
        val name = HistoryPK10Fragment::class.java.name

        // The name is recorded on the current value before observing. The value delivered at once
        // on observe therefore does not cause a second refresh right after the one above. Later
        // values without the name trigger autoRefresh() once and record it.
        AppBaseLiveData.cancelOpenLiveData.value?.hasDoneInfo?.add(name)
        AppBaseLiveData.cancelOpenLiveData.observe(this) {
            if (it.hasDoneInfo.contains(name).not()) {
                it.hasDoneInfo.add(name)
                viewBinding.refreshLayout.autoRefresh()
            }
        }
    }

    companion object {

        /**
         * The same keys are written by newInstance and read back in lazyInit.
         */
        private const val INTENT_KEY_ID = "INTENT_KEY_ID"
        private const val INTENT_KEY_SERIESTAG = "INTENT_KEY_SERIESTAG"

        /**
         * seriesTag comes first here, while the bundle stores cpID first; both are read by key, so
         * the order of the puts has no effect.
         */
        fun newInstance(seriesTag: String, cpID: String): HistoryPK10Fragment {
            val f = HistoryPK10Fragment()
            val b = Bundle()

            b.putString(INTENT_KEY_ID, cpID)
            b.putString(INTENT_KEY_SERIESTAG, seriesTag)

            f.arguments = b
            return f
        }
    }
}
