/*
 * Wires the PK10 page's clicks onto the shared base layout and gives its last-draw list the PK10
 * history binder. Clearing goes through base helpers stamped with the current time:
 * clearAllAttributeSel for everything, and delByShopping3 for one basket entry matched by its
 * attribute tag.
 */
package com.alnonia.module_member.buycp

import rdc.live.common.bean.CpShoppingBean

/** The betting page of the PK10 lotteries. */
class CPPK10Fragment : CPBaseFragment() {

    override fun initListeners() {
        viewBinding.run {
            tvTypeBet.setOnClickListener(LazyInitChildClick5(tvTypeBet, this@CPPK10Fragment))
            tvTypeChat.setOnClickListener(LazyInitChildClick6(tvTypeChat, this@CPPK10Fragment))
            tvTypeToday.setOnClickListener(LazyInitChildClick7(tvTypeToday, this@CPPK10Fragment))
            tvShowHistory.setOnClickListener(LazyInitChildClick2(tvShowHistory, this@CPPK10Fragment))
            tvHideHistory.setOnClickListener(LazyInitChildClick3(tvHideHistory, this@CPPK10Fragment))
            flHistory.setOnClickListener(LazyInitChildClick4(flHistory, this@CPPK10Fragment))
            tvRule.setOnClickListener(LazyInitChildClick8(tvRule, this@CPPK10Fragment))
        }
        cpBaseBinding.tvLoading.setOnClickListener(LazyInitChildClick1(cpBaseBinding.tvLoading, this))
    }

    override fun registerLastNumRows(adapter: com.drakeet.multitype.MultiTypeAdapter) {
        // Every String item of the last-draw list is bound by this one LastPK10HistoryItem,
        // created at registration.
        adapter.register(String::class.java, com.alnonia.module_member.item.LastPK10HistoryItem())
    }

    override suspend fun clearAllSelection() = clearAllAttributeSel(System.currentTimeMillis())

    override suspend fun clearSelectionOf(bean: CpShoppingBean) = delByShopping3(System.currentTimeMillis(), bean.attrTag)
}
