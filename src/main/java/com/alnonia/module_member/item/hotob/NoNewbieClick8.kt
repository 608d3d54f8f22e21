/*
 * Throttles taps on clickView and passes each accepted tap to onClickOdds of hotObGameItem with
 * the bound ol_大小_全场_主 bean. The time of the last accepted tap is kept on clickView under
 * R.id.id_tag_click.
 */
package com.alnonia.module_member.item.hotob

import android.view.View
import com.cv.impl.R
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchListHpsHlOlBean

class NoNewbieClick8(
    private val clickView: View,
    private val hotObGameItem: HotObGameItem2,
    private val ol_大小_全场_主: ObMatchListHpsHlOlBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ignore clicks arriving within 600 ms of the last accepted one
        val lastClickTime = clickView.getTag(R.id.id_tag_click)
        // A missing tag means no earlier tap was accepted, so the first tap always passes. After
        // that, a tap 300 ms after the last accepted one is dropped.
        if (lastClickTime == null || System.currentTimeMillis() - lastClickTime.toString().toLong() > 600L) {
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            hotObGameItem.onClickOdds?.invoke(ol_大小_全场_主)
        }
    }
}
