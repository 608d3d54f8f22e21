/*
 * Sets up the Vietnamese lottery page on the shared base: its click listeners, and play-group rows
 * that use one of two binders per group. registerGroupRows builds the VN group binder and keeps it
 * in mGroupItem. onPlayClassSelected then copies the base's current tags into it, so registration
 * has to come first. Clearing runs small helper objects stamped with the current time.
 */
package com.alnonia.module_member.buycp

import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.bean.FullDataPlayGroup
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.item.CpRightListParentItem
import com.alnonia.module_member.item.CpRightListParentVNItem
import rdc.live.common.bean.CpShoppingBean

/** The betting page of the Vietnamese (VN) lotteries. */
class CPVNFragment : CPBaseFragment() {

    override fun initListeners() {
        viewBinding.run {
            tvTypeBet.setOnClickListener(TypeTabClickListener(tvTypeBet, this@CPVNFragment))
            tvTypeChat.setOnClickListener(CPVNChatTabClickListener(tvTypeChat, this@CPVNFragment))
            tvTypeToday.setOnClickListener(CPVNTodayTabClickListener(tvTypeToday, this@CPVNFragment))
            tvShowHistory.setOnClickListener(ShowHistoryClickListener(tvShowHistory, this@CPVNFragment))
            tvHideHistory.setOnClickListener(HideHistoryClickListener(tvHideHistory, this@CPVNFragment))
            flHistory.setOnClickListener(CloseHistoryClickListener(flHistory, this@CPVNFragment))
            tvRule.setOnClickListener(CPVNRuleClickListener(tvRule, this@CPVNFragment))
        }
        cpBaseBinding.tvLoading.setOnClickListener(RetryLoadingClickListener(cpBaseBinding.tvLoading, this))
    }

    /**
     * Assigned only in registerGroupRows; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mGroupItem: CpRightListParentVNItem

    /** Two-sided groups take the SSC option rows, the number groups the VN number rows (CPVNGroupViewClassSelector). */
    override fun registerGroupRows(adapter: MultiTypeAdapter, onPick: (FullDataAttribute, FullDataPlayGroup, Boolean) -> Boolean) {
        mGroupItem = CpRightListParentVNItem(
            onClickRule = { mViewModel.requestRuleByLottery(mIdStr, it, true) },
            onClickChangeShoppingGroup = ::onPickGroup,
            onClickChangeShopping = onPick
        )
        // Binder order sets the selector's indices: 0 is the plain CpRightListParentItem and 1 is
        // the VN item. Both send number taps to the base's onPick, and only the VN item has rule
        // and group-level callbacks.
        adapter.register(FullDataPlayGroup::class).to(CpRightListParentItem(onClickChangeShopping = onPick), mGroupItem)
            .withKotlinClassLinker(CPVNGroupViewClassSelector)
    }

    override fun onPlayClassSelected() {
        mGroupItem.mLeftTag = mLeftTag
        mGroupItem.mTabTag = mTabTag
    }

    override suspend fun clearAllSelection() = ClearLeftMenuSelection(this, System.currentTimeMillis()).execute()

    /**
     * The group tag goes along only for beans where 是否是多选 is true, and the first string passed is
     * always empty here.
     */
    override suspend fun clearSelectionOf(bean: CpShoppingBean) =
        DelByShoppingTimer(System.currentTimeMillis(), this, "", if (bean.是否是多选()) bean.groupTag else "", bean.attrTag).execute()
}
