package com.alnonia.module_member.bean.net.b9

/** The 9B sports feed's linked-match answer. */
class Ob9bGuanLianBean
