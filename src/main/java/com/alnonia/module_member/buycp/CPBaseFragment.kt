/*
 * Drives one lottery betting page from its arguments to a placed bet. lazyInit reads the id and
 * series tag, builds the lists, the observers and the host listeners, then asks the view model for
 * the play menu and the issue detail. The menu observer flattens plays into classes and selects
 * the first one, which fills the right list. Picks reach mShoppingList, the slip shared by
 * reference with its adapter, through the onPick callback or onPickGroup. goBet sends a snapshot
 * of the slip, and a successful bet empties it and clears every pick.
 */
package com.alnonia.module_member.buycp

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.bean.FullDataPlay
import com.cv.impl.bean.FullDataPlayClass
import com.cv.impl.bean.FullDataPlayGroup
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.toDoubleMy
import com.cv.impl.ext.xmlToString
import com.cv.impl.ext.xmlToast
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.buycp.history.suspend.HistoryPK10Fragment
import com.alnonia.module_member.buycp.viewmodel.CPViewModel
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentCpBinding
import com.alnonia.module_member.databinding.LayoutCpBaseBinding
import com.alnonia.module_member.dialog.RuleCpDialog3
import com.alnonia.module_member.item.CpRightListParentItem
import com.alnonia.module_member.item.CpRightTabItem
import com.alnonia.module_member.item.LastSSCHistoryItem
import com.alnonia.module_member.item.ShoppingItem
import kotlinx.coroutines.launch
import rdc.live.common.bean.CpShoppingBean
import rdc.live.common.ext.click
import rdc.live.common.ext.toast
import com.cv.impl.ext.toast
import rdc.live.common.ext.visibleGone
import rdc.live.coremodel.datamodel.http.entities.member.game.LotteryBean

/**
 * A lottery's betting page, the base of the seven hosts (one per lottery kind): the draw info, the bet / chat /
 * today tabs, the play menu (its classes on the left, the class's groups of options on the right), the bet slip,
 * the draw history panel and the rules. Hosts attach their listeners ([initListeners]) and say which rows show the
 * groups ([registerGroupRows]) and how a deleted bet clears its option ([clearSelectionOf]).
 */
@SuppressLint("NotifyDataSetChanged")
abstract class CPBaseFragment : CommBindFragment<FragmentCpBinding>() {

    /**
     * lateinit: reading it before initCenterView has run throws.
     */
    lateinit var cpBaseBinding: LayoutCpBaseBinding
    /**
     * Created on first use and scoped to this fragment, so the base and its host share one
     * instance.
     */
    val mViewModel: CPViewModel by lazy { ViewModelProvider(this)[CPViewModel::class.java] }

    /**
     * mCpId and mIdStr both take the lotteryId argument in lazyInit; the mark-six rule request
     * sends mIdStr.
     */
    var mCpId: String = ""
    var mIdStr: String = ""
    /**
     * Passed to HistoryPK10Fragment when the history panel is first shown.
     */
    var mSeriesTag: String = ""

    /** The bet slip. */
    val mShoppingList = mutableListOf<CpShoppingBean>()

    private val mLeftAdapter = MultiTypeAdapter()
    val mRightAdapter = MultiTypeAdapter()
    val mShoppingAdapter = MultiTypeAdapter()
    val mLastNumAdapter = MultiTypeAdapter()
    /**
     * The class shown. While it is null, bet() gets empty play and class names.
     */
    private var mPlayClass: FullDataPlayClass? = null

    override fun initCenterView() {
        cpBaseBinding = LayoutCpBaseBinding.inflate(layoutInflater, mRootLayout, false)
    }

    override fun getCenterView() = cpBaseBinding.root
    override fun getCenterContainer() = cpBaseBinding.flCenter

    override fun lazyInit() {
        // A missing argument becomes an empty string rather than null.
        mCpId = arguments?.getString(KEY_ID).orEmpty()
        mIdStr = mCpId
        mSeriesTag = arguments?.getString(KEY_SERIES).orEmpty()
        viewBinding.ivBack.click { mActivity.finish() }
        viewBinding.tvBalance.setOnClickListener(LoginOrRechargeClickListener(viewBinding.tvBalance))
        viewBinding.tvTypeBet.isSelected = true
        viewBinding.ivTabBg.setImageResource(lib0.color.R.drawable.icon_cp_tab_left)
        // initLists must run first: the observers fill the adapters that it registers, and a
        // host's registerGroupRows sets the state that onPlayClassSelected reads.
        initLists()
        initObservers()
        initListeners()
        // The requests go out only after the observers are attached.
        mViewModel.requestLeftMenu(mCpId)
        mViewModel.fun1RequestDetail(mCpId, 0L, false)
    }

