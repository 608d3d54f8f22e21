package com.alnonia.module_member.bean.net.b9

/** A team's place in a past season's competition. */
class Ob9bBeforeRankBean(val year: String? = null, val competitionName: String? = null, val position: String? = null)
