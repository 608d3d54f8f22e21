/*
 * A callback that can be passed wherever a list lambda is expected. Each call appends to the
 * caller-owned list, so results accumulate across calls.
 */
package com.alnonia.module_member.buycp

import rdc.live.common.bean.CpShoppingBean

/**
 * goBet 中收集下注结果的回调，把收到的列表加入 resultList。
 */
internal class GoBetResultCallback(
    private val resultList: MutableList<CpShoppingBean>
) : (List<CpShoppingBean>) -> Unit {
    override fun invoke(requestSubmitList: List<CpShoppingBean>) {
        resultList.addAll(requestSubmitList)
    }
}
