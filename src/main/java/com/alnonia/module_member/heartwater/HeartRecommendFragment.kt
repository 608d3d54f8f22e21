/*
 * Hosts LiveMainFragment.newInstance(true) in a FrameLayout and keeps state that its owner sets:
 * the last refresh end, the hkSs tab flag and the baiBao flag. Each can be written only through
 * its own method. The showSearch argument is read back by needShowTopSearch.
 */
package com.alnonia.module_member.heartwater

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.alnonia.module_member.R
import com.alnonia.module_member.live.page.LiveMainFragment

/**
 * The heart-water recommend page, the first tab of HeartWaterMainFragment: it embeds the live page
 * (LiveMainFragment.newInstance(true)) and keeps the end of its pull-to-refresh and HeartWaterMainFragment's tab calls.
 */
class HeartRecommendFragment : Fragment() {

    companion object {
        private const val KEY_TYPE = "KEY_TYPE"
        private const val KEY_SHOW_SEARCH = "KEY_SHOW_SEARCH"

        /** [type]: the recommend list's type (null: all); [showSearch]: whether the top search is offered. */
        fun newInstance(type: String? = null, showSearch: Boolean = true) = HeartRecommendFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TYPE, type)
                putBoolean(KEY_SHOW_SEARCH, showSearch)
            }
        }
    }

    /** How the last pull-to-refresh ended (3: the embedded page could not refresh); 0 before any. */
    var lastRefreshEnd = 0
        private set

    /** Whether the Hong Kong lottery's tab is chosen (else Macau). */
    var hkSs = false
        private set

    /** Whether the bai-bao (treasure) section is chosen. */
    var baiBao = false
        private set

    fun finishRefresh(type: Int) {
        // Stores the value as given; no range is checked.
        lastRefreshEnd = type
    }

    fun changeTab(hkSs: Boolean) {
        this.hkSs = hkSs
    }

    /**
     * True when there are no arguments or no flag, as with the newInstance default.
     */
    fun needShowTopSearch(): Boolean = arguments?.getBoolean(KEY_SHOW_SEARCH, true) ?: true

    /** Leaves the bai-bao section for the page's own content. */
    fun clearFocusOrContent() {
        baiBao = false
    }

    fun selBaiBao() {
        baiBao = true
    }

    /** The page shows the live page, embedded (LiveMainFragment.newInstance(true)). */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.flContainer }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After recreation the child fragment manager restores the child itself, so adding only on
        // a fresh start avoids a second LiveMainFragment.
        if (savedInstanceState == null) childFragmentManager.beginTransaction().add(view.id, LiveMainFragment.newInstance(true)).commit()
    }
}
