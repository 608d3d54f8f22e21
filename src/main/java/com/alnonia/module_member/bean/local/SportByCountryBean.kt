/*
 * Country group mapping league keys to item lists, with a mutable isExpanded flag.
 */
package com.alnonia.module_member.bean.local

class SportByCountryBean constructor(
    val name: String,
    val mapLeague: Map<String, List<Any>>,
    var isExpanded: Boolean = false
)
