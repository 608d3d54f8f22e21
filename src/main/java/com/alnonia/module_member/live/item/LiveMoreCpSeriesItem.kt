/*
 * Shows a LivePrizeSeriesBean in the shared live-news row with only the lottery block visible:
 * icon, name, an issue label and a cover image. The cover is chosen by comparing lotteryTime with
 * systemTime.
 */
package com.alnonia.module_member.live.item

import com.cv.impl.ext.loadImgHorizontal
import com.cv.impl.ext.loadMy
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemLiveNewsBinding
import com.alnonia.module_member.live.bean.LivePrizeSeriesBean

import rdc.live.common.ext.visible
import rdc.live.xpj8160.R

import viewext.gone

class LiveMoreCpSeriesItem : BaseBindItemView<LivePrizeSeriesBean, ItemLiveNewsBinding>() {
    override fun fillData(
        item: LivePrizeSeriesBean,
        holder: BaseViewHolder<ItemLiveNewsBinding>,
    ) {
        // The layout is shared with other items and rows are recycled, so every other block is
        // hidden here and only constraint1 is shown.
        holder.viewBinding.run {
            tvLiveSports.gone()
            constraint.gone()
            constraint2.gone()
            constraint1.visible()
            imLotteryIcon.loadMy(item.icon)
            tvLotterySeriesName.text = item?.lotteryName ?: ""
            llLiveState.gone()
            tvLotteryState.gone()
            // A null issue shows "--" between the two localized strings.
            tvLotteryIssue.text = "${R.string.第.xmlToString()}${(item?.issue ?: "--")}${R.string.期.xmlToString()}"
            // For example, lotteryTime 200 and systemTime 100 prefers liveImg, then playImg, then
            // icon. Equal or earlier times prefer playImg, then liveImg, then icon. Empty strings
            // count as missing.
            val liveImg =
                if (item.lotteryTime > item.systemTime) {
                    //预售取直播图（没有直播图取封面）
                    if (item.liveImg.isNullOrEmpty()) {
                        if (item.playImg.isNullOrEmpty()) item.icon else item.playImg
                    } else {
                        item.liveImg
                    }
                } else {
                    //过售取封面（没有封面取直播图）
                    if (item.playImg.isNullOrEmpty()) {
                        if (item.liveImg.isNullOrEmpty()) item.icon else item.liveImg
                    } else {
                        item.playImg
                    }
                }
            ivAnchorCover.loadImgHorizontal(liveImg, 1.7087379f)
        }
    }
}
