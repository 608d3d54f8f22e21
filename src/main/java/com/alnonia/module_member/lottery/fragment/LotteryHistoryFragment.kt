/*
 * Keeps three values that changeTabSettledByEvent sets together, for opening the history on a
 * given tab.
 */
package com.alnonia.module_member.lottery.fragment

import androidx.fragment.app.Fragment

/** The lottery section's bet history tab; its list is not in this program. */
class LotteryHistoryFragment : Fragment() {
    /** The tab and the settled-state tab to open on, and whether a settlement event asked for them. */
    var tabIndex = 0
    var settledIndex = 0
    var byEvent = false

    /**
     * Sets all three in one call, so the flag always goes with the indices it came with.
     */
    fun changeTabSettledByEvent(tab: Int, settled: Int, event: Boolean) {
        tabIndex = tab
        settledIndex = settled
        byEvent = event
    }
}
