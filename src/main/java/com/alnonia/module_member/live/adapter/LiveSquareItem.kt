/*
 * Binds an AnchorRoomBean into a grid tile and chooses the texts by whether it is a lottery room;
 * the constructor flag only decides which cover is loaded. Both branches write all three texts, so
 * a recycled tile keeps nothing of another room.
 */
package com.alnonia.module_member.live.adapter

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemLiveSquareBinding
import com.alnonia.module_member.live.bean.AnchorRoomBean
import com.cv.impl.ext.loadImgHorizontal
import com.cv.impl.ext.setNumberNo00
import com.cv.impl.ext.xmlToString
import rdc.live.xpj8160.R

/**
 * A room tile of the live grids: a lottery room (dataSource "10") shows its lottery and issue, any other the
 * room title, anchor and heat. In the default channel a lottery room's cover is its lottery cover.
 */
class LiveSquareItem(private val defaultChannel: Boolean = false) : BaseBindItemView<AnchorRoomBean, ItemLiveSquareBinding>() {
    override fun fillData(data: AnchorRoomBean, holder: BaseViewHolder<ItemLiveSquareBinding>) {
        holder.viewBinding.run {
            val lottery = data.dataSource == "10"
            // Example: defaultChannel true with lotteryCover null falls back to cover; with
            // defaultChannel false the tile always uses cover.
            ivCover.loadImgHorizontal(if (defaultChannel && lottery) data.lotteryCover ?: data.cover else data.cover, 1.7087379f)
            if (lottery) {
                tvTitle.text = data.lotteryName.orEmpty()
                // The issue sits between two resource strings and shows as "--" when it is null.
                tvName.text = "${R.string.第.xmlToString()}${data.issue ?: "--"}${R.string.期.xmlToString()}"
                tvHot.text = ""
            } else {
                tvTitle.text = data.roomName
                tvName.text = data.nickName
                tvHot.setNumberNo00(data.hotNum)
            }
        }
    }
}
