/*
 * A function object that appends each received list of CpShoppingBean to resultList.
 */
package com.alnonia.module_member.buycp

import rdc.live.common.bean.CpShoppingBean

class CPLottoFragmentGoBet1(private val resultList: MutableList<CpShoppingBean>) : (List<CpShoppingBean>) -> Unit {
    override fun invoke(l: List<CpShoppingBean>) {
        resultList.addAll(l)
    }
}
