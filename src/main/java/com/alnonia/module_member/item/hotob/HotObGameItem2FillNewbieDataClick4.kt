/*
 * Forwards the match to the host's video callback with true as the second argument, allowing one
 * accepted click per 600 ms.
 */
package com.alnonia.module_member.item.hotob

import android.view.View
import com.cv.impl.R
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchBean

class HotObGameItem2FillNewbieDataClick4(private val clickView: View,
                                         private val host: HotObGameItem2,
                                         private val match: ObMatchBean) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val clickTag = clickView.getTag(R.id.id_tag_click)
        // Dropped clicks leave the tag unchanged, so rapid tapping does not push the window
        // forward.
        if(clickTag == null || System.currentTimeMillis() - clickTag.toString().toLong() > 600){
            clickView.setTag(R.id.id_tag_click,System.currentTimeMillis())
            host.onClickVideo?.invoke(match,true)
        }
    }

}
