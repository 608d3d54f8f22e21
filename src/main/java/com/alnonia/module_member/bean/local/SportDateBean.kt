/*
 * Date option with a label, a Long timestamp, a mutable selection flag and date text.
 */
package com.alnonia.module_member.bean.local

class SportDateBean constructor(val name: String, val dateMilis: Long, var sel: Boolean = false, var date: String = "")
