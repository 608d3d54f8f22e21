/*
 * Shows one agent's statistics list. startFragment packs the title and the agent's fields into the
 * arguments and opens the fragment in FragmentParentActivity. lazyInit then sets up the titled
 * list view and loads the agent's proxy data rows into a MultiTypeAdapter, which renders each row
 * with ProxyDataItem.
 */
package com.alnonia.module_member.agent

import android.content.Context
import android.os.Bundle
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.comm.loadList
import com.alnonia.module_member.comm.setUp
import com.alnonia.module_member.databinding.FragmentTitleListBinding
import com.alnonia.module_member.item.ProxyDataItem
import com.cv.impl.api.ApiUrl
import com.drakeet.multitype.MultiTypeAdapter
import rdc.live.coremodel.datamodel.http.entities.agent.AgentInfoBean
import rdc.live.coremodel.datamodel.http.entities.agent.ProxyDataItemBean
import rxhttp.live.RxHttp

/** An agent's data page, opened with its title, the agent and the level breadcrumb: the agent's statistics (ProxyDataItem). */
class ProxyDataFragment : CommBindFragment<FragmentTitleListBinding>() {
    /**
     * ProxyDataItemBean is the only type registered, so this adapter has no binder for rows of any
     * other class.
     */
    private val mAdapter = MultiTypeAdapter().apply { register(ProxyDataItemBean::class.java, ProxyDataItem()) }

    override fun lazyInit() {
        viewBinding.setUp(mActivity, arguments?.getString(KEY_TITLE), mAdapter)
        // agentId is read back from the arguments that startFragment wrote, under the same key.
        loadList<ProxyDataItemBean>(RxHttp.get(ApiUrl.Agent.proxyData).add("agentId", arguments?.getLong(KEY_AGENT_ID)), mAdapter)
    }

    companion object {
        /**
         * startFragment writes these keys and lazyInit reads them, so both sides must use the same
         * constants.
         */
        const val KEY_TITLE = "key_title"
        const val KEY_AGENT_ID = "key_agent_id"
        const val KEY_AGENT_NAME = "key_agent_name"
        const val KEY_LEVEL_NAME = "key_level_name"

        fun startFragment(context: Context, title: String, agentInfo: AgentInfoBean, levelName: String) {
            FragmentParentActivity.startFragment(context, ProxyDataFragment::class.java, Bundle().apply {
                putString(KEY_TITLE, title)
                // The agent name and the level name are stored next to the id that lazyInit sends.
                putLong(KEY_AGENT_ID, agentInfo.agentId)
                putString(KEY_AGENT_NAME, agentInfo.agentName)
                putString(KEY_LEVEL_NAME, levelName)
            })
        }
    }
}
