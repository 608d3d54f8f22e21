/*
 * Publishes a Start state carrying the items already shown, before a load-more request.
 */
package com.alnonia.module_member.main2.viewmodel

import com.alnonia.module_member.base.DataState
import rdc.live.coremodel.datamodel.http.entities.member.game.Item

fun CurrencyDetailViewModel.loadMoreHistoryStart(
    old: List<Item>?
) {
    historyLiveData.value = DataState.Start(old)
}
