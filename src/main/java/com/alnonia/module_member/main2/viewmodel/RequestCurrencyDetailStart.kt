/*
 * Publishes a Start state carrying the previous detail before the detail request runs.
 */
package com.alnonia.module_member.main2.viewmodel

import com.alnonia.module_member.base.DataState
import rdc.live.coremodel.datamodel.http.entities.member.game.LotteryBean

fun CurrencyDetailViewModel.requestCurrencyDetailStart(
    old: LotteryBean?
) {
    currencyLiveData.value = DataState.Start(old)
}
