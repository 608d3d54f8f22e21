/*
 * Binds one EuroCupMatchBean into a compact match row. It loads both team flags, falling back to a
 * bundled flag drawable when a logo URL is null or blank, then fills the team names, the date and
 * time, and a group/round label. Tapping a team's flag or name opens EuroCountryMatchFragment for
 * that team. Tapping the row hands the item to the optional onClickMatch callback.
 */
package com.alnonia.module_member.item.europcup

import android.annotation.SuppressLint
import coil.load
import com.cv.impl.ext.loadCoilUrl
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.R
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.european.EuroCupMatchBean
import com.alnonia.module_member.databinding.ItemEuroContestSimpleBinding
import com.alnonia.module_member.european.EuroCountryMatchFragment
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px

/**
 * The callback is optional and defaults to null; without it, row taps do nothing.
 */
class EuroContestMatchSimpleItem(private val onClickMatch:((EuroCupMatchBean) -> Unit)? = null): BaseBindItemView<EuroCupMatchBean, ItemEuroContestSimpleBinding>() {

    @SuppressLint("SetTextI18n")
    override fun fillData(item: EuroCupMatchBean, holder: BaseViewHolder<ItemEuroContestSimpleBinding>) {
        holder.viewBinding.apply {
            //主队头像
            if (item.homeCountryLogo.isNullOrBlank()) {
                ivHomeTeamCover.load(R.drawable.ic_national_flag)
            } else {
                // Remote logos are requested at a 40 dp width, center-cropped and not circular;
                // the away logo below uses the same settings.
                ivHomeTeamCover.loadCoilUrl(item.homeCountryLogo, ratio = 1.5384616f, width = dp2px(40), isCenterCrop = true, isCircle = false)
            }
            //客队头像
            if (item.awayCountryLogo.isNullOrBlank()) {
                ivAwayTeamCover.load(R.drawable.ic_national_flag)
            } else {
                ivAwayTeamCover.loadCoilUrl(item.awayCountryLogo, ratio = 1.5384616f, width = dp2px(40), isCenterCrop = true, isCircle = false)
            }
            //主队名字
            tvHomeTeamName.text = item.homeTeamName
            //客队名字
            tvAwayTeamName.text = item.awayTeamName
            //主队头像
            ivHomeTeamCover.click {
                // A missing team id or name is replaced by the literal "???", so the fragment
                // still opens instead of failing on null.
                EuroCountryMatchFragment.startFragment(root.context, item.homeTeamId ?: "???", item.homeTeamName ?: "???")
            }
            //主队名字
            tvHomeTeamName.click {
                EuroCountryMatchFragment.startFragment(root.context, item.homeTeamId ?: "???", item.homeTeamName ?: "???")
            }

            //客队头像
            ivAwayTeamCover.click {
                EuroCountryMatchFragment.startFragment(root.context, item.awayTeamId ?: "???", item.awayTeamName ?: "???")
            }
            //客队名字
            tvAwayTeamName.click {
                EuroCountryMatchFragment.startFragment(root.context, item.awayTeamId ?: "???", item.awayTeamName ?: "???")
            }
            //比赛时间
            item.timeInfo.apply {
                // The first two parts of timeInfo are joined with a space for the date label, and
                // the third part goes to the time label.
                tvDate.text = "$first $second"
                tvTime.text = third
            }

            if (item.roundNum > 0) {
                // With roundNum 3, the round string resource is formatted with 3 and appended to
                // groupStr after a hyphen; a roundNum of 0 or below shows groupStr alone.
                tvNum.text = item.groupStr + "-" + String.format(xmlToString(com.cv.impl.R.string.第x轮), item.roundNum)
            } else {
                tvNum.text = item.groupStr
            }
            //点击详情
            root.click {
                onClickMatch?.invoke(item)
            }
        }
    }
}
