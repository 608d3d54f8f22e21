// Stand-in for an obfuscated utilcode class (com.blankj.utilcode.util.u868_2) that no served build has: the screen
// size under an obfuscated member name, handed on to the served ScreenUtils.
package com.blankj.utilcode.util

object u868_2 {
    /** The screen width in px. */
    @JvmStatic
    fun ԯ(): Int = ScreenUtils.getScreenWidth()
}
