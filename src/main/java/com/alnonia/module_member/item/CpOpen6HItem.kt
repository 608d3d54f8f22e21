/*
 * Binds one lottery result row: name, cover image, an issue number worded by locale, and up to
 * seven drawn numbers. Each number is shown in its own view, with a background picked from its
 * numeric value. The divider is hidden on the first row. The row is tappable, with a press effect
 * and arrow, only when a callback was given to the constructor.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import com.cv.impl.ext.loadImgHorizontal
import com.cv.impl.ext.toDoubleMy
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCpOpen6hBinding
import com.alnonia.module_member.utils.DateUtil
import rdc.live.common.ext.click
import rdc.live.common.ext.invisible
import rdc.live.common.ext.pressEffectBgColor
import rdc.live.common.ext.pressEffectDisable
import rdc.live.common.ext.to2Num
import rdc.live.common.ext.to2point
import rdc.live.common.ext.visible
import rdc.live.common.ext.visibleGone
import rdc.live.common.util.cp.H6Utils
import rdc.live.coremodel.datamodel.http.entities.member.game.Item
import rdc.live.xpj8160.R

class CpOpen6HItem(private val onClickItem: ((Item) -> Unit)? = null) : BaseBindItemView<Item, ItemCpOpen6hBinding>() {
    @SuppressLint("SetTextI18n")
    override fun fillData(item: Item, holder: BaseViewHolder<ItemCpOpen6hBinding>) {
        val viewBinding = holder.viewBinding
        viewBinding.tvName.text = item.lotteryName
        viewBinding.vLine.visibleGone(0 != holder.layoutPosition)
        viewBinding.ivCover.loadImgHorizontal(item.lotteryIcon, 1f)

        if (DateUtil.isZH_CN()) {
            viewBinding.tvQi.text = "第 ${item.issue} 期"
        } else {
            viewBinding.tvQi.text = xmlToString(R.string.期) + " " + item.issue
        }

        // A null or blank number string becomes seven "-" placeholders, one per number view, and a
        // shorter one (a draw still in progress) is filled up with them, so no view keeps a recycled number.
        val lotteryArr = item.lotteryNo?.let {
            if (it.isBlank()) null
            else it.split(",")
        }
        // Pads the list to at least seven entries: "3,15,28" gives three numbers followed by four
        // "-", while a list of nine keeps all nine and adds none.
        val list = lotteryArr.orEmpty().let { it + List((7 - it.size).coerceAtLeast(0)) { "-" } }
        list.forEachIndexed { index, s ->
            val tvNum = when (index) {
                0 -> viewBinding.tvNum1
                1 -> viewBinding.tvNum2
                2 -> viewBinding.tvNum3
                3 -> viewBinding.tvNum4
                4 -> viewBinding.tvNum5
                5 -> viewBinding.tvNum6
                6 -> viewBinding.tvNum7
                else -> null
            }
            tvNum?.apply {
                if (s.isNotBlank() && s != "-") {
                    this.setBackgroundResource(H6Utils.getBgResByNumber(s.to2point().toDoubleMy().toInt()))
                    text = s.to2point().toDoubleMy().toInt().to2Num()
                } else {
                    text = "-"
                    // Placeholders get a fixed background, so a recycled view drops the colour of
                    // its previous number.
                    this.setBackgroundResource(R.drawable.icon_6h_red)
                }
            }
        }

        // Clearing the listener and press effect matters because holders are reused; a row bound
        // earlier with a callback would otherwise stay clickable.
        if (null == onClickItem) {
            viewBinding.ivMore.invisible()
            viewBinding.root.pressEffectDisable()
            viewBinding.root.setOnClickListener(null)
        } else {
            viewBinding.ivMore.visible()
            viewBinding.root.pressEffectBgColor()
            viewBinding.root.click {
                onClickItem.invoke(item)
            }
        }
    }
}
