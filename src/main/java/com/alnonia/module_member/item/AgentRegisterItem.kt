/*
 * Binds one agent-register row: the member's name and registration time from the detail bean.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemAgentRegisterBinding
import rdc.live.coremodel.datamodel.http.entities.agent.AgentProxyDataDetailItemBean

/** A member registered under the agent: name and registration time. */
class AgentRegisterItem : BaseBindItemView<AgentProxyDataDetailItemBean, ItemAgentRegisterBinding>() {
    override fun fillData(item: AgentProxyDataDetailItemBean, holder: BaseViewHolder<ItemAgentRegisterBinding>) {
        // Null fields are shown as empty text.
        holder.viewBinding.tvMemberName.text = item.memberName.orEmpty()
        holder.viewBinding.tvRegisterTime.text = item.createTime.orEmpty()
    }
}
