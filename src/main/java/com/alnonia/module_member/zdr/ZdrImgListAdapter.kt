/*
 * Binds each SixPictureBean to an item_zdr_img row, putting its name in tvName and loading
 * pictureUrl as a square image into ivPicture through loadImgSquare.
 */
package com.alnonia.module_member.zdr

import com.alnonia.module_member.R
import com.alnonia.module_member.heartwater.beans.SixPictureBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cv.impl.ext.loadImgSquare

/** The pictures of a picture-library category: the picture and its name. */
class ZdrImgListAdapter : BaseQuickAdapter<SixPictureBean, BaseViewHolder>(R.layout.item_zdr_img) {
    override fun convert(holder: BaseViewHolder, item: SixPictureBean) {
        holder.setText(R.id.tvName, item.name)
        holder.getView<android.widget.ImageView>(R.id.ivPicture).loadImgSquare(item.pictureUrl)
    }
}
