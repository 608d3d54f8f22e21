/*
 * Shows a picture group's name and issue from the intent and lists its pictures with
 * ZdrImgListAdapter. The list comes from loadPictureDetailList on HeartWaterViewModel and is read
 * back through pictureDetailLiveData, whose successful states alone fill the adapter.
 */
package com.alnonia.module_member.heartwater

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.comm.CommBindActivity
import com.alnonia.module_member.databinding.ActivityLiuHeTuKuDetailsBinding
import com.alnonia.module_member.heartwater.viewmodel.HeartWaterViewModel
import com.alnonia.module_member.heartwater.viewmodel.loadPictureDetailList
import com.alnonia.module_member.zdr.ZdrImgListAdapter
import kotlinx.coroutines.launch
import rdc.live.common.ext.click

/**
 * A mark-six picture's page: its name and issue, and the pictures of that name and issue (loadPictureDetailList).
 */
class LiuHeTuKuDetailsActivity : CommBindActivity<ActivityLiuHeTuKuDetailsBinding>() {
    /**
     * Created directly on first use; it belongs to this activity instance.
     */
    private val mViewModel by lazy { HeartWaterViewModel() }
    private val mAdapter = ZdrImgListAdapter()

    override fun initView() {
        viewBinding.flTitle.titleName.text = intent.getStringExtra(KEY_NAME)
        viewBinding.flTitle.ivBack.click { finish() }
        viewBinding.tvIssue.text = intent.getStringExtra(KEY_ISSUE)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = mAdapter
        // Only SuccessRefresh replaces the list; start and failure states leave it as it was.
        mViewModel.pictureDetailLiveData.observe(this) { if (it is DataState.SuccessRefresh) mAdapter.setList(it.data) }
        lifecycleScope.launch {
            // Missing extras are sent as empty strings; the last argument is an empty list.
            mViewModel.loadPictureDetailList(intent.getStringExtra(KEY_LOTTERY_ID) ?: "", intent.getStringExtra(KEY_ISSUE) ?: "",
                intent.getStringExtra(KEY_NAME) ?: "", emptyList())
        }
    }

    companion object {
        private const val KEY_ISSUE = "issue"
        private const val KEY_LOTTERY_ID = "loId"
        private const val KEY_NAME = "name"
        private const val KEY_TAG = "pictureTag"

        fun startActivity(context: Context, issue: String, loId: String, name: String, pictureTag: String) {
            // No FLAG_ACTIVITY_NEW_TASK is added, so context is expected to be an Activity.
            context.startActivity(Intent(context, LiuHeTuKuDetailsActivity::class.java)
                .putExtra(KEY_ISSUE, issue).putExtra(KEY_LOTTERY_ID, loId).putExtra(KEY_NAME, name)
                .putExtra(KEY_TAG, pictureTag))
        }
    }
}
