/*
 * Loads a room's notices page by page. refreshRoomNotice stores the room and loads page 1.
 * moreInbox appends the next page of that same room. Every page passes through read so that stored
 * read marks are applied. Each state carries the current list, so the page keeps showing it while
 * loading or after a failure.
 */
package com.alnonia.module_member.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.response.BaseItemsResponse
import com.cv.impl.api.ApiUrl
import com.cv.impl.utils.MMkvReadNumUtils
import kotlinx.coroutines.launch
import rdc.live.coremodel.datamodel.http.entities.member.Notice
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** The member's messages: a chat room's group notices, page by page, marked read from the ids stored. */
class MyMessageViewModel : ViewModel() {
    val roomNoticeLiveData = MutableLiveData<DataState<List<Notice.Data>>>()

    private var roomSeries = ""
    private var roomId = ""
    /**
     * The last page loaded; it advances only when a request succeeds.
     */
    private var page = 1

    fun refreshRoomNotice(series: String, id: String) {
        roomSeries = series
        roomId = id
        val old = roomNoticeLiveData.value?.data
        roomNoticeLiveData.value = DataState.Start(old)
        viewModelScope.launch {
            request(1).awaitResult {
                page = 1
                // More pages remain while the loaded count is below totalNum: 20 of 45 gives true.
                roomNoticeLiveData.value = DataState.SuccessRefresh(read(it.items), it.items.orEmpty().size < it.totalNum)
            }.onFailure { roomNoticeLiveData.value = DataState.FailRefresh(old, it) }
        }
    }

    /** The next page of the list last refreshed, added to it. */
    fun moreInbox() {
        val old = roomNoticeLiveData.value?.data.orEmpty()
        viewModelScope.launch {
            request(page + 1).awaitResult {
                page++
                val all = old + read(it.items)
                // Posts both the new page and the merged list: 40 old plus 5 new makes 45, not
                // below 45, so no more pages remain.
                roomNoticeLiveData.value = DataState.SuccessMore(read(it.items), all, all.size < it.totalNum)
            }.onFailure { roomNoticeLiveData.value = DataState.FailMore(old, it) }
        }
    }

    private fun request(pageNo: Int) = RxHttp.get(ApiUrl.Member.roomNotice).add("roomSeries", roomSeries)
        .add("roomId", roomId).add("pageNo", pageNo).add("pageSize", PAGE_SIZE)
        .toAwait(BaseRxHttp.wrapResponseLiveParser<BaseItemsResponse<List<Notice.Data>>>(
            javaTypeOf<BaseItemsResponse<List<Notice.Data>>>()))

    private fun read(list: List<Notice.Data>?) = list.orEmpty().onEach {
        // A notice stays read once the server says so; otherwise the stored ids decide. onEach
        // changes the items in place and returns the same list.
        it.hasRead = it.hasRead || MMkvReadNumUtils.isReadByRoomNotice(it.id.toString())
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
