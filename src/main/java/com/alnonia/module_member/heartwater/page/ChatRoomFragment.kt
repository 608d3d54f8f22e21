/*
 * Loads a room's messages once on lazy init and lets a signed-in member send more, keeping both in
 * one list of mixed item types. Arguments carry the room id and name, the room type, whether the
 * page is embedded and whether it is a hot-lottery room; groupId and roomType are derived from
 * them on each use. Each loaded message becomes either its shared order or itself, and the
 * multi-type adapter picks the row by that object's class. A sent message is appended at the end
 * and the list scrolls to it.
 */
package com.alnonia.module_member.heartwater.page

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.alnonia.module_member.R
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.ChatMessageBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentChatRoomBinding
import com.alnonia.module_member.databinding.ItemChatMessageBinding
import com.alnonia.module_member.item.chat.ChatShareLotteryOrderItem
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import com.cv.impl.utils.UserManager
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.launch
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.toast
import rdc.live.common.util.UIUtils
import rdc.live.coremodel.datamodel.http.entities.hotob.ObOrderShareBean

/**
 * A chat room: its latest messages and a box to send one (signed-in members only). Embedded in a page it has no
 * title bar of its own. A hot-lottery room's group id is "hotlottery_<roomId>", a lottery's room is the lottery id.
 */
class ChatRoomFragment : CommBindFragment<FragmentChatRoomBinding>() {

    /** A text message; a shared bet order shows as its order row. */
    private class MessageItem : BaseBindItemView<ChatMessageBean, ItemChatMessageBinding>() {
        override fun fillData(data: ChatMessageBean, holder: BaseViewHolder<ItemChatMessageBinding>) {
            holder.viewBinding.tvMessage.text = "${data.nickname.orEmpty()}: ${data.content.orEmpty()}"
        }
    }

    /**
     * Holds both ChatMessageBean and ObOrderShareBean objects; the adapter shares this list, so
     * every change must be followed by a notify call.
     */
    private val messages = ArrayList<Any>()
    private val adapter = MultiTypeAdapter(messages).apply {
        register(ChatMessageBean::class.java, MessageItem())
        register(ObOrderShareBean::class.java, ChatShareLotteryOrderItem())
    }

    /**
     * A missing room type reads as 0.
     */
    private val roomType get() = requireArguments().getInt(KEY_ROOM_TYPE)

    /**
     * Room id "12" with hotLottery set gives "hotlottery_12"; without it the group id is "12".
     */
    private val groupId: String
        get() = requireArguments().getString(KEY_ROOM_ID).orEmpty()
            .let { if (requireArguments().getBoolean(KEY_HOT_LOTTERY)) "hotlottery_$it" else it }

    override fun lazyInit() {
        val args = requireArguments()
        if (args.getBoolean(KEY_EMBEDDED)) viewBinding.llTitle.gone()
        viewBinding.tvTitle.text = args.getString(KEY_ROOM_NAME)
        viewBinding.ivBack.click { mActivity.finish() }
        viewBinding.rvMessage.adapter = adapter
        viewBinding.tvSend.click { send() }
        // Returns true only for the send action, so other editor actions keep their default
        // handling.
        viewBinding.etMessage.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEND).also { if (it) send() }
        }
        lifecycleScope.launch {
            runCatching { HeartWaterRepository.chatMessages(groupId, roomType).await() }
                .onSuccess { list ->
                    messages.clear()
                    // A reload replaces the list instead of adding to it, and a message with
                    // orderShare set is shown as that order row instead of as text.
                    messages.addAll(list.map { it.orderShare ?: it })
                    adapter.notifyDataSetChanged()
                }.onFailure { it.toast() }
        }
    }

    private fun send() {
        // Guests are sent to login before the text is read.
        if (!UserManager.isLogin()) {
            UIUtils.openLoginActivity()
            return
        }
        val content = viewBinding.etMessage.text.toString().trim()
        if (content.isEmpty()) {
            toast(R.string.请输入内容)
            return
        }
        lifecycleScope.launch {
            runCatching { HeartWaterRepository.chatSend(groupId, roomType, content).await() }
                .onSuccess {
                    // The box clears only after the server accepts the message; on failure the
                    // text stays for another try.
                    viewBinding.etMessage.setText("")
                    messages.add(it)
                    // With 5 messages shown, the new one lands at index 5 and the list scrolls
                    // there.
                    adapter.notifyItemInserted(messages.size - 1)
                    viewBinding.rvMessage.scrollToPosition(messages.size - 1)
                }.onFailure { it.toast() }
        }
    }

    companion object {
        private const val KEY_CAN_SEND_RED_PACKET = "canSendRedPacket"
        private const val KEY_ROOM_ID = "roomId"
        private const val KEY_ROOM_NAME = "roomName"
        private const val KEY_ROOM_TYPE = "roomType"
        private const val KEY_EMBEDDED = "embedded"
        private const val KEY_HOT_LOTTERY = "hotLottery"

        fun newInstance(canSendRedPacket: Boolean, roomId: String, roomName: String, roomType: Int, embedded: Boolean,
                        hotLottery: Boolean) = ChatRoomFragment().apply {
            arguments = bundleOf(KEY_CAN_SEND_RED_PACKET to canSendRedPacket, KEY_ROOM_ID to roomId,
                KEY_ROOM_NAME to roomName, KEY_ROOM_TYPE to roomType, KEY_EMBEDDED to embedded, KEY_HOT_LOTTERY to hotLottery)
        }

        /** Opens a room of the room list as its own page. */
        fun startFragment(canSendRedPacket: Boolean, context: Context?, roomId: String, roomName: String, roomType: Int) {
            // Always opens as a full page: embedded false keeps the title bar, and hotLottery true
            // prefixes the group id.
            val args: Bundle = newInstance(canSendRedPacket, roomId, roomName, roomType, false, true).requireArguments()
            FragmentParentActivity.startFragment(context, ChatRoomFragment::class.java, args)
        }
    }
}
