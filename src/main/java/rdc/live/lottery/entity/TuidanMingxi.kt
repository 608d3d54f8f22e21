/*
 * Mutable holder; every field is nullable text.
 */
package rdc.live.lottery.entity

/** A follow of a pushed plan: who followed, how much; orderNo is the paging cursor. */
class TuidanMingxi {
    var orderNo: String? = null
    var nickname: String? = null
    var amount: String? = null
}
