package com.alnonia.module_member.bean.net

/** A navigation menu entry: icon, name, code and what it opens (not sent by the menu list). */
class NaviMenuBean(val icon: String?, val name: String?, val code: String?, val target: String?)
