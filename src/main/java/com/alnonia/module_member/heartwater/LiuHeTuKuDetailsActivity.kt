package com.alnonia.module_member.heartwater

import android.content.Context
import android.content.Intent
import com.alnonia.module_member.comm.CommBindActivity
import com.alnonia.module_member.databinding.ActivityLiuHeTuKuDetailsBinding
import rdc.live.common.ext.click

/** A mark-six picture's page: its name and issue (the picture is named by its tag). */
class LiuHeTuKuDetailsActivity : CommBindActivity<ActivityLiuHeTuKuDetailsBinding>() {

    override fun initView() {
        viewBinding.flTitle.titleName.text = intent.getStringExtra(KEY_NAME)
        viewBinding.flTitle.ivBack.click { finish() }
        viewBinding.tvIssue.text = intent.getStringExtra(KEY_ISSUE)
    }

    companion object {
        private const val KEY_ISSUE = "issue"
        private const val KEY_LOTTERY_ID = "loId"
        private const val KEY_NAME = "name"
        private const val KEY_TAG = "pictureTag"

        fun startActivity(context: Context, issue: String, loId: String, name: String, pictureTag: String) {
            context.startActivity(Intent(context, LiuHeTuKuDetailsActivity::class.java)
                .putExtra(KEY_ISSUE, issue).putExtra(KEY_LOTTERY_ID, loId).putExtra(KEY_NAME, name)
                .putExtra(KEY_TAG, pictureTag))
        }
    }
}
