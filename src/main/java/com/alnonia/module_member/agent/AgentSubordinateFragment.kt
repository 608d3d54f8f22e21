/*
 * Shows the subordinate agents of one agent as a list, taking the agent id, name and level path
 * from the fragment arguments. lazyInit sets the title, registers binders for agent rows, a
 * loading row and an empty/error row, then requests page 0 from AgentViewModel and starts
 * observing. The observer replaces the whole adapter list with one loading, empty or error item,
 * or with the returned rows. Tapping a row that has a member id opens ProxyDataFragment, and the
 * companion's startFragment blocks repeated opens.
 */
package com.alnonia.module_member.agent

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.blankj.utilcode.util.ActivityUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.agent.viewmodel.AgentViewModel
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.bean.local.LoadingBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentAgentDetailBinding
import com.alnonia.module_member.item.AgentDetailItem
import com.alnonia.module_member.item.EmptyErrorCPItem
import com.alnonia.module_member.item.LoadingItem
import rdc.live.common.ext.click
import rdc.live.common.live.MyObserver
import rdc.live.coremodel.datamodel.http.entities.agent.AgentDetailItemBean
import rdc.live.coremodel.datamodel.http.entities.agent.AgentInfoBean

//代理中心详情页
class AgentSubordinateFragment : CommBindFragment<FragmentAgentDetailBinding>() {

    private lateinit var loadingView: View

    // Each page keeps its own agent (in the companion, a second page overwrote the first's retry target).
    private var mAgentName = ""
    /**
     * An id of 0 makes the title use the R.string.我 text instead of the agent name.
     */
    private var mAgentID: Long = 0L

    /**
     * Built on first access and owned by this fragment instance alone.
     */
    private val mViewModel: AgentViewModel by lazy {
        AgentViewModel()
    }

    override fun lazyInit() {
        mAgentName = arguments?.getString(KEY_AGENT_NAME) ?: ""
        // getLong yields 0 when the key is absent, so a missing id is handled like id 0.
        mAgentID = arguments?.getLong(KEY_AGENT_ID) ?: 0L
        val levelName = arguments?.getString(KEY_TITLE_LEVELNAME) ?: ""
        val title = if (mAgentID == 0L) xmlToString(R.string.我) else mAgentName
        // The chosen title fills the placeholder of the agentsubordinate format string.
        viewBinding.flTitle.titleName.text = String.format(xmlToString(R.string.agentsubordinate), title)
        viewBinding.flTitle.ivBack.click {
            mActivity.finish()
        }
        mListAdapter.register(AgentDetailItemBean::class.java, AgentDetailItem { agent ->
            // 没有成员ID时不跳转
            agent.memberId?.let { memberId ->
                val bean =
                    AgentInfoBean(memberId.toLong(), agent.memberName ?: "")
                // The level path grows by one segment per hop, e.g. "A/B" with member "C" gives
                // "A/B/C".
                ProxyDataFragment.startFragment(
                    mContext,
                    xmlToString(R.string.代理中心),
                    bean,
                    "$levelName/${bean.agentName}"
                )
            }
        })
        mListAdapter.register(LoadingBean::class.java, LoadingItem())
        // Retry asks again for page 0 of the same agent.
        mListAdapter.register(
            EmptyErrorBean::class.java,
            EmptyErrorCPItem(callRetry = {
                mViewModel.requestAgentSubordinate(mAgentID, 0)
            })
        )
        viewBinding.rcylvAgentDetailList.adapter = mListAdapter
        // The request is sent before observer() runs; LiveData hands its latest value to a newly
        // active observer, so that state still reaches the list.
        mViewModel.requestAgentSubordinate(mAgentID, 0)
        observer()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun observer() {
        mViewModel.agentSubordinateLiveData.observe(this, MyObserver {
            if (it is DataState.Start) {
                mListAdapter.items = listOf(LoadingBean())
                mListAdapter.notifyDataSetChanged()
            } else if (it is DataState.SuccessRefresh) {
                // A null list and an empty list both show the empty state.
                if (it.data?.items == null || it.data!!.items!!.size == 0) {
                    val bean = EmptyErrorBean(isError = false, isEmpty = true)
                    // The placeholder is given the list's current height.
                    bean.height = viewBinding.rcylvAgentDetailList.height
                    mListAdapter.items = listOf(bean)
                    mListAdapter.notifyDataSetChanged()
                } else {
                    list = it.data!!.items!!
                    mListAdapter.items = list
                    mListAdapter.notifyDataSetChanged()
                }
            } else if (it is DataState.FailRefresh) {
                // A failure uses EmptyErrorBean with its default flags.
                val bean = EmptyErrorBean()
                bean.height = viewBinding.rcylvAgentDetailList.height
                mListAdapter.items = listOf(bean)
                mListAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Holds the last non-empty result; it is only written here.
     */
    private var list: List<AgentDetailItemBean> = mutableListOf()
    private val mListAdapter by lazy { MultiTypeAdapter() }

    companion object {
        private const val KEY_AGENT_ID = "key_agent_id"

        private const val KEY_AGENT_NAME = "key_agent_name"

        private const val KEY_TITLE_LEVELNAME = "KEY_TITLE_LEVELNAME"
        /**
         * Shared by every caller in the process, so the time window below spans all pages.
         */
        private var mLastOpenTime = 0L
        fun startFragment(
            context: Context,
            agentInfo: AgentInfoBean,
            levelName: String
        ) {
            val activity = ActivityUtils.getTopActivity()
            // When the top activity already hosts this fragment, nothing opens, so a call from
            // inside this page returns at once.
            if (activity is FragmentParentActivity) {
                if (activity.mFragmentName == AgentSubordinateFragment::class.java.name) {
                    return
                }
            }
            // 2秒内不重复打开
            if (System.currentTimeMillis() - mLastOpenTime < 2000) {
                return
            }
            mLastOpenTime = System.currentTimeMillis()
            val param = Bundle().apply {
                putLong(KEY_AGENT_ID, agentInfo.agentId)
                putString(KEY_AGENT_NAME, agentInfo.agentName)
                putString(KEY_TITLE_LEVELNAME, levelName)
            }
            FragmentParentActivity.startFragment(
                context,
                AgentSubordinateFragment::class.java,
                param
            )
        }
    }
}
