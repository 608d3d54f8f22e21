/*
 * Checks connectivity before a network action and shows a toast when there is none.
 */
package com.alnonia.module_member.utils

import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToast

object NetUtils {
    /** Whether there is a network; without one, says so in a toast. */
    fun checkNetToast(): Boolean {
        if (NetworkUtils.isConnected()) return true
        R.string.网络异常点击屏幕重试.xmlToast()
        return false
    }
}
