/*
 * Mutable holder; attention defaults to 2, so an entry starts as followed.
 */
package rdc.live.lottery.entity

/** An expert the member follows (attention 2 = followed). */
class MyGuanzhuBean {
    var id: Long = 0
    var expertId: Long = 0
    var expertName: String = ""
    var expertIcon: String? = null
    var attention: Int = 2
}
