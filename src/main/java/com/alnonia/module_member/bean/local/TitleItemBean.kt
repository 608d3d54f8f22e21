package com.alnonia.module_member.bean.local

/**
 * A section title row, with a "more" link when hasMore.
 */
class TitleItemBean(val title: String, val hasMore: Boolean = false)
