/*
 * Describes one VIP level's awards and thresholds. vipLevel defaults to 0 and isSelected to false,
 * while every amount is a nullable string that its reader has to parse or show as it is.
 */
package com.alnonia.module_member.bean.net

/** The awards of one VIP level. */
class VipWelfareBean {
    var vipLevel: Int = 0
    /** Whether its label is the one shown. */
    var isSelected: Boolean = false
    /** The bonus paid on reaching the level. */
    var upgradeBouns: String? = null
    /**
     * The level's weekly and monthly award amounts, null when unset.
     */
    var weekAwardAmount: String? = null
    var monthAwardAmount: String? = null
    /** What the level may borrow (借呗). */
    var debitAmount: String? = null

    /** What the member still lacks to reach the level: recharge and valid bets. */
    var nextLevelDifferenceRechargeAmount: String? = null
    var nextLevelDifferencePlayAmount: String? = null
    /** Keeping the level: the days, and the bets needed in them. */
    var keepLevelDays: String? = null
    var keepLevelMinPlayAmount: String? = null
    /** Reaching the level: the recharge and the bets needed. */
    var rechargeUpgradeAmount: String? = null
    var upgradeLevelMinPlayAmount: String? = null
}
