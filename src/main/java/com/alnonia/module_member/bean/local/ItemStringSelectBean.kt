package com.alnonia.module_member.bean.local

/**
 * A text row of a selection list and whether it is chosen.
 */
class ItemStringSelectBean(var labelName: String? = null, var isSelected: Boolean = false)
