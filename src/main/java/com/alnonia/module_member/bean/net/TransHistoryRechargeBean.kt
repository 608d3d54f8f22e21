/*
 * Holds one recharge record as mutable nullable strings, so codes such as status and type are
 * compared as text, not numbers. Every field stays null until something assigns it.
 */
package com.alnonia.module_member.bean.net

/**
 * One recharge record. status: 0000 paid, 3333 approved, 2222 / 4444 failed, 6666 cancelled, 1111 in review,
 * 5555 applied; type 0 USDT, 1 bank (type2 the bank way), 2 third-party; rateType is a coin id.
 */
class TransHistoryRechargeBean {
    var status: String? = null
    var rateType: String? = null
    var exchangeAmount: String? = null
    var orderNo: String? = null
    var type: String? = null
    var type2: String? = null
    var exchangeRate: String? = null
    var amount: String? = null
    var createTime: String? = null
    var remark: String? = null
    var abpayRecord: String? = null
    var giveAmount: String? = null
}
