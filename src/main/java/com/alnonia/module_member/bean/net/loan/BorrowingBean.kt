/*
 * status defaults to 0, so an unset answer reads as in review.
 */
package com.alnonia.module_member.bean.net.loan

/** A loan request's answer: status 0 in review, 1 paid out, other rejected; and its order number. */
class BorrowingBean {
    var status: Int = 0
    var orderNo: String? = null
}
