package com.alnonia.module_member.tuidan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * A tui-dan plan's detail page, opened with the plan id. Minimal version (its opener) for GreatGodHomeFragment; the
 * plan detail itself is not in the first commit.
 */
class TuiDanDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(KEY_PLAN_ID)
    }

    companion object {
        const val KEY_PLAN_ID = "planId"

        fun startActivity(context: Context, planId: String) {
            val intent = Intent(context, TuiDanDetailActivity::class.java).putExtra(KEY_PLAN_ID, planId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
