/*
 * Fills the title and info lines from the match in EuroCupGlobalVM's cached list whose matchId
 * equals the passed id; nothing is fetched here.
 */
package com.alnonia.module_member.european

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alnonia.module_member.databinding.ActivityEuroCupDetailBinding
import com.alnonia.module_member.european.viewmodel.EuroCupGlobalVM

/** A Euro-cup match's details: its teams, group and time, from the matches already fetched. */
class EuroCupDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vb = ActivityEuroCupDetailBinding.inflate(layoutInflater)
        setContentView(vb.root)
        val id = intent.getStringExtra(KEY_MATCH_ID)
        // A list not yet loaded or an unknown id leaves both lines empty.
        val match = EuroCupGlobalVM.mLiveDataAllMatchList.value?.data?.find { it.matchId == id }
        // Null names or group become empty strings, so a partly filled match still shows its other
        // parts.
        vb.tvTitle.text = match?.let { "${it.homeTeamName ?: ""} VS ${it.awayTeamName ?: ""}" } ?: ""
        vb.tvInfo.text = match?.let { "${it.groupStr ?: ""} ${it.timeInfo.first} ${it.timeInfo.third}" } ?: ""
        vb.ivBack.setOnClickListener { finish() }
    }

    companion object {
        private const val KEY_MATCH_ID = "matchId"

        fun startActivity(context: Context, matchId: String) {
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity.
            context.startActivity(Intent(context, EuroCupDetailActivity::class.java).putExtra(KEY_MATCH_ID, matchId)
                .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        }
    }
}
