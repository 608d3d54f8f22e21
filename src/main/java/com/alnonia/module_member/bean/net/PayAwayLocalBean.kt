/*
 * Only isSel changes after construction, and it starts false.
 */
package com.alnonia.module_member.bean.net

import androidx.annotation.DrawableRes

/** A local recharge method: icon, name and bonus %. */
class PayAwayLocalBean(@DrawableRes val iconRes: Int = 0, val name: String? = null, val givePercent: String? = null) {
    var isSel: Boolean = false
}
