/*
 * Binds one FullDataAttribute option into a list cell. It picks a background and a width-to-height
 * ratio from spanCount and the attribute's tag, and applies the ratio through a ConstraintSet. It
 * then shows the name, odds and selection state, and connects onClickItem only when attrStatus is
 * 1.
 */
package com.alnonia.module_member.item

import android.graphics.Typeface
import androidx.constraintlayout.widget.ConstraintSet
import com.blankj.utilcode.util.ColorUtils
import com.cv.impl.R
import com.cv.impl.bean.FullDataAttribute
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import lib4.lottery.databinding.ItemCpSscRightChildBinding
import rdc.live.common.ext.click2
import rdc.live.common.util.cp.CpSpanUtils

class CpRightListChildItem(
    private val spanCount: Int = 0,//1 占2格，其他按标签决定
    private val onClickItem: ((FullDataAttribute) -> Unit)? = null
) : BaseBindItemView<FullDataAttribute, ItemCpSscRightChildBinding>() {

    override fun fillData(item: FullDataAttribute, holder: BaseViewHolder<ItemCpSscRightChildBinding>) {
        val binding = holder.viewBinding
        binding.tvAttrName.text = item.attrName
        var bgRes = R.drawable.selector_cp_span2_option_bg_n
        var ratio = "128:53"
        // spanCount 1 forces the wide shape. Otherwise, a tag found in CpSpanUtils.m2PanAttrTags
        // gets it too, and 1064:212 divided by 4 is 266:53, so both wide cases give the same
        // ratio.
        if (spanCount == 1) {
            bgRes = R.drawable.selector_cp_span1_option_bg_s
            ratio = "266:53"
        } else {
            if (CpSpanUtils.m2PanAttrTags.contains(item.attrTag ?: "")) {
                ratio = "1064:212"
                bgRes = R.drawable.selector_cp_span1_option_bg_s
            }
        }

        // Cloning clContent keeps all its existing constraints, so applying the set back changes
        // only vBg's dimension ratio.
        val clSet = ConstraintSet()
        clSet.clone(binding.clContent)
        clSet.setDimensionRatio(binding.vBg.id, ratio)
        clSet.applyTo(binding.clContent)

        binding.tvAttrName.text = item.attrName
        binding.tvOdds.text = item.odds
        binding.vBg.isSelected = item.isSel
        binding.tvAttrName.isSelected = item.isSel
        binding.tvOdds.isSelected = item.isSel
        binding.tvAttrName.typeface = Typeface.defaultFromStyle(if (item.isSel) Typeface.BOLD else Typeface.NORMAL)
        // Any status other than 1 shows the disabled look. Its click block is empty, so
        // onClickItem is never invoked for such cells.
        if (item.attrStatus == 1) {
            binding.vBg.setBackgroundResource(bgRes)
            binding.tvAttrName.setTextColor(binding.root.context.getColorStateList(lib3.common.R.color.selector_333_white))
            binding.root.click2(150L) {
                onClickItem?.invoke(item)
            }
        } else {
            binding.vBg.setBackgroundResource(R.drawable.shape_r10_disable)
            binding.tvAttrName.setTextColor(ColorUtils.getColor(lib0.color.R.color.cp_disable_txt))

            binding.root.click2(150L) { }
        }
    }
}
