/*
 * Binds ranked experts into rows, with each row showing the rank number, name, avatar, a metric
 * chosen by the ranking type, and a follow button. The two follow-button backgrounds are built
 * once in init and shared by all rows. Taps on the follow and avatar views are reported as child
 * clicks.
 */
package com.alnonia.module_member.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.cv.impl.ext.loadHead
import com.cv.impl.ext.xmlToString
import com.noober.background.drawable.DrawableCreator
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.net.tuidan.TuiDanRankParentBean
import com.alnonia.module_member.databinding.ItemExpertRankingBinding
import java.math.RoundingMode
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.gone
import rdc.live.common.ext.toDecimal
import rdc.live.common.ext.visible
import rdc.live.common.ext.xmlToColor

/**
 * rankType fixes how the metric is shown: 1 is a winning streak, 2 is wins, and anything else is
 * win rate. isTruncate shifts the rank numbering.
 */
class ExpertRankingAdapter(rankType: Int = 1,private var isTruncate:Boolean)
    :BaseQuickAdapter<TuiDanRankParentBean, BaseDataBindingHolder<ItemExpertRankingBinding>>(R.layout.item_expert_ranking) {

    //1-连红；2-盈利局数、3-盈利率
    private var showType: Int = rankType
    private lateinit var viewSelected: Drawable
    private lateinit var viewUnSelected: Drawable
    init {
        // The outlined background is used for rows that are already followed. The filled
        // theme-colour background, built next, is used for rows that are not.
        viewSelected = DrawableCreator.Builder()
            .setStrokeColor(xmlToColor(rdc.live.xpj8160.R.color.color_999999))
            .setCornersRadius(dp2px(20))
            .setStrokeWidth(dp2px(1))
            .build()

        viewUnSelected = DrawableCreator.Builder()
            .setSolidColor(xmlToColor(lib0.color.R.color.color_theme_301))
            .setCornersRadius(dp2px(20))
            .setStrokeWidth(dp2px(1))
            .build()

        // Only these two view ids raise child-click callbacks for this adapter.
        addChildClickViewIds(R.id.focusView,R.id.avatarView)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemExpertRankingBinding>,
        item: TuiDanRankParentBean
    ) {
        val binding = holder.dataBinding as ItemExpertRankingBinding
        binding.nameView.text = item.nickname

        binding.avatarView.loadHead(item.avatar)

        // numberView always gets the streak count, even though the types other than 1 hide it
        // below.
        binding.numberView.text = "${item.continuousHit}"
        // With isTruncate the first row shows 3 instead of 1, so the list numbering carries on
        // after ranks shown elsewhere. Otherwise position 0 shows 1.
        if (isTruncate){
            binding.sortView.text = "${holder.layoutPosition + 3}"
        }else{
            binding.sortView.text = "${holder.layoutPosition + 1}"
        }

        when(showType){
            1 -> {
                binding.numberView.visible()
                binding.labelOneView.text = xmlToString(com.cv.impl.R.string.连红)
            }
            2 -> {
                binding.numberView.gone()
                // Type 2 joins the two counts with the localized connecting string between them,
                // so orderSum 10 and orderHit 7 render as "10", the string, then "7".
                binding.labelOneView.text = "${item.orderSum}" + xmlToString(com.cv.impl.R.string.中) + "${item.orderHit}"
            }
            else -> {
                binding.numberView.gone()
                // The rate is multiplied by 100 and cut to a whole number, rounding toward zero.
                // For example, 0.4567 becomes 45.67, which shows as 45%.
                binding.labelOneView.text = "${item.profitRate?.toDecimal()?.multiply("100".toDecimal())?.setScale(
                    0,
                    RoundingMode.DOWN)}%"
            }
        }

        // Every bind sets the text, colour and background in both branches, so a recycled row
        // never keeps the follow state of an earlier item.
        if (item.hasFollowed){
            binding.focusView.text = xmlToString(com.cv.impl.R.string.已关注)
            binding.focusView.background = viewSelected
            binding.focusView.setTextColor(xmlToColor(rdc.live.xpj8160.R.color.color_999999))
        }else{
            binding.focusView.text = xmlToString(com.cv.impl.R.string.关注)
            binding.focusView.setTextColor(Color.WHITE)
            binding.focusView.background = viewUnSelected
        }
    }

    override fun onItemViewHolderCreated(
        viewHolder: BaseDataBindingHolder<ItemExpertRankingBinding>,
        viewType: Int
    ) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        val binding = viewHolder.dataBinding as ItemExpertRankingBinding
        // Fake bold is set once when the holder is created, because it does not depend on the
        // item.
        binding.focusView.paint.isFakeBoldText = true
    }










}
