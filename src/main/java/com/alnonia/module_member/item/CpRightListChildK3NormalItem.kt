/*
 * Renders one FullDataAttribute as up to three number images in an option cell. The name is
 * repeated when a show flag is set, then split into digit strings. Each of the first three strings
 * is mapped to a numbered drawable, coloured when selected and gray otherwise. The background and
 * click handler then depend on attrStatus.
 */
package com.alnonia.module_member.item

import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.ext.toIntMy
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCpK3RightChildBinding
import rdc.live.common.ext.click2
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible
import rdc.live.common.util.MyString
import rdc.live.xpj8160.R

class CpRightListChildK3NormalItem(
    private val onClickItem: ((FullDataAttribute) -> Unit)? = null
) : BaseBindItemView<FullDataAttribute, ItemCpK3RightChildBinding>() {

    override fun fillData(item: FullDataAttribute, holder: BaseViewHolder<ItemCpK3RightChildBinding>) {
        val binding = holder.viewBinding

        // The show flags repeat the name, so "5" becomes "555" or "55". show3Name is checked first
        // and wins when both flags are set.
        val rawName = when {
            item.show3Name -> "${item.attrName ?: ""}${item.attrName ?: ""}${item.attrName ?: ""}"
            item.show2Name -> "${item.attrName ?: ""}${item.attrName ?: ""}"
            else -> item.attrName ?: ""
        }
        // Comma separation is tried first, and dots only when commas yield a single piece, so
        // "1,2,3" and "1.2.3" both give three entries.
        var nameList = rawName.split(",").toMutableList<String>()
        if (nameList.size == 1)
            nameList = rawName.split(".").toMutableList<String>()
        // 单个两位以上的数字按位拆分
        if (nameList.size == 1 && nameList[0].toIntMy() > 10) {
            val num = rawName.toIntMy()
            nameList.clear()
            // A single value is split by place, so 456 gives 4, 5, 6 and 23 gives 2, 3. The check
            // above needs more than 10, so "10" and smaller stay as one entry.
            if (num > 100) {
                nameList.add(MyString.valueOf(num / 100))
                nameList.add(MyString.valueOf((num % 100) / 10))
                nameList.add(MyString.valueOf((num % 100) % 10))
            } else if (num > 10) {
                nameList.add(MyString.valueOf(num / 10))
                nameList.add(MyString.valueOf(num % 10))
            } else {
                nameList.add(MyString.valueOf(num))
            }
        }

        // All three slots are hidden before filling, so an item with fewer numbers leaves the
        // extra slots hidden.
        binding.ivNum1.gone()
        binding.ivNum2.gone()
        binding.ivNum3.gone()
        if (nameList.isNotEmpty()) {
            nameList.forEachIndexed { index, s ->
                val view = when (index) {
                    0 -> binding.ivNum1
                    1 -> binding.ivNum2
                    2 -> binding.ivNum3
                    else -> null
                }
                view?.let {
                    // Only values 1 to 6 have drawables, and any other value maps to resource 0.
                    // Selected items take images from the app's R, and unselected ones take the
                    // gray set from this module's R.
                    val numRes = when (s.toIntMy()) {
                        1 -> if (item.isSel) R.drawable.icon_k3_num1 else com.alnonia.module_member.R.drawable.icon_k3_num1_gray
                        2 -> if (item.isSel) R.drawable.icon_k3_num2 else com.alnonia.module_member.R.drawable.icon_k3_num2_gray
                        3 -> if (item.isSel) R.drawable.icon_k3_num3 else com.alnonia.module_member.R.drawable.icon_k3_num3_gray
                        4 -> if (item.isSel) R.drawable.icon_k3_num4 else com.alnonia.module_member.R.drawable.icon_k3_num4_gray
                        5 -> if (item.isSel) R.drawable.icon_k3_num5 else com.alnonia.module_member.R.drawable.icon_k3_num5_gray
                        6 -> if (item.isSel) R.drawable.icon_k3_num6 else com.alnonia.module_member.R.drawable.icon_k3_num6_gray
                        else -> 0
                    }
                    it.setImageResource(numRes)
                    it.visible()
                }
            }
        }

        binding.vBg.isSelected = item.isSel

        // Status 1 is the only enabled state. Otherwise the disabled shape is shown and the click
        // block does nothing.
        if (item.attrStatus == 1) {
            binding.vBg.setBackgroundResource(com.cv.impl.R.drawable.selector_cp_span2_option_bg_n)
            binding.root.click2(150L) {
                onClickItem?.invoke(item)
            }
        } else {
            binding.vBg.setBackgroundResource(com.cv.impl.R.drawable.shape_r10_disable)
            binding.root.click2(150L) { }
        }
    }
}
