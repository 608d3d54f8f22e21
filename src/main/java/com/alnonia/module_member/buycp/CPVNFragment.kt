package com.alnonia.module_member.buycp

import rdc.live.common.bean.CpShoppingBean

/** The betting page of the Vietnamese (VN) lotteries. */
class CPVNFragment : CPBaseFragment() {

    override fun initListeners() {
        viewBinding.run {
            tvTypeBet.setOnClickListener(TypeTabClickListener(tvTypeBet, this@CPVNFragment))
            tvTypeChat.setOnClickListener(CPVNChatTabClickListener(tvTypeChat, this@CPVNFragment))
            tvTypeToday.setOnClickListener(CPVNTodayTabClickListener(tvTypeToday, this@CPVNFragment))
            tvShowHistory.setOnClickListener(ShowHistoryClickListener(tvShowHistory, this@CPVNFragment))
            tvHideHistory.setOnClickListener(HideHistoryClickListener(tvHideHistory, this@CPVNFragment))
            flHistory.setOnClickListener(CloseHistoryClickListener(flHistory, this@CPVNFragment))
            tvRule.setOnClickListener(CPVNRuleClickListener(tvRule, this@CPVNFragment))
        }
        cpBaseBinding.tvLoading.setOnClickListener(RetryLoadingClickListener(cpBaseBinding.tvLoading, this))
    }

    override suspend fun clearSelectionOf(bean: CpShoppingBean) = DelByShoppingTimer(System.currentTimeMillis(), this, "", bean.groupTag, bean.attrTag).execute()
}
