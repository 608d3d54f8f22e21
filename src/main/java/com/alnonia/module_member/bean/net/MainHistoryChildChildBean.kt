package com.alnonia.module_member.bean.net

/** A lottery of the home bet history, with the number of orders on it. */
class MainHistoryChildChildBean(val lotteryName: String? = null, val orderCount: String? = null, val icon: String? = null)
