/*
 * Wires the K3 page's tab, history, rule and loading-retry clicks onto the shared base layout,
 * giving each listener its view and this fragment. Clearing goes to base helpers stamped with the
 * current time.
 */
package com.alnonia.module_member.buycp

import rdc.live.common.bean.CpShoppingBean

/** The betting page of the 快三 (K3) lotteries. */
class CPK3Fragment : CPBaseFragment() {

    override fun initListeners() {
        viewBinding.run {
            tvTypeBet.setOnClickListener(SelectBetTabClickListener(tvTypeBet, this@CPK3Fragment))
            tvTypeChat.setOnClickListener(LazyInitChildClick6(tvTypeChat, this@CPK3Fragment))
            tvTypeToday.setOnClickListener(LazyInitChildClick7(tvTypeToday, this@CPK3Fragment))
            tvShowHistory.setOnClickListener(ShowHistoryClickListener(tvShowHistory, this@CPK3Fragment))
            tvHideHistory.setOnClickListener(HideHistoryClickListener(tvHideHistory, this@CPK3Fragment))
            flHistory.setOnClickListener(HideHistoryAltClickListener(flHistory, this@CPK3Fragment))
            tvRule.setOnClickListener(LazyInitChildClick8(tvRule, this@CPK3Fragment))
        }
        cpBaseBinding.tvLoading.setOnClickListener(LoadingRetryClickListener(cpBaseBinding.tvLoading, this))
    }

    /**
     * Clearing the whole page passes the current time to the base helper of the same name.
     */
    override suspend fun clearAllSelection() = clearAllSelection(System.currentTimeMillis())

    /**
     * The bean's group tag is passed only when 是否是多选 returns true, and an empty string otherwise;
     * the attribute tag always goes along.
     */
    override suspend fun clearSelectionOf(bean: CpShoppingBean) = clearGroupSelection(System.currentTimeMillis(), if (bean.是否是多选()) bean.groupTag else "", bean.attrTag)
}
