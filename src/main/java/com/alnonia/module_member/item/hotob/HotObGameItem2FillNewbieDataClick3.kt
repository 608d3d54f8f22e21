/*
 * Forwards the match to the host's video callback with false as the second argument, ignoring
 * clicks within 600 ms of the previous accepted click.
 */
package com.alnonia.module_member.item.hotob

import android.view.View
import com.cv.impl.R
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchBean

class HotObGameItem2FillNewbieDataClick3(private val clickView: View,
                                         private val host: HotObGameItem2,
                                         private val match: ObMatchBean) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val clickTag = clickView.getTag(R.id.id_tag_click)
        // The gap must exceed 600 ms, so a click exactly 600 ms later is still ignored.
        if(clickTag == null || System.currentTimeMillis() - clickTag.toString().toLong() > 600){
            clickView.setTag(R.id.id_tag_click,System.currentTimeMillis())
            host.onClickVideo?.invoke(match,false)
        }
    }

}
