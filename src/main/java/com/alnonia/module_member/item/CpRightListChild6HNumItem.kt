/*
 * Binds one number option row: the attribute name is shown as the number and also parsed to pick
 * its badge background, odds are shown, and the selection state and attrStatus decide the row's
 * look and whether taps reach onClickItem.
 */
package com.alnonia.module_member.item

import com.blankj.utilcode.util.ColorUtils
import com.cv.impl.R
import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.ext.toDoubleMy
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCp6hRightChildNumBinding

import rdc.live.common.ext.click2
import rdc.live.common.ext.to3point
import rdc.live.common.util.cp.H6Utils

/**
 * 6合彩 - 号码
 */
class CpRightListChild6HNumItem(
    private val onClickItem: ((FullDataAttribute) -> Unit)? = null
) : BaseBindItemView<FullDataAttribute, ItemCp6hRightChildNumBinding>() {

    override fun fillData(item: FullDataAttribute, holder: BaseViewHolder<ItemCp6hRightChildNumBinding>) {
        holder.viewBinding.apply {
            tvName.text = item.attrName

            try {
                val num = item.attrName.to3point().toDoubleMy().toInt()
                tvName.setBackgroundResource(H6Utils.getBgResByNumber(num))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 赔率
            tvOdds.text = item.odds

            // The selection flag is copied to all three views so their selector drawables and
            // colour state lists render the selected state.
            vBg.isSelected = item.isSel
            tvName.isSelected = item.isSel
            tvOdds.isSelected = item.isSel

            // Only status 1 is treated as enabled; every other value falls to the disabled branch.
            if (item.attrStatus == 1) {// ok
                vBg.setBackgroundResource(R.drawable.selector_cp_span5_option_bg)

                tvOdds.setTextColor(root.context.getColorStateList(lib3.common.R.color.selector_999_white))

                root.click2(150L) {
                    onClickItem?.invoke(item)
                }
            } else {// disable
                vBg.setBackgroundResource(R.drawable.shape_r10_disable)

                tvOdds.setTextColor(ColorUtils.getColor(lib0.color.R.color.cp_disable_txt))

                // Disabled rows register an empty handler in place of the onClickItem callback.
                root.click2(150L) {

                }
            }
        }
    }

}
