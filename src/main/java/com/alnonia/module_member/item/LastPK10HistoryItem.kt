/*
 * Binds one number cell of a row to a tvNum view that always uses the _PK10 type. Each bind
 * registers an animator listener that reports the item and its position to the optional start and
 * end callbacks. The number is then shown without animation, or, if blank, handed to setNumIndex
 * or cleared depending on isAnim1.
 */
package com.alnonia.module_member.item

import com.cv.impl.ext.toDoubleMy
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCpLastNumPk10Binding
import rdc.live.common.ext.to2Num
import rdc.live.common.ext.to2point
import rdc.live.common.util.cp.CpAnimInfo

class LastPK10HistoryItem(
    private val onAnimationStart: ((String, Int) -> Unit)? = null,
    private val onAnimationEnd: ((String, Int) -> Unit)? = null
) :
    BaseBindItemView<String, ItemCpLastNumPk10Binding>() {

    override fun fillData(item: String, holder: BaseViewHolder<ItemCpLastNumPk10Binding>) {
        holder.viewBinding.run {
            tvNum.initByType(CpAnimInfo._PK10)
            // The listener treats a value of 0 as start and any other value as end. The item is
            // captured when the row is bound, but holder.layoutPosition is read only when the
            // callback fires.
            tvNum.setMAnimatorListener {
                if (it == 0) {
                    onAnimationStart?.invoke(item, holder.layoutPosition)
                } else {
                    onAnimationEnd?.invoke(item, holder.layoutPosition)
                }
            }
            if (item.isNullOrBlank()) {
                if (!tvNum.isAnim1()) {
                    tvNum.setNumIndex(holder.layoutPosition)
                } else {
                    tvNum.setResultNum("")
                }
            } else {
                tvNum.setResultNumNoAnim(
                    holder.layoutPosition,
                    to2point(item).toDoubleMy().toInt().to2Num()
                )

            }
        }
    }


}
