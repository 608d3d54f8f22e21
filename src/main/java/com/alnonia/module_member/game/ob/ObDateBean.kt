/*
 * Holds one day of the date strip; after creation only the chosen flag changes, through setSel.
 */
package com.alnonia.module_member.game.ob

/** A day of the OB news page's date strip: its text in the locale's pattern, its time, whether it is the chosen one. */
class ObDateBean(private val date: String, val millis: Long, private var sel: Boolean) {
    fun getDate(): String = date
    fun isSel(): Boolean = sel
    fun setSel(sel: Boolean) {
        this.sel = sel
    }
}
