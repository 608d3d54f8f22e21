package com.alnonia.module_member.bean.net.zdr

/** A menu entry as the server lists it. */
class ZdrMenuBean(val icon: String?, val name: String?, val code: String?)
