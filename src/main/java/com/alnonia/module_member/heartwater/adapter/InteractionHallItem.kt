/*
 * Binds one chat room entry into its row; this binder sets no click handling, so opening the room
 * is handled elsewhere.
 */
package com.alnonia.module_member.heartwater.adapter

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.ChatRoomItemBean
import com.alnonia.module_member.databinding.ItemInteractionHallBinding
import com.cv.impl.ext.loadHead

/** A chat room of the room list: icon, name and how many are online. */
class InteractionHallItem : BaseBindItemView<ChatRoomItemBean, ItemInteractionHallBinding>() {
    override fun fillData(data: ChatRoomItemBean, holder: BaseViewHolder<ItemInteractionHallBinding>) {
        holder.viewBinding.ivIcon.loadHead(data.roomIcon)
        holder.viewBinding.tvRoomName.text = data.roomName
        // The online count is turned into text with toString, e.g. 42 shows "42".
        holder.viewBinding.tvRoomNumber.text = data.roomNumber.toString()
    }
}
