/*
 * Binds mark-six options that stand for sets of numbers. The base class fills the name, odds,
 * selection and enabled background, and shows the set as a nested list of number balls. Each
 * subclass only says which numbers belong to its option. A click on the row or on any ball is
 * passed on only when the option's attrStatus is 1.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCp6hRightChildEndNumBinding
import com.cv.impl.R
import com.cv.impl.bean.FullDataAttribute
import com.drakeet.multitype.MultiTypeAdapter
import rdc.live.common.ext.click2
import rdc.live.common.util.cp.H6Utils

/** A mark-six option standing for a set of numbers (a colour wave, an element): its name, odds and balls. */
abstract class CpRightListChild6HNumsItem(private val onClickItem: ((FullDataAttribute) -> Unit)?) :
    BaseBindItemView<FullDataAttribute, ItemCp6hRightChildEndNumBinding>() {

    abstract fun numbersOf(item: FullDataAttribute): List<Int>

    override fun fillData(data: FullDataAttribute, holder: BaseViewHolder<ItemCp6hRightChildEndNumBinding>) {
        holder.viewBinding.run {
            tvName.text = data.attrName
            tvOdds.text = data.odds
            vBg.isSelected = data.isSel
            // An attrStatus other than 1 gets the disabled shape, and its clicks below are
            // ignored.
            vBg.setBackgroundResource(if (data.attrStatus == 1) R.drawable.selector_cp_span1_option_bg_s else R.drawable.shape_r10_disable)
            // A new adapter on every bind, so a recycled row never keeps the previous option's
            // balls.
            recycler.adapter = MultiTypeAdapter().apply {
                // The key is java.lang.Integer because the list holds boxed Ints, and
                // MultiTypeAdapter finds binders by each item's class.
                register(Int::class.javaObjectType, CpRightListChild6HZodiacNumItem().apply { setOnItemClick { if (data.attrStatus == 1) onClickItem?.invoke(data) } })
                items = numbersOf(data)
            }
            root.click2(150L) { if (data.attrStatus == 1) onClickItem?.invoke(data) }
        }
    }
}

/** A colour-wave option (tag ending red / blue / green) with the numbers of that colour. */
class CpRightListChild6HColorItem(onClickItem: ((FullDataAttribute) -> Unit)? = null) : CpRightListChild6HNumsItem(onClickItem) {
    override fun numbersOf(item: FullDataAttribute): List<Int> {
        val tag = item.attrTag.orEmpty()
        // Each colour is found through a reference number: blue uses 3, green uses 5, and any
        // other tag, even an empty one, uses 1.
        val res = H6Utils.getBgResByNumber(if (tag.endsWith("blue")) 3 else if (tag.endsWith("green")) 5 else 1)
        // Keeps every number from 1 to 49 whose background matches the reference number's, so the
        // set follows H6Utils' colouring.
        return (1..49).filter { H6Utils.getBgResByNumber(it) == res }
    }
}

/** A five-elements option (wx_0 metal .. wx_4 earth) with its numbers: each element takes every fifth number. */
class CpRightListChild6H5XItem(onClickItem: ((FullDataAttribute) -> Unit)? = null) : CpRightListChild6HNumsItem(onClickItem) {
    override fun numbersOf(item: FullDataAttribute): List<Int> {
        // A tag with no number after wx_ gives no balls.
        val e = item.attrTag.orEmpty().substringAfter("wx_").toIntOrNull() ?: return emptyList()
        // E.g. wx_2 gives 3, 8, 13 … 48 (10 numbers); wx_4 gives 5, 10 … 45 (9 numbers).
        return (e + 1..49 step 5).toList()
    }
}
