/*
 * Clears the selected flag on every attribute in both odds lists of the second view model,
 * skipping a list whose state or data is null.
 */
package com.alnonia.module_member.buycp

import com.cv.impl.bean.FullDataAttribute
import com.alnonia.module_member.base.DataState

fun delByShoppingClear(fragment: CPDigitalFragment) {
    (fragment.mViewModel2.currencyOdds2LiveData.value as DataState<List<FullDataAttribute>>?)?.data?.forEach {
        it.sel = false
    }
    (fragment.mViewModel2.currencyOdds4LiveData.value as DataState<List<FullDataAttribute>>?)?.data?.forEach {
        it.sel = false
    }
}
