/*
 * Turns a list of hit or miss flags into short labelled results, one a row, with both text and
 * colour chosen from the flag.
 */
package com.alnonia.module_member.heartwater.adapter

import android.graphics.Color
import com.alnonia.module_member.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** An expert's last results on the home header: 中 (red) for a hit, 未中 (grey) for a miss. */
class GreatGodTuiDanResultAdapter : BaseQuickAdapter<Boolean, BaseViewHolder>(R.layout.item_greatgod_result) {

    private var playType = 1

    /** 1 sports, 2 mark six: the results of the tab shown. */
    fun setPlayType(type: Int) {
        playType = type
    }

    override fun convert(holder: BaseViewHolder, item: Boolean) {
        // The hit label comes from the shared impl module's strings, the miss label from this
        // module's.
        holder.setText(R.id.tvName, if (item) com.cv.impl.R.string.中 else R.string.未中)
        holder.setTextColor(R.id.tvName, Color.parseColor(if (item) "#E53935" else "#999999"))
    }
}
