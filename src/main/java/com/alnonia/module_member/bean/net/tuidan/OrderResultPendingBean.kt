/*
 * The counts are separate Ints that default to 0 and are not derived from the lists, which may be
 * null.
 */
package com.alnonia.module_member.bean.net.tuidan

/** An expert's pending (unsettled) plans, per play type, with their counts. */
class OrderResultPendingBean {
    var sportsBettingSum: Int = 0
    var lotteryEventsSum: Int = 0
    var sportsBettingList: List<TuiDanOrderListBean>? = null
    var lotteryEventsSumList: List<TuiDanOrderListBean>? = null
}
