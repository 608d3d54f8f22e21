/*
 * Marks a banner as closed when its close control is tapped, using the same tag-based debounce. It
 * then refreshes the owner's adapter and copies the flag into the matching entry of the shared
 * banner LiveData.
 */
package com.alnonia.module_member.item

import android.view.View
import com.cv.impl.R
import rdc.live.coremodel.datamodel.http.entities.member.Banner
import rdc.live.coremodel.livedata.AppLiveData

class BannerCloseListener(
    private val clickedView: View,
    private val item: Banner.Data,
    private val owner: FloatIntentItem,
) :
    View.OnClickListener {
    override fun onClick(v: View) {


        // Ignores clicks within 600 ms of the previous one
        val lastClickTime = clickedView.getTag(R.id.id_tag_click)
        val thisClickTime = System.currentTimeMillis()
        if (lastClickTime == null || thisClickTime - lastClickTime.toString().toLong() > 600) {
            clickedView.setTag(R.id.id_tag_click, thisClickTime)
            // Banners that are already closed return here, so later taps past the debounce neither
            // notify the adapter again nor post again.
            if (item.close) {
                return
            }
            item.close = true
            owner.adapter.notifyDataSetChanged()
            AppLiveData.getBannerLiveData().value?.let {
                it.find { t -> t.id == item.id }
                    ?.close = true
                // Assigning the same list back makes observers receive it again after its entry
                // was changed in place.
                AppLiveData.getBannerLiveData().value = it
            }

        }

    }
}
