/*
 * Throttles taps on clickView and passes each accepted tap to onClickVideo of hotObGameItem with
 * the bound ObMatchBean and the flag true. The time of the last accepted tap is kept as a tag on
 * clickView.
 */
package com.alnonia.module_member.item.hotob

import android.view.View
import com.cv.impl.R
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchBean

class NoNewbieClick4(
    private val clickView: View,
    private val hotObGameItem: HotObGameItem2,
    private val item: ObMatchBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ignore clicks arriving within 600 ms of the last accepted one
        val lastClickTime = clickView.getTag(R.id.id_tag_click)
        if (lastClickTime == null || System.currentTimeMillis() - lastClickTime.toString().toLong() > 600L) {
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            // Passes true where NoNewbieClick3 passes false for the same callback, and
            // onClickVideo decides what the flag means.
            hotObGameItem.onClickVideo?.invoke(item, true)
        }
    }
}
