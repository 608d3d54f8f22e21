package com.alnonia.module_member.main3.viewmodel.history

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.HistoryPmBean
import com.alnonia.module_member.bean.net.HistoryPmItemsBean
import com.alnonia.module_member.rxhttp.repository.GameRepository
import rxhttp.map
import rxhttp.onStart

internal suspend fun SportPmViewModel.refreshList(
    status: Int,
    startDate: String,
    endDate: String,
    old: List<HistoryPmBean>
) {
    // Always fetches page 1; on success the result replaces old instead of extending it.
    GameRepository.getHistoryPm(status, 1, startDate, endDate)
        .onStart {
            historyLiveData.value = DataState.Start(old)
        }
        .map { new ->
            new.forEach { item ->
                item.betRecordList?.let { listJson ->
                    if (listJson.isNotBlank() && listJson.startsWith("[") && listJson.endsWith("]")) {
                        // Here parsed items keep their own profit and parlay values; only
                        // load-more sets them.
                        val type = object : TypeToken<List<HistoryPmItemsBean>>() {}.type
                        try {
                            val list = GsonUtils.fromJson<List<HistoryPmItemsBean>>(listJson, type)
                            item.betRecordList2.addAll(list)
                        } catch (e: Exception) {
                            // Malformed JSON leaves this record's betRecordList2 unchanged without
                            // failing the refresh.
                            e.printStackTrace()
                        }
                    }
                }
            }
            return@map new
        }
        .runCatching { await() }
        .onSuccess {
            // Resets paging so the next load-more requests page 2.
            mCurrentPage = 1
            historyLiveData.value = DataState.SuccessRefresh(it, it.size == 20)
        }
        .onFailure {
            historyLiveData.value = DataState.FailRefresh(old, it)
        }
}
