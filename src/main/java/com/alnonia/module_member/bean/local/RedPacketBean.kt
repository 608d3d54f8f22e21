/*
 * Fields default to empty strings and zeros, so a bean with missing keys still has values.
 */
package com.alnonia.module_member.bean.local

/**
 * A VIP red packet: awardType 1 weekly, otherwise monthly; the bet and recharge requirements of each, the amount,
 * review and claim status and their times.
 */
class RedPacketBean {
    var id: String? = null
    /**
     * Defaults to 1, so a bean with no type set counts as weekly.
     */
    var awardType: Int = 1
    var awardAmount: String = ""
    var reviewStatus: String = ""
    var status: Int = 0
    var issueTime: Long = 0
    var receiveTime: Long = 0
    var weekBet: String = ""
    var weekRecharge: String = ""
    var monthBet: String = ""
    var monthRecharge: String = ""
}
