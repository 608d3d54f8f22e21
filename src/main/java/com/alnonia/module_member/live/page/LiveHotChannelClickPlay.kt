/*
 * Click listener that replays the fragment's current video URL after hiding the opening hint; a
 * 600 ms debounce stored on the view's tag drops repeat clicks.
 */
package com.alnonia.module_member.live.page

import android.view.View
import com.cv.impl.R
import rdc.live.common.ext.gone

class LiveHotChannelClickPlay(
    private val clickView: View,
    private val fragment: LiveHotChannelFragment
): View.OnClickListener{
    override fun onClick(v: View) {
        val lastClickTag = clickView.getTag(R.id.id_tag_click)
        if (lastClickTag == null || System.currentTimeMillis() - lastClickTag.toString().toLong() > 600) {
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            // The click does nothing when the URL is empty.
            if (fragment.mCurrentVideoUrl.isNotEmpty()) {
                fragment.viewBinding.layoutLotteryOpening.tvHint.gone()
                fragment.startPlayVideo(fragment.mCurrentVideoUrl, true)
            }
        }
    }
}
