/*
 * Binds one bitrate option into a list row. The label comes from a resource string when bitrate is
 * 0 and from VideoBitrateUtils otherwise. The text colour shows whether the row matches mSelIndex,
 * and a tap hands the item to the optional callback.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import android.graphics.Color
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemVideoBitrateBinding
import com.alnonia.module_member.utils.VideoBitrateUtils
import com.tencent.rtmp.TXBitrateItem
import rdc.live.common.ext.click

class VideoBitrateItem constructor(private val onClickSel:((TXBitrateItem)->Unit)?=null) : BaseBindItemView<TXBitrateItem,ItemVideoBitrateBinding>() {

    /**
     * Selected bitrate index, read on each bind. The value -1 selects the entry whose bitrate is
     * 0, so by default that entry is highlighted.
     */
    var mSelIndex:Int=-1

    @SuppressLint("SetTextI18n")
    override fun fillData(item: TXBitrateItem, holder: BaseViewHolder<ItemVideoBitrateBinding>) {
        holder.viewBinding.apply {
            // A bitrate of 0 is matched by the -1 selection rather than by its own index.
            if (item.bitrate == 0) {
                tvInfo.text = xmlToString(R.string.自适应)
                if (mSelIndex==-1) {
                    tvInfo.setTextColor(Color.parseColor("#C62430"))
                }else{
                    tvInfo.setTextColor(Color.WHITE)
                }
            } else {
                tvInfo.text = VideoBitrateUtils.showBitrate(item)
                if (mSelIndex==item.index) {
                    tvInfo.setTextColor(Color.parseColor("#C62430"))
                }else{
                    tvInfo.setTextColor(Color.WHITE)
                }
            }

            // With a null callback the tap does nothing. The listener is replaced on every bind,
            // so a recycled row invokes the item it currently shows.
            tvInfo.click {
                onClickSel?.invoke(item)
            }
        }
    }
}
