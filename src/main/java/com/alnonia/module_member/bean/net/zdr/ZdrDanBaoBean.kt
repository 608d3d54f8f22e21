package com.alnonia.module_member.bean.net.zdr

/** A guarantee (担保) row: its picture and name. */
class ZdrDanBaoBean(val icon: String? = null, val name: String? = null)
