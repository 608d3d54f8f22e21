/*
 * Feeds a banner carousel one full-size, cropped picture per Banner.Data, and starts with no
 * items.
 */
package com.alnonia.module_member.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cv.impl.ext.loadMy
import rdc.live.coremodel.datamodel.http.entities.member.Banner
import com.youth.banner.adapter.BannerAdapter as YouthBannerAdapter

/** Shows each banner's picture. */
class BannerAdapter : YouthBannerAdapter<Banner.Data, BannerAdapter.Holder>(emptyList()) {

    class Holder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    /**
     * The holder's view is a bare ImageView built in code that fills the parent both ways;
     * CENTER_CROP fills the page and cuts off whatever overflows.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int) = Holder(ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    /**
     * Only data.img is used; position and size are ignored.
     */
    override fun onBindView(holder: Holder, data: Banner.Data, position: Int, size: Int) {
        holder.imageView.loadMy(data.img)
    }
}
