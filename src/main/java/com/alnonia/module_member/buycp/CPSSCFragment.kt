/*
 * Wires the SSC page's tab, history, rule and loading-retry clicks onto the shared base layout and
 * keeps the base's own rows. Clearing uses base helpers stamped with the current time:
 * clearAllSelections for everything, and delByShopping for one entry matched by its attribute tag
 * alone, with no group tag as on the K3 and VN pages.
 */
package com.alnonia.module_member.buycp

import rdc.live.common.bean.CpShoppingBean

/** The betting page of the SSC (时时彩) lotteries. */
class CPSSCFragment : CPBaseFragment() {

    override fun initListeners() {
        viewBinding.run {
            tvTypeBet.setOnClickListener(BetTabClickListener(tvTypeBet, this@CPSSCFragment))
            tvTypeChat.setOnClickListener(ChatTabClickListener(tvTypeChat, this@CPSSCFragment))
            tvTypeToday.setOnClickListener(TodayTabClickListener(tvTypeToday, this@CPSSCFragment))
            tvShowHistory.setOnClickListener(ShowHistoryClickListener(tvShowHistory, this@CPSSCFragment))
            tvHideHistory.setOnClickListener(HideHistoryClickListener(tvHideHistory, this@CPSSCFragment))
            flHistory.setOnClickListener(HideHistoryOnClickListener(flHistory, this@CPSSCFragment))
            tvRule.setOnClickListener(RuleClickListener(tvRule, this@CPSSCFragment))
        }
        cpBaseBinding.tvLoading.setOnClickListener(RetryLoadingClickListener(cpBaseBinding.tvLoading, this))
    }

    override suspend fun clearAllSelection() = clearAllSelections(System.currentTimeMillis())

    override suspend fun clearSelectionOf(bean: CpShoppingBean) = delByShopping(System.currentTimeMillis(), bean.attrTag)
}
