/*
 * Binds one FullDataAttribute to an odds tile whose shape depends on whether its attrTag is in
 * H6Utils.m2PanAttrTags. Tags in that set get a wide background and a different enabled selector.
 * isSel drives the selected state and bolds the name. attrStatus 1 enables the colors and forwards
 * taps to onClickItem; anything else shows disabled styling.
 */
package com.alnonia.module_member.item

import android.graphics.Typeface
import androidx.constraintlayout.widget.ConstraintSet
import com.blankj.utilcode.util.ColorUtils
import com.cv.impl.R
import com.cv.impl.bean.FullDataAttribute
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCp6hRightChildBinding
import rdc.live.common.ext.click2
import rdc.live.common.util.cp.H6Utils

class CpRightListChild6HNormalItem(private val onClickItem: ((FullDataAttribute) -> Unit)? = null) : BaseBindItemView<FullDataAttribute, ItemCp6hRightChildBinding>() {
    override fun fillData(item: FullDataAttribute, holder: BaseViewHolder<ItemCp6hRightChildBinding>) {
        val mBinding = holder.viewBinding
        mBinding.tvName.text = item.attrName
        //所占比例
        val isM2CpSpan = H6Utils.m2PanAttrTags.contains(item.attrTag ?: "")
        //背景选择器
        val bgSelector = if (isM2CpSpan) R.drawable.selector_cp_span1_option_bg_s else R.drawable.selector_cp_span2_option_bg_n



        //设置比例宽高
        val cloneSet = ConstraintSet()
        // Cloning copies the root's current constraints, so applying the set changes only vBg's
        // ratio. This runs on every bind because a recycled holder may last have shown the other
        // variant.
        cloneSet.clone(mBinding.root)
        // 1064:212 makes the background about five times wider than tall, while 128:53 makes it
        // about 2.4 times wider than tall.
        cloneSet.setDimensionRatio(mBinding.vBg.id, if (isM2CpSpan) "1064:212" else "128:53")
        cloneSet.applyTo(mBinding.root)
        mBinding.tvOdds.text = item.odds

        mBinding.vBg.isSelected = item.isSel
        mBinding.tvName.isSelected = item.isSel
        mBinding.tvOdds.isSelected = item.isSel
        
        // NORMAL is set explicitly so a recycled view doesn't keep a bold name from a previously
        // selected item.
        mBinding.tvName.typeface = Typeface.defaultFromStyle(if (item.isSel) Typeface.BOLD else Typeface.NORMAL)

        if (item.attrStatus == 1) {
            mBinding.vBg.setBackgroundResource(bgSelector)
            mBinding.tvName.setTextColor(mBinding.root.context.getColorStateList(lib3.common.R.color.selector_333_white))
            mBinding.tvOdds.setTextColor(mBinding.root.context.getColorStateList(lib3.common.R.color.selector_999_white))
            mBinding.root.click2(150L) {
                onClickItem?.invoke(item)
            }
        } else {
            // When disabled, both variants share this background, so bgSelector only matters for
            // enabled items.
            mBinding.vBg.setBackgroundResource(R.drawable.shape_r10_disable)
            mBinding.tvName.setTextColor(ColorUtils.getColor(lib0.color.R.color.cp_disable_txt))
            mBinding.tvOdds.setTextColor(ColorUtils.getColor(lib0.color.R.color.cp_disable_txt))
            mBinding.root.click2(150L) {}
        }
    }

}
