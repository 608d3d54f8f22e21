/*
 * Adapts the base betting page to mark six. It attaches listener objects, built from each view and
 * this fragment, to the tab, history, rules and retry views. It shows the play groups through one
 * CpRightListParent6HItem, which can route a group's picks to onPickGroup and ask for rules by
 * mIdStr. When a class is chosen, the base's tags and H6Utils.mCurrentLotteryTime are copied into
 * that row item. Clearing goes through clearSelections and delByShoppingWithLog, both stamped with
 * the current time.
 */
package com.alnonia.module_member.buycp

import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.bean.FullDataPlayGroup
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.item.CpOpen6HItem
import com.alnonia.module_member.item.CpRightListParent6HItem
import rdc.live.coremodel.datamodel.http.entities.member.game.Item
import rdc.live.common.bean.CpShoppingBean
import rdc.live.common.util.cp.H6Utils

/** The betting page of the 六合彩 (mark six) lotteries. */
class CP6HFragment : CPBaseFragment() {

    override fun initListeners() {
        viewBinding.run {
            tvTypeBet.setOnClickListener(TabBetClickListener(tvTypeBet, this@CP6HFragment))
            tvTypeChat.setOnClickListener(TabChatClickListener(tvTypeChat, this@CP6HFragment))
            tvTypeToday.setOnClickListener(TabTodayClickListener(tvTypeToday, this@CP6HFragment))
            tvShowHistory.setOnClickListener(LazyInitChildClick2(tvShowHistory, this@CP6HFragment))
            tvHideHistory.setOnClickListener(LazyInitChildClick3(tvHideHistory, this@CP6HFragment))
            flHistory.setOnClickListener(LazyInitChildClick4(flHistory, this@CP6HFragment))
            tvRule.setOnClickListener(RuleClickListener(tvRule, this@CP6HFragment))
        }
        cpBaseBinding.tvLoading.setOnClickListener(LazyInitChildClick1(cpBaseBinding.tvLoading, this))
    }

    /**
     * Set in registerGroupRows, which initLists runs before any class can be chosen, so
     * onPlayClassSelected always finds it initialized.
     */
    private lateinit var mGroupItem: CpRightListParent6HItem

    override fun registerGroupRows(adapter: MultiTypeAdapter, onPick: (FullDataAttribute, FullDataPlayGroup, Boolean) -> Boolean) {
        mGroupItem = CpRightListParent6HItem(
            mCpId,
            onClickRule = { tags, _ -> mViewModel.requestRuleByLottery(mIdStr, tags, true) },
            onClickChangeShoppingGroup = ::onPickGroup,
            onClickChangeShopping = { attr, group, sel -> onPick(attr, group, sel) }
        )
        adapter.register(FullDataPlayGroup::class.java, mGroupItem)
    }

    /** The mark-six draw shows as one row: the lottery, the issue and its seven coloured balls. */
    override fun registerLastNumRows(adapter: MultiTypeAdapter) {
        adapter.register(Item::class.java, CpOpen6HItem())
    }

    /**
     * Replaces the base's one-row-per-ball default with a single row that carries the lottery
     * name, the issue and the raw number string.
     */
    override fun lastNumItems(issue: String?, nums: String?): List<Any> = listOf(Item(mViewModel.cpName, null, issue, nums))

    override fun onPlayClassSelected() {
        mGroupItem.mLeftTag = mLeftTag
        mGroupItem.mTabTag = mTabTag
        mGroupItem.mCurrentLotteryTime = H6Utils.mCurrentLotteryTime
    }

    override suspend fun clearAllSelection() = clearSelections(System.currentTimeMillis())

    /**
     * A multi-pick bet is cleared by its group tag and a single bet with an empty group tag;
     * attrTag names the option or the joined options.
     */
    override suspend fun clearSelectionOf(bean: CpShoppingBean) = delByShoppingWithLog(if (bean.是否是多选()) bean.groupTag else "", bean.attrTag, System.currentTimeMillis())
}
