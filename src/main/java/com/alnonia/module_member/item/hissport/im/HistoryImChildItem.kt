package com.alnonia.module_member.item.hissport.im

import com.alnonia.module_member.bean.net.HistoryImBean
import com.alnonia.module_member.item.hissport.HistorySportBetItem

/** An IM sport bet, with its service button. */
class HistoryImChildItem(onService: (HistoryImBean) -> Unit) : HistorySportBetItem<HistoryImBean>(onService)
