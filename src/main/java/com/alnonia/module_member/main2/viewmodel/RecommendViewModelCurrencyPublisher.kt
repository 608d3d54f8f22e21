/*
 * Publishes a Start state that carries the previous currency list.
 */
package com.alnonia.module_member.main2.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.CurrencyBean

internal suspend fun publishCurrencyStart(
    model: RecommendViewModel,
    old: List<CurrencyBean>,
) {
    // Uses setValue, so callers must be on the main thread.
    model.currencyLiveData.value = DataState.Start(old)
}
