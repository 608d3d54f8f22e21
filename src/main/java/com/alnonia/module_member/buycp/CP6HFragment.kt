package com.alnonia.module_member.buycp

import rdc.live.common.bean.CpShoppingBean

/** The betting page of the 六合彩 (mark six) lotteries. */
class CP6HFragment : CPBaseFragment() {

    override fun initListeners() {
        viewBinding.run {
            tvTypeBet.setOnClickListener(TabBetClickListener(tvTypeBet, this@CP6HFragment))
            tvTypeChat.setOnClickListener(TabChatClickListener(tvTypeChat, this@CP6HFragment))
            tvTypeToday.setOnClickListener(TabTodayClickListener(tvTypeToday, this@CP6HFragment))
            tvShowHistory.setOnClickListener(LazyInitChildClick2(tvShowHistory, this@CP6HFragment))
            tvHideHistory.setOnClickListener(LazyInitChildClick3(tvHideHistory, this@CP6HFragment))
            flHistory.setOnClickListener(LazyInitChildClick4(flHistory, this@CP6HFragment))
            tvRule.setOnClickListener(RuleClickListener(tvRule, this@CP6HFragment))
        }
        cpBaseBinding.tvLoading.setOnClickListener(LazyInitChildClick1(cpBaseBinding.tvLoading, this))
    }

    override suspend fun clearSelectionOf(bean: CpShoppingBean) = delByShoppingWithLog(bean.groupTag, bean.attrTag, System.currentTimeMillis())
}
