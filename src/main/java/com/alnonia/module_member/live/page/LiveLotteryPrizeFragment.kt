/*
 * Shows a list of AnchorRoomBean entries for one category, fetched through LiveViewModel and
 * rendered by a MultiTypeAdapter with a LiveSquareItem binder. startFragment opens it inside
 * FragmentParentActivity and passes the title and category id as arguments. lazyInit reads those
 * arguments, registers the binder, subscribes to the view model's live data and then asks for the
 * first load. The observer switches the screen between loading, empty, list and failure states.
 * Reloads come from pull-to-refresh or from tapping the loading text.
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
import com.alnonia.module_member.live.adapter.LiveSquareItem
import com.alnonia.module_member.live.bean.AnchorRoomBean
import com.alnonia.module_member.live.viewmodel.LiveViewModel
import rdc.live.common.ext.gone
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver

class LiveLotteryPrizeFragment : CommBindFragment<FragmentMoreHotLiveBinding>() {
    private var defaultChannel: Boolean = false
    private var mAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private val viewModel: LiveViewModel by lazy { LiveViewModel() }

    companion object {
        private const val KEY_TITLE = "key_title"
        private const val KEY_CATEGORY_ID = "key_category_id"

        /**
         * Lives in the companion, so one timestamp is shared by every launch in the process, and
         * it is updated only when a launch goes ahead.
         */
        private var mLastOpenTime = 0L
        fun startFragment(context: Context, categoryId: String, title: String) {
            val f = ActivityUtils.getTopActivity()
            if (f is FragmentParentActivity) {
                // Does not open a second copy when the top activity already hosts this fragment.
                if (f.mFragmentName == LiveLotteryPrizeFragment::class.java.getName()) {
                    return
                }
            }
            // For example, a call 1500 ms after the last accepted one returns without opening
            // anything.
            if (System.currentTimeMillis() - mLastOpenTime < 2000) {
                return
            }
            mLastOpenTime = System.currentTimeMillis()
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_CATEGORY_ID, categoryId)
            FragmentParentActivity.startFragment(context, LiveLotteryPrizeFragment::class.java, bundle)

        }
    }

    var currentPage = 1
    var categoryId = ""

    @SuppressLint("NotifyDataSetChanged")
    private fun addObserve() {

        // Passing this as the lifecycle owner delivers states only while the fragment's lifecycle
        // allows it.
        viewModel.mLiveLotteryPrizeJobLiveData.observe(this, MyObserver { dataState ->
            if (dataState is DataState.Start) {
                // The loading panel appears only when nothing is shown yet, so a refresh over
                // existing items leaves them visible.
                if (mAdapter.items.isEmpty()) {
                    viewBinding.tvLoading.text = rdc.live.xpj8160.R.string.加载中.xmlToString()
                    viewBinding.ivNoData.gone()
                    viewBinding.clLoading.visible()
                }
            } else if (dataState is DataState.SuccessRefresh) {

                // A null payload is handled the same way as an empty one.
                val dataList: List<AnchorRoomBean> = dataState.data ?: ArrayList()
                if (dataList.isEmpty()) {
                    viewBinding.clLoading.visible()
                    viewBinding.ivNoData.visible()
                    viewBinding.ivNoData.setImageResource(com.alnonia.module_member.R.drawable.icon_no_data_ob)
                    viewBinding.tvLoading.setText(com.cv.impl.R.string.no_data.xmlToString())
                } else {
                    viewBinding.clLoading.gone()
                    // Every item gets the dataSource value "10" before it reaches the adapter.
                    for (liveType in dataList) {
                        liveType.dataSource = "10"
                    }
                    // Replaces the whole list instead of appending to it, so each successful load
                    // shows only the latest result.
                    mAdapter.items = dataList
                }

                mAdapter.notifyDataSetChanged()
                if (dataState.hasMore) {
                    viewBinding.smartRefreshLayout.hasMoreData()
                } else {
                    viewBinding.smartRefreshLayout.noMoreData()
                }
                // An empty result also switches off load-more, even when hasMore is true.
                if (dataList.isEmpty()) {
                    viewBinding.smartRefreshLayout.setEnableLoadMore(false)
                }
            } else if (dataState is DataState.FailRefresh) {
                viewBinding.smartRefreshLayout.finishRefresh()
                // The message depends on connectivity. The text view is itself the retry target
                // set up in lazyInit.
                if (NetworkUtils.isConnected()) {
                    viewBinding.tvLoading.setText(com.cv.impl.R.string.加载失败点击屏幕重试.xmlToString())
                } else {
                    viewBinding.tvLoading.setText(com.cv.impl.R.string.网络异常点击屏幕重试.xmlToString())
                }
                dataState.exc.toast()
            }
        })

    }

    fun loadData(categoryId: String) {
        viewModel.requestLiveLotteryPrize(categoryId)
    }

    private fun registerAdapter() {

        // defaultChannel starts as false and is not reassigned in this class.
        val liveSquareItem = LiveSquareItem(defaultChannel)
        liveSquareItem.setOnItemClick {
            // Null strings on the clicked item are passed as empty strings, and lotteryId is
            // passed as text.
            CpLiveBaseFragment.startFragment(
                mContext,
                it.seriesTag ?: "",
                it.lotteryId.toString(),
                it.lotteryName ?: "",
                it.issue ?: ""
            )
        }
        mAdapter.register(AnchorRoomBean::class.java, liveSquareItem)
        viewBinding.recyclerview.adapter = mAdapter

    }

    override fun lazyInit() {
        // Falls back to the more_live string when no title argument was given.
        val title = arguments?.getString(KEY_TITLE) ?: com.cv.impl.R.string.more_live.xmlToString()
        categoryId = arguments?.getString(KEY_CATEGORY_ID) ?: ""
        viewBinding.tvTitle.text = title
        registerAdapter()
        addObserve()
        loadData(categoryId)
        // Clicks within 600 ms of the previous one are ignored
        viewBinding.viewBack.setOnClickListener {
            // The tag holds the time of the last accepted click in milliseconds. A click at 1400
            // after one at 1000 is only 400 ms later, so it is ignored.
            val tag = it.getTag(R.id.id_tag_click)
            if (tag == null || System.currentTimeMillis() - tag.toString().toLong() > 600) {
                it.setTag(R.id.id_tag_click, System.currentTimeMillis())
                mContext.finish()
            }
        }
        viewBinding.tvLoading.setOnClickListener {
            val tag = it.getTag(R.id.id_tag_click)
            if (tag == null || System.currentTimeMillis() - tag.toString().toLong() > 600) {
                it.setTag(R.id.id_tag_click, System.currentTimeMillis())
                // Resets the page counter before reloading, the same way the refresh listener
                // below does.
                currentPage = 1
                loadData(categoryId)
            }
        }
        // Unlike the two click listeners, pull-to-refresh has no 600 ms guard.
        viewBinding.smartRefreshLayout.setOnRefreshListener {
            currentPage = 1
            loadData(categoryId)
        }
    }


}
