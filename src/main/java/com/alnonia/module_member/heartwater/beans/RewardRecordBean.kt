/*
 * Mutable tip record; amount and time are kept as strings and shown as given.
 */
package com.alnonia.module_member.heartwater.beans

/** A tip an expert received; id is the paging cursor. */
class RewardRecordBean {
    var id: Long = 0
    var nickname: String? = null
    var amount: String? = null
    var createTime: String? = null
}
