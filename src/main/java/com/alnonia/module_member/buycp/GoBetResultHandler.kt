/*
 * Function object that appends each delivered CpShoppingBean list to a list owned by the caller,
 * so repeated invocations accumulate results in order.
 */
package com.alnonia.module_member.buycp

import rdc.live.common.bean.CpShoppingBean

/**
 * 投注结果回调，把返回的购物车实体累加到结果列表
 */
internal class GoBetResultHandler(
    //针对invoke需要闭包内累加操作而定义此参数
    private val resultList: MutableList<CpShoppingBean>,
) : (List<CpShoppingBean>) -> Unit {
    override fun invoke(flowList: List<CpShoppingBean>) {
        //数据加到结果列表
        resultList.addAll(flowList)
    }
}
