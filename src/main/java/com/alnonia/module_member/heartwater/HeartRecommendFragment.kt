package com.alnonia.module_member.heartwater

import androidx.fragment.app.Fragment

/**
 * The heart-water recommend page (helper B's area). Minimal: only what the live page embedded in it calls, the end
 * of its pull-to-refresh.
 */
class HeartRecommendFragment : Fragment() {

    /** How the last pull-to-refresh ended (3: the embedded page could not refresh); 0 before any. */
    var lastRefreshEnd = 0
        private set

    fun finishRefresh(type: Int) {
        lastRefreshEnd = type
    }
}
