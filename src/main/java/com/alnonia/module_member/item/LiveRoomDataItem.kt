/*
 * Fills a room card from Room.Data. The card shows lotkindName, which is hidden when blank, then
 * roomName, a shortened hotNum count and the cover image. forbidEnter is shown only when payStatus
 * is 1. prettyCount shortens counts of 1000 and more using language-specific suffixes.
 */
package com.alnonia.module_member.item

import com.cv.impl.ext.loadImgHorizontal
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemLiveCardBinding
import com.sens.LanguageUtil
import java.text.DecimalFormat
import rdc.live.common.ext.visibleGone
import rdc.live.coremodel.datamodel.http.entities.member.Room

class LiveRoomDataItem : BaseBindItemView<Room.Data, ItemLiveCardBinding>() {

    override fun fillData(item: Room.Data, holder: BaseViewHolder<ItemLiveCardBinding>) {
        val isLive = item.roomStatus==1
        val isPay = item.payStatus==1
        holder.viewBinding.roomName.setText(item.lotkindName)
        holder.viewBinding.roomName.visibleGone(!item.lotkindName.isNullOrBlank())
        holder.viewBinding.anchorName.setText(item.roomName)
        // A null hotNum passes null to setText. Otherwise prettyCount formats it.
        holder.viewBinding.followerCount.setText(item.hotNum?.let { prettyCount(it) })
        holder.viewBinding.coverImage.loadImgHorizontal(item.cover, 1f)
        holder.viewBinding.forbidEnter.visibleGone(isPay)
    }
    /**
     * For "12345", log10 is about 4.09, so value is 4 and base is 1. That gives 12.345 → "12.3"
     * plus 'k', or 'q' in Simplified Chinese. "999" stays "999", and "1234567" becomes "1.2M". The
     * string must parse with toLong, or a NumberFormatException is thrown.
     */
    fun prettyCount(number: String): String? {
        val multitudes: CharArray
        if (LanguageUtil.getCurrentLanguage() === LanguageUtil.SupportLanguage.CHINESE_SIMPLIFIED) {
            multitudes = charArrayOf(' ', 'q', 'w', 'B', 'T', 'P', 'E')
        } else {
            multitudes = charArrayOf(' ', 'k', 'M', 'B', 'T', 'P', 'E')
        }
        val numValue = number.toLong()
        // For "0", log10 gives negative infinity, which toInt turns into Int.MIN_VALUE. That value
        // fails the value >= 3 check, so the result is "0".
        val value = Math.floor(Math.log10(numValue.toDouble())).toInt()
        val base = value / 3
        return if (value >= 3 && base < multitudes.size) {
            DecimalFormat("#0.0").format(numValue / Math.pow(10.0, (base * 3).toDouble())) + multitudes[base]
        } else {
            DecimalFormat("#,##0").format(numValue)
        }
    }
}
