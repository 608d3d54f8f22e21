/*
 * Binds one room card in a reservation list. fillData first hides every optional section, because
 * holders are recycled and a previous room may have shown different ones. It then loads the cover
 * and wires a throttled reserve button that reports the room and its adapter position. Finally it
 * picks a layout from lottypeId. Type 1 in the default channel shows a lottery header with an
 * issue number and a live badge. Every other case goes through setViewState, which shows the
 * anchor block and the reserve button state, and types 1 (outside the default channel), 2 and 3
 * also get a lottery-kind label.
 */
package com.alnonia.module_member.live.item

import android.text.TextUtils
import android.view.View
import com.airbnb.lottie.LottieDrawable
import com.cv.impl.ext.loadHead
import com.cv.impl.ext.loadImgHorizontal
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.R
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemLiveReserveChildBinding
import com.alnonia.module_member.live.bean.AnchorRoomBean
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible

class LiveReserveChildItem(
    val onClickReserve: ((AnchorRoomBean, Int) -> Unit)? = null,
    private val defaultChannel: Boolean = false,
) : BaseBindItemView<AnchorRoomBean, ItemLiveReserveChildBinding>() {

    /**
     * Shows the anchor block and sets the reserve button from subscribe: when subscribed, the icon
     * is hidden and the button shows the reserved text on a dark background; otherwise the icon
     * and the reserve text are shown on the opening background.
     */
    private fun setViewState(viewBinding: ItemLiveReserveChildBinding, it: AnchorRoomBean) {
        viewBinding.constraint2.visible()
        viewBinding.ivHead1.loadHead(it.headimg)
        viewBinding.tvAnchorName1.text = it.nickName
        viewBinding.tvTitle1.text = it.roomName
        if (it.subscribe) {
            viewBinding.ivReserve.gone()
            viewBinding.llReserve.setBackgroundResource(R.drawable.shape_r16_333333)
            viewBinding.tvReserveTime.text = com.cv.impl.R.string.预约成功.xmlToString()
        } else {
            viewBinding.ivReserve.visible()
            viewBinding.tvReserveTime.text = com.cv.impl.R.string.预约.xmlToString()
            viewBinding.llReserve.setBackgroundResource(R.drawable.shape_reserve_cp_opening_bg)
        }
    }

    override fun fillData(item: AnchorRoomBean, holder: BaseViewHolder<ItemLiveReserveChildBinding>) {
        val viewBinding = holder.viewBinding
        viewBinding.tvLotteryName.gone()
        viewBinding.tvLiveSports.gone()
        viewBinding.llLiveState.gone()
        viewBinding.tvLotteryState.gone()
        viewBinding.constraint.gone()
        viewBinding.constraint1.gone()
        viewBinding.constraint2.gone()

        // Only in the default channel with dataSource "10" is lotteryCover preferred, and cover is
        // used when lotteryCover is null; in every other case cover is used.
        val imageUrl = if (defaultChannel && item.dataSource == "10") item.lotteryCover ?: item.cover else item.cover
        viewBinding.ivAnchorCover.loadImgHorizontal(imageUrl, 1.7087379f)

        // Reserve taps use the same 600 ms throttle kept in the view tag; layoutPosition is read
        // at click time, not at bind time.
        viewBinding.llReserve.setOnClickListener {
            if (it.getTag(com.cv.impl.R.id.id_tag_click) == null || System.currentTimeMillis() - it.getTag(com.cv.impl.R.id.id_tag_click)
                    .toString()
                    .toLong() > 600
            ) {
                //大于600毫秒
                it.setTag(com.cv.impl.R.id.id_tag_click, System.currentTimeMillis())
                onClickReserve?.invoke(item, holder.layoutPosition)
            }
        }
        when (item.lottypeId) {
            1 -> {
                if (defaultChannel) {
                    viewBinding.constraint1.visible()
                    viewBinding.imLotteryIcon.loadHead(item.thirdLottery?.icon)
                    viewBinding.tvLotterySeriesName.text = item.thirdLottery?.lotteryName
                    // A null thirdLottery or a null issue shows "--" between the two resource
                    // strings.
                    viewBinding.tvLotteryIssue.text = "${rdc.live.xpj8160.R.string.第.xmlToString()}${item.thirdLottery?.issue ?: "--"}${rdc.live.xpj8160.R.string.期.xmlToString()}"
                    // The live badge shows only when liveStatus is "3"; the Lottie view is set up
                    // and started once, when its asset folder is not already "live_lottery".
                    if (item.liveStatus == "3") {
                        viewBinding.llLiveState.visible()
                        if (viewBinding.lottie.imageAssetsFolder != "live_lottery") {
                            viewBinding.lottie.repeatCount = LottieDrawable.INFINITE  // -1
                            viewBinding.lottie.imageAssetsFolder = "live_lottery"
                            viewBinding.lottie.setAnimation("live_anim_1.json")
                            viewBinding.lottie.playAnimation()
                            viewBinding.lottie.visible()
                        }
                    } else {
                        viewBinding.llLiveState.gone()
                    }
                } else {
                    setViewState(viewBinding, item)
                    viewBinding.tvLotteryName.text = item.lotkindName
                    // The label stays gone when lotkindName is null or empty.
                    viewBinding.tvLotteryName.visibility = if (!TextUtils.isEmpty(item.lotkindName)) View.VISIBLE else View.GONE
                }
            }
            2, 3 -> {
                setViewState(viewBinding, item)
                viewBinding.tvLiveSports.text = item.lotkindName
                viewBinding.tvLiveSports.visibility = if (!TextUtils.isEmpty(item.lotkindName)) View.VISIBLE else View.GONE
            }
            4 -> {
                setViewState(viewBinding, item)
            }
            else -> {
                setViewState(viewBinding, item)
            }
        }
    }
}
