/*
 * Mutable holder; amount and createTime are kept as text.
 */
package rdc.live.lottery.entity

/** A tip given or received: who, how much, when. */
class MyDashangBean {
    var id: Long = 0
    var nickname: String? = null
    var amount: String? = null
    var createTime: String? = null
}
