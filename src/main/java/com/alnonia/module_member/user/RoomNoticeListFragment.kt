/*
 * Shows a room's notice list in a refreshable RecyclerView, opened through FragmentParentActivity
 * with the room series and id passed as arguments. lazyInit sets up the title bar, refresh
 * callbacks, retry tap and item type, then registers the observer and requests the first page from
 * MyMessageViewModel. Each DataState emitted on roomNoticeLiveData drives the loading text, the
 * empty view, the refresh layout's finish and has-more calls, and a full replacement of the
 * adapter's items. Tapping a notice opens its detail page and, the first time, marks it read both
 * in memory and through MMkvReadNumUtils.
 */
package com.alnonia.module_member.user

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.cv.impl.utils.MMkvReadNumUtils
import com.cv.impl.utils.UserManager
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentRoomNoticeListBinding
import com.alnonia.module_member.item.MyMessageItem
import com.alnonia.module_member.user.viewmodel.MyMessageViewModel

import rdc.live.common.ext.clearFlashing
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.toast
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver
import rdc.live.common.util.UIUtils
import rdc.live.coremodel.datamodel.http.entities.member.Notice

class RoomNoticeListFragment : CommBindFragment<FragmentRoomNoticeListBinding>() {


    companion object {
        private const val INTENT_KEY_ROOM_SERIES = "INTENT_KEY_ROOM_SERIES"
        private const val INTENT_KEY_ROOM_ID = "INTENT_KEY_ROOM_ID"

        /**
         * Opens the page only when the user is logged in (otherwise the login screen opens
         * instead), the top activity is not already hosting this fragment, and at least 2000 ms
         * have passed since the last accepted open; for example, a second call 1500 ms after the
         * first returns without doing anything.
         */
        fun startFragment(context: Context, roomSeries: String, roomId: String) {
            if (UserManager.isLogin().not()) {
                UIUtils.openLoginActivity()
                return
            }
            val top = ActivityUtils.getTopActivity()
            if (top is FragmentParentActivity && top.mFragmentName == RoomNoticeListFragment::class.java.name) {
                //本页面已在顶部，不重复打开
                return
            }
            if (System.currentTimeMillis() - mLastOpenTime < 2000) return
            mLastOpenTime = System.currentTimeMillis()
            val bundle = Bundle()
            bundle.putString(INTENT_KEY_ROOM_SERIES, roomSeries)
            bundle.putString(INTENT_KEY_ROOM_ID, roomId)
            FragmentParentActivity.startFragment(context, RoomNoticeListFragment::class.java, bundle)
        }

        /**
         * As a companion field it is shared by all instances, and it records only the time of the
         * last open that passed every check, so rejected calls do not extend the 2000 ms window.
         */
        private var mLastOpenTime = 0L
    }

    /**
     * Built directly on first access rather than through a ViewModelProvider, so it lives exactly
     * as long as this fragment object.
     */
    val mViewModel: MyMessageViewModel by lazy {
        MyMessageViewModel()
    }

    private val mListAdapter = MultiTypeAdapter()

