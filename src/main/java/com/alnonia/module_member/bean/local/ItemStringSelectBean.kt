package com.alnonia.module_member.bean.local

/** A row of a text choice list: its label and whether it is the chosen one. */
data class ItemStringSelectBean(var labelName: String? = null, var isSelected: Boolean = false)
