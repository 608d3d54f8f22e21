/*
 * Binds a guarantee entry into a row: a wide cover image, the name, and a go button whose click
 * reports the bound bean. onClickGo is a var that is read only when the button is clicked, so a
 * callback assigned after binding still takes effect.
 */
package com.alnonia.module_member.item.zdr

import com.cv.impl.ext.loadImgHorizontal
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.zdr.ZdrDanBaoBean
import com.alnonia.module_member.databinding.ItemZdrDanbaoBinding

import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha

/**
 * DESC: 担保 Item
 */
class ZdrDanBaoItem(var onClickGo: ((ZdrDanBaoBean) -> Unit)? = null) :
    BaseBindItemView<ZdrDanBaoBean, ItemZdrDanbaoBinding>() {

    override fun fillData(item: ZdrDanBaoBean, holder: BaseViewHolder<ItemZdrDanbaoBinding>) {
        val vb = holder.viewBinding
        vb.ivCover.loadImgHorizontal(item.icon ?: "", 4.226190476f)
        vb.tvName.text = item.name ?: ""
        vb.tvGo.pressEffectAlpha(0.9f)

        vb.tvGo.click {
            onClickGo?.invoke(item)
        }

    }


}
