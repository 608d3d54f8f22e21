package com.alnonia.module_member.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/** The app's web page: loads the url given, titled. */
class WebActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(KEY_TITLE)
        val web = WebView(this)
        web.webViewClient = WebViewClient()
        setContentView(web)
        intent.getStringExtra(KEY_URL)?.let { web.loadUrl(it) }
    }

    companion object {
        const val KEY_URL = "url"
        const val KEY_TITLE = "title"
        const val KEY_LANDSCAPE = "landscape"

        fun startActivity(context: Context, url: String?, title: String, landscape: Boolean) {
            val intent = Intent(context, WebActivity::class.java).putExtra(KEY_URL, url).putExtra(KEY_TITLE, title)
                .putExtra(KEY_LANDSCAPE, landscape)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
