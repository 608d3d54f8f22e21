/*
 * Shows a searchable, paged list of pictures for one series that is passed in as JSON, and opens a
 * details screen when a picture is tapped. startFragment packs the bean and issue into a Bundle
 * and opens the fragment inside FragmentParentActivity; lazyInit unpacks them and wires the back,
 * search, pull-to-refresh, load-more and error-retry controls. All of those controls call
 * HeartWaterViewModel with a page size of 20. A single observer on pictureListLiveData turns each
 * DataState into updates to stateLayout, the adapter and refreshLayout.
 */
package com.alnonia.module_member.zdr

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.R
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.zdr.ZdrTuKuSeriesBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentTukuSeriesImgBinding
import com.alnonia.module_member.heartwater.LiuHeTuKuDetailsActivity
import com.alnonia.module_member.heartwater.beans.SixPictureBean
import com.alnonia.module_member.heartwater.viewmodel.HeartWaterViewModel
import rdc.live.common.ext.click
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.toast
import rdc.live.common.live.MyObserver

class TuKuSeriesImgFragment : CommBindFragment<FragmentTukuSeriesImgBinding>() {

    companion object {
        private var INTENT_KEY_DATA = "INTENT_KEY_DATA"
        private var INTENT_KEY_ISSUE = "INTENT_KEY_ISSUE"
        /**
         * Lives in the companion, so one timestamp is shared by every call in the process; it is
         * set only when a start actually goes ahead.
         */
        private var lastClickTime = 0L
        fun startFragment(context: Context?, bean: ZdrTuKuSeriesBean,issue:String) {
            // Skip when this fragment is already on top or the last start was under 2 s ago
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity is FragmentParentActivity) {
                if (topActivity.mFragmentName == TuKuSeriesImgFragment::class.java.name) {
                    return
                }
            }
            if (System.currentTimeMillis() - lastClickTime < 2000) {
                return
            }
            lastClickTime = System.currentTimeMillis()
            val bundle = Bundle()
            // The bean goes in as a Gson JSON string, and lazyInit reads it back with
            // GsonUtils.fromJson.
            bundle.putString(INTENT_KEY_DATA, GsonUtils.toJson(bean))
            bundle.putString(INTENT_KEY_ISSUE, issue)
            FragmentParentActivity.startFragment(context, TuKuSeriesImgFragment::class.java, bundle)
        }
    }

    val mViewModel by lazy { HeartWaterViewModel() }
    var mZdrTuKuSeriesBean:ZdrTuKuSeriesBean?=null
    private val mZdrImgListAdapter = ZdrImgListAdapter()
    var mCurrentIssue:String? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun lazyInit() {
        // If the arguments have no data, mZdrTuKuSeriesBean stays null and every request sends ""
        // for both loId and categoryName.
        arguments?.getString(INTENT_KEY_DATA)?.let {
            val bean = GsonUtils.fromJson(it, ZdrTuKuSeriesBean::class.java)
            viewBinding.tvTitle.text = bean.categoryName ?: ""
            mZdrTuKuSeriesBean = bean
        }
        // Falls back to "", so mCurrentIssue is never null from here on.
        mCurrentIssue = arguments?.getString(INTENT_KEY_ISSUE) ?: ""

        viewBinding.ivBack.pressEffectAlpha(0.9f)
        viewBinding.ivBack.click {
            mActivity.finish()
        }

        viewBinding.recycler.adapter = mZdrImgListAdapter
        // Any null issue or name becomes "" before it is passed; loId comes from the series bean,
        // not from the tapped item.
        mZdrImgListAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mZdrImgListAdapter.data[position]
            LiuHeTuKuDetailsActivity.startActivity(mContext,item.issue?:"",mZdrTuKuSeriesBean?.loId?:"",item.name?:"",item.pictureTag)
        }

        viewBinding.recycler.adapter = mZdrImgListAdapter

        viewBinding.ivSearch.click {
            // Routes the icon through the text button's handler, so both controls show the loading
            // dialog and search the same way.
            viewBinding.tvSearch.performClick()
        }
        viewBinding.tvSearch.click {
            // The dialog is hidden only in the SuccessRefresh and FailRefresh branches of the
            // observer below.
            showLoadingDialog()
            mViewModel.getPictureList(
                mZdrTuKuSeriesBean?.loId?:"",
                viewBinding.etSearch.text.toString().trim(),mZdrTuKuSeriesBean?.categoryName?:"",
                20,
                mCurrentIssue
            )
        }
        // Both gestures start switched off; the observer turns refresh on after the first refresh
        // result. Load more depends on the hasMoreData and noMoreData calls made after a non-empty
        // list.
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setEnableLoadMore(false)
        viewBinding.refreshLayout.setOnRefreshListener {
            // Reads the search box again each time, so pulling to refresh reruns the current query
            // rather than the first one.
            mViewModel.getPictureList(
                mZdrTuKuSeriesBean?.loId?:"",
                viewBinding.etSearch.text.toString().trim(),mZdrTuKuSeriesBean?.categoryName?:"",
                20,
                mCurrentIssue
            )
        }
        viewBinding.refreshLayout.setOnLoadMoreListener {
            // Passes the same arguments as a refresh; no page index is given here.
            mViewModel.loadMorePictureList(
                mZdrTuKuSeriesBean?.loId?:"",
                viewBinding.etSearch.text.toString().trim(),mZdrTuKuSeriesBean?.categoryName?:"",
                20,
                mCurrentIssue
            )
        }
        viewBinding.stateLayout.onError {
            val tv = findViewById<TextView>(R.id.tvLoading)
            // The message depends on connectivity when the error view is shown. A tap on it
            // repeats the first-page request with the current search text.
            if (NetworkUtils.isConnected()){
                tv.text = xmlToString(com.cv.impl.R.string.加载失败点击屏幕重试)
            }else{
                tv.text = xmlToString(com.cv.impl.R.string.网络异常点击屏幕重试)
            }
            tv.click {
                mViewModel.getPictureList(
                    mZdrTuKuSeriesBean?.loId?:"",
                    viewBinding.etSearch.text.toString().trim(),mZdrTuKuSeriesBean?.categoryName?:"",
                    20,
                    mCurrentIssue
                )
            }
        }

        mViewModel.pictureListLiveData.observe(this, MyObserver(changed = {
            if (it is DataState.Start) {
                // The full-screen loader appears only when no items are shown, so a refresh over
                // an existing list keeps it visible.
                if (mZdrImgListAdapter.data.isEmpty()) {
                    viewBinding.stateLayout.showLoading()
                }
            } else if (it is DataState.SuccessRefresh) {
                hideLoadingDialog()
                // A null list is treated as empty. The adapter is replaced only when the list is
                // non-empty, so after an empty result it still holds whatever it had before.
                val data = it.data ?: ArrayList<SixPictureBean>()
                if (data.isNullOrEmpty()) {
                    viewBinding.stateLayout.showEmpty()
                } else {
                    viewBinding.stateLayout.showContent()
                    mZdrImgListAdapter.setNewInstance(data)
                    mZdrImgListAdapter.notifyDataSetChanged()
                }
                if (mZdrImgListAdapter.data.isEmpty()){
                    viewBinding.refreshLayout.setEnableLoadMore(false)
                }
                viewBinding.refreshLayout.finishRefresh()
                viewBinding.refreshLayout.setEnableRefresh(true)
                if(mZdrImgListAdapter.data.isEmpty()){
                    viewBinding.refreshLayout.setEnableLoadMore(false)
                }else{
                    // For example, a non-empty first page with hasMore true calls hasMoreData; if
                    // hasMore is false, noMoreData is called instead.
                    if (it.hasMore) {
                        viewBinding.refreshLayout.hasMoreData()
                    } else {
                        viewBinding.refreshLayout.noMoreData()
                    }
                }
            } else if (it is DataState.FailRefresh) {
                hideLoadingDialog()
                // The error view covers the list even if items were already loaded; its text is
                // set by the onError handler above.
                viewBinding.stateLayout.showError()
                viewBinding.refreshLayout.finishRefresh()
                viewBinding.refreshLayout.setEnableRefresh(true)
            } else if (it is DataState.SuccessMore) {
                viewBinding.refreshLayout.finishLoadMore()
                // New items are appended after the current ones; a null newData only ends the load
                // and updates the more-data state.
                if (it.newData != null) {
                    mZdrImgListAdapter.addData(it.newData)
                    mZdrImgListAdapter.notifyDataSetChanged()
                }
                if (it.hasMore) {
                    viewBinding.refreshLayout.hasMoreData()
                } else {
                    viewBinding.refreshLayout.noMoreData()
                }
            } else if (it is DataState.FailMore) {
                viewBinding.refreshLayout.finishLoadMore()
                // A failed page keeps the items already shown and only shows the exception as a
                // toast.
                it.exc.toast()
            }
        }))
        // Shows the loader before the first request. The Start state would also show it, because
        // the adapter is still empty at this point.
        viewBinding.stateLayout.showLoading()
        mViewModel.getPictureList(
            mZdrTuKuSeriesBean?.loId?:"",
            viewBinding.etSearch.text.toString().trim(),mZdrTuKuSeriesBean?.categoryName?:"",
            20,
            mCurrentIssue
        )
    }
}
