package com.alnonia.module_member.bean.local

import androidx.annotation.DrawableRes

/**
 * A large card with two title/content blocks, a button text and a background picture (a drawable resource).
 */
class CurrencyBigBean(
    val title1: String? = null,
    val content1: String? = null,
    val title2: String? = null,
    val content2: String? = null,
    val btnText: String? = null,
    @DrawableRes val resBg: Int = 0
)
