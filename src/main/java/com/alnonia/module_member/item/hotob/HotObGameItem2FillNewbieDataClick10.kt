/*
 * Passes the away odds, which may be null, to the host's odds callback when clicked, allowing one
 * accepted click per 600 ms by keeping its time in the clicked view's tag.
 */
package com.alnonia.module_member.item.hotob

import android.view.View
import com.cv.impl.R
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchListHpsHlOlBean

class HotObGameItem2FillNewbieDataClick10(private val clickView: View,
                                          private val host: HotObGameItem2,
                                          private val awayOdds: ObMatchListHpsHlOlBean?) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val clickTag = clickView.getTag(R.id.id_tag_click)
        if(clickTag == null || System.currentTimeMillis() - clickTag.toString().toLong() > 600){
            clickView.setTag(R.id.id_tag_click,System.currentTimeMillis())
            // Nothing happens if the host has no odds callback set.
            host.onClickOdds?.invoke(awayOdds)
        }
    }

}
