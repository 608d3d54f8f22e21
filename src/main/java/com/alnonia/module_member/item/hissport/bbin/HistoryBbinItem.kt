/*
 * A sport bet row with no service button, whose row tap is the base binder's onItemClick.
 */
package com.alnonia.module_member.item.hissport.bbin

import com.alnonia.module_member.bean.net.HistoryBBinBean
import com.alnonia.module_member.item.hissport.HistorySportBetItem

/** A BBIN sport bet; tapping it opens its detail page. */
class HistoryBbinItem(onClick: (HistoryBBinBean) -> Unit) : HistorySportBetItem<HistoryBBinBean>() {
    /**
     * The callback is set in init because this base class's constructor takes only onService.
     */
    init {
        onItemClick = onClick
    }
}
