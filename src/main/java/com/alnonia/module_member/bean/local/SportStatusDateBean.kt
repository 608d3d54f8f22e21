package com.alnonia.module_member.bean.local

/** The period a bet history shows (今日, or "start~end"), as the list's first row. */
class SportStatusDateBean(val showTime: String)
