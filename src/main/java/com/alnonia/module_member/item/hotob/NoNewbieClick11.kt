/*
 * Throttles taps on clickView and passes each accepted tap to onClickOdds of hotObGameItem with
 * the bound ol_独赢_全场_客 bean. The time of the last accepted tap is kept as a tag on clickView under
 * R.id.id_tag_click.
 */
package com.alnonia.module_member.item.hotob

import android.view.View
import com.cv.impl.R
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchListHpsHlOlBean

class NoNewbieClick11(
    private val clickView: View,
    private val hotObGameItem: HotObGameItem2,
    private val ol_独赢_全场_客: ObMatchListHpsHlOlBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ignore clicks arriving within 600 ms of the last accepted one
        val lastClickTime = clickView.getTag(R.id.id_tag_click)
        // For example, if the last tap was accepted at 1000 ms, a tap at 1500 gives 500 and is
        // dropped, while a tap at 1601 gives 601 and passes. A gap of exactly 600 is dropped.
        if (lastClickTime == null || System.currentTimeMillis() - lastClickTime.toString().toLong() > 600L) {
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            hotObGameItem.onClickOdds?.invoke(ol_独赢_全场_客)
        }
    }
}