    /** Attaches the host's listeners to the tabs, history, retry and rules views. */
    abstract fun initListeners()

    /** The play (left) and play-class (tab) tags of the class shown, read by the rows' pick-count rules. */
    var mLeftTag: String = ""
    var mTabTag: String = ""

    /** Registers the rows of the right-hand list's play groups; [onPick] is their option callback. */
    open fun registerGroupRows(
        adapter: MultiTypeAdapter,
        onPick: (FullDataAttribute, FullDataPlayGroup, Boolean) -> Boolean
    ) {
        // The default row reports each option through onPick. Hosts with pick-count groups replace
        // this registration.
        adapter.register(FullDataPlayGroup::class.java, CpRightListParentItem(onClickChangeShopping = onPick))
    }

    /** Clears the option that [bean] was picked from (the bet was deleted from the slip). */
    open suspend fun clearSelectionOf(bean: CpShoppingBean) {
        // The default clears only by option tag.
        clearSelectionByTag(System.currentTimeMillis(), bean.attrTag)
    }

    /** After a placed bet every option of the menu is cleared; returns the ms it took. */
    abstract suspend fun clearAllSelection(): Long

    /** Registers the last draw's rows: one ball a number (the host's kind of ball). */
    open fun registerLastNumRows(adapter: MultiTypeAdapter) {
        adapter.register(String::class.java, LastSSCHistoryItem())
    }

    /** The last draw's rows for [nums] (comma-separated; blank while not drawn: the balls roll). */
    open fun lastNumItems(issue: String?, nums: String?): List<Any> =
        nums?.takeIf { it.isNotBlank() }?.split(",") ?: List(5) { "" }

    /** The right-hand list's rows for [playClass]: its groups. */
    open fun rightItemsOf(playClass: FullDataPlayClass): List<Any> = playClass.playGroup.orEmpty()

