/*
 * Binds one agent detail row. It fills the name, the level, the direct-subordinate count and the
 * team size from an AgentDetailItemBean. Taps on the view-detail control go to the optional
 * callback, and rows are striped by their adapter position.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import android.graphics.Color
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemAgentDetailBinding
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.coremodel.datamodel.http.entities.agent.AgentDetailItemBean

class AgentDetailItem(
    private val onClickItem: ((AgentDetailItemBean) -> Unit)? = null
) : BaseBindItemView<AgentDetailItemBean, ItemAgentDetailBinding>() {
    @SuppressLint("SetTextI18n")
    override fun fillData(
        item: AgentDetailItemBean,
        holder: BaseViewHolder<ItemAgentDetailBinding>
    ) {
        holder.viewBinding.apply {
            tvMemberName.text = item.memberName.orEmpty()
            // The level label is three pieces joined in code: a string resource, then
            // item.agencyLevel, then a second resource.
            tvAgentLevel.text = xmlToString(R.string.代理等级) + item.agencyLevel + xmlToString(R.string.等级)
            tvDirectSub.text = item.oneLevelMembers
            tvTeamSize.text = item.members
            tvViewDetail.setOnClickListener {
                onClickItem?.invoke(item)
            }
            // Alternate row background
            root.setBackgroundColor(if (holder.layoutPosition % 2 == 0) Color.TRANSPARENT else Color.parseColor("#F7F7F7"))
            root.pressEffectAlpha()
        }
    }
}
