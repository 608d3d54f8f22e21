/*
 * Binds one zodiac option row: name, odds, a zodiac icon found from the attribute tag, and a
 * nested list of that zodiac's numbers built for mCurrentLotteryTime. Each bind creates a new
 * adapter whose number cells forward taps to the row callback. attrStatus 1 gives the enabled look
 * and click handling, and any other value gives the disabled look.
 */
package com.alnonia.module_member.item

import com.blankj.utilcode.util.ColorUtils
import com.cv.impl.R
import com.cv.impl.bean.FullDataAttribute
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCp6hRightChildZodiacBinding

import rdc.live.common.ext.click2
import rdc.live.common.util.cp.H6Utils

/**
 * 6合彩 - 生肖
 */
class CpRightListChild6HZodiacItem(
    private val onClickItem: ((FullDataAttribute) -> Unit)? = null
) : BaseBindItemView<FullDataAttribute, ItemCp6hRightChildZodiacBinding>() {

    // 当前开奖期的开奖时间
    var mCurrentLotteryTime: Long = 0

    override fun fillData(item: FullDataAttribute, holder: BaseViewHolder<ItemCp6hRightChildZodiacBinding>) {
        holder.viewBinding.apply {
            tvName.text = item.attrName

            // 赔率
            tvOdds.text = item.odds

            vBg.isSelected = item.isSel
            tvName.isSelected = item.isSel
            tvOdds.isSelected = item.isSel

            // 按属性标签查生肖下标，取对应图标
            H6Utils.mZodiacAttrTag.firstOrNull { it.first == item.attrTag }
                ?.second
                ?.let {
                    // The tag maps to an index through the first matching pair only. An index
                    // outside 0..11, no matching tag, or a null index clears the icon with
                    // resource 0. For example, index 3 shows defaultZodiacSigns[3].second.
                    if (it in 0..11) {
                        ivZodiac.setImageResource(H6Utils.defaultZodiacSigns[it].second)
                    } else {
                        ivZodiac.setImageResource(0)
                    }
                } ?: ivZodiac.setImageResource(0)
            // adapter item
            val adapter = MultiTypeAdapter().apply {
                // 注册
                register(Int::class.javaObjectType, CpRightListChild6HZodiacNumItem().apply {
                    // A tap on a number cell counts as a tap on the whole row, but only while
                    // attrStatus is 1. The cells come from getZodiacNumber, called with the tag
                    // (an empty string when the tag is null) and mCurrentLotteryTime, which is 0
                    // unless it is set before binding.
                    setOnItemClick {
                        if (item.attrStatus == 1) this@CpRightListChild6HZodiacItem.onClickItem?.invoke(item)
                    }
                })
                // 设值
                items = H6Utils.getZodiacNumber(item.attrTag ?: "", mCurrentLotteryTime)
            }
            recycler.adapter = adapter

            if (item.attrStatus == 1) {// ok
                vBg.setBackgroundResource(R.drawable.selector_cp_span1_option_bg_s)

                tvName.setTextColor(root.context.getColorStateList(lib3.common.R.color.selector_333_white))
                tvOdds.setTextColor(root.context.getColorStateList(lib3.common.R.color.selector_999_white))

                root.click2(150L) {
                    onClickItem?.invoke(item)
                }
            } else {// disable
                vBg.setBackgroundResource(R.drawable.shape_r10_disable)

                tvName.setTextColor(ColorUtils.getColor(lib0.color.R.color.cp_disable_txt))
                tvOdds.setTextColor(ColorUtils.getColor(lib0.color.R.color.cp_disable_txt))

                root.click2(150L) {

                }
            }
        }
    }

}
