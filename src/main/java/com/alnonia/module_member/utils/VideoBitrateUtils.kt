/*
 * Turns a Tencent TXBitrateItem into a resolution label such as 480P, using the shorter side so
 * that portrait and landscape streams get the same label.
 */
package com.alnonia.module_member.utils

import com.tencent.rtmp.TXBitrateItem
import kotlin.math.min

object VideoBitrateUtils {
    fun showBitrate(bean: TXBitrateItem): String {
        val size = min(bean.width, bean.height)
        // Each standard height accepts a window of ±20. For example, 1280x726 gives 726, which
        // falls in 700..740 and shows as 720P, while 1280x690 matches no window and shows as 690P.
        return when (size) {
            in 124..164 -> {
                "144P"
            }
            in 220..260 -> {
                "240P"
            }
            in 340..380 -> {
                "360P"
            }
            in 460..500 -> {
                "480P"
            }
            in 700..740 -> {
                "720P"
            }
            in 1060..1100 -> {
                "1080P"
            }
            in 1420..1460 -> {
                "1440P"
            }
            else -> {
                "${size}P"
            }
        }
    }
}
