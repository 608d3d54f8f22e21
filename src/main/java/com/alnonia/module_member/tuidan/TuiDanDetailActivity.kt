/*
 * Shows a tui-dan plan's comment list. startActivity puts the plan id into the intent. onCreate
 * reads it back twice, once for the title and once for the planId query, and loadList then fills
 * the adapter from the planComment endpoint.
 */
package com.alnonia.module_member.tuidan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alnonia.module_member.bean.net.tuidan.TuiDanDetailCommentBean
import com.alnonia.module_member.comm.loadList
import com.alnonia.module_member.comm.setUp
import com.alnonia.module_member.databinding.FragmentTitleListBinding
import com.alnonia.module_member.item.tuidan.TuiDanDetailCommentItem
import com.cv.impl.api.ApiUrl
import com.drakeet.multitype.MultiTypeAdapter
import rxhttp.live.RxHttp

/**
 * A tui-dan plan's detail page, opened with the plan id: the plan's comments with their replies
 * (TuiDanDetailCommentItem); the plan itself is not in the first commit.
 */
class TuiDanDetailActivity : AppCompatActivity() {
    /**
     * Only TuiDanDetailCommentBean rows have a binder, so loadList is typed to that class.
     */
    private val mAdapter = MultiTypeAdapter().apply { register(TuiDanDetailCommentBean::class.java, TuiDanDetailCommentItem()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The raw plan id becomes the page title; a missing extra leaves the title null.
        title = intent.getStringExtra(KEY_PLAN_ID)
        val binding = FragmentTitleListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.setUp(this, null, mAdapter)
        loadList<TuiDanDetailCommentBean>(RxHttp.get(ApiUrl.TuiDan.planComment).add("planId", intent.getStringExtra(KEY_PLAN_ID)), mAdapter)
    }

    companion object {
        const val KEY_PLAN_ID = "planId"

        fun startActivity(context: Context, planId: String) {
            val intent = Intent(context, TuiDanDetailActivity::class.java).putExtra(KEY_PLAN_ID, planId)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context, such as the application, and throws without it.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