    /**
     * Called once from lazyInit after the adapter is attached, so setPageData always updates a
     * RecyclerView that is already bound.
     */
    private fun registerObserve() {
        mViewModel.roomNoticeLiveData.observe(this, MyObserver { state ->
            when (state) {
                is DataState.Start -> {
                    val refresh = viewBinding.refreshLayout.isRefreshing
                    // True when data is null or empty, since null != false holds; during a
                    // pull-to-refresh the layout already shows its own indicator, so the loading
                    // text is skipped.
                    if (state.data?.isEmpty() != false && !refresh) {
                        val loadDesc = rdc.live.xpj8160.R.string.加载中.xmlToString()
                        viewBinding.tvLoading.text = loadDesc
                        viewBinding.tvLoading.visible()
                        viewBinding.clNoData.gone()
                        viewBinding.recycler.scrollToPosition(0)
                    }
                }

                is DataState.SuccessRefresh -> {
                    viewBinding.tvLoading.gone()
                    // Pull-to-refresh is turned off in lazyInit and only switched on here, after
                    // the first successful load.
                    viewBinding.refreshLayout.setEnableRefresh(true)
                    viewBinding.refreshLayout.finishRefresh()
                    viewBinding.refreshLayout.finishLoadMore()
                    // A null list is treated as empty, which also makes the no-data view appear
                    // below.
                    val data = state.data ?: mutableListOf()
                    setPageData(data)
                    if (state.hasMore) viewBinding.refreshLayout.hasMoreData() else viewBinding.refreshLayout.noMoreData()

                    if (data.isEmpty()) {
                        viewBinding.clNoData.visible()
                    } else {
                        viewBinding.clNoData.gone()
                    }
                }

                is DataState.FailRefresh -> {
                    // Only the text changes here; tvLoading keeps whatever visibility the Start
                    // state gave it, and this text is what the retry tap handler compares against.
                    if (NetworkUtils.isConnected()) {
                        val failDesc = R.string.加载失败点击屏幕重试.xmlToString()
                        viewBinding.tvLoading.text = failDesc
                    } else {
                        val failDesc = R.string.网络异常点击屏幕重试.xmlToString()
                        viewBinding.tvLoading.text = failDesc
                    }
                    viewBinding.refreshLayout.finishRefresh()
                    state.exc.toast()
                }

                is DataState.SuccessMore -> {
                    viewBinding.refreshLayout.finishLoadMore()
                    // The adapter's items are replaced by state.data as a whole, not appended to.
                    setPageData(state.data ?: mutableListOf())
                    if (state.hasMore) viewBinding.refreshLayout.hasMoreData() else viewBinding.refreshLayout.noMoreData()
                }

                is DataState.FailMore -> {
                    viewBinding.refreshLayout.finishLoadMore()
                    state.exc.toast()
                }
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setPageData(list: List<Notice.Data>) {
        mListAdapter.items = list
        mListAdapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun lazyInit() {
        // Missing arguments fall back to empty strings, which are still passed on to the view
        // model.
        val roomSeries = arguments?.getString(INTENT_KEY_ROOM_SERIES) ?: ""
        val roomId = arguments?.getString(INTENT_KEY_ROOM_ID) ?: ""

        viewBinding.flTitle.ivBack.pressEffectAlpha()
        viewBinding.flTitle.titleName.text = R.string.群公告.xmlToString()

        viewBinding.flTitle.ivBack.click {
            mActivity.finish()
        }

        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setEnableLoadMore(false)

        viewBinding.refreshLayout.setOnRefreshListener {
            mViewModel.refreshRoomNotice(roomSeries, roomId)
        }
        viewBinding.refreshLayout.setOnLoadMoreListener {
            mViewModel.moreInbox()
        }



        // Retries only while the label holds one of the two failure strings set in FailRefresh, so
        // taps during loading or after a success do nothing.
        viewBinding.tvLoading.click {
            val msg = viewBinding.tvLoading.text.toString()
            if (msg == R.string.加载失败点击屏幕重试.xmlToString() || msg == R.string.网络异常点击屏幕重试.xmlToString()) {
                viewBinding.tvLoading.text = rdc.live.xpj8160.R.string.加载中.xmlToString()
                mViewModel.refreshRoomNotice(roomSeries, roomId)
            }
        }

        (MyMessageItem()).run {
            setOnItemClick { b ->
                MessageDetailFragment.startFragment(mContext, b)
                // The read flag is set on the item itself and its id saved through
                // MMkvReadNumUtils; only that row is redrawn, located by its position in the
                // current items.
                if (!b.hasRead) {
                    b.hasRead = true
                    MMkvReadNumUtils.saveReadIdsByRoomNotice(b.id.toString())
                    mListAdapter.notifyItemChanged(mListAdapter.items.indexOf(b))
                }
            }
            // The item type must be registered before any Notice.Data items reach the adapter,
            // otherwise MultiTypeAdapter cannot resolve a binder for them.
            mListAdapter.register(Notice.Data::class, this)
        }

        viewBinding.recycler.clearFlashing() //禁闪动
        viewBinding.recycler.adapter = mListAdapter

        registerObserve()

        // Load-more is reset and kept off before the first request is issued.
        viewBinding.refreshLayout.finishLoadMore()
        viewBinding.refreshLayout.setEnableLoadMore(false)
        mViewModel.refreshRoomNotice(roomSeries, roomId)
    }

}
