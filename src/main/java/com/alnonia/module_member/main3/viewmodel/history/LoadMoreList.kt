/*
 * Loads the next page of bet history for the two sport view models and publishes it through
 * historyLiveData as DataState values. Each function requests page mCurrentPage + 1, sends Start
 * only before the first page, reshapes raw records in a map step, then awaits inside runCatching.
 * Success advances mCurrentPage and appends the page to old. Failure republishes old with the
 * error and leaves the counter alone, so the next call asks for the same page again.
 */
package com.alnonia.module_member.main3.viewmodel.history

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.HistoryPmBean
import com.alnonia.module_member.bean.net.HistoryPmItemsBean
import com.alnonia.module_member.rxhttp.repository.GameRepository
import kotlinx.coroutines.CancellationException
import rxhttp.map
import rxhttp.onStart
import com.alnonia.module_member.bean.net.HisSbNameLangBean
import com.alnonia.module_member.bean.net.HisSbParlayData
import com.alnonia.module_member.bean.net.HistorySbBean

internal suspend fun SportPmViewModel.loadMoreList(
    status: Int,
    startDate: String,
    endDate: String,
    pageSize: Int,
    old: List<HistoryPmBean>
) {
    // Example: with mCurrentPage at 2 this asks for page 3, and the counter becomes 3 only once
    // that page arrives.
    GameRepository.getHistoryPm(status, mCurrentPage + 1, startDate, endDate, pageSize)
        .onStart {
            // Later pages skip Start, so the shown list is not put back into a start state while
            // more rows load.
            if (mCurrentPage == 0) {
                historyLiveData.value = DataState.Start(old)
            }
        }
        .map { new ->
            new.forEach { item ->
                item.betRecordList?.let { listJson ->
                    if (listJson.isNotBlank() && listJson.startsWith("[") && listJson.endsWith("]")) {
                        // Only text shaped like a JSON array is parsed; null, blank or other
                        // strings leave betRecordList2 as it was.
                        val type = object : TypeToken<List<HistoryPmItemsBean>>() {}.type
                        try {
                            val list = GsonUtils.fromJson<List<HistoryPmItemsBean>>(listJson, type)
                            list.forEach {
                                it.profit = item.profitAmount
                                it.parlay = list.size > 1
                            }
                            item.betRecordList2.addAll(list)
                        } catch (e: Exception) {
                            // A bad array is only printed; the record still goes out without
                            // parsed bets, and the page does not fail.
                            e.printStackTrace()
                        }
                    }
                }
            }
            return@map new
        }
        .runCatching { await() }
        .onSuccess {
            // The more flag below is true only when exactly 20 records came back, whatever
            // pageSize asked for.
            mCurrentPage++
            historyLiveData.value = DataState.SuccessMore(it, (old + it).toMutableList(), it.size == 20)
        }
        .onFailure {
            historyLiveData.value = DataState.FailMore(old, it)
        }
}

suspend fun SportSbViewModel.loadMoreList(
    status: Int,
    startDate: String,
    endDate: String,
    pageSize: Int,
    old: List<HistorySbBean>
) {
    val request = GameRepository.getHistorySb(status, mCurrentPage + 1, startDate, endDate, pageSize)
        .onStart {
            if (mCurrentPage == 0) {
                historyLiveData.value = DataState.Start(old)
            }
        }.map {
            // The five name fields share one list type of HisSbNameLangBean; parlayData uses its
            // own, and null fields are skipped.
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
                // There is no try here: a malformed field throws out of map, through await, and
                // ends as FailMore for the whole page.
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
            mCurrentPage = mCurrentPage + 1
            // The new page, and old with it as the whole list.
            historyLiveData.value = DataState.SuccessMore(it.first, old + it.first, it.second)
        }.onFailure {
            // A CancellationException becomes a null error, so a cancelled load reports FailMore
            // with old and no throwable.
            historyLiveData.value = DataState.FailMore(old, it.takeUnless { e -> e is CancellationException })
        }
}
