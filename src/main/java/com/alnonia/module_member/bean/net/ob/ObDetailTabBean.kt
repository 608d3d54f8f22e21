package com.alnonia.module_member.bean.net.ob

/** A tab chip of the OB match detail page. */
class ObDetailTabBean(val name: String? = null, var isSel: Boolean = false)
