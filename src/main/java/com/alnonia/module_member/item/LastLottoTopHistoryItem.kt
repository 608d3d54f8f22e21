/*
 * Fills one number cell of a result row through its tvNum view. The cpId and layout position
 * choose the CpAnimInfo type first. Then a non-blank item is shown at once, while a blank one goes
 * to setNumIndex or an empty result, depending on isAnim1.
 */
package com.alnonia.module_member.item

import com.cv.impl.ext.toDoubleMy
import com.cv.impl.utils.CPUtils2
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCpLastNumLottoTopBinding
import rdc.live.common.ext.to2Num
import rdc.live.common.ext.to2point
import rdc.live.common.util.cp.CpAnimInfo

class LastLottoTopHistoryItem(private val mCpId: String) :
    BaseBindItemView<String, ItemCpLastNumLottoTopBinding>() {
    companion object {
        fun newInstance(cpId: String) = LastLottoTopHistoryItem(cpId)
    }

    override fun fillData(item: String, holder: BaseViewHolder<ItemCpLastNumLottoTopBinding>) {
        holder.viewBinding.run {
            // The position test decides the _特 variant. With cpId "129", position 5 gives _强力球_特
            // and position 4 gives _强力球. For "131", position 6 is the first _乐透_特 cell.
            if ("128" == mCpId) {
                tvNum.initByType(if (holder.layoutPosition >= 5) CpAnimInfo._超级百万_特 else CpAnimInfo._超级百万)
            } else if ("129" == mCpId) {
                tvNum.initByType(if (holder.layoutPosition >= 5) CpAnimInfo._强力球_特 else CpAnimInfo._强力球)
            } else if ("130" == mCpId) {
                tvNum.initByType(if (holder.layoutPosition >= 5) CpAnimInfo._欧洲百万_特 else CpAnimInfo._欧洲百万)
            } else if ("131" == mCpId) {
                tvNum.initByType(if (holder.layoutPosition >= 6) CpAnimInfo._乐透_特 else CpAnimInfo._乐透)
            } else if (CPUtils2.乐透3D系列.contains(mCpId)) {
                tvNum.initByType(CpAnimInfo._福彩3D)
            } else if ("120" == mCpId) {
                tvNum.initByType(CpAnimInfo._排列3Or5)
            }else if ("122" == mCpId) {
                tvNum.initByType(CpAnimInfo._海南七星彩)
            }else if ("123" == mCpId) {
                tvNum.initByType(CpAnimInfo._宾果)
            }else{
                tvNum.initByType(CpAnimInfo._福彩3D)
            }
            if (item.isNullOrBlank()) {
                if (!tvNum.isAnim1()) {
                    tvNum.setNumIndex(holder.layoutPosition)
                } else {
                    tvNum.setResultNum("")
                }
            } else {
                // The value passes through toInt, so any fraction is truncated before to2Num
                // formats it.
                tvNum.setResultNumNoAnim(
                    holder.layoutPosition,
                    to2point(item).toDoubleMy().toInt().to2Num()
                )

            }
        }
    }


}
