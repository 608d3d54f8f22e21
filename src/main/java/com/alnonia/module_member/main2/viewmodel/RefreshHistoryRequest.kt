/*
 * Reloads the currency's history from the first page and publishes Start, then SuccessRefresh or
 * FailRefresh, to historyLiveData.
 */
package com.alnonia.module_member.main2.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.CurrencyRepository
import rdc.live.coremodel.datamodel.http.entities.member.game.Item
import rxhttp.onStart

suspend fun CurrencyDetailViewModel.refreshHistoryRequest(
    id: String,
    old: List<Item>
) {
    val retrofit = CurrencyRepository
        .getCurrencyHistory(id)
        .onStart {
            refreshHistoryStart(old)
        }

    val new = try {
        retrofit.await()
    } catch (e: Throwable) {
        historyLiveData.value = DataState.FailRefresh(old, e)
        return
    }
    // Resets the page counter that loadMoreHistoryRequest increments after each added page.
    mCurrentPage = 1
    // A full page means more may exist: with mPageSize 20, 20 items give true and 13 give false.
    historyLiveData.value = DataState.SuccessRefresh(new, hasMore = new.size == mPageSize)
}
