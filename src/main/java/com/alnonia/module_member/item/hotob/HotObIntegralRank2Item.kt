/*
 * Fills one row of a ranking table from an Ob9bPaiMingChildInfoBean through the fillData hook of
 * BaseBindItemView. The holder supplies both the ItemIntegralRank2Binding and the layoutPosition.
 * The row background and the second-column label depend only on that position. The other columns
 * copy bean strings unchanged.
 */
package com.alnonia.module_member.item.hotob

import android.graphics.Color
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.b9.Ob9bPaiMingChildInfoBean
import com.alnonia.module_member.databinding.ItemIntegralRank2Binding

class HotObIntegralRank2Item : BaseBindItemView<Ob9bPaiMingChildInfoBean, ItemIntegralRank2Binding>() {
    override fun fillData(item: Ob9bPaiMingChildInfoBean, holder: BaseViewHolder<ItemIntegralRank2Binding>) {
        val dataBind = holder.viewBinding
        // Zebra striping: even positions (0, 2, 4) are white and odd positions (1, 3, 5) get the
        // light grey.
        dataBind.root.setBackgroundColor(if (holder.layoutPosition % 2 == 0) Color.WHITE else Color.parseColor("#F7F7F7"))
        
        dataBind.tv1.text = item.position
        // Position 1 and position 2 each get their own short label from the rdc.live.xpj8160
        // resources. Every other position, including 0, uses the label from com.cv.impl.
        dataBind.tv2.text = when (holder.layoutPosition) {
            1 -> rdc.live.xpj8160.R.string.主_简写.xmlToString()
            2 -> rdc.live.xpj8160.R.string.客_简写.xmlToString()
            else -> R.string.总.xmlToString()
        }
        dataBind.tv3.text = item.total
        dataBind.tv4.text = item.won
        dataBind.tv5.text = item.draw
        dataBind.tv6.text = item.loss
        dataBind.tv7.text = item.goals
        dataBind.tv8.text = item.goalsAgainst
        dataBind.tv9.text = item.points
        
    }
}
