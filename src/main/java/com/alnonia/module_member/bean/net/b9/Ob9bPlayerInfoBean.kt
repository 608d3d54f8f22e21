package com.alnonia.module_member.bean.net.b9

/** A player of the 9B sports feed. */
class Ob9bPlayerInfoBean
