/*
 * Fills a message row from a Notice.Data with the title, a formatted time and an unread dot. The
 * dot is gone once hasRead is true.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemMyMessageBinding
import com.alnonia.module_member.utils.DateUtil
import com.blankj.utilcode.util.TimeUtils
import rdc.live.common.ext.visibleGone
import rdc.live.coremodel.datamodel.http.entities.member.Notice

/** A message: title, time, and a dot while unread. */
class MyMessageItem : BaseBindItemView<Notice.Data, ItemMyMessageBinding>() {
    override fun fillData(data: Notice.Data, holder: BaseViewHolder<ItemMyMessageBinding>) {
        holder.viewBinding.tvTitle.text = data.title
        // The start time is preferred. A startTime of 0 or less falls back to updateTime, and both
        // are read as epoch milliseconds.
        holder.viewBinding.tvTime.text =
            TimeUtils.millis2String(if (data.startTime > 0L) data.startTime else data.updateTime, DateUtil.formatFrontOne())
        holder.viewBinding.vDot.visibleGone(!data.hasRead)
    }
}
