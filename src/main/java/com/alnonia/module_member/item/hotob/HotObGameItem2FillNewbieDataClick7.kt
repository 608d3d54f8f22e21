/*
 * Sends the draw odds, possibly null, to the host's odds callback when clicked, ignoring repeat
 * clicks inside 600 ms.
 */
package com.alnonia.module_member.item.hotob

import android.view.View
import com.cv.impl.R
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchListHpsHlOlBean

class HotObGameItem2FillNewbieDataClick7(private val clickView: View,
                                         private val host: HotObGameItem2,
                                         private val drawOdds: ObMatchListHpsHlOlBean?) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        val clickTag = clickView.getTag(R.id.id_tag_click)
        // With the last accepted click at 5000 ms, a tap at 5400 gives 400 and is dropped, while a
        // tap at 5601 gives 601 and runs.
        if(clickTag == null || System.currentTimeMillis() - clickTag.toString().toLong() > 600){
            clickView.setTag(R.id.id_tag_click,System.currentTimeMillis())
            host.onClickOdds?.invoke(drawOdds)
        }
    }

}
