/*
 * Loads the task types and the tasks of one type, and publishes each through its own LiveData as a
 * DataState. refreshType fills typeLiveData and refreshData(typeId) fills listLiveData. Both post
 * Start first, then SuccessRefresh or FailRefresh. Each list comes whole in one response, so
 * has-more is always false.
 */
package com.alnonia.module_member.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.task.TaskTypeBean
import com.cv.impl.api.ApiUrl
import kotlinx.coroutines.launch
import rdc.live.coremodel.datamodel.http.chat.TaskBean
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** The task types and the tasks of one type. */
class TaskViewModel : ViewModel() {
    val typeLiveData = MutableLiveData<DataState<MutableList<TaskTypeBean>>>()
    val listLiveData = MutableLiveData<DataState<MutableList<TaskBean>>>()

    fun refreshType() {
        // The previous types stay on screen while reloading, but a failure publishes null data.
        typeLiveData.value = DataState.Start(typeLiveData.value?.data)
        viewModelScope.launch {
            RxHttp.get(ApiUrl.Task.typeList)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<MutableList<TaskTypeBean>>(javaTypeOf<MutableList<TaskTypeBean>>()))
                .awaitResult { typeLiveData.value = DataState.SuccessRefresh(it, false) }
                .onFailure { typeLiveData.value = DataState.FailRefresh(null, it) }
        }
    }

    fun refreshData(typeId: String) {
        // The list is cleared at once, so rows of the previous type never show under the new one.
        // If two calls overlap, whichever response arrives last sets the list.
        listLiveData.value = DataState.Start(null)
        viewModelScope.launch {
            RxHttp.get(ApiUrl.Task.list).add("typeId", typeId)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<MutableList<TaskBean>>(javaTypeOf<MutableList<TaskBean>>()))
                .awaitResult { listLiveData.value = DataState.SuccessRefresh(it, false) }
                .onFailure { listLiveData.value = DataState.FailRefresh(null, it) }
        }
    }
}
