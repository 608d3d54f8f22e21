/*
 * Pairs a LotteryOrderBean with the sharer's nickname and VIP level. isSel is a mutable flag that
 * defaults to false.
 */
package rdc.live.coremodel.datamodel.http.entities.hotob

/** A bet order shared in a chat room: who shared it ([isMyOrder]: the member's own) and the order itself. */
class ObOrderShareBean {
    var isMyOrder: Boolean = false
    var isSel: Boolean = false
    var vipLevel: Int = 0
    var nickname: String? = null
    var lotteryOrderBean: LotteryOrderBean? = null
}
