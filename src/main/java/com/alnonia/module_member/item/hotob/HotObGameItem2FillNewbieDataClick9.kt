/*
 * Sends the home odds, possibly null, to the host's odds callback on click, skipping any click
 * that follows the last accepted one by 600 ms or less.
 */
package com.alnonia.module_member.item.hotob

import android.view.View
import com.cv.impl.R
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchListHpsHlOlBean

class HotObGameItem2FillNewbieDataClick9(private val clickView: View,
                                         private val host: HotObGameItem2,
                                         private val homeOdds: ObMatchListHpsHlOlBean?) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val clickTag = clickView.getTag(R.id.id_tag_click)
        if(clickTag == null || System.currentTimeMillis() - clickTag.toString().toLong() > 600){
            clickView.setTag(R.id.id_tag_click,System.currentTimeMillis())
            // A null homeOdds is still passed through, so the callback must handle it.
            host.onClickOdds?.invoke(homeOdds)
        }
    }

}
