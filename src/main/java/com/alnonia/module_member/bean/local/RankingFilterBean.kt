package com.alnonia.module_member.bean.local

/**
 * A ranking filter: the label shown and the code sent for it.
 */
class RankingFilterBean(var label: String, var code: Int)
