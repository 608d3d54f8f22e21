package com.alnonia.module_member.bean.net.withdraw

/** A withdraw type: its code ("1" to "6"), name, icon and the balance text it shows. */
class WithDrawType2024Bean(
    val type: String? = null,
    val name: String? = null,
    val icon: String? = null,
    var showBalance: String? = null
)
