package com.alnonia.module_member.bean.net

/** A recharge method with its accounts. */
class PayAwayParentBean(val paymentAccountList: List<PayAwayBean> = emptyList())
