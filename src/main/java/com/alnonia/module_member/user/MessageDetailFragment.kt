/*
 * Shows one message's title, HTML body and time on a page hosted by FragmentParentActivity. Each
 * of the two companion launchers serializes its bean to JSON under its own bundle key. lazyInit
 * checks both keys, parses whichever is present, and fills the title bar, heading, web view and
 * time label. Both launchers share one last-open timestamp, so any launch within 2000 ms of the
 * previous accepted one is dropped. A launch is also dropped while the top activity already hosts
 * this fragment.
 */
package com.alnonia.module_member.user

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.alnonia.module_member.bean.net.InboxBean
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentMessageDetailBinding
import com.alnonia.module_member.utils.DateUtil
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.coremodel.datamodel.http.entities.member.Notice

class MessageDetailFragment : CommBindFragment<FragmentMessageDetailBinding>() {

    override fun lazyInit() {
        val titleViewBinding = viewBinding.flTitle
        val mIvBack = titleViewBinding.ivBack
        mIvBack.pressEffectAlpha()
        mIvBack.click { mActivity.finish() }

        viewBinding.webContent.mNeedOpenInOut = true

        // Notice path: this block runs only when the message key is present and parsing yields a
        // non-null object.
        arguments?.getString(INTENT_KEY_MESSAGE)?.run {
            GsonUtils.fromJson(this, Notice.Data::class.java)
        }?.let {
            titleViewBinding.titleName.text = it.title
            viewBinding.tvTitle.text=it.title
            val content = it.content.orEmpty()
            viewBinding.webContent.loadHtml(content)
            // startTime is used only when it is positive; for example, a startTime of 0 falls back
            // to updateTime.
            viewBinding.tvTime.text=TimeUtils.millis2String(if (it.startTime > 0L) it.startTime else it.updateTime, DateUtil.formatFrontOne())
        }

        // Inbox path: each launcher sets only one key, so normally only one of these blocks runs.
        // If both keys were present, this block would run second and its values would overwrite
        // the notice's.
        arguments?.getString(INTENT_KEY_INBOX)?.run {
            GsonUtils.fromJson(this, InboxBean::class.java)
        }?.let {
            titleViewBinding.titleName.text = it.title
            viewBinding.tvTitle.text=it.title
            val content = it.content.orEmpty()
            viewBinding.webContent.loadHtml(content)
            // Unlike the notice path, there is no fallback here: createTime is formatted as is,
            // even when it is zero.
            viewBinding.tvTime.text=TimeUtils.millis2String(it.createTime, DateUtil.formatFrontOne())
        }

    }

    companion object {
        fun startFragment(context: Context, boxBean: InboxBean){
            val topActivity = ActivityUtils.getTopActivity()
            if(topActivity is FragmentParentActivity && topActivity.mFragmentName==MessageDetailFragment::class.java.name){
                //在同一个页面，防止多次打开同一页面
                return
            }
            // mLastOpenTime is shared with the notice launcher, so opening a notice 1 s after an
            // inbox item is ignored.
            if (System.currentTimeMillis() - mLastOpenTime < 2000) return
            mLastOpenTime = System.currentTimeMillis();
            // The bundle holds only the inbox key, which lazyInit parses back into an InboxBean.
            Bundle().run {
                putString(INTENT_KEY_INBOX, GsonUtils.toJson(boxBean))
                FragmentParentActivity.startFragment(context,MessageDetailFragment::class.java,this)
            }
        }

        fun startFragment(context: Context, messageBean: Notice.Data){
            val topActivity = ActivityUtils.getTopActivity()
            if(topActivity is FragmentParentActivity && topActivity.mFragmentName==MessageDetailFragment::class.java.name){
                //在同一个页面，防止多次打开同一页面
                return
            }
            if (System.currentTimeMillis() - mLastOpenTime < 2000) return
            mLastOpenTime = System.currentTimeMillis();
            Bundle().run {
                putString(INTENT_KEY_MESSAGE, GsonUtils.toJson(messageBean))
                FragmentParentActivity.startFragment(context,MessageDetailFragment::class.java,this)
            }
        }
        /**
         * Companion-level, so the value outlives individual fragment instances and throttles both
         * launchers together.
         */
        private var mLastOpenTime=0L
        private const val INTENT_KEY_MESSAGE="INTENT_KEY_MESSAGE"
        private const val INTENT_KEY_INBOX="INTENT_KEY_INBOX"
    }
}
