/*
 * Reloads bet history from page 1 for the two sport view models, replacing the list instead of
 * extending it. Each function sends Start with old, reshapes records in the same way as the
 * load-more path, and awaits inside runCatching. On success mCurrentPage is reset to 1, so a later
 * load-more asks for page 2. On failure old is republished with the error and mCurrentPage stays
 * as it was.
 */
package com.alnonia.module_member.main3.viewmodel.history

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.HistoryPmBean
import com.alnonia.module_member.bean.net.HistoryPmItemsBean
import com.alnonia.module_member.rxhttp.repository.GameRepository
import rxhttp.map
import rxhttp.onStart
import com.alnonia.module_member.bean.net.HisSbNameLangBean
import com.alnonia.module_member.bean.net.HisSbParlayData
import com.alnonia.module_member.bean.net.HistorySbBean

internal suspend fun SportPmViewModel.refreshList(
    status: Int,
    startDate: String,
    endDate: String,
    old: List<HistoryPmBean>
) {
    // Unlike load-more, no page size is passed to the repository here.
    GameRepository.getHistoryPm(status, 1, startDate, endDate)
        .onStart {
            // Start is sent on every refresh, whatever mCurrentPage holds.
            historyLiveData.value = DataState.Start(old)
        }
        .map { new ->
            new.forEach { item ->
                item.betRecordList?.let { listJson ->
                    if (listJson.isNotBlank() && listJson.startsWith("[") && listJson.endsWith("]")) {
                        // As in load-more, parsed items take the record's profit, and a record
                        // with several bets marks each as parlay.
                        val type = object : TypeToken<List<HistoryPmItemsBean>>() {}.type
                        try {
                            val list = GsonUtils.fromJson<List<HistoryPmItemsBean>>(listJson, type)
                            list.forEach {
                                it.profit = item.profitAmount
                                it.parlay = list.size > 1
                            }
                            item.betRecordList2.addAll(list)
                        } catch (e: Exception) {
                            // A bad array is only printed; the record stays in the page with no
                            // parsed bets.
                            e.printStackTrace()
                        }
                    }
                }
            }
            return@map new
        }
        .runCatching { await() }
        .onSuccess {
            // Example: after three load-mores mCurrentPage is 4; a successful refresh sets it back
            // to 1, and old is not carried into the result.
            mCurrentPage = 1
            // More pages are expected only when exactly 20 records came back.
            historyLiveData.value = DataState.SuccessRefresh(it, it.size == 20)
        }
        .onFailure {
            historyLiveData.value = DataState.FailRefresh(old, it)
        }
}

suspend fun SportSbViewModel.refreshList(
    status: Int,
    startDate: String,
    endDate: String,
    old: List<HistorySbBean>
) {
    val request = GameRepository.getHistorySb(status, 1, startDate, endDate)
        .onStart {
            historyLiveData.value = DataState.Start(old)
        }.map {
            // Null name fields are skipped, but any field that fails to parse throws out of map
            // and ends in FailRefresh for the whole page.
            val type = object : TypeToken<List<HisSbNameLangBean>>() {}.type
            val type2 = object : TypeToken<List<HisSbParlayData>>() {}.type
            it.forEach { result ->
                result.leaguename?.let { data ->
                    result.leaguename2 = GsonUtils.fromJson<List<HisSbNameLangBean>>(data, type)
                }
                result.sportname?.let { data ->
                    result.sportname2 = GsonUtils.fromJson<List<HisSbNameLangBean>>(data, type)
                }
                result.bettypename?.let { data ->
                    result.bettypename2 = GsonUtils.fromJson<List<HisSbNameLangBean>>(data, type)
                }
                result.hometeamname?.let { data ->
                    result.hometeamname2 = GsonUtils.fromJson<List<HisSbNameLangBean>>(data, type)
                }
                result.awayteamname?.let { data ->
                    result.awayteamname2 = GsonUtils.fromJson<List<HisSbNameLangBean>>(data, type)
                }
                result.parlayData?.let { parlayDatas ->
                    result.parlayData2 = GsonUtils.fromJson<List<HisSbParlayData>>(parlayDatas, type2)
                }
            }
            it
        }.map {
            // A full page of 20 means more pages may follow
            Pair(it, it.size == 20)
        }
    runCatching { request.await() }
        .onSuccess {
            mCurrentPage = 1
            // it.first is the parsed page, and it.second is the full-page flag from the last map
            // step.
            historyLiveData.value = DataState.SuccessRefresh(it.first, it.second)
        }.onFailure {
            // Here a CancellationException is passed on as the error, while this view model's
            // load-more turns it into null.
            historyLiveData.value = DataState.FailRefresh(old, it)
        }
}
