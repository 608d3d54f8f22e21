/*
 * Each sum is a nullable string and stays null when the response leaves it out.
 */
package com.alnonia.module_member.bean.net

/** The wallet's sums (MyWalletModel.getBaoBiaoAll): platform rewards, game rebates and activity money, as amounts. */
class AccountBean {
    var sumReward: String? = null
    var sumRebate: String? = null
    var sumPromotion: String? = null
}
