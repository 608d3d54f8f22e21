/*
 * Binds one AnchorRoomBean to a card and picks which block of the card to show from lottypeId and
 * defaultChannel. fillData first hides every optional view, so a recycled card never keeps the
 * previous room's layout. It then loads the cover and shows only the block for the current case.
 * setViewState fills the anchor block and styles the reserve button from subscribe, and taps on
 * llReserve pass the room and its layout position to onClickReserve.
 */
package com.alnonia.module_member.live.item

import android.text.TextUtils
import android.view.View
import com.cv.impl.ext.loadHead
import com.cv.impl.ext.loadImgHorizontal
import com.cv.impl.ext.loadMy
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.R
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemLiveNewsBinding
import com.alnonia.module_member.live.bean.AnchorRoomBean
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible

class LiveReserveMoreItem(
    private val onClickReserve: ((AnchorRoomBean, Int) -> Unit)? = null,
    private val defaultChannel: Boolean = false
) : BaseBindItemView<AnchorRoomBean, ItemLiveNewsBinding>() {


    /**
     * This only makes constraint2 visible and hides nothing, so it relies on fillData having
     * hidden the other blocks first.
     */
    private fun setViewState(itemViewHolder: ItemLiveNewsBinding, data: AnchorRoomBean) {
        itemViewHolder.constraint2.visible()

        itemViewHolder.ivHead1.loadHead(data.headimg)
        itemViewHolder.tvAnchorName1.text = data.nickName
        itemViewHolder.tvTitle1.text = data.roomName

        // A subscribed room hides the reserve icon and uses the dark background with the success
        // text. Otherwise the icon and the plain reserve label are shown.
        when (data.subscribe) {
            true -> {
                itemViewHolder.ivReserve.gone()
                itemViewHolder.llReserve.setBackgroundResource(R.drawable.shape_r16_333333)
                itemViewHolder.tvReserveTime.text = xmlToString(com.cv.impl.R.string.预约成功)
            }

            false -> {
                itemViewHolder.ivReserve.visible()
                itemViewHolder.tvReserveTime.text = xmlToString(com.cv.impl.R.string.预约)
                itemViewHolder.llReserve.setBackgroundResource(R.drawable.shape_reserve_cp_opening_bg)
            }
        }
    }

    override fun fillData(item: AnchorRoomBean, holder: BaseViewHolder<ItemLiveNewsBinding>) {
        val viewBinding = holder.viewBinding

        // 隐藏所有可能的视图
        viewBinding.tvLotteryName.gone()
        viewBinding.tvLiveSports.gone()
        viewBinding.llLiveState.gone()
        viewBinding.tvLotteryState.gone()
        viewBinding.constraint.gone()
        viewBinding.constraint1.gone()
        viewBinding.constraint2.gone()


        // lotteryCover is used only when defaultChannel is true and dataSource is "10", and it
        // falls back to cover when null. For example, defaultChannel true, dataSource "10" and no
        // lotteryCover gives cover.
        val cover = if (defaultChannel && item.dataSource == "10") item.lotteryCover
            ?: item.cover else item.cover
        // 加载封面图片
        viewBinding.ivAnchorCover.loadImgHorizontal(cover, ratio = 1.7087379f)
        // 根据lottypeId显示不同的内容
        when (item.lottypeId) {
            1 -> { // 彩票赛事
                // On the default channel, type 1 shows the lottery block with its icon, series
                // name and issue. A missing issue shows "--" between the two string resources, and
                // setViewState is not called here.
                if (defaultChannel) {
                    viewBinding.constraint1.visible()
                    val thirdLottery = item.thirdLottery
                    val lotteryIcon = thirdLottery?.icon ?: ""
                    viewBinding.imLotteryIcon.loadMy(lotteryIcon)
                    viewBinding.tvLotterySeriesName.text = item.thirdLottery?.lotteryName ?: ""
                    viewBinding.tvLotteryIssue.text =
                        xmlToString(rdc.live.xpj8160.R.string.第) + "${item.thirdLottery?.issue ?: "--"}" +
                            xmlToString(rdc.live.xpj8160.R.string.期)
                } else {
                    // Off the default channel, type 1 gets the anchor block, and the kind label is
                    // shown only when lotkindName is not empty.
                    setViewState(viewBinding, item)
                    viewBinding.tvLotteryName.text = item.lotkindName
                    viewBinding.tvLotteryName.visibility =
                        if (!TextUtils.isEmpty(item.lotkindName)) View.VISIBLE else View.GONE
                }
            }
            // Types 2 and 3 put the kind name in tvLiveSports instead of tvLotteryName.
            2, 3 -> { // 体育赛事
                setViewState(viewBinding, item)
                viewBinding.tvLiveSports.text = item.lotkindName
                viewBinding.tvLiveSports.visibility =
                    if (!TextUtils.isEmpty(item.lotkindName)) View.VISIBLE else View.GONE
            }

            else -> { // 其他默认情况
                // Every other lottypeId, including 4, uses the anchor block and the tvLotteryName
                // label.
                setViewState(viewBinding, item)
                viewBinding.tvLotteryName.text = item.lotkindName
                viewBinding.tvLotteryName.visibility =
                    if (!TextUtils.isEmpty(item.lotkindName)) View.VISIBLE else View.GONE
            }
        }

        // 设置预约按钮的点击事件
        viewBinding.llReserve.click {
            // layoutPosition is read when the tap happens, not at bind time, so it reflects where
            // the card is now.
            onClickReserve?.invoke(item, holder.layoutPosition)
        }
    }
}
