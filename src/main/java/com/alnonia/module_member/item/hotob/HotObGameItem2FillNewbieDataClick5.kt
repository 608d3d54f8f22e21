/*
 * Hands the match to the host's collect callback on click, provided more than 600 ms have passed
 * since the previous accepted click on the same view.
 */
package com.alnonia.module_member.item.hotob

import android.view.View
import com.cv.impl.R
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchBean

class HotObGameItem2FillNewbieDataClick5(private val clickView: View,
                                         private val host: HotObGameItem2,
                                         private val match: ObMatchBean) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val clickTag = clickView.getTag(R.id.id_tag_click)
        if(clickTag == null || System.currentTimeMillis() - clickTag.toString().toLong() > 600){
            clickView.setTag(R.id.id_tag_click,System.currentTimeMillis())
            // The callback is optional; when the host leaves it null, the click is still stamped
            // but does nothing else.
            host.onClickCollect?.invoke(match)
        }
    }

}
