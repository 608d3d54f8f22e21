/*
 * Loads an HTML page from the view model and shows it in a WebView, switching the root layout
 * between loading, content, empty and error states. lazyInit sets up the error view's retry
 * handler and the LiveData observer before it fires the first requestDanBao, so the first result
 * is already being observed. The first load and every retry go through the same request and the
 * same observer. Back presses step through the WebView history first.
 */
package com.alnonia.module_member.zdr

import android.annotation.SuppressLint
import android.widget.TextView

import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindFragment
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.databinding.FragmentZdrUrl2Binding
import rdc.live.common.ext.toast
import rdc.live.common.live.MyObserver

class FragmentZdrDanBao : BaseBindFragment<FragmentZdrUrl2Binding>() {

    val mViewModel: ZdrSimpleViewModel by lazy { ZdrSimpleViewModel() }

    @SuppressLint("NotifyDataSetChanged")
    override fun lazyInit() {
        viewBinding.root.showLoading()
        // When the error state is shown, the retry label depends on connectivity at that moment: a
        // network message when offline, a generic failure message otherwise.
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
                // The tag holds the time of the last accepted click. With a stored 1000, a click
                // at 1400 is dropped (400 is not over 600), and one at 1700 stores the new time
                // and requests again.
                if (clickTag == null ||
                    System.currentTimeMillis() - clickTag.toString().toLong() > 600
                ) {
                    tvLoading.setTag(R.id.id_tag_click, System.currentTimeMillis())
                    mViewModel.requestDanBao()
                }
            }
        }

        mViewModel.danbaoLiveData.observe(this, MyObserver { state ->
            when (state) {
                is DataState.Start -> {
                    viewBinding.root.showLoading()
                }
                is DataState.SuccessRefresh -> {
                    // Takes the html of the first item whose html is not blank. A null list, or a
                    // list with no such item, yields null and shows the empty state.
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
        mViewModel.requestDanBao()
    }

    /**
     * Returns true when the WebView handled the press by going back a page; otherwise the base
     * class decides.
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
