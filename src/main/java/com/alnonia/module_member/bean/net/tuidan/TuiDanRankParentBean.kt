/*
 * One class serves both uses: the expert fields and the three lists sit side by side. The lists
 * default to empty rather than null, so callers can iterate them without a null check.
 */
package com.alnonia.module_member.bean.net.tuidan

/**
 * One expert on a ranking list: who, the run of wins (continuousHit), orders placed and won, the profit rate as a fraction,
 * and whether the user follows them. On the tui-dan tab it is one period's three lists: by hits, by amount won and
 * by profit rate.
 */
class TuiDanRankParentBean {
    var guruId: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var continuousHit: Int = 0
    var orderSum: Int = 0
    var orderHit: Int = 0
    var profitRate: String? = null
    /**
     * A Boolean here, unlike the text flag of TuiDanRankBean.
     */
    var hasFollowed: Boolean = false
    var hitList: List<TuiDanRankBean> = emptyList()
    var sumHitAmountList: List<TuiDanRankBean> = emptyList()
    var profitRateList: List<TuiDanRankBean> = emptyList()
}
