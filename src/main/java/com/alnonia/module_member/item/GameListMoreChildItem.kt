/*
 * Binds one game entry in a nested list. A closed entry (isOpen false) shows an overlay label and
 * a greyscale cover and takes no taps. An open entry gets an alpha press effect and passes its
 * bean to the optional callback.
 */
package com.alnonia.module_member.item

import android.graphics.Typeface
import com.cv.impl.R
import com.cv.impl.ext.loadImgGrayscaleRes
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.local.GameMoreTypeBean
import com.alnonia.module_member.databinding.ItemGameListMoreChildBinding
import com.alnonia.module_member.utils.DateUtil
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.pressEffectDisable
import rdc.live.common.ext.visibleGone

class GameListMoreChildItem(
    private val onClickItem: ((GameMoreTypeBean) -> Unit)? = null
) : BaseBindItemView<GameMoreTypeBean, ItemGameListMoreChildBinding>() {

    override fun fillData(
        item: GameMoreTypeBean,
        holder: BaseViewHolder<ItemGameListMoreChildBinding>
    ) = holder.viewBinding.run {
        val isShowWeiHu = !item.isOpen
        clWeiHu.visibleGone(isShowWeiHu)
        // The overlay text is R.string.即将开放 when seriesTag contains "xx" and R.string.维护中
        // otherwise; it is set even when the overlay is hidden.
        tvWeiHu.text =
            xmlToString(if (item.seriesTag.contains("xx")) R.string.即将开放 else R.string.维护中)

        // closed games are shown greyed out
        ivCover.loadImgGrayscaleRes(item.icon, 1f, false, isShowWeiHu)
        tvTitle.text = item.title
        // The title is bold only when DateUtil.isZH_CN() returns true.
        tvTitle.typeface = Typeface.defaultFromStyle(if (DateUtil.isZH_CN()) Typeface.BOLD else Typeface.NORMAL)
        tvDes.text = item.des
        // Both branches set the press effect and the listener explicitly because the adapter
        // reuses holders: a view that last showed an open game would otherwise still respond to
        // taps while showing a closed one.
        if (isShowWeiHu) {
            root.pressEffectDisable()
            root.setOnClickListener(null)
        } else {
            root.pressEffectAlpha(0.9f)
            // With a null onClickItem, the tap does nothing.
            root.click { onClickItem?.invoke(item) }
        }
    }
}
