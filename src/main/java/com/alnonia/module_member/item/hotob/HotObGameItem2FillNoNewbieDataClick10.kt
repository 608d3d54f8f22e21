/*
 * Sends the home odds, possibly null, to the host's odds callback from the non-newbie layout,
 * accepting a click only when more than 600 ms have passed since the previous accepted one.
 */
package com.alnonia.module_member.item.hotob

import android.view.View
import com.cv.impl.R
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchListHpsHlOlBean

class HotObGameItem2FillNoNewbieDataClick10(private val clickView: View,
                                            private val host: HotObGameItem2,
                                            private val homeOdds: ObMatchListHpsHlOlBean?) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val clickTag = clickView.getTag(R.id.id_tag_click)
        if(clickTag == null || System.currentTimeMillis() - clickTag.toString().toLong() > 600){
            clickView.setTag(R.id.id_tag_click,System.currentTimeMillis())
            // If onClickOdds is unset, the call is skipped silently.
            host.onClickOdds?.invoke(homeOdds)
        }
    }

}
