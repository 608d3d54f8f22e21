package com.alnonia.module_member.buycp

import rdc.live.common.bean.CpShoppingBean

/** The betting page of the Lotto / Bingo lotteries. */
class CPLottoFragment : CPBaseFragment() {

    override fun initListeners() {
        viewBinding.run {
            tvTypeBet.setOnClickListener(CPLottoFragmentLazyInitClick5(tvTypeBet, this@CPLottoFragment))
            tvTypeChat.setOnClickListener(CPLottoChatTabClickListener(tvTypeChat, this@CPLottoFragment))
            tvTypeToday.setOnClickListener(CPLottoTodayTabClickListener(tvTypeToday, this@CPLottoFragment))
            tvShowHistory.setOnClickListener(CPLottoFragmentLazyInitClick2(tvShowHistory, this@CPLottoFragment))
            tvHideHistory.setOnClickListener(CPLottoFragmentLazyInitClick3(tvHideHistory, this@CPLottoFragment))
            flHistory.setOnClickListener(CPLottoFragmentLazyInitClick4(flHistory, this@CPLottoFragment))
            tvRule.setOnClickListener(CPLottoRuleClickListener(tvRule, this@CPLottoFragment))
        }
        cpBaseBinding.tvLoading.setOnClickListener(CPLottoFragmentLazyInitClick1(cpBaseBinding.tvLoading, this))
    }

    override suspend fun clearSelectionOf(bean: CpShoppingBean) = delByShopping(System.currentTimeMillis(), bean.attrTag)
}
