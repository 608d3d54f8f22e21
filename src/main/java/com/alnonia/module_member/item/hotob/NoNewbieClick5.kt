/*
 * Throttles taps on clickView and passes each accepted tap to onClickCollect of hotObGameItem with
 * the bound ObMatchBean. The time of the last accepted tap is kept on clickView under
 * R.id.id_tag_click.
 */
package com.alnonia.module_member.item.hotob

import android.view.View
import com.cv.impl.R
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchBean

class NoNewbieClick5(
    private val clickView: View,
    private val hotObGameItem: HotObGameItem2,
    private val item: ObMatchBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ignore clicks arriving within 600 ms of the last accepted one
        val lastClickTime = clickView.getTag(R.id.id_tag_click)
        if (lastClickTime == null || System.currentTimeMillis() - lastClickTime.toString().toLong() > 600L) {
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            // If onClickCollect is null, an accepted tap only records its time and does nothing
            // else.
            hotObGameItem.onClickCollect?.invoke(item)
        }
    }
}
