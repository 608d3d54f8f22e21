/*
 * Fills one chat room row from a ChatRoomItemBean and makes the whole row clickable. What entering
 * the room means is left to the onClickRoom callback that the list's owner passes in.
 */
package com.alnonia.module_member.item.chat

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.ChatRoomItemBean
import com.alnonia.module_member.databinding.ItemInteractionHallBinding
import com.cv.impl.ext.loadHead
import rdc.live.common.ext.click

/** A lottery chat room row (icon, name, online count); a tap hands the room to [onClickRoom]. */
class CpChatRoomItem(private val onClickRoom: (ChatRoomItemBean) -> Unit) :
    BaseBindItemView<ChatRoomItemBean, ItemInteractionHallBinding>() {
    override fun fillData(data: ChatRoomItemBean, holder: BaseViewHolder<ItemInteractionHallBinding>) {
        holder.viewBinding.ivIcon.loadHead(data.roomIcon)
        holder.viewBinding.tvRoomName.text = data.roomName
        // roomNumber is turned into text explicitly, because TextView.setText with an Int would
        // look the value up as a string resource id.
        holder.viewBinding.tvRoomNumber.text = data.roomNumber.toString()
        holder.viewBinding.root.click { onClickRoom(data) }
    }
}
