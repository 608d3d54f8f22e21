/*
 * Binds one number cell to a tvNum view fixed to the _时时 type. Each bind registers a listener that
 * forwards animation start and end to the optional callbacks, along with the item and its
 * position. A non-blank item is shown at once; a blank one goes to setNumIndex or an empty result,
 * depending on isAnim1.
 */
package com.alnonia.module_member.item

import com.cv.impl.ext.toDoubleMy
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCpLastNumSscBinding
import rdc.live.common.ext.to2Num
import rdc.live.common.ext.to2point
import rdc.live.common.util.cp.CpAnimInfo

class LastSSCHistoryItem(
    private val onAnimationStart: ((String, Int) -> Unit)? = null,
    private val onAnimationEnd: ((String, Int) -> Unit)? = null
) :
    BaseBindItemView<String, ItemCpLastNumSscBinding>() {

    override fun fillData(item: String, holder: BaseViewHolder<ItemCpLastNumSscBinding>) {
        holder.viewBinding.run {
            tvNum.initByType(CpAnimInfo._时时)
            // A callback value of 0 means start and anything else means end. Both callbacks get
            // the item from this bind and the layout position current at callback time.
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
