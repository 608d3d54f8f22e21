/*
 * Keeps the picture library page's two choices as flags that only its own methods change: which
 * lottery's pictures are shown and whether the bai-bao section is open.
 */
package com.alnonia.module_member.heartwater

import androidx.fragment.app.Fragment

/**
 * The mark-six picture library page. Minimal: only HeartWaterMainFragment's tab calls, which pick the lottery
 * (Hong Kong or Macau) and the bai-bao section.
 */
class LiuHeTuKuFragment : Fragment() {

    companion object {
        fun newInstance() = LiuHeTuKuFragment()
    }

    /** Whether the Hong Kong lottery's pictures are chosen (else Macau). */
    var hkSs = false
        private set

    /** Whether the bai-bao (treasure) section is chosen. */
    var baiBao = false
        private set

    /**
     * Switches only the lottery; the bai-bao choice stays as it was.
     */
    fun changeTab(hkSs: Boolean) {
        this.hkSs = hkSs
    }

    /** Leaves the bai-bao section for the picture list. */
    fun clearFocusOrContent() {
        baiBao = false
    }

    fun selBaiBao() {
        baiBao = true
    }
}
