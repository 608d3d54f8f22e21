/*
 * Binds one agent-statistics row, showing the typeData label and the amountData value. The amount
 * is coloured #BFA27B when the label exactly equals one of eleven localized string resources, and
 * #666666 otherwise. The root view gets a press effect on every bind.
 */
package com.alnonia.module_member.item

import android.graphics.Color
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemProxyDataBinding
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.coremodel.datamodel.http.entities.agent.ProxyDataItemBean

class ProxyDataItem :
    BaseBindItemView<ProxyDataItemBean, ItemProxyDataBinding>() {

    private var size = 0
    override fun fillData(
        item: ProxyDataItemBean,
        holder: BaseViewHolder<ItemProxyDataBinding>
    ) {
        val viewBinding = holder.viewBinding
        viewBinding.typeData.text = item.typeData
        viewBinding.amountData.text = item.amountData

        // The match compares the displayed text with the resolved strings, so typeData must arrive
        // in the same language as the current resources or the row falls back to grey. Each bind
        // resolves up to eleven strings.
        if (item.typeData == xmlToString(R.string.注册) ||
            item.typeData == xmlToString(R.string.首充) ||
            item.typeData == xmlToString(R.string.充值) ||
            item.typeData == xmlToString(R.string.提现) ||
            item.typeData == xmlToString(R.string.彩票投注人数) ||
            item.typeData == xmlToString(R.string.竞彩体育投注人数) ||
            item.typeData == xmlToString(R.string.原生体育投注人数) ||
            item.typeData == xmlToString(R.string.第三方投注人数) ||
            item.typeData == xmlToString(R.string.活动礼金) ||
            item.typeData == xmlToString(R.string.返水) ||
            item.typeData == xmlToString(R.string.返佣)
        ) {
            // Both branches set a colour, so a recycled view never keeps the colour of an earlier
            // row.
            viewBinding.amountData.setTextColor(Color.parseColor("#BFA27B"))
        } else {
            viewBinding.amountData.setTextColor(Color.parseColor("#666666"))
        }
        viewBinding.root.pressEffectAlpha()
    }

    fun itemSize(size: Int) {
        this.size = size
    }
}
