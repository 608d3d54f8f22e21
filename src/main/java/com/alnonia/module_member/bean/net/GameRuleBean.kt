package com.alnonia.module_member.bean.net

/** A lottery's rules, as HTML text. */
data class GameRuleBean(val lotteryExplain: String? = null)
