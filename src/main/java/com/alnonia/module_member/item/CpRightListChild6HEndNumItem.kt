/*
 * Binds one FullDataAttribute to a tile showing its name and odds, plus a nested list of numbers
 * looked up in H6Utils.mEndNumAttrTag by the item's attrTag. isSel sets the selected state of the
 * background and both texts. When attrStatus is 1, the tile gets enabled styling, and taps on the
 * tile or on any nested number pass the attribute to onClickItem. Any other status shows disabled
 * colors and wires a no-op tap.
 */
package com.alnonia.module_member.item

import com.blankj.utilcode.util.ColorUtils
import com.cv.impl.R
import com.cv.impl.bean.FullDataAttribute
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCp6hRightChildEndNumBinding
import rdc.live.common.ext.click2
import rdc.live.common.util.cp.H6Utils

class CpRightListChild6HEndNumItem(private val onClickItem: ((FullDataAttribute) -> Unit)? = null) : BaseBindItemView<FullDataAttribute, ItemCp6hRightChildEndNumBinding>() {
    override fun fillData(item: FullDataAttribute, holder: BaseViewHolder<ItemCp6hRightChildEndNumBinding>) {
        val mBinding = holder.viewBinding
        mBinding.tvName.text = item.attrName
        mBinding.tvOdds.text = item.odds
        mBinding.vBg.isSelected = item.isSel
        mBinding.tvName.isSelected = item.isSel
        mBinding.tvOdds.isSelected = item.isSel
        // A new adapter and nested item view are created on every bind, so nothing from a previous
        // item bound to this holder carries over.
        val mAdapter = MultiTypeAdapter()
        val zodiacNumItem = CpRightListChild6HZodiacNumItem()
        zodiacNumItem.setOnItemClick {
            // A tap on a nested number reports the parent attribute, not the number, and only
            // while the attribute is enabled.
            if (item.attrStatus == 1) onClickItem?.invoke(item)
        }
        // The boxed Integer class is registered because list elements are boxed Int values at
        // runtime.
        mAdapter.register(Int::class.javaObjectType, zodiacNumItem)

        // Numbers belonging to this item's attribute tag
        val mEndHead = H6Utils.mEndNumAttrTag.firstOrNull { it.first == item.attrTag }
        // If no entry matches the tag, the nested list is set to an empty list and shows no
        // numbers.
        val attributes = mEndHead?.second ?: arrayListOf()
        mAdapter.items = attributes
        mBinding.recycler.adapter = mAdapter

        if (item.attrStatus == 1) {
            mBinding.vBg.setBackgroundResource(R.drawable.selector_cp_span1_option_bg_s)
            mBinding.tvName.setTextColor(mBinding.root.context.getColorStateList(lib3.common.R.color.selector_333_white))
            mBinding.tvOdds.setTextColor(mBinding.root.context.getColorStateList(lib3.common.R.color.selector_999_white))
            mBinding.root.click2(150L) {
                onClickItem?.invoke(item)
            }
        } else {
            mBinding.vBg.setBackgroundResource(R.drawable.shape_r10_disable)
            mBinding.tvName.setTextColor(ColorUtils.getColor(lib0.color.R.color.cp_disable_txt))
            mBinding.tvOdds.setTextColor(ColorUtils.getColor(lib0.color.R.color.cp_disable_txt))
            // An empty action is bound so the disabled tile does nothing when tapped.
            mBinding.root.click2(150L) {}
        }
    }
}
