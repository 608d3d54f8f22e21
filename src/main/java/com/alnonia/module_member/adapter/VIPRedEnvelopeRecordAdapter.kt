/*
 * Binds VIP red-envelope records into rows. Each row shows the kind and icon, the amount with its
 * review status, and the issue date. The amount view is registered as a child-click target.
 */
package com.alnonia.module_member.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.local.RedPacketBean
import com.alnonia.module_member.databinding.ItemVipRedEnvelopeRecordBinding
import com.alnonia.module_member.utils.DateUtil
import rdc.live.common.ext.xmlToColor
import rdc.live.common.util.SpannUtils

class VIPRedEnvelopeRecordAdapter: BaseQuickAdapter<RedPacketBean, BaseDataBindingHolder<ItemVipRedEnvelopeRecordBinding>>(R.layout.item_vip_red_envelope_record) {

    init {
        addChildClickViewIds(R.id.moneyView)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemVipRedEnvelopeRecordBinding>,
        item: RedPacketBean
    ) {
        val binding = holder.dataBinding as ItemVipRedEnvelopeRecordBinding
        // awardType 1 gets the weekly label and icon. Any other value, including unknown ones,
        // falls into the monthly branch.
        if (item.awardType == 1) {
            binding.labelOneView.text = "周红包"
            binding.iconView.setImageResource(R.drawable.ic_vip_welfare_7)
        }else{
            binding.labelOneView.text = "月红包"
            binding.iconView.setImageResource(R.drawable.ic_vip_welfare_9)

        }
        // The amount starts as "-", and it stays that way when awardAmount itself is "-".
        binding.moneyView.text = "-"
        // status 5 picks color_C62430 and every other status picks color_333333. This colour is
        // only used in the spannable branch below.
        val color = xmlToColor(
            if (item.status == 5) rdc.live.xpj8160.R.color.color_C62430 else rdc.live.xpj8160.R.color.color_333333
        )

        if (item.awardAmount != "-"){
            // The text is cleared first so the spannable builder writes the amount and, on a
            // second line, the review status into an empty view.
            binding.moneyView.text = null
            SpannUtils.getBuilder(binding.moneyView).append(item.awardAmount)
                .append("\n" + item.reviewStatus)
                .setTextColor(color)
                .build()
        }

        // issueTime is formatted with the pattern returned by DateUtil.formatOverallSeven.
        binding.dateView.text = DateUtil.formatLongTime(item.issueTime,DateUtil.formatOverallSeven())
    }


}
