/*
 * Publishes a Start state with the current items before a history refresh.
 */
package com.alnonia.module_member.main2.viewmodel

import com.alnonia.module_member.base.DataState
import rdc.live.coremodel.datamodel.http.entities.member.game.Item

fun CurrencyDetailViewModel.refreshHistoryStart(
    old: List<Item>?
) {
    historyLiveData.value = DataState.Start(old)
}
