/*
 * Fills a team row with its logo, loaded through loadHead, and with its name and league name. No
 * tap is set in fillData, so any selection must be wired up outside it.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.local.SportTeamBean
import com.alnonia.module_member.databinding.ItemSportTeamBinding
import com.cv.impl.ext.loadHead

/** A sport team: logo, name and league. */
class SportTeamItem : BaseBindItemView<SportTeamBean, ItemSportTeamBinding>() {
    override fun fillData(data: SportTeamBean, holder: BaseViewHolder<ItemSportTeamBinding>) {
        holder.viewBinding.ivLogo.loadHead(data.logo)
        holder.viewBinding.tvName.text = data.teamName
        holder.viewBinding.tvLeague.text = data.leagueName
    }
}
