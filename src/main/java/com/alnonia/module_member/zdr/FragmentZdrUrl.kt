/*
 * Shows an HTML page for one lottery id, fetched through the view model's requestUrls and rendered
 * in a WebView. The root layout switches between loading, content, empty and error states.
 * newInstance stores the id in the arguments, and lazyInit reads it once, so the first request and
 * every retry click use that same id. The observer is attached before the first request so its
 * result reaches the state handling. Back presses step through the WebView history before leaving.
 */
package com.alnonia.module_member.zdr

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView

import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindFragment
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.databinding.FragmentZdrUrl2Binding
import rdc.live.common.ext.toast
import rdc.live.common.live.MyObserver
import rdc.live.common.util.cp.CpEnumType

/**
 * 站点相关
 */
class FragmentZdrUrl : BaseBindFragment<FragmentZdrUrl2Binding>() {

    val mViewModel: ZdrSimpleViewModel by lazy {
        ZdrSimpleViewModel()
    }

    companion object {
        //彩种id
        private const val INTENT_KEY_LOTTERY_ID = "INTENT_KEY_LOTTERY_ID"

        /**
         * @param loId 彩票id
         */
        fun newInstance(loId: String) = FragmentZdrUrl().also { fragment ->
            fragment.arguments = Bundle().also {
                it.putString(INTENT_KEY_LOTTERY_ID, loId)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun lazyInit() {
        // If the argument is absent, for example when the fragment was built with its constructor
        // instead of newInstance, the id of CpEnumType._新澳门6H is used.
        val loId =
            arguments?.getString(INTENT_KEY_LOTTERY_ID) ?: CpEnumType._新澳门6H.id
        viewBinding.root.showLoading()
        // The retry text is chosen by connectivity at the time the error view is set up.
        viewBinding.root.onError {
            val tvLoading: TextView = findViewById(com.alnonia.module_member.R.id.tvLoading)
            if (NetworkUtils.isConnected()) { //有网
                tvLoading.text = xmlToString(R.string.加载失败点击屏幕重试)
            } else {
                tvLoading.text = xmlToString(R.string.网络异常点击屏幕重试)
            }

            tvLoading.setOnClickListener {
                //600毫秒内防重复点击
                val clickTag = tvLoading.getTag(R.id.id_tag_click)
                // Clicks within 600 ms of the last accepted one are ignored. With a stored 5000, a
                // click at 5300 is dropped, and one at 5700 stores 5700 and requests again.
                if (clickTag == null ||
                    System.currentTimeMillis() - clickTag.toString().toLong() > 600
                ) {
                    tvLoading.setTag(R.id.id_tag_click, System.currentTimeMillis())
                    mViewModel.requestUrls(loId)
                }
            }
        }

        mViewModel.urlLiveData.observe(this, MyObserver { state ->
            when (state) {
                is DataState.Start -> {
                    viewBinding.root.showLoading()
                }
                is DataState.SuccessRefresh -> {
                    // Keeps the first non-blank html. Null data, or items whose html is all blank,
                    // fall through to showEmpty.
                    val html = state.data?.firstNotNullOfOrNull {
                        if (!it.html.isNullOrBlank()) {
                            it.html
                        } else {
                            null
                        }
                    }
                    if (!html.isNullOrBlank()) {
                        viewBinding.root.showContent()
                        viewBinding.web.loadHtml(html)
                    } else {
                        viewBinding.root.showEmpty()
                    }
                }
                is DataState.FailRefresh -> {
                    viewBinding.root.showError()
                    toast(state.exc)
                }
                else -> {}
            }
        })
        mViewModel.requestUrls(loId)
    }

    /**
     * True means the press was used to go back inside the WebView instead of leaving the fragment.
     */
    override fun onBackPress(): Boolean {
        return if (viewBinding.web.canGoBack()) {
            viewBinding.web.goBack()
            true
        } else {
            super.onBackPress()
        }
    }
}
