/*
 * Fills the same live-news row as LiveMoreCpSeriesItem from an AnchorRoomBean. fillData first
 * hides every block and loads a cover. It then branches on the constructor's dataSource. With "10"
 * it shows the lottery block and overwrites the cover using the same time rule as the series item.
 * Any other value branches on lottypeId, uses setViewState to show the anchor block and may add
 * one text tag.
 */
package com.alnonia.module_member.live.item

import androidx.core.view.isVisible

import com.cv.impl.ext.loadHead
import com.cv.impl.ext.loadImgHorizontal
import com.cv.impl.ext.loadMy
import com.cv.impl.ext.setNumberNo00
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemLiveNewsBinding
import com.alnonia.module_member.live.bean.AnchorRoomBean

import rdc.live.common.ext.gone
import rdc.live.common.ext.visible
import rdc.live.xpj8160.R

/**
 * The constructor dataSource picks the branch for every row of this item. item.dataSource only
 * decides which cover loads first.
 */
class LiveMoreItem(
    private val defaultChannel: Boolean = false,     //默认频道
    private val dataSource: String = ""
) : BaseBindItemView<AnchorRoomBean, ItemLiveNewsBinding>() {
    /**
     * Shows the anchor block and fills name, avatar, hot count and room title. Each lottypeId
     * branch from 1 to 4 calls it.
     */
    private fun setViewState(binding: ItemLiveNewsBinding,bean:AnchorRoomBean){
        binding.run {
            constraint.visible()
            tvAnchorName.text = bean.nickName
            ivHead.loadHead(bean.headimg)
            tvNumber.setNumberNo00(bean.hotNum)
            tvTitle.text = bean.roomName            //主播标题
        }
    }
    override fun fillData(
        item: AnchorRoomBean,
        holder: BaseViewHolder<ItemLiveNewsBinding>,
    ) {
        // Rows are reused, so every optional block is reset to gone before the branches show only
        // what applies.
        holder.viewBinding.run {
            tvLotteryName.gone()            //彩种名称
            tvLiveSports.gone()             //直播默认体育（足球，篮球，电竞）是否显示
            llLiveState.gone()              //预约
            tvLotteryState.gone()           //彩种状态
            constraint1.gone()              //彩种内容（图，标题，期号）
            constraint2.gone()              //主播预约（头像，标题，在线人数, 预约）
            constraint.gone()               //主播
            // When item.dataSource is "10", lotteryCover is used and cover is the fallback. Only
            // null falls back; an empty lotteryCover is kept.
            var cover = if (item.dataSource == "10") { //彩种直播间
                item.lotteryCover ?: item.cover
            }else{
                item.cover
            }
            ivAnchorCover.loadImgHorizontal(cover, 1.7087379f)
            //数据来源：推荐，彩种
            if (dataSource == "10"){
                constraint1.visible()       //彩种内容（图，标题，期号）
                imLotteryIcon.loadMy(item.icon)
                tvLotterySeriesName.text = item?.lotteryName ?: ""
                tvLotteryIssue.text = "${R.string.第.xmlToString()}${(item?.issue ?: "--")}${R.string.期.xmlToString()}"
                // This repeats the series rule. If lotteryTime is later than systemTime, the order
                // is liveImg, playImg, icon. Otherwise it is playImg, liveImg, icon. Empty strings
                // are skipped.
                val liveImg =  if (item.lotteryTime > item.systemTime) {
                    //预售取直播图（没有直播图取封面）
                    if (item.liveImg.isNullOrEmpty()) {
                        if (item.playImg.isNullOrEmpty()) item.icon else item.playImg
                    } else {
                        item.liveImg
                    }
                }else {
                    //过售取封面（没有封面取直播图）
                    if (item.playImg.isNullOrEmpty()) {
                        if (item.liveImg.isNullOrEmpty()) item.icon else item.liveImg
                    } else {
                        item.playImg
                    }
                }
                ivAnchorCover.loadImgHorizontal(liveImg, 1.7087379f)
            }else{//推荐列表数据
                // A lottypeId outside 1 to 4 shows no block, so only the cover stays visible.
                when (item.lottypeId) {
                    1 -> {
                        setViewState(this,item)
                        // If thirdLottery is null or its name is empty, tvLotteryName stays
                        // hidden.
                        item.thirdLottery.let {
                            val lotteryName = it?.lotteryName ?: ""
                            tvLotteryName.isVisible = lotteryName.isNotEmpty()
                            tvLotteryName.text = lotteryName
                        }
                    }
                    2,3->{
                        setViewState(this,item)
                        val lotkindName = item.lotkindName ?: ""
                        // The kind name tag is shown only when lotkindName is non-null and
                        // non-empty.
                        tvLiveSports.isVisible = lotkindName.isNotEmpty()
                        tvLiveSports.text = lotkindName
                    }
                    //彩种直播间
                    4 -> {
                        setViewState(this,item)
                    }
                }
            }
        }
    }
}
