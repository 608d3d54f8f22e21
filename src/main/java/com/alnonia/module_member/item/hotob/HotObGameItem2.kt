/*
 * Holds three nullable callbacks and no view code. Whoever handles the card's taps reads them, so
 * they must be set before the card is used.
 */
package com.alnonia.module_member.item.hotob

import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchBean
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchListHpsHlOlBean

/**
 * The OB match card's callbacks, which its click handlers call: an odds option tapped, the video (false) or
 * animation (true) of a match asked for, and a match's collect toggled.
 */
class HotObGameItem2 {
    var onClickOdds: ((ObMatchListHpsHlOlBean?) -> Unit)? = null
    var onClickVideo: ((ObMatchBean, Boolean) -> Unit)? = null
    var onClickCollect: ((ObMatchBean) -> Unit)? = null
}
