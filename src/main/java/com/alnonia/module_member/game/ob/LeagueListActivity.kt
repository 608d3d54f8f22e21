/*
 * Lists the leagues of a date, one TitleItem row each, loaded once from ObRepository, and returns
 * the tapped row's title as the activity result.
 */
package com.alnonia.module_member.game.ob

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.alnonia.module_member.bean.local.TitleItemBean
import com.alnonia.module_member.comm.CommBindActivity
import com.alnonia.module_member.databinding.ActivityLeagueListBinding
import com.alnonia.module_member.item.TitleItem
import com.alnonia.module_member.rxhttp.repository.ObRepository
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.launch
import rdc.live.common.ext.click

/** The leagues playing on a day; the one tapped goes back to the caller as [KEY_LEAGUE]. */
class LeagueListActivity : CommBindActivity<ActivityLeagueListBinding>() {

    companion object {
        const val KEY_DATE = "date"
        const val KEY_LEAGUE = "league"

        /** Opens the leagues of [date] (yyyy-MM-dd); the choice comes back through [launcher]. */
        fun startActivity(context: Context, date: String, launcher: ActivityResultLauncher<Intent>) {
            // Opened for a result, so the caller's launcher gets the answer. Backing out gives no
            // KEY_LEAGUE extra, which ObSportNewsFragment treats as no change.
            launcher.launch(Intent(context, LeagueListActivity::class.java).putExtra(KEY_DATE, date))
        }
    }

    private val adapter = MultiTypeAdapter()

    override fun initView() {
        // A missing date is sent as an empty string.
        val date = intent.getStringExtra(KEY_DATE).orEmpty()
        viewBinding.ivBack.click { finish() }
        viewBinding.tvTitle.text = date
        adapter.register(TitleItemBean::class.java, TitleItem().apply {
            onItemClick = {
                setResult(Activity.RESULT_OK, Intent().putExtra(KEY_LEAGUE, it.title))
                finish()
            }
        })
        viewBinding.recyclerView.adapter = adapter
        lifecycleScope.launch {
            // A failed load is swallowed and the list stays empty.
            runCatching { ObRepository.getLeagueList(date).await() }.onSuccess {
                adapter.items = it
                adapter.notifyDataSetChanged()
            }
        }
    }
}
