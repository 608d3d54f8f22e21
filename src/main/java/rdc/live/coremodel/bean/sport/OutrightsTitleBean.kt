package rdc.live.coremodel.bean.sport

/**
 * The header of an outrights league: name, end time (hmed, ms), logo url, and whether it is collected
 * (isCollect shows the star; collect is the flag sent when toggling).
 */
class OutrightsTitleBean(
    val league: String? = null,
    val hmed: String? = null,
    val lurl: String? = null,
    val gameId: String? = null,
    val isCollect: Boolean = false,
    val collect: Boolean? = null
)
