/*
 * Keeps one order as mutable fields. smallPlayType may be null, createTime defaults to 0 and
 * isSettlement to false.
 */
package com.alnonia.module_member.bean.net.tuidan

/** A tui-dan order (one the member published, or followed): its plan, amounts and settlement. */
class TuiDanOrderListBean {
    var orderNo: String? = null
    var planId: String? = null
    var smallPlayType: Int? = null
    var title: String? = null
    var betAmount: String? = null
    var winAmount: String? = null
    var createTime: Long = 0
    var isSettlement: Boolean = false
}
