/*
 * Sets up the Lotto and Bingo betting page on the shared base: its click listeners, a group row
 * that lists each play group's numbers, and a last-draw row chosen by lottery id.
 * registerGroupRows builds the group row and keeps it in mGroupItem. onPlayClassSelected copies
 * the base's tags into it, so registration has to come first. Number taps reach the base through
 * onPick, while filter taps run filterNumbers, which edits the flags and the basket directly.
 */
package com.alnonia.module_member.buycp

import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.bean.FullDataPlayGroup
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.item.CpRightListParentLottoItem
import com.alnonia.module_member.item.LastLottoTopBingoHistoryItem
import com.alnonia.module_member.item.LastLottoTopHistoryItem
import rdc.live.common.bean.CpShoppingBean

/** The betting page of the Lotto / Bingo lotteries. */
class CPLottoFragment : CPBaseFragment() {

    override fun initListeners() {
        viewBinding.run {
            tvTypeBet.setOnClickListener(CPLottoFragmentLazyInitClick5(tvTypeBet, this@CPLottoFragment))
            tvTypeChat.setOnClickListener(CPLottoChatTabClickListener(tvTypeChat, this@CPLottoFragment))
            tvTypeToday.setOnClickListener(CPLottoTodayTabClickListener(tvTypeToday, this@CPLottoFragment))
            tvShowHistory.setOnClickListener(CPLottoFragmentLazyInitClick2(tvShowHistory, this@CPLottoFragment))
            tvHideHistory.setOnClickListener(CPLottoFragmentLazyInitClick3(tvHideHistory, this@CPLottoFragment))
            flHistory.setOnClickListener(CPLottoFragmentLazyInitClick4(flHistory, this@CPLottoFragment))
            tvRule.setOnClickListener(CPLottoRuleClickListener(tvRule, this@CPLottoFragment))
        }
        cpBaseBinding.tvLoading.setOnClickListener(CPLottoFragmentLazyInitClick1(cpBaseBinding.tvLoading, this))
    }

    /**
     * Assigned only in registerGroupRows; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mGroupItem: CpRightListParentLottoItem

    override fun registerGroupRows(adapter: MultiTypeAdapter, onPick: (FullDataAttribute, FullDataPlayGroup, Boolean) -> Boolean) {
        // Rule taps ask the view model for this lottery's rule of the tapped play, with loading
        // shown. Group-level taps go to the base's onPickGroup.
        mGroupItem = CpRightListParentLottoItem(
            cancelSel = { cancelSel(it) },
            onClickRule = { mViewModel.requestRuleByLottery(mIdStr, it, true) },
            filterClick = { group, type -> filterNumbers(group, type) },
            onClickChangeShoppingGroup = ::onPickGroup,
            onClickChangeShopping = onPick
        )
        // One binder serves every play group, with no linker, unlike the VN page.
        adapter.register(FullDataPlayGroup::class.java, mGroupItem)
    }

    /** Bingo (123) draws take the bingo balls, the other lottos theirs; the last balls of some are specials. */
    override fun registerLastNumRows(adapter: MultiTypeAdapter) {
        // The binder is chosen once, at registration, from mCpId, so the row type stays fixed for
        // the page's lottery.
        adapter.register(String::class.java,
            if (mCpId == "123") LastLottoTopBingoHistoryItem.newInstance(mCpId) else LastLottoTopHistoryItem.newInstance(mCpId))
    }

    /**
     * Keeps the group row's tags in step with the play class just chosen.
     */
    override fun onPlayClassSelected() {
        mGroupItem.mLeftTag = mLeftTag
        mGroupItem.mTabTag = mTabTag
    }

    /**
     * The filter row picks the group's numbers: 0 all, 1 big (upper half), 2 small, 3 odd, 4 even, 5 none; each
     * number picked or dropped as a tap on it would.
     */
    private fun filterNumbers(group: FullDataPlayGroup, type: Int) {
        // A group with a null attribute list only redraws.
        val attrs = group.attribute.orEmpty()
        // Big and small split by position, not by value. With 7 numbers half is 3, so indices 3 to
        // 6 are big and 0 to 2 are small; an odd count puts the middle number in big.
        val half = attrs.size / 2
        attrs.forEachIndexed { i, attr ->
            val n = attr.attrName?.toIntOrNull() ?: 0
            val want = when (type) {
                0 -> true
                1 -> i >= half
                2 -> i < half
                3 -> n % 2 == 1
                4 -> n % 2 == 0
                else -> false
            }
            // Only numbers whose state changes touch the basket, so applying the same filter again
            // adds no duplicates. For example, odd on 1 to 4 with 2 already picked adds 1 and 3
            // and removes 2.
            if (want != attr.isSel) {
                attr.isSel = want
                if (want) mShoppingList.add(bet(attr, group)) else mShoppingList.removeAll { it.attrTag == attr.attrTag }
            }
        }
        // Both lists redraw once after the loop, not once per number.
        mShoppingAdapter.notifyDataSetChanged()
        mRightAdapter.notifyDataSetChanged()
    }

    /**
     * Clearing the whole page goes to clearFilters with the current time.
     */
    override suspend fun clearAllSelection() = clearFilters(System.currentTimeMillis())

    override suspend fun clearSelectionOf(bean: CpShoppingBean) {
        // A bean for which 是否是多选 holds is cleared one item at a time through its mulItems tags,
        // with a null tag passed as empty. A single bean is cleared by its own tag, and each call
        // reads the clock anew.
        if (bean.是否是多选()) bean.mulItems.forEach { delByShopping(System.currentTimeMillis(), it.attrTag.orEmpty()) }
        else delByShopping(System.currentTimeMillis(), bean.attrTag)
    }
}
