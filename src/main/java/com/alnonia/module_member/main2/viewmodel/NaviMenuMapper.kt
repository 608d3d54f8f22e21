/*
 * Maps awaited menu responses to navigation menu beans.
 */
package com.alnonia.module_member.main2.viewmodel

import com.alnonia.module_member.bean.net.NaviMenuBean
import com.alnonia.module_member.bean.net.zdr.ZdrMenuBean

import rxhttp.wrapper.coroutines.Await

/**
 * Suspends on await, then copies icon, name and code from each item, passing null as the fourth
 * argument.
 */
internal suspend fun Await<List<ZdrMenuBean>>.toNaviMenus(): List<NaviMenuBean> =
    await().map { NaviMenuBean(it.icon, it.name, it.code, null) }
