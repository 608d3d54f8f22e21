package com.alnonia.module_member.bean.local

/** One prize tier of a Vietnamese draw: its numbers; [expand] marks the list opened to every tier. */
class NumExpandBean(val numbers: List<String> = emptyList(), var expand: Boolean = false)
