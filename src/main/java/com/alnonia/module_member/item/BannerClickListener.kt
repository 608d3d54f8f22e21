/*
 * Handles a tap on a banner view. It stores the tap time in a view tag and passes the banner to
 * ClickBannerEvent.startNoFromBanner unless the tap is a rapid repeat.
 */
package com.alnonia.module_member.item

import android.view.View
import com.cv.impl.R
import com.alnonia.module_member.utils.ClickBannerEvent
import rdc.live.coremodel.datamodel.http.entities.member.Banner

class BannerClickListener(
    private val clickedView: View,
    private val item: Banner.Data
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Ignores clicks within 600 ms of the previous one
        val lastClickTime = clickedView.getTag(R.id.id_tag_click)
        val thisClickTime = System.currentTimeMillis()
        // The tag is read back through toString and toLong. A tap at 1000 after one stored at 500
        // differs by 500, so it is dropped.
        if (lastClickTime == null || thisClickTime - lastClickTime.toString().toLong() > 600) {
            clickedView.setTag(R.id.id_tag_click, thisClickTime)

            ClickBannerEvent.startNoFromBanner(item, true)
        }

    }
}
