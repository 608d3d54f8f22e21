/*
 * Binds a sports room inside a game group and passes reserve taps up to the owner through the
 * optional callback, along with the room and its current adapter position.
 */
package com.alnonia.module_member.live.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemLiveSportsGameChildBinding
import com.alnonia.module_member.live.bean.AnchorRoomBean
import com.cv.impl.R
import com.cv.impl.ext.loadImgHorizontal
import com.cv.impl.ext.xmlToString
import rdc.live.common.ext.click
import rdc.live.common.ext.visibleGone

/** A sports room of a game group: cover, title, anchor; an upcoming room (liveStatus "1") offers its reserve. */
class LiveSportsGameChildItem(
    private val onClickReserve: ((AnchorRoomBean, Int) -> Unit)? = null
) : BaseBindItemView<AnchorRoomBean, ItemLiveSportsGameChildBinding>() {
    override fun fillData(data: AnchorRoomBean, holder: BaseViewHolder<ItemLiveSportsGameChildBinding>) {
        holder.viewBinding.run {
            ivAnchorCover.loadImgHorizontal(data.cover, 1.7087379f)
            tvTitle.text = data.roomName
            tvAnchorName.text = data.nickName
            // The reserve row and the live badge depend on liveStatus; any other value, null
            // included, hides both.
            llReserve.visibleGone(data.liveStatus == "1")
            tvLiveState.visibleGone(data.liveStatus == "3")
            tvReserveTime.text = (if (data.subscribe) R.string.预约成功 else R.string.预约).xmlToString()
            // layoutPosition is read when the tap happens, not at bind time; with no callback the
            // tap does nothing.
            llReserve.click { onClickReserve?.invoke(data, holder.layoutPosition) }
        }
    }
}
