package com.alnonia.module_member.item.hissport.fb

import com.alnonia.module_member.bean.net.HistoryFbBean
import com.alnonia.module_member.item.hissport.HistorySportBetItem

/** An FB sport bet, with its service button. */
class HistoryFbChildItem(onService: (HistoryFbBean) -> Unit) : HistorySportBetItem<HistoryFbBean>(onService)
