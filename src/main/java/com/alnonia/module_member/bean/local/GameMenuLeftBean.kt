/*
 * Left-menu entry with an icon, a label and a GameType; sel and isLast are mutable display flags.
 */
package com.alnonia.module_member.bean.local

import com.alnonia.module_member.main3.viewmodel.GameType

class GameMenuLeftBean constructor(
    val res: Int = 0,
    val name: String,
    val type: GameType,
    var sel: Boolean = false,
    var urlCover: String? = null,
    val tag: String? = null) {

    var isLast: Boolean = false
}
