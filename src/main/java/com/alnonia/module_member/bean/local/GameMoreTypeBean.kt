package com.alnonia.module_member.bean.local

import androidx.annotation.DrawableRes

/** A "more games" entry with a local icon; a seriesTag containing "xx" is not open yet. */
class GameMoreTypeBean(
    val title: String? = null,
    val des: String? = null,
    @DrawableRes val icon: Int = 0,
    val seriesTag: String = "",
    val isOpen: Boolean = true
)
