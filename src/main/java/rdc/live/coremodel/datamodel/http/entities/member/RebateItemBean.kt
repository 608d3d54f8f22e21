/*
 * rebateAmount stays text; createTime is a long that defaults to 0.
 */
package rdc.live.coremodel.datamodel.http.entities.member

/** One commission the user earned from a referred member's bet. */
class RebateItemBean {
    var memberName: String? = null
    var rebateAmount: String? = null
    var createTime: Long = 0
}
