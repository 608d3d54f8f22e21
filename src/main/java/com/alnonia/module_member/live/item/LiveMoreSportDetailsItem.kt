/*
 * Fills a sports detail row from an AnchorRoomBean with anchor info, a reserve button and live
 * animations. fillData sets the text and images, hides the reserve and live-state views and routes
 * reserve clicks to the optional callback. For any lottypeId except 1 it calls liveStatus, which
 * shows the widgets for the bean's liveStatus string. Views it leaves alone keep the hidden state
 * that fillData set.
 */
package com.alnonia.module_member.live.item

import com.airbnb.lottie.LottieDrawable
import com.cv.impl.ext.loadHead
import com.cv.impl.ext.loadImgHorizontal
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.R
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemLiveMoreSportDetailsBinding
import com.alnonia.module_member.live.bean.AnchorRoomBean

import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.invisible
import rdc.live.common.ext.visible

/**
 * The callback gets the bean and the holder's layoutPosition at click time. When null, clicks do
 * nothing.
 */
class LiveMoreSportDetailsItem(
    //预约
    private val onClickReserve: ((AnchorRoomBean, Int) -> Unit)? = null
) : BaseBindItemView<AnchorRoomBean, ItemLiveMoreSportDetailsBinding>() {

    /**
     * A null or unmatched liveStatus, including "2", leaves the views as fillData set them. "4"
     * only hides tvLiveSports.
     */
    private fun liveStatus(
        bean: AnchorRoomBean,
        binding: ItemLiveMoreSportDetailsBinding,
    ) {
        bean.liveStatus?.let {
            when (it) {
                "1" -> {
                    //预约
                    binding.llReserve.visible()
                    // Both branches set the text and the background, so a reused row never keeps
                    // the other subscription state.
                    if (bean.subscribe) {
                        binding.ivReserve.gone()
                        binding.llReserve.setBackgroundResource(R.drawable.shape_r16_7fb000)
                        binding.tvReserveTime.text = com.cv.impl.R.string.预约成功.xmlToString()
                    } else {
                        binding.ivReserve.visible()
                        binding.tvReserveTime.text = com.cv.impl.R.string.预约.xmlToString()
                        binding.llReserve.setBackgroundResource(R.drawable.shape_reserve_cp_opening_bg)
                    }
                }

                "2" -> {
                }

                "3" -> {
                    binding.llLiveState.visible()
                    // The folder check runs setup only once per view. A reused row that is already
                    // configured keeps its looping animation without reloading it.
                    if (binding.lottie.imageAssetsFolder != "live_lottery") {
                        binding.lottie.run {
                            repeatCount = LottieDrawable.INFINITE
                            imageAssetsFolder = "live_lottery"
                            setAnimation("live_anim_1.json")
                            playAnimation()
                            visible()
                        }
                    }
                    // This is shown outside the check because fillData makes it invisible on every
                    // bind.
                    binding.animLiveBg.visible()
                    if (binding.animLiveBg.imageAssetsFolder != "live_lottery") {
                        binding.animLiveBg.run {
                            repeatCount = LottieDrawable.INFINITE
                            imageAssetsFolder = "live_lottery"
                            setAnimation("live_anim_2.json")
                            playAnimation()
                        }
                    }
                }

                "4" -> {
                    binding.tvLiveSports.gone()
                }
            }
        }
    }

    override fun fillData(
        item: AnchorRoomBean,
        holder: BaseViewHolder<ItemLiveMoreSportDetailsBinding>,
    ) {
        holder.viewBinding.run {
            tvAnchorName.text = item.nickName
            // The fallback order is cover, then lotteryCover, then an empty string. This is the
            // reverse of the order LiveMoreItem uses.
            ivAnchorCover.loadImgHorizontal(item.cover ?: item.lotteryCover ?: "", 1.7087379f)
            ivHead.loadHead(item.headimg)
            tvTitle.text = item.roomName
            llReserve.gone()       //预约显示
            llLiveState.gone()
            animLiveBg.invisible()
            // The listener is replaced on every bind, so it captures this row's item rather than a
            // recycled one.
            llReserve.click {
                onClickReserve?.invoke(item, holder.layoutPosition)
            }
            // Type 1 skips liveStatus, so reserve and live state stay hidden. Types 2 and 3 show
            // the sports tag, which status "4" then hides again.
            when(item.lottypeId){
                1->{
                    tvLiveSports.gone()
                }
                2,3->{
                    tvLiveSports.visible()
                    liveStatus(item,this)
                }
                else->{
                    tvLiveSports.gone()
                    liveStatus(item, this)
                }
            }
        }
    }

}
