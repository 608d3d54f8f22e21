package com.alnonia.module_member.agent

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnonia.module_member.comm.FragmentParentActivity
import rdc.live.coremodel.datamodel.http.entities.agent.AgentInfoBean

/** An agent's data page, opened with its title, the agent and the level breadcrumb; its content is not in this program. */
class ProxyDataFragment : Fragment() {
    companion object {
        const val KEY_TITLE = "key_title"
        const val KEY_AGENT_ID = "key_agent_id"
        const val KEY_AGENT_NAME = "key_agent_name"
        const val KEY_LEVEL_NAME = "key_level_name"

        fun startFragment(context: Context, title: String, agentInfo: AgentInfoBean, levelName: String) {
            FragmentParentActivity.startFragment(context, ProxyDataFragment::class.java, Bundle().apply {
                putString(KEY_TITLE, title)
                putLong(KEY_AGENT_ID, agentInfo.agentId)
                putString(KEY_AGENT_NAME, agentInfo.agentName)
                putString(KEY_LEVEL_NAME, levelName)
            })
        }
    }
}
