/*
 * Throttles taps on clickView and passes each accepted tap to onClickOdds of hotObGameItem with
 * the bound ol_让球_全场_客 bean. The time of the last accepted tap is kept on clickView under
 * R.id.id_tag_click.
 */
package com.alnonia.module_member.item.hotob

import android.view.View
import com.cv.impl.R
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchListHpsHlOlBean

class NoNewbieClick7(
    private val clickView: View,
    private val hotObGameItem: HotObGameItem2,
    private val ol_让球_全场_客: ObMatchListHpsHlOlBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ignore clicks arriving within 600 ms of the last accepted one
        val lastClickTime = clickView.getTag(R.id.id_tag_click)
        if (lastClickTime == null || System.currentTimeMillis() - lastClickTime.toString().toLong() > 600L) {
            // The time is saved before the callback runs, so if onClickOdds throws, further taps
            // are still held back for 600 ms.
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            hotObGameItem.onClickOdds?.invoke(ol_让球_全场_客)
        }
    }
}
