// The name under which the app's code asks XPopup (com.lxj.xpopup.util; not served) for the window height in px:
// u58f.ދ(context) hands on to XPopupUtils.getWindowHeight.
package com.lxj.xpopup.util

import android.content.Context

object u58f {
    @JvmStatic
    fun ދ(context: Context): Int = XPopupUtils.getWindowHeight(context)
}
