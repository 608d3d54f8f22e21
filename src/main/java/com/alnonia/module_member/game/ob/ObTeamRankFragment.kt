/*
 * Shows a team's ranks by year from ObRepository.getTeamBeforeRank in a MultiTypeAdapter list,
 * with the team name as title. The ids arrive in the arguments that startFragment builds.
 */
package com.alnonia.module_member.game.ob

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alnonia.module_member.bean.net.b9.Ob9bBeforeRankBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentObTeamRankBinding
import com.alnonia.module_member.item.hotob.HotObTeamRankYearItem
import com.alnonia.module_member.rxhttp.repository.ObRepository
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.launch
import rdc.live.common.ext.click

/** A team's places in the past seasons of a competition. */
class ObTeamRankFragment : CommBindFragment<FragmentObTeamRankBinding>() {

    companion object {
        private const val KEY_COMPETITION_ID = "competitionId"
        private const val KEY_TEAM_ID = "teamId"
        private const val KEY_TEAM_NAME = "teamName"

        @Suppress("UNUSED_PARAMETER")
        fun startFragment(context: Context, competitionId: String, teamId: String, teamName: String, stageId: String, groupNum: String) {
            val bundle = Bundle()
            bundle.putString(KEY_COMPETITION_ID, competitionId)
            bundle.putString(KEY_TEAM_ID, teamId)
            bundle.putString(KEY_TEAM_NAME, teamName)
            FragmentParentActivity.startFragment(context, ObTeamRankFragment::class.java, bundle)
        }
    }

    private val adapter = MultiTypeAdapter()

    override fun lazyInit() {
        // requireArguments throws when the fragment was made without a bundle, so the page must be
        // opened through startFragment.
        val args = requireArguments()
        viewBinding.ivBack.click { mActivity.finish() }
        // A missing name leaves the title empty.
        viewBinding.tvTitle.text = args.getString(KEY_TEAM_NAME)
        adapter.register(Ob9bBeforeRankBean::class.java, HotObTeamRankYearItem())
        viewBinding.recyclerView.adapter = adapter
        lifecycleScope.launch {
            runCatching {
                // Missing ids are sent as empty strings.
                ObRepository.getTeamBeforeRank(args.getString(KEY_COMPETITION_ID).orEmpty(), args.getString(KEY_TEAM_ID).orEmpty()).await()
            }.onSuccess {
                adapter.items = it
                adapter.notifyDataSetChanged()
            }
        }
    }
}
