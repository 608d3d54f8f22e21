/*
 * Runs each live request in viewModelScope and publishes it as a DataState on its own
 * MutableLiveData, which the pages observe. All list requests share the load helper, while
 * requestSubscribe instead changes the room in place and calls back. anchorRoomLiveData serves
 * both the category rooms and the ranking, and each page uses its own instance.
 */
package com.alnonia.module_member.live.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.live.bean.AnchorCategoryBean
import com.alnonia.module_member.live.bean.AnchorRoomBean
import com.alnonia.module_member.live.bean.ChannelListBean
import com.alnonia.module_member.live.bean.LivePrizeSeriesBean
import com.alnonia.module_member.rxhttp.repository.LiveRepository
import kotlinx.coroutines.launch
import rxhttp.onStart
import rxhttp.wrapper.coroutines.Await

/** The live pages' data: channels, a channel's categories, a category's rooms, lottery rooms and series. */
class LiveViewModel : ViewModel() {

    val liveChannelLiveData = MutableLiveData<DataState<MutableList<ChannelListBean>>>()
    val anchorCategoryLiveData = MutableLiveData<DataState<List<AnchorCategoryBean>>>()
    val anchorRoomLiveData = MutableLiveData<DataState<List<AnchorRoomBean>>>()
    val mLiveLotteryPrizeJobLiveData = MutableLiveData<DataState<List<AnchorRoomBean>>>()
    val livePrizeSeriesLiveData = MutableLiveData<DataState<List<LivePrizeSeriesBean>>>()

    /** Start, then the whole answer (no further pages) or the failure, keeping the shown data. */
    private fun <T> MutableLiveData<DataState<T>>.load(request: () -> Await<T>) {
        // Runs on viewModelScope, so value is set on the main thread and the job ends with the
        // view model.
        viewModelScope.launch {
            // Captured before the request so that Start and failure both carry the data already
            // shown; the first call has none.
            val old = value?.data
            // onStart posts Start when the request begins; any exception, parse errors included,
            // becomes FailRefresh.
            runCatching { request().onStart { value = DataState.Start(old) }.await() }
                .onSuccess { value = DataState.SuccessRefresh(it, false) }
                .onFailure { value = DataState.FailRefresh(old, it) }
        }
    }

    fun getLiveChannelList() = liveChannelLiveData.load { LiveRepository.getChannelList() }

    fun requestAnchorCategory(channelId: String) = anchorCategoryLiveData.load { LiveRepository.getCategoryList(channelId) }

    fun requestAnchorRoom(channelId: String, categoryId: String) =
        anchorRoomLiveData.load { LiveRepository.getRoomList(channelId, categoryId) }

    fun requestRanking() = anchorRoomLiveData.load { LiveRepository.getRanking() }

    fun requestLiveLotteryPrize(categoryId: String) = mLiveLotteryPrizeJobLiveData.load { LiveRepository.getLotteryPrize(categoryId) }

    fun requestLivePrizeSeries(seriesTag: String) = livePrizeSeriesLiveData.load { LiveRepository.getPrizeSeries(seriesTag) }

    /** Books or cancels [room]'s reminder; on success the room's flag follows and [done] runs. */
    fun requestSubscribe(room: AnchorRoomBean, done: () -> Unit) {
        viewModelScope.launch {
            // Sends the opposite of the current flag; for example, subscribe false asks to book. A
            // failure changes nothing and done is not called.
            runCatching { LiveRepository.subscribe(room.roomId.orEmpty(), !room.subscribe).await() }
                .onSuccess { room.subscribe = !room.subscribe; done() }
        }
    }
}
