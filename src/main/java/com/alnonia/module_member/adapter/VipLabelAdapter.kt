/*
 * Renders each level as VIP followed by its number, coloured by isSelected from the shared
 * resource package.
 */
package com.alnonia.module_member.adapter

import com.alnonia.module_member.R
import com.alnonia.module_member.bean.net.VipWelfareBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import rdc.live.common.ext.xmlToColor

/** The VIP level labels; the selected one (the member's level) in red. */
class VipLabelAdapter : BaseQuickAdapter<VipWelfareBean, BaseViewHolder>(R.layout.item_vip_label) {

    override fun convert(holder: BaseViewHolder, item: VipWelfareBean) {
        // For example, vipLevel 5 with isSelected false shows VIP5 in color_999999.
        holder.setText(R.id.labelView, "VIP${item.vipLevel}")
            .setTextColor(R.id.labelView, xmlToColor(
                if (item.isSelected) rdc.live.xpj8160.R.color.color_C62430 else rdc.live.xpj8160.R.color.color_999999
            ))
    }
}
