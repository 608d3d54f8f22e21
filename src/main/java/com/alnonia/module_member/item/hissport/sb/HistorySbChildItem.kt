package com.alnonia.module_member.item.hissport.sb

import com.alnonia.module_member.bean.net.HistorySbBean
import com.alnonia.module_member.item.hissport.HistorySportBetItem

/** An SB sport bet, with its service button ([callback]). */
class HistorySbChildItem(callback: (HistorySbBean) -> Unit) : HistorySportBetItem<HistorySbBean>(callback)
