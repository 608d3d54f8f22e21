/*
 * Builds the digital-coin betting page on the shared base fragment. It shows the web chart and the
 * refresh icon in place of the left play list, wires the page's clicks, and asks the second view
 * model for the odds of lottery mCpId. Both odds lists feed one right-hand list, and either answer
 * arriving redraws it. A tap on an option goes through pick, which sets the option's flag, edits
 * the shopping list and redraws both adapters. Clearing one bean works on the same odds items.
 */
package com.alnonia.module_member.buycp

import android.annotation.SuppressLint
import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.bean.FullDataPlay
import com.cv.impl.bean.FullDataPlayClass
import com.cv.impl.bean.FullDataPlayGroup
import com.cv.impl.bean.FullDataSeries
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.item.CpDigitalItem
import rdc.live.common.bean.CpShoppingBean
import rdc.live.common.ext.visibleGone

/**
 * The betting page of the online digital coins: the coin's chart (web view, reloaded with the balance by the
 * refresh button) and its odds - rise / fall two to a row, the others four to a row - from the second view model.
 */
@SuppressLint("NotifyDataSetChanged")
class CPDigitalFragment : CPBaseFragment() {
    val mViewModel2 by lazy(CPDigitalFragmentViewModel2Provider)
    val mFullData: List<FullDataSeries> get() = mViewModel.mFullData

    /** The play, class and group of the option picked last in the top (two-a-row) and bottom lists. */
    var mPlayTop: FullDataPlay? = null
    var mPlayClassTop: FullDataPlayClass? = null
    var mPlayGroupTop: FullDataPlayGroup? = null
    var mPlayBottom: FullDataPlay? = null
    var mPlayClassBottom: FullDataPlayClass? = null
    var mPlayGroupBottom: FullDataPlayGroup? = null

    override fun initListeners() {
        viewBinding.run {
            // The chart takes the place of the left play list on this page, so the list is hidden
            // and the web view and refresh icon are shown.
            recyclerLeft.visibleGone(false)
            webView.visibleGone(true)
            ivRefresh.visibleGone(true)
            tvTypeBet.setOnClickListener(LazyInitChildClick5(tvTypeBet, this@CPDigitalFragment))
            tvTypeChat.setOnClickListener(LazyInitChildClick6(tvTypeChat, this@CPDigitalFragment))
            tvTypeToday.setOnClickListener(LazyInitChildClick7(tvTypeToday, this@CPDigitalFragment))
            tvShowHistory.setOnClickListener(LazyInitChildClick2(tvShowHistory, this@CPDigitalFragment))
            tvHideHistory.setOnClickListener(LazyInitChildClick3(tvHideHistory, this@CPDigitalFragment))
            flHistory.setOnClickListener(LazyInitChildClick4(flHistory, this@CPDigitalFragment))
            tvRule.setOnClickListener(LazyInitChildClick10(tvRule, this@CPDigitalFragment))
            ivRefresh.setOnClickListener(RefreshClickListener(ivRefresh, this@CPDigitalFragment))
        }
        cpBaseBinding.tvLoading.setOnClickListener(LazyInitChildClick1(cpBaseBinding.tvLoading, this))
        // Both observers run the same full redraw, so the list is complete once the second answer
        // lands; until then the missing side adds an empty list through orEmpty.
        mViewModel2.currencyOdds2LiveData.observe(this) { showOdds() }
        mViewModel2.currencyOdds4LiveData.observe(this) { showOdds() }
        mViewModel2.requestCurrencyOdds(mCpId)
    }

    /**
     * Empty while the live data has no value yet or its data is null, so the list can be built
     * before any answer.
     */
    private fun odds2() = mViewModel2.currencyOdds2LiveData.value?.data.orEmpty()
    private fun odds4() = mViewModel2.currencyOdds4LiveData.value?.data.orEmpty()

    private fun showOdds() {
        // The two-a-row odds come first, then the four-a-row ones. For example, 2 + 8 odds give 10
        // rows, and the linker sends the last 8 to the four-a-row binder.
        mRightAdapter.items = odds2() + odds4()
        mRightAdapter.notifyDataSetChanged()
    }

    /**
     * Every play class gets the same odds, so the argument is not read.
     */
    override fun rightItemsOf(playClass: FullDataPlayClass): List<Any> = odds2() + odds4()

    override fun registerGroupRows(adapter: MultiTypeAdapter, onPick: (FullDataAttribute, FullDataPlayGroup, Boolean) -> Boolean) {
        // Binder order sets the linker's indices: 0 is CpDigitalItem(false), which picks for the
        // top list, and 1 is CpDigitalItem(true), which picks for the bottom list. Any item found
        // in the four-a-row odds takes 1, and the rest take 0.
        adapter.register(FullDataAttribute::class).to(CpDigitalItem(false) { a, sel -> pick(a, sel, true) },
            CpDigitalItem(true) { a, sel -> pick(a, sel, false) }).withLinker { _, item -> if (item in odds4()) 1 else 0 }
    }

    /** Option [attr] of the top or bottom list is picked ([sel]) or dropped. */
    private fun pick(attr: FullDataAttribute, sel: Boolean, top: Boolean) {
        // dealFullDataLottery runs before the flag and the basket change, with the option's tag
        // (empty when null) and the list side.
        dealFullDataLottery(this, mCpId, attr.attrTag.orEmpty(), top)
        val group = if (top) mPlayGroupTop else mPlayGroupBottom
        attr.isSel = sel
        // A bet is added only when picking and that side's group is set. A drop, or a pick made
        // before any group is set, removes every basket entry with the same tag.
        if (sel && group != null) mShoppingList.add(bet(attr, group)) else mShoppingList.removeAll { it.attrTag == attr.attrTag }
        mShoppingAdapter.notifyDataSetChanged()
        mRightAdapter.notifyDataSetChanged()
    }

    override suspend fun clearAllSelection(): Long {
        // The result is the milliseconds that delByShoppingClear took, measured around the call.
        val start = System.currentTimeMillis()
        delByShoppingClear(this)
        return System.currentTimeMillis() - start
    }

    /**
     * Clears the flag on every odds item of either list that has the bean's tag. The shopping list
     * itself is not touched here.
     */
    override suspend fun clearSelectionOf(bean: CpShoppingBean) {
        (odds2() + odds4()).filter { it.attrTag == bean.attrTag }.forEach { it.isSel = false }
    }
}
