package com.alnonia.module_member.main2.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.CurrencyRepository
import rdc.live.coremodel.datamodel.http.entities.member.game.Item
import rxhttp.onStart

suspend fun CurrencyDetailViewModel.loadMoreHistoryRequest(
    old: List<Item>,
    id: String
) {
    // The last item's issue is the paging cursor; it is null when old is empty.
    val maxIssue = old.lastOrNull()?.issue

    val retrofit = CurrencyRepository
        .getCurrencyHistory(id, maxIssue)
        .onStart {
            loadMoreHistoryStart(old)
        }

    val new = try {
        retrofit.await()
    } catch (e: Throwable) {
        historyLiveData.value = DataState.FailMore(old, e)
        return
    }

    var formated = new
    // Drop the item already shown as the last one of the previous page
    if (!maxIssue.isNullOrBlank()) {
        formated = formated.filter { it.issue != maxIssue }.toMutableList()
    }
    mCurrentPage++

    val sum = (old + formated).toMutableList()
    // hasMore uses the unfiltered size, so dropping the repeated item can't end paging early.
    // Example: page size 20, 20 returned, 19 kept, hasMore still true.
    historyLiveData.value = DataState.SuccessMore(formated, sum, hasMore = new.size == mPageSize)
}
