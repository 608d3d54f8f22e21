/*
 * Holds the chat room list and the online counts as LiveData of DataState. The room list pages by
 * number and keeps the rows already shown while it loads. The token refresh waits for the token
 * answer before asking for the online counts, which go to their own LiveData.
 */
package com.alnonia.module_member.heartwater.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.ChatRoomItemBean
import com.alnonia.module_member.bean.net.OnlineRoomBean
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import com.cv.impl.utils.UserManager
import com.cv.impl.websocket.RoomType
import kotlinx.coroutines.launch
import rxhttp.onStart

/** The chat room list: rooms by key, page by page, and how many members are online in them. */
class ChatRoomListViewModel : ViewModel() {

    val chatRoomItemLiveData = MutableLiveData<DataState<List<ChatRoomItemBean>>>()
    val onlineRoomLiveData = MutableLiveData<DataState<List<OnlineRoomBean>>>()

    /** Page 1 replaces the list, later pages add to it; a full page (20) may have more. */
    fun requestQueryRoomList(key: String, roomType: String, page: Int) {
        viewModelScope.launch {
            // Taken when the coroutine starts, so Start and a failure keep the rows shown, and a
            // later page is added to them.
            val old = chatRoomItemLiveData.value?.data.orEmpty()
            runCatching {
                HeartWaterRepository.chatRoomList(key, roomType, page)
                    .onStart { chatRoomItemLiveData.value = DataState.Start(old) }.await()
            }.onSuccess {
                // E.g. 20 rows shown and page 2 returns 7 rows: SuccessMore carries 27 rows with
                // more set to false; a page 1 of 20 rows sets more to true.
                chatRoomItemLiveData.value =
                    if (page == 1) DataState.SuccessRefresh(it, it.size >= 20) else DataState.SuccessMore(it, old + it, it.size >= 20)
            }.onFailure {
                chatRoomItemLiveData.value = if (page == 1) DataState.FailRefresh(old, it) else DataState.FailMore(old, it)
            }
        }
    }

    /** Reads the member's chat token (kept on the login) unless there is one and not [refresh], then the online counts. */
    fun refreshChatToken(roomType: RoomType, refresh: Boolean, roomIdArray: List<String>) {
        viewModelScope.launch {
            val login = UserManager.myLoginBean
            // Also true when there is no login bean; the token is then still requested, but its
            // answer has nowhere to be kept.
            if (refresh || login?.imToken.isNullOrBlank()) {
                runCatching { HeartWaterRepository.chatToken(roomType.type).await() }.onSuccess { login?.imToken = it }
            }
            // Runs once the token request has ended, whether it succeeded or failed, because await
            // suspends this coroutine.
            requestOnlineRoom(roomType, roomIdArray.toTypedArray())
        }
    }

    fun requestOnlineRoom(roomType: RoomType, roomIds: Array<String>) {
        viewModelScope.launch {
            // No Start state is posted; a failure carries no data, and an answer never claims more
            // pages.
            runCatching { HeartWaterRepository.onlineRoom(roomType.type, roomIds.toList()).await() }
                .onSuccess { onlineRoomLiveData.value = DataState.SuccessRefresh(it, false) }
                .onFailure { onlineRoomLiveData.value = DataState.FailRefresh(null, it) }
        }
    }
}
