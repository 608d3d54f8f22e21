/*
 * Each lottery id is paired with the same series, the id of GameSeriesType._六合彩.
 */
package rdc.live.common.util.cp

import com.cv.impl.config.GameSeriesType

/**
 * The mark-six lotteries the app opens directly: lottery id and series.
 */
enum class CpEnumType(val id: String, val series: String) {
    _香港6H("1301", GameSeriesType._六合彩.id),
    _新澳门6H("1302", GameSeriesType._六合彩.id),
    _快乐6合彩("1303", GameSeriesType._六合彩.id)
}
