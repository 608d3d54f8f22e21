/*
 * Every field is nullable, including the Ints and the Boolean, so a missing key stays null rather
 * than 0 or false.
 */
package rdc.live.coremodel.datamodel.http.entities.member

/** The member's agent dashboard: yesterday's rebates, level, upgrade requirement and team counts. */
class MyAgentBean {
    /**
     * Money values are strings; counts and levels are nullable Ints.
     */
    var lastRebateAmount: String? = null
    var oneLevelLastRebateAmount: String? = null
    var twoLevelLastRebateAmount: String? = null
    var agencyLevel: Int? = null
    var requireSpreadNum: Int? = null
    var requireRechargeAmount: String? = null
    var requireBetAmount: String? = null
    var totalRebateAmount: String? = null
    var oneLevelMembers: Int? = null
    var oneLevelRegisterMembers: Int? = null
    var twoLevelMembers: Int? = null
    var twoLevelRegisterMembers: Int? = null
    var soonOK: Boolean? = null
    var soonLevel: String? = null
}
