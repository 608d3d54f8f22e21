/*
 * Binds one number cell of a result row to tvNum. The CpAnimInfo type comes from the cpId given at
 * construction and, for some cpIds, from the holder's layout position. After that type is set,
 * fillData either shows the item's number without animation or, for a blank item, hands the cell
 * to setNumIndex or an empty result.
 */
package com.alnonia.module_member.item

import com.cv.impl.ext.toDoubleMy
import com.cv.impl.utils.CPUtils2
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemCpLastNumLottoTopBingoBinding
import rdc.live.common.ext.to2Num
import rdc.live.common.ext.to2point
import rdc.live.common.util.cp.CpAnimInfo

class LastLottoTopBingoHistoryItem(private val mCpId: String) :
    BaseBindItemView<String, ItemCpLastNumLottoTopBingoBinding>() {
    companion object {
        fun newInstance(cpId: String) = LastLottoTopBingoHistoryItem(cpId)
    }

    override fun fillData(item: String, holder: BaseViewHolder<ItemCpLastNumLottoTopBingoBinding>) {
        holder.viewBinding.run {
            // For cpIds "128", "129" and "130", positions 5 and up get the _特 type, so position 4
            // uses _超级百万 and position 5 uses _超级百万_特. For "131" the cutoff is position 6.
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
            } else if ("122" == mCpId) {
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
                tvNum.setResultNumNoAnim(
                    holder.layoutPosition,
                    to2point(item).toDoubleMy().toInt().to2Num()
                )

            }
        }
    }


}
