package com.alnonia.module_member.bean.net.recharge

/** The deposit/withdraw switches: AbPay withdrawal is offered when withdrawEntrance and withdrawVip are "0"; withdrawGive its bonus %. */
class DepositWithdrawSwitchBean(
    val withdrawEntrance: String? = null,
    val withdrawVip: String? = null,
    val withdrawGive: String? = null
)
