package com.alnonia.module_member.item.hissport.e88

import com.alnonia.module_member.bean.net.History188Bean
import com.alnonia.module_member.item.hissport.HistorySportBetItem

/** A 188 sport bet. */
class History188ChildItem : HistorySportBetItem<History188Bean>()
