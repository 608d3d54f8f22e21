/*
 * Shows a URL passed through the intent extras in a WebView under an optional title bar. Callers
 * build it with startActivity, which packs the URL, title and full-screen flag. initView reads
 * them back to set the title bar, the back button and the page.
 */
package com.alnonia.module_member.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebViewClient
import com.alnonia.module_member.comm.CommBindActivity
import com.alnonia.module_member.databinding.ActivityWebBinding
import com.blankj.utilcode.util.Utils
import rdc.live.common.ext.click
import rdc.live.common.ext.visibleGone

/** Shows a web page under a title bar (hidden when full screen). */
class WebActivity : CommBindActivity<ActivityWebBinding>() {

    override fun initView() {
        // visibleGone takes whether to show, so the bar shows only when not full screen. Without
        // the extra, it defaults to shown.
        viewBinding.titleBar.visibleGone(!intent.getBooleanExtra(KEY_FULL_SCREEN, false))
        viewBinding.tvTitle.text = intent.getStringExtra(KEY_TITLE)
        viewBinding.ivBack.click { finish() }
        viewBinding.webView.settings.javaScriptEnabled = true
        // With a WebViewClient set, links tapped in the page load in this WebView rather than
        // being handed to another app.
        viewBinding.webView.webViewClient = WebViewClient()
        // Without a URL extra, nothing is loaded.
        intent.getStringExtra(KEY_URL)?.let { viewBinding.webView.loadUrl(it) }
    }

    companion object {
        const val KEY_URL = "url"
        const val KEY_TITLE = "title"
        private const val KEY_FULL_SCREEN = "fullScreen"

        /** Opens [url] titled [title]; [fullScreen] hides the title bar. */
        fun startActivity(context: Context?, url: String?, title: String, fullScreen: Boolean) {
            // A null context falls back to the application context.
            val from = context ?: Utils.getApp()
            val intent = Intent(from, WebActivity::class.java)
                .putExtra(KEY_URL, url).putExtra(KEY_TITLE, title).putExtra(KEY_FULL_SCREEN, fullScreen)
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android refuses the start.
            if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            from.startActivity(intent)
        }
    }
}
