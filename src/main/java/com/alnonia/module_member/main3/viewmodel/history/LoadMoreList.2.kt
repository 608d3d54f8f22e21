package com.alnonia.module_member.main3.viewmodel.history

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.HisSbNameLangBean
import com.alnonia.module_member.bean.net.HisSbParlayData
import com.alnonia.module_member.bean.net.HistorySbBean
import com.alnonia.module_member.rxhttp.repository.GameRepository
import rxhttp.map
import rxhttp.onStart

/**
 * Loads the page after mCurrentPage and publishes it through historyLiveData.
 */
suspend fun SportSbViewModel.loadMoreList(
    status: Int,
    startDate: String,
    endDate: String,
    pageSize: Int,
    old: List<HistorySbBean>
) {
    // The counter advances only on success, so a failed call retries the same page.
    val request = GameRepository.getHistorySb(status, mCurrentPage + 1, startDate, endDate, pageSize)
        .onStart {
            // Start is emitted only before the first page has loaded.
            if (mCurrentPage == 0) {
                historyLiveData.value = DataState.Start(old)
            }
        }.map {
            val type = object : TypeToken<List<HisSbNameLangBean>>() {}.type
            val type2 = object : TypeToken<List<HisSbParlayData>>() {}.type
            // Each name field is a JSON array held in a string. A null field leaves its parsed
            // copy unset.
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
            mCurrentPage = mCurrentPage + 1
            // Only the new page is passed on; the first argument is an empty list.
            historyLiveData.value = DataState.SuccessMore(arrayListOf(), it.first, it.second)
        }.onFailure {
            // Errors from the request or from the parsing in map end here, and old is kept.
            historyLiveData.value = DataState.FailMore(old, it)
        }
}
