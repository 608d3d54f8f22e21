/*
 * A function object that appends every list it is invoked with to the list given at construction.
 */
package com.alnonia.module_member.buycp

import rdc.live.common.bean.CpShoppingBean

class GoBetResultCollector(private val resultList: MutableList<CpShoppingBean>) :
    (List<CpShoppingBean>) -> Unit {
    override fun invoke(l: List<CpShoppingBean>) {
        resultList.addAll(l)
    }
}
