/*
 * Opens as a full page with a team name, shows that name as the title, and runs the sport team
 * search for it once when the page first initialises. The answer list becomes the adapter's items,
 * each drawn by SportTeamItem. A failure only shows a toast and leaves the list as it was.
 */
package com.alnonia.module_member.main3.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alnonia.module_member.bean.local.SportTeamBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentSearchResultSportBinding
import com.alnonia.module_member.item.SportTeamItem
import com.cv.impl.api.ApiUrl
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.launch
import rdc.live.common.ext.click
import rdc.live.common.ext.toast
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** The sport teams whose name matches a search. */
class SearchResultSportFragment : CommBindFragment<FragmentSearchResultSportBinding>() {
    /**
     * Only SportTeamBean is registered, so the adapter's items must hold nothing else.
     */
    private val adapter = MultiTypeAdapter().apply { register(SportTeamBean::class.java, SportTeamItem()) }

    @SuppressLint("NotifyDataSetChanged")
    override fun lazyInit() {
        // A missing argument becomes an empty name, which is still sent as the query and shown as
        // the title.
        val teamName = arguments?.getString(KEY_TEAM_NAME) ?: ""
        viewBinding.ivBack.click { mActivity.finish() }
        viewBinding.tvTitle.text = teamName
        viewBinding.recyclerView.adapter = adapter
        // lifecycleScope ties the request to the fragment, so it stops when the fragment is
        // destroyed.
        lifecycleScope.launch {
            RxHttp.get(ApiUrl.Sport.searchTeam).add("teamName", teamName)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<List<SportTeamBean>>(javaTypeOf<List<SportTeamBean>>()))
                .awaitResult {
                    // Replaces every row and redraws the whole list, with no diffing.
                    adapter.items = it
                    adapter.notifyDataSetChanged()
                }.onFailure { it.toast() }
        }
    }

    companion object {
        /**
         * The same key writes the argument in startFragment and reads it in lazyInit.
         */
        private const val KEY_TEAM_NAME = "teamName"

        fun startFragment(context: Context, teamName: String) = FragmentParentActivity.startFragment(
            context, SearchResultSportFragment::class.java, Bundle().apply { putString(KEY_TEAM_NAME, teamName) })
    }
}
