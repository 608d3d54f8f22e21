/*
 * Fills the floating banner row from a Banner.Data. The whole row is gone once data.close is set,
 * and the picture is loaded square. Both listeners receive the data, so the picture opens the
 * banner and the cross closes it.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemFloatIntentBinding
import com.cv.impl.ext.loadImgSquare
import rdc.live.common.ext.visibleGone
import rdc.live.coremodel.datamodel.http.entities.member.Banner

/** A floating banner: its picture opens the banner, the cross closes it (hidden once closed). */
class FloatIntentItem : BaseBindItemView<Banner.Data, ItemFloatIntentBinding>() {
    override fun fillData(data: Banner.Data, holder: BaseViewHolder<ItemFloatIntentBinding>) {
        holder.viewBinding.run {
            root.visibleGone(!data.close)
            ivImg.loadImgSquare(data.img)
            ivImg.setOnClickListener(BannerClickListener(ivImg, data))
            // Besides the view and the data, the close listener is handed this binder itself.
            ivClose.setOnClickListener(BannerCloseListener(ivClose, data, this@FloatIntentItem))
        }
    }
}
