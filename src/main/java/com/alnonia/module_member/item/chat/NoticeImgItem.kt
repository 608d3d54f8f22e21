/*
 * Shows one page of an image notice by loading its img with Coil. When the picture is tapped, the
 * page's bean is passed to onClick so the owner can act on that page.
 */
package com.alnonia.module_member.item.chat

import coil.load
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemNoticeImgBinding
import rdc.live.common.ext.click
import rdc.live.coremodel.datamodel.http.entities.member.NoticeDetailBean

/** One page of the image notice: its picture; a tap hands the page to [onClick]. */
class NoticeImgItem(private val onClick: (NoticeDetailBean) -> Unit) :
    BaseBindItemView<NoticeDetailBean, ItemNoticeImgBinding>() {

    override fun fillData(item: NoticeDetailBean, holder: BaseViewHolder<ItemNoticeImgBinding>) {
        // Coil's load cancels any earlier request on the same view, so a recycled holder shows
        // this page's picture and not a late one.
        holder.viewBinding.ivImg.load(item.img)
        holder.viewBinding.ivImg.click { onClick(item) }
    }
}