    /**
     * The slip adapter gets mShoppingList itself as its items, so later changes to the list need
     * only a notify.
     */
    private fun initLists() {
        // Runs before the adapter is attached, so the host's row types are registered first.
        registerLastNumRows(mLastNumAdapter)
        viewBinding.recyclerLastNum.adapter = mLastNumAdapter
        mLeftAdapter.register(FullDataPlayClass::class.java, CpRightTabItem { selectPlayClass(it) })
        viewBinding.recyclerLeft.layoutManager = LinearLayoutManager(mContext)
        viewBinding.recyclerLeft.adapter = mLeftAdapter
        // Single-pick rows add one bet per picked option, or remove the bets of a dropped one. The
        // callback returns false, the same answer onPickGroup gives for an accepted change.
        registerGroupRows(mRightAdapter) { attr, group, sel ->
            if (sel) addShopping(attr, group) else removeShopping(attr.attrTag.orEmpty())
            false
        }
        viewBinding.recyclerRight.layoutManager = LinearLayoutManager(mContext)
        viewBinding.recyclerRight.adapter = mRightAdapter
        // Falls back to a CNY coin when no coin type is set yet. The coin is fixed for this
        // adapter once it is created.
        val coin = AppBaseLiveData.coinTypeLiveData.value ?: CoinTypeBean(name = "CNY")
        mShoppingAdapter.register(CpShoppingBean::class.java, ShoppingItem(mCpId, 0, coin, onClickDel = { delShopping(it) }))
        mShoppingAdapter.items = mShoppingList
        viewBinding.recyclerShopping.layoutManager = LinearLayoutManager(mContext)
        viewBinding.recyclerShopping.adapter = mShoppingAdapter
        viewBinding.etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The amount typed goes to every bet of the slip.
                mShoppingList.forEach {
                    // Each bet keeps the text as typed. Its row's text view, reached through
                    // textViewReference, is updated when the reference still holds one.
                    it.inputMoney = s.toString()
                    it.textViewReference?.get()?.text = s.toString()
                }
            }
        })
        viewBinding.tvBet.click { goBet() }
    }

    private fun initObservers() {
        // Each menu load flattens every play's classes into one left list, in play order, and
        // selects the first. An empty menu leaves the right list as it was.
        mViewModel.leftMenuInfo.observe(this) { plays ->
            viewBinding.tvTitle.text = mViewModel.cpName
            val classes = plays.flatMap { it.playClass.orEmpty() }
            mLeftAdapter.items = classes
            mLeftAdapter.notifyDataSetChanged()
            classes.firstOrNull()?.let { selectPlayClass(it) }
        }
        mViewModel.detailInfoLiveData.observe(this) { state ->
            when (state) {
                is DataState.SuccessRefresh -> {
                    cpBaseBinding.tvLoading.visibleGone(false)
                    showDetail(state.data)
                }
                is DataState.FailRefresh -> if (state.data == null) {
                    cpBaseBinding.tvLoading.visibleGone(true)
                    // The text depends on whether the device is connected when the failure
                    // arrives.
                    cpBaseBinding.tvLoading.text = xmlToString(
                        if (NetworkUtils.isConnected()) R.string.加载失败点击屏幕重试 else R.string.网络异常点击屏幕重试
                    )
                }
                else -> {}
            }
        }
        // A null result is ignored, so the last draw shown stays.
        mViewModel.lastNumLiveData.observe(this) { last ->
            if (last != null) showLastNum(last.issue, last.lotteryNo)
        }
        mViewModel.ruleLiveData.observe(this) { state ->
            if (state is DataState.SuccessRefresh && isResumed) {
                RuleCpDialog3.newInstance().apply { mRuleBean = state.data }.show(childFragmentManager)
            } else if (state is DataState.FailRefresh) {
                state.exc.toast()
            }
        }
        mViewModel.betResultLiveData.observe(this) { state ->
            when (state) {
                is DataState.SuccessRefresh -> {
                    // The slip is emptied at once. The right list redraws only after
                    // clearAllSelection has finished in the coroutine, so the rows show their
                    // options unpicked only when clearing is done.
                    com.alnonia.module_member.R.string.投注成功.xmlToast()
                    mShoppingList.clear()
                    mShoppingAdapter.notifyDataSetChanged()
                    lifecycleScope.launch { clearAllSelection(); mRightAdapter.notifyDataSetChanged() }
                }
                is DataState.FailRefresh -> state.exc.toast()
                else -> {}
            }
        }
        // Any balance value is shown through its toString.
        AppBaseLiveData.balanceLiveData.observe(this) { viewBinding.tvBalance.text = it.toString() }
    }

    /**
     * A null bean gives an empty title and an empty issue, and lastNumItems then falls back to
     * blank balls.
     */
    private fun showDetail(bean: LotteryBean?) {
        viewBinding.tvTitle.text = bean?.lotteryName
        viewBinding.tvIssue.text = mContext.getString(com.alnonia.module_member.R.string.第N期, bean?.issue.orEmpty())
        showLastNum(bean?.lastIssue, bean?.lastLotteryNo)
    }

    /**
     * Fed by both the detail and the last-number result. The text view shows nums raw, and the
     * adapter shows the host's rows.
     */
    private fun showLastNum(issue: String?, nums: String?) {
        viewBinding.tvLastIssue.text = mContext.getString(com.alnonia.module_member.R.string.第N期, issue.orEmpty())
        viewBinding.tvLastNum.text = nums
        mLastNumAdapter.items = lastNumItems(issue, nums)
        mLastNumAdapter.notifyDataSetChanged()
    }

    /**
     * The tags are set and onPlayClassSelected runs before the right list gets new items, so rows
     * bound by the notify read this class's tags.
     */
    private fun selectPlayClass(playClass: FullDataPlayClass) {
        // Marks only this exact instance as selected, by identity.
        mLeftAdapter.items.forEach { (it as FullDataPlayClass).isSel = it === playClass }
        mLeftAdapter.notifyDataSetChanged()
        mPlayClass = playClass
        // The tag of the play that contains the class, empty when no play does.
        mLeftTag = playOf(playClass)?.playTag.orEmpty()
        mTabTag = playClass.tabTag.orEmpty()
        onPlayClassSelected()
        mRightAdapter.items = rightItemsOf(playClass)
        mRightAdapter.notifyDataSetChanged()
    }

    /** The rows read [mLeftTag] / [mTabTag] of the class now shown. */
    open fun onPlayClassSelected() {}

    /**
     * Finds the play whose class list contains this class, using the list's equality. Returns null
     * when the menu is unset or no play holds the class.
     */
    private fun playOf(playClass: FullDataPlayClass?): FullDataPlay? =
        mViewModel.leftMenuInfo.value?.firstOrNull { it.playClass?.contains(playClass) == true }

    /** A bet of option [attr] of [group] in the class shown, at the amount typed. */
    fun bet(attr: FullDataAttribute, group: FullDataPlayGroup) = CpShoppingBean(mCpId, mViewModel.cpName,
        playOf(mPlayClass)?.playTag.orEmpty(), "", mPlayClass?.name.orEmpty(), group.groupTag.orEmpty(),
        group.groupName.orEmpty(), attr.attrTag.orEmpty(), attr.attrName.orEmpty(), attr.odds.orEmpty(), "1", "10000")
        .apply { inputMoney = viewBinding.etAmount.text.toString() }

    /**
     * Appends a bet built with the current amount text, then redraws the slip.
     */
    private fun addShopping(attr: FullDataAttribute, group: FullDataPlayGroup) {
        mShoppingList.add(bet(attr, group))
        mShoppingAdapter.notifyDataSetChanged()
    }

    /**
     * A pick-count group's option [attr] is picked ([sel]) or dropped: with at least [min] options picked they make
     * one bet of the slip (replacing the group's earlier one); more than [max] is refused (true: the row keeps
     * the option's state).
     */
    fun onPickGroup(attr: FullDataAttribute, group: FullDataPlayGroup, sel: Boolean, min: Int, max: Int): Boolean {
        // The picked set is the group's other selected options plus attr when sel is true, so
        // attr's own stale isSel never counts twice. For example, two others selected and sel true
        // gives 3.
        val picked = group.attribute.orEmpty().filter { it.isSel && it !== attr } + if (sel) listOf(attr) else emptyList()
        // Only growth past max is refused: with max 5 and five others picked, a sixth pick returns
        // true before the slip changes. A drop never reaches this branch.
        if (sel && picked.size > max) {
            mContext.getString(com.alnonia.module_member.R.string.最多选择N个, max).toast()
            return true
        }
        // Any earlier multi-pick bet of this group goes first, so after this call the group holds
        // at most one combined bet.
        mShoppingList.removeAll { it.是否是多选() && it.groupTag == group.groupTag }
        // With min 3, two picks leave the group with no bet, a third adds one, and dropping back
        // to two removes it again.
        if (picked.size >= min) {
            // The combined bet copies the first pick's fields and odds, then its attrTag becomes
            // all the picked tags joined by commas; tags a and b give "a,b".
            mShoppingList.add(bet(picked.first(), group).apply {
                mulMinCount = min
                mulItems = picked
                mulName = picked.joinToString(",") { it.attrName.orEmpty() }
                attrTag = picked.joinToString(",") { it.attrTag.orEmpty() }
            })
        }
        mShoppingAdapter.notifyDataSetChanged()
        // An accepted change, a drop included, returns false.
        return false
    }

    /** Drops option [attrTag]: unselected in the menu, its bet off the slip. */
    fun cancelSel(attrTag: String) {
        // Unselects every option with this tag across all classes of the menu, not only the class
        // shown.
        mViewModel.leftMenuInfo.value.orEmpty().flatMap { it.playClass.orEmpty() }.flatMap { it.playGroup.orEmpty() }
            .flatMap { it.attribute.orEmpty() }.filter { it.attrTag == attrTag }.forEach { it.sel = false }
        removeShopping(attrTag)
        mRightAdapter.notifyDataSetChanged()
    }

    /**
     * Matches the exact attrTag. A combined bet's tag is the joined list, so a single option's tag
     * does not match it.
     */
    private fun removeShopping(attrTag: String) {
        mShoppingList.removeAll { it.attrTag == attrTag }
        mShoppingAdapter.notifyDataSetChanged()
    }

    /** Deletes [bean] from the slip and clears its option. */
    fun delShopping(bean: CpShoppingBean) {
        removeShopping(bean.attrTag)
        // Removal from the slip is immediate. Clearing the option suspends, so it runs in
        // lifecycleScope, and the right list redraws only after it finishes.
        lifecycleScope.launch {
            clearSelectionOf(bean)
            mRightAdapter.notifyDataSetChanged()
        }
    }

    /** Bets the slip on the issue on sale; refused while a bet has no amount. */
    fun goBet() {
        // An empty slip does nothing and shows nothing.
        if (mShoppingList.isEmpty()) return
        // One bet at 0 or less, such as "0", stops the whole slip.
        if (mShoppingList.any { it.inputMoney.toDoubleMy() <= 0.0 }) {
            com.alnonia.module_member.R.string.请输入投注金额.xmlToast()
            return
        }
        // The issue comes from the last detail state's data; an empty issue is sent when none has
        // loaded.
        val issue = mViewModel.detailInfoLiveData.value?.data?.issue.orEmpty()
        // toList sends a snapshot of the list, so later slip edits do not change the bet already
        // sent; the bet objects themselves are shared.
        mViewModel.goBet(mCpId, issue, mShoppingList.toList())
    }

    /** Shows the tab's content: 1 bet, 2 chat, 3 today's bets. */
    fun selTabCheckView(index: Int) {
        // Exactly one container shows for 1 to 3; any other index hides all three.
        viewBinding.llBet.visibleGone(index == 1)
        viewBinding.containerChat.visibleGone(index == 2)
        viewBinding.containerToday.visibleGone(index == 3)
    }

    /** Shows the lottery chat rooms in [container]. */
    fun showChatFragment(container: FragmentContainerView) {
        container.visibleGone(true)
        // The chat rooms are added once per container; later calls only show the container.
        if (childFragmentManager.findFragmentById(container.id) == null) {
            childFragmentManager.beginTransaction().add(container.id, CpChatRoomListFragment()).commitNow()
        }
    }

    /** Shows today's bets of this lottery (reloaded when shown again). */
    fun showTodayOrder() {
        viewBinding.containerToday.visibleGone(true)
        // An existing child is refreshed instead of replaced.
        val today = childFragmentManager.findFragmentById(viewBinding.containerToday.id) as? TodayOrderFragment
        if (today == null) {
            // commitNow attaches the child synchronously, so the next call finds it and refreshes
            // it.
            childFragmentManager.beginTransaction()
                .add(viewBinding.containerToday.id, TodayOrderFragment.newInstance(mCpId, viewBinding.containerToday.height))
                .commitNow()
        } else {
            today.autoRefresh()
        }
    }

    /** Shows or hides the draw history panel. */
    fun showHideHistory(show: Boolean) {
        // Hiding only hides the panel; the history child stays attached.
        viewBinding.flHistory.visibleGone(show)
        // Every host uses HistoryPK10Fragment, created with the series tag and the lottery id.
        if (show && childFragmentManager.findFragmentById(viewBinding.flHistoryContent.id) == null) {
            childFragmentManager.beginTransaction()
                .add(viewBinding.flHistoryContent.id, HistoryPK10Fragment.newInstance(mSeriesTag, mCpId))
                .commitNow()
        }
    }

    /** Back to the bet tab ([bet]) or to today's bets. */
    fun changeTab2BetOrToday(bet: Boolean) {
        // Chat is always deselected here, and only the today branch loads or refreshes today's
        // bets.
        viewBinding.tvTypeBet.isSelected = bet
        viewBinding.tvTypeChat.isSelected = false
        viewBinding.tvTypeToday.isSelected = !bet
        viewBinding.ivTabBg.setImageResource(
            if (bet) lib0.color.R.drawable.icon_cp_tab_left else lib0.color.R.drawable.icon_cp_tab_right
        )
        // Maps true to the bet tab (1) and false to the today tab (3).
        selTabCheckView(if (bet) 1 else 3)
        if (!bet) showTodayOrder()
    }

    companion object {
        /**
         * The argument keys that lazyInit and CPAnimalFragment read.
         */
        const val KEY_ID = "lotteryId"
        const val KEY_SERIES = "seriesTag"

        /** The series tags of the lottery kinds; each has its host. */
        const val SERIES_SSC = "ssc"
        const val SERIES_PK10 = "pk10"
        const val SERIES_K3 = "k3"
        const val SERIES_LOTTO = "lotto"
        const val SERIES_VN = "vn"
        const val SERIES_DIGITAL = "szhb"

        /** The host of the lottery kind [seriesTag] (mark six by default). */
        fun hostOf(seriesTag: String): Class<out CPBaseFragment> = when (seriesTag) {
            // Tags compare exactly, so any unknown tag, the empty one included, falls through to
            // the mark-six host.
            SERIES_SSC -> CPSSCFragment::class.java
            SERIES_PK10 -> CPPK10Fragment::class.java
            SERIES_K3 -> CPK3Fragment::class.java
            SERIES_LOTTO -> CPLottoFragment::class.java
            SERIES_VN -> CPVNFragment::class.java
            SERIES_DIGITAL -> CPDigitalFragment::class.java
            else -> CP6HFragment::class.java
        }

        /**
         * Creates the host by reflection through its no-argument constructor, which throws if a
         * host has none.
         */
        fun newInstance(lotteryId: String, seriesTag: String): CPBaseFragment =
            hostOf(seriesTag).getDeclaredConstructor().newInstance().apply { arguments = args(lotteryId, seriesTag) }

        private fun args(lotteryId: String, seriesTag: String) =
            Bundle().apply { putString(KEY_ID, lotteryId); putString(KEY_SERIES, seriesTag) }

        /** Opens lottery [lotteryId]'s betting page, in the host of its kind. */
        fun startFragment(context: Context?, lotteryId: String, seriesTag: String) {
            // Opens by class rather than by instance; the bundle carries both keys.
            FragmentParentActivity.startFragment(context, hostOf(seriesTag), args(lotteryId, seriesTag))
        }
    }
}
