/*
 * Builds a Euro-cup match row whose odds buttons are created in code on each bind. options decides
 * which odds a row offers, and the newbie subclass overrides only that. Which buttons look
 * selected comes from EuroCupLiveData's shopping list, read at bind time, so rows must be rebound
 * after that list changes to update the marks.
 */
package com.alnonia.module_member.item.europcup

import android.widget.TextView
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.european.EuroCupMatchBean
import com.alnonia.module_member.bean.net.european.EuroCupOptionBean
import com.alnonia.module_member.databinding.ItemEuroContestBinding
import com.alnonia.module_member.livedata.EuroCupLiveData
import rdc.live.common.ext.click

/** A match with all its odds (胜平负, 让球, 比分); an option tap goes to [clickOption], the row tap to [onClickMatch]. */
open class EuroContestMatchItem(
    private val clickOption: (EuroCupMatchBean, EuroCupOptionBean) -> Unit,
    private val onClickMatch: (EuroCupMatchBean) -> Unit
) : BaseBindItemView<EuroCupMatchBean, ItemEuroContestBinding>() {

    /** The options this row offers. */
    open fun options(item: EuroCupMatchBean): List<EuroCupOptionBean> =
        item.spfList.orEmpty() + item.rqList.orEmpty() + item.bsList.orEmpty()

    override fun fillData(data: EuroCupMatchBean, holder: BaseViewHolder<ItemEuroContestBinding>) {
        holder.viewBinding.apply {
            tvHomeTeamName.text = data.homeTeamName
            tvAwayTeamName.text = data.awayTeamName
            // timeInfo is a triple, and only its first and third parts are shown, joined by a
            // space.
            tvTime.text = data.timeInfo.let { "${it.first} ${it.third}" }
            // Collects the ids of the options already in the shopping list; a null list means
            // nothing is chosen.
            val chosen = EuroCupLiveData.euroCupShoppingListLiveData.value.orEmpty().map { it.euroCupOptionBean.id }
            // Clearing first is needed because the holder may be recycled; without it, buttons
            // from the last match bound here would stay.
            llOptions.removeAllViews()
            options(data).forEach { option ->
                llOptions.addView(TextView(root.context).apply {
                    // A missing name or odds leaves that part empty, so name null and odds "2.1"
                    // gives " 2.1".
                    text = "${option.name ?: ""} ${option.odds ?: ""}"
                    // Options are matched by id only, so two options count as the same choice
                    // exactly when their ids are equal.
                    isSelected = option.id in chosen
                    click { clickOption(data, option) }
                })
            }
            root.click { onClickMatch(data) }
        }
    }
}

/** The newbie row: only the 胜平负 options. */
class EuroContestMatchNewbieItem(
    clickOption: (EuroCupMatchBean, EuroCupOptionBean) -> Unit,
    onClickMatch: (EuroCupMatchBean) -> Unit
) : EuroContestMatchItem(clickOption, onClickMatch) {
    /**
     * Newbie rows leave out the rqList and bsList options, so a match that has only those shows no
     * buttons.
     */
    override fun options(item: EuroCupMatchBean): List<EuroCupOptionBean> = item.spfList.orEmpty()
}
