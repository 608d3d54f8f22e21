/*
 * Sends the away odds, possibly null, to the host's odds callback, allowing one accepted click on
 * the view every 600 ms.
 */
package com.alnonia.module_member.item.hotob

import android.view.View
import com.cv.impl.R
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchListHpsHlOlBean

class HotObGameItem2FillNewbieDataClick8(private val clickView: View,
                                         private val host: HotObGameItem2,
                                         private val awayOdds: ObMatchListHpsHlOlBean?) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val clickTag = clickView.getTag(R.id.id_tag_click)
        if(clickTag == null || System.currentTimeMillis() - clickTag.toString().toLong() > 600){
            // The time is stamped first so the next click is measured from this accepted one.
            clickView.setTag(R.id.id_tag_click,System.currentTimeMillis())
            host.onClickOdds?.invoke(awayOdds)
        }
    }

}
