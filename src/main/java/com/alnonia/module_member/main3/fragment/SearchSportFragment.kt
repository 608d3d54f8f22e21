/*
 * Shows a sport-team search screen with a list of recent search terms that is saved through
 * MMkvUtils. A keyboard search adds the trimmed keyword to that list, saves it and opens
 * SearchResultSportFragment. Tapping a history entry opens the same result screen for that term.
 * The delete icon opens a confirmation dialog that wipes both the saved list and the adapter. The
 * companion entry point does nothing if this screen is already on top or if it was last opened
 * less than two seconds ago.
 */
package com.alnonia.module_member.main3.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.bean.local.SportTeamBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentSearchSportBinding
import com.alnonia.module_member.dialog.NoticeDialog
import com.alnonia.module_member.item.SportSearchHistoryItem
import com.alnonia.module_member.item.SportTeamItem
import rdc.live.common.bean.SportSearchHistoryBean
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible
import rdc.live.common.util.MMkvUtils

class SearchSportFragment : CommBindFragment<FragmentSearchSportBinding>() {
    private val mListAdapter = MultiTypeAdapter()
    private val historyAdapter = MultiTypeAdapter()
    private var hasShowDialog = false

    /**
     * Holds the last submitted keyword; the lambda parameter in the history click handler shadows
     * it.
     */
    private var teamName = ""

    @SuppressLint("NotifyDataSetChanged")
    override fun lazyInit() {
        viewBinding.ivBack.click { mActivity.finish() }
        viewBinding.iconDelete.click { showDeleteSearchHistory() }

        mListAdapter.register(SportTeamBean::class.java, SportTeamItem())
        viewBinding.rcylvTeam.adapter = mListAdapter

        // 搜索的历史记录
        historyAdapter.register(SportSearchHistoryBean::class.java, SportSearchHistoryItem())
        viewBinding.rcylvSearchHistory.adapter = historyAdapter
        // The tapped item arrives as a SportSearchHistoryBean, so its teamName is passed on.
        historyAdapter.register(SportSearchHistoryBean::class.java, SportSearchHistoryItem().apply {
            setOnItemClick { teamName ->
                SearchResultSportFragment.startFragment(mContext, teamName.teamName)
            }
        })
        // Reloaded from storage on each lazyInit and wrapped into beans, because the adapter only
        // renders registered bean types.
        val searchHistory =
            MMkvUtils.getSportSearchHistory().map { SportSearchHistoryBean(teamName = it) }
        historyAdapter.items = searchHistory

        // 点击键盘上的搜索按钮
        viewBinding.editSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Blank or whitespace-only input falls through to false, so the keyboard handles
                // the action as it normally would.
                val keyword = viewBinding.editSearch.text.toString().trim()
                if (keyword.isNotBlank()) {
                    viewBinding.iconDelete.visible()
                    teamName = keyword
                    // 记录搜索历史
                    var historyList = historyAdapter.items.filterIsInstance<SportSearchHistoryBean>()
                        .toMutableList()
                    historyList.add(SportSearchHistoryBean(teamName = teamName))
                    // distinctBy keeps the first occurrence, so repeating a term keeps its old
                    // slot: [a,b,c,d] plus b gives [a,b,c,d]. A new term e gives [a,b,c,d,e],
                    // which is trimmed to [b,c,d,e].
                    historyList = historyList.distinctBy { it.teamName }.toMutableList()
                    // Only the newest (last) four entries are kept, and the same list is what gets saved.
                    historyList = historyList.takeLast(4).toMutableList() // 只留4个
                    historyAdapter.items = historyList
                    historyAdapter.notifyDataSetChanged()
                    MMkvUtils.setSportSearchHistory(historyList.map { it.teamName }) // 存缓存

                    // 去到后续的搜索页面
                    SearchResultSportFragment.startFragment(mContext, teamName)
                    // Returning true consumes the search action.
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }

        // 失去焦点时收起键盘
        viewBinding.editSearch.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // Hides the keyboard whenever the field loses focus, whatever caused it.
                KeyboardUtils.hideSoftInput(v)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showDeleteSearchHistory() {
        // 弹窗已经显示
        if (hasShowDialog) return;
        // Blocks repeated taps from stacking dialogs; the dismiss callback clears the flag again.
        hasShowDialog = true

        NoticeDialog.newInstance().apply {
            title = R.string.delete_data.xmlToString()
            content = R.string.delete_the_search_history.xmlToString()
            jsonName1 = "notice_no_loop.json"
            jsonName2 = "notice_loop.json"
            showCancel = true
            dismissCallback = {
                hasShowDialog = false
            }
            // Clears the saved list and the adapter together, so the next screen load also starts
            // empty.
            confirmCallback = {
                viewBinding.iconDelete.gone()
                MMkvUtils.setSportSearchHistory(emptyList())
                historyAdapter.items = ArrayList<Any>()
                historyAdapter.notifyDataSetChanged()
            }
            mGravity = Gravity.CENTER
            // On a 1080 px wide screen this gives 840 px.
            mWidth = (ScreenUtils.getScreenWidth() * 0.7777778f).toInt()
            canTouchOutside = true
            isCancelable = true
        }.show(childFragmentManager)
    }

    companion object {
        /**
         * Held in the companion, so the two-second window applies across all instances in the
         * process.
         */
        private var mLastOpenTime = 0L
        fun startFragment(context: Context) {
            val topActivity = ActivityUtils.getTopActivity()
            // Avoids opening a second copy when the top activity already hosts this fragment.
            if (topActivity is FragmentParentActivity && topActivity.mFragmentName == SearchSportFragment::class.java.name) {
                return
            }
            // The timestamp is updated only when an open goes ahead: calls at 0 ms and 2100 ms
            // open the screen, while a call at 1500 ms is ignored.
            if (System.currentTimeMillis() - mLastOpenTime < 2000) return;
            mLastOpenTime = System.currentTimeMillis()
            FragmentParentActivity.startFragment(context, SearchSportFragment::class.java, Bundle())
        }
    }

}
