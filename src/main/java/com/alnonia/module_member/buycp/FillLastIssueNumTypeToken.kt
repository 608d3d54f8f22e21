package com.alnonia.module_member.buycp

import com.google.gson.reflect.TypeToken

/**
 * 期号集合的gson解析类型
 */
internal class FillLastIssueNumTypeToken : TypeToken<MutableList<String>>()
