/*
 * A user-search screen: submitting a query from the search key or the field's drawable stores it
 * in MMKV history and opens SearchUserResultFragment, while tapping a history or recommended entry
 * opens results directly. History is reread from storage on every resume, shows at most 12
 * entries, and can be wiped after a confirmation dialog. Recommended nicknames come from
 * GreatgodViewModel, requested in lazyInit with the type carried in the arguments. The companion
 * launcher hosts the screen in FragmentParentActivity and drops repeated launches.
 */
package com.alnonia.module_member.heartwater

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentSearchUserBinding
import com.alnonia.module_member.heartwater.adapter.SearchUserHistoryAdapter
import com.alnonia.module_member.heartwater.viewmodel.GreatgodViewModel
import com.alnonia.module_member.widget.DrawableEditText
import rdc.live.common.base.NormalAlertDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.visible
import rdc.live.common.util.MMkvUtils

class SearchUserFragment : CommBindFragment<FragmentSearchUserBinding>() {


    /**
     * Shared storage key for saving, reading and removing history.
     */
    internal val searchKey = "userHistory"
    internal val searchHistory = SearchUserHistoryAdapter()
    private val recomUser = SearchUserHistoryAdapter()
    internal val alertDialog: NormalAlertDialog by lazy(LazyThreadSafetyMode.NONE) {
        NormalAlertDialog(null, xmlToString(R.string.删除全部历史记录))
    }
    private val viewModel: GreatgodViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[GreatgodViewModel::class.java]
    }

    /**
     * Empty text is ignored. Otherwise the query is stored first; after 100 ms the field shows it
     * with the cursor at the end, then the results screen opens.
     */
    private fun saveContent(search: String) {
        if (search.isNotEmpty()) {
            MMkvUtils.saveSearch(searchKey, search)
            viewBinding.editView.postDelayed({
                viewBinding.editView.setText(search)
                viewBinding.editView.setSelection(search.length)
                SearchUserResultFragment.startFragment(context, search)
            }, 100)
        }

    }


    override fun initCenterView() {

        viewBinding.editView.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    saveContent(viewBinding.editView.text.toString())
                }
            }
            // Returning false marks the action as not consumed, so the editor's default handling
            // still runs.
            return@setOnEditorActionListener false
        }
        viewBinding.editView.setOnDrawableClickListener(object : DrawableEditText.DrawableClickListener {
            override fun onDrawableClick(text: String) {
                saveContent(text)
            }
        })
        // transparent spacing between list items
        val line = requireContext().dividerBuilder()
            .size(dp2px(6))
            .color(0)
            .build()
        viewBinding.searchListView.adapter = searchHistory
        viewBinding.searchListView.addItemDecoration(line)
        viewBinding.recommendView.addItemDecoration(line)
        viewBinding.recommendView.adapter = recomUser
        searchHistory.setOnItemClickListener { adapter, view, position ->
            SearchUserResultFragment.startFragment(
                context,
                searchHistory.getItem(position)
            )
        }
        recomUser.setOnItemClickListener { adapter, view, position ->
            SearchUserResultFragment.startFragment(
                context,
                recomUser.getItem(position)
            )
        }
        viewBinding.ivBack.click {
            requireActivity().finish()
        }
        viewBinding.ivDelete.click {
            // The callback is reassigned on every click. Confirming clears storage and the adapter
            // and hides the header and delete icon; onResume shows them again only once history is
            // non-empty.
            alertDialog.setConfirmCallback {
                MMkvUtils.remove(searchKey)
                searchHistory.setList(null)
                viewBinding.labelOneView.visibility = View.GONE
                viewBinding.ivDelete.visibility = View.GONE
            }
            alertDialog.showNow(childFragmentManager, "dialog")
        }


    }

    override fun lazyInit() {
        // Without arguments no recommendations are requested or observed; a missing type falls
        // back to 1.
        arguments?.let { bundle ->
            val type = bundle.getInt(paramsKey, 1)
            viewModel.recommUserList(type)
            viewModel.submitApply(2)
            viewModel.userListData.observe(this) {
                // A null or empty result leaves the label hidden and the list unchanged.
                if (it != null && it.isNotEmpty()) {
                    viewBinding.labelTowView.visible()
                    recomUser.setList(it.map { i -> i.nickname!! })
                }

            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Null or empty history leaves the header, icon and list as they were.
        MMkvUtils.getSearchHistory(searchKey)?.apply {
            if (isNotEmpty()) {
                viewBinding.labelOneView.visibility = View.VISIBLE
                viewBinding.ivDelete.visibility = View.VISIBLE
                // show at most 12 history entries
                if(size>12){
                    // For example, 15 stored entries show only indices 0 to 11.
                    searchHistory.setList(subList(0,12))
                }else{
                    searchHistory.setList(this)
                }
            }
        }

    }


    companion object {
        private const val paramsKey="searchType"
        /**
         * Companion state, so the throttle spans all launches in the process.
         */
        private var lastClickTime = 0L
        fun startFragment(context: Context?, searchType: Int = 1) {

            val activity = ActivityUtils.getTopActivity()
            // No-op when the top activity already hosts this fragment; that early return leaves
            // the timestamp untouched.
            if (activity is FragmentParentActivity && activity.mFragmentName == SearchUserFragment::class.java.name) {
                return
            }
            // ignore repeated launches within 2 seconds
            if (System.currentTimeMillis() - lastClickTime < 2000) {
                return
            }
            lastClickTime = System.currentTimeMillis()
            val bundle = Bundle()
            bundle.putInt(paramsKey,searchType)
            FragmentParentActivity.startFragment(
                context,
                SearchUserFragment::class.java,bundle
            )
        }
    }
}
