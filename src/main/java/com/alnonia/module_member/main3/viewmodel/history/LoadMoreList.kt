package com.alnonia.module_member.main3.viewmodel.history

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.HistoryPmBean
import com.alnonia.module_member.bean.net.HistoryPmItemsBean
import com.alnonia.module_member.rxhttp.repository.GameRepository
import rxhttp.map
import rxhttp.onStart

internal suspend fun SportPmViewModel.loadMoreList(
    status: Int,
    startDate: String,
    endDate: String,
    pageSize: Int,
    old: List<HistoryPmBean>
) {
    // Requests the page after the last loaded one. mCurrentPage advances only on success, so a
    // failed load retries the same page.
    GameRepository.getHistoryPm(status, mCurrentPage + 1, startDate, endDate, pageSize)
        .onStart {
            // Emits Start only while no page has loaded yet (page 0).
            if (mCurrentPage == 0) {
                historyLiveData.value = DataState.Start(old)
            }
        }
        .map { new ->
            new.forEach { item ->
                item.betRecordList?.let { listJson ->
                    if (listJson.isNotBlank() && listJson.startsWith("[") && listJson.endsWith("]")) {
                        // Only strings shaped like a JSON array are parsed; anything else leaves
                        // betRecordList2 unchanged.
                        val type = object : TypeToken<List<HistoryPmItemsBean>>() {}.type
                        try {
                            val list = GsonUtils.fromJson<List<HistoryPmItemsBean>>(listJson, type)
                            list.forEach {
                                it.profit = item.profitAmount
                                // A record with several bets marks each as parlay: 3 parsed items
                                // all get parlay = true, a single item gets false.
                                it.parlay = list.size > 1
                            }
                            item.betRecordList2.addAll(list)
                        } catch (e: Exception) {
                            // A parse failure drops only this record's details; the page still
                            // succeeds.
                            e.printStackTrace()
                        }
                    }
                }
            }
            return@map new
        }
        .runCatching { await() }
        .onSuccess {
            // Appends the page to old; more pages are expected only when exactly 20 rows came
            // back.
            mCurrentPage++
            historyLiveData.value = DataState.SuccessMore(it, (old + it).toMutableList(), it.size == 20)
        }
        .onFailure {
            historyLiveData.value = DataState.FailMore(old, it)
        }
}
