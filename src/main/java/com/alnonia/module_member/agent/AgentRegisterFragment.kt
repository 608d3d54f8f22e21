/*
 * Shows a paged list of agent registration detail rows for one agency, hosted inside
 * FragmentParentActivity. startFragment packs type, level and agency id into a Bundle. lazyInit
 * reads them back, registers the row, loading and empty/error views on a MultiTypeAdapter and
 * issues the first-page request. observer then turns each DataState from AgentViewModel's LiveData
 * into adapter items and refresh-layout state. The retry row, pull-to-refresh and the initial load
 * all send the same first-page request.
 */
package com.alnonia.module_member.agent

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.agent.viewmodel.AgentViewModel
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentAgentRegisterBinding
import com.alnonia.module_member.item.AgentRegisterItem
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import rdc.live.common.ext.click
import rdc.live.common.ext.hasMoreData
import rdc.live.common.ext.noMoreData
import rdc.live.common.ext.toast
import rdc.live.common.live.MyObserver
import rdc.live.coremodel.datamodel.http.entities.agent.AgentProxyDataDetailItemBean

class AgentRegisterFragment : CommBindFragment<FragmentAgentRegisterBinding>() {

    companion object {
        private const val TYPE_DATE = "type_date"
        private const val LEVEL = "level"
        private const val INTENT_KEY_AGENCYID = "INTENT_KEY_AGENCYID"
        /**
         * Lives in the companion, so one timestamp is shared by every caller for the life of the
         * process and acts as an open debounce.
         */
        private var mLastOpenTime: Long = 0

        fun startFragment(context: Context, type: Int, level: Int, agencyid: Long) {
            // Skip if this fragment is already on top or was opened less than 2 s ago
            val activity = ActivityUtils.getTopActivity()
            if (activity is FragmentParentActivity) {
                val lastOpenFragmentName = activity.mFragmentName
                if (lastOpenFragmentName == AgentRegisterFragment::class.java.name) return
            }
            val currentTime = System.currentTimeMillis()
            // Example: an open at 10000 ms followed by one at 11500 ms differs by 1500, so the
            // second is dropped. The timestamp only moves when an open goes ahead.
            if (currentTime - mLastOpenTime < 2000) return
            mLastOpenTime = currentTime
            val bundle = Bundle().apply {
                putInt(TYPE_DATE, type)
                putInt(LEVEL, level)
                putLong(INTENT_KEY_AGENCYID, agencyid)
            }
            FragmentParentActivity.startFragment(context, AgentRegisterFragment::class.java, bundle)
        }
    }

    /**
     * Replaced in lazyInit, so this default of 1 never reaches a request.
     */
    private var mType = 1
    private var level = 0
    private var mAgencyId = 0L

    private val mListAdapter = MultiTypeAdapter()
    /**
     * Built by calling the constructor on first access; it belongs to this fragment object.
     */
    private val mViewModel: AgentViewModel by lazy {
        AgentViewModel()
    }

    override fun lazyInit() {
        // getInt returns 0 for a missing key, so an absent argument gives 0 here rather than the
        // field default.
        mType = arguments?.getInt(TYPE_DATE) ?: 0
        level = arguments?.getInt(LEVEL) ?: 0
        mAgencyId = arguments?.getLong(INTENT_KEY_AGENCYID) ?: 0
        viewBinding.flTitle.titleName.setText(xmlToString(R.string.注册))

        viewBinding.flTitle.ivBack.click {
            mActivity.finish()
        }
        // Each bean class is mapped to its item view, so the list can mix data rows with a loading
        // or empty/error placeholder.
        mListAdapter.register(AgentProxyDataDetailItemBean::class.java, AgentRegisterItem())
        mListAdapter.register(LoadingBean::class.java, LoadingItem())
        mListAdapter.register(
            EmptyErrorBean::class.java,
            EmptyErrorCPItem {
                // Tapping the empty/error row repeats the same first-page request as
                // pull-to-refresh.
                mViewModel.requestAgentProxyDataDetail(mAgencyId, mType, level, 0, 1)
            }
        )
        viewBinding.refreshLayout.setOnRefreshListener {
            mViewModel.requestAgentProxyDataDetail(mAgencyId, mType, level, 0, 1)
        }
        viewBinding.refreshLayout.setOnLoadMoreListener {
            // Passes the same trailing arguments as the refresh call; choosing the next page is
            // left to AgentViewModel.
            mViewModel.requestAgentProxyDataDetailMore(mAgencyId, mType, level, 0, 1)
        }
        // Both gestures stay off until the first SuccessRefresh turns them on.
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setEnableLoadMore(false)
        viewBinding.rcylvAgentRegisterList.adapter = mListAdapter
        mViewModel.requestAgentProxyDataDetail(mAgencyId, mType, level, 0, 1)
        observer()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun observer() {
        mViewModel.agentProxyDataDetailLiveData.observe(this, MyObserver(changed = {
            if (it is DataState.Start) {
                // The loading placeholder only replaces the list when it holds no real rows, so
                // existing data stays visible during a refresh.
                if (mListAdapter.items.any { it is AgentProxyDataDetailItemBean }) return@MyObserver
                mListAdapter.items = listOf(LoadingBean())
                mListAdapter.notifyDataSetChanged()
            } else if (it is DataState.SuccessRefresh) {
                if (it.data.isNullOrEmpty()) {
                    // No rows gives a single placeholder sized to the RecyclerView's current
                    // height so it fills the list area.
                    mListAdapter.items =
                        listOf(EmptyErrorBean(false, true)
                            .apply { height = viewBinding.rcylvAgentRegisterList.height })
                    mListAdapter.notifyDataSetChanged()
                } else {
                    mListAdapter.items = it.data
                    mListAdapter.notifyDataSetChanged()

                }
                // hasMore decides whether the layout still offers load-more.
                if (it.hasMore) hasMoreData(viewBinding.refreshLayout)
                else noMoreData(viewBinding.refreshLayout)

                viewBinding.refreshLayout.setEnableRefresh(true)
                viewBinding.refreshLayout.setEnableLoadMore(true)
            } else if (it is DataState.FailRefresh) {
                viewBinding.refreshLayout.finishRefresh()
                // A failed refresh keeps any rows already shown; only an empty or placeholder list
                // becomes the error row, whose tap retries.
                if (mListAdapter.items.any { it is AgentProxyDataDetailItemBean }) return@MyObserver
                mListAdapter.items =
                    listOf(EmptyErrorBean()
                        .apply { height = viewBinding.rcylvAgentRegisterList.height })
                mListAdapter.notifyDataSetChanged()
            } else if (it is DataState.SuccessMore) {
                if (!it.data.isNullOrEmpty()) {
                    // newData, or an empty list when null, is added after the current items. For
                    // example, 20 rows plus 10 new gives 30 in order.
                    mListAdapter.items = mListAdapter.items.plus(it.newData ?: arrayListOf())
                    mListAdapter.notifyDataSetChanged()
                }
                if (it.hasMore) hasMoreData(viewBinding.refreshLayout)
                else noMoreData(viewBinding.refreshLayout)
            } else if (it is DataState.FailMore) {
                viewBinding.refreshLayout.finishLoadMore()
                // A failed load-more leaves the list as it is and only shows the exception as a
                // toast.
                it.exc.toast()
            }
        }))
    }
}
