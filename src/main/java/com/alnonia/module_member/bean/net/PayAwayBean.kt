/*
 * Constructor values are fixed once the bean is built. Only isSel, declared in the body and
 * starting false, changes afterwards. Amounts and the bonus percent are strings, and iconRes 0
 * means no local drawable.
 */
package com.alnonia.module_member.bean.net

import androidx.annotation.DrawableRes

/**
 * A recharge channel (account). line "on" is an online platform shown by payPlatformName; otherwise the
 * receiving bank names it (type "0" is a transfer). givePercent is the bonus in %.
 */
class PayAwayBean(
    val id: String? = null,
    val icon: String? = null,
    val bigIcon: String? = null,
    val line: String? = null,
    val payPlatformName: String? = null,
    val paywayName: String? = null,
    val type: String? = null,
    val receivingBank: String? = null,
    val receivingCardNo: String? = null,
    val reveivingName: String? = null,
    val givePercent: String? = null,
    val minAmount: String? = null,
    val maxAmount: String? = null,
    @DrawableRes val iconRes: Int = 0
) {
    var isSel: Boolean = false
}
