/*
 * Provides a WebView for HTML text supplied by the caller. loadHtml wraps the text in a page with
 * a mobile viewport, a body margin, an optional background and images scaled to fit. A flag
 * decides whether tapped links open in this view or are handed to openOutLink.
 */
package com.alnonia.module_member.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cv.impl.ext.openOutLink

/**
 * A web view that shows a piece of HTML text (a description, a notice, rules) rather than a page from a host.
 */
class HtmlWebViewDes @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    /** When true, a tapped link opens outside the app (in the browser) instead of in this view. */
    var mNeedOpenInOut = false

    init {
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning false lets the WebView load the link itself. Returning true after
                // openOutLink keeps this view on the current page.
                if (!mNeedOpenInOut) return false
                request.url.toString().openOutLink()
                return true
            }
        }
    }

    /** Shows [html] as the body of a page whose body margin is [padding] px. */
    fun loadHtml(html: String, padding: Float = 8f, bgColor: String? = null) {
        // The text is placed as-is inside the body. The Float prints with a decimal, so 8f gives
        // margin:8.0px. bgColor is inserted as a CSS background value only when given. Long words
        // break instead of widening the page.
        val page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<style>body{margin:${padding}px;${bgColor?.let { "background:$it;" } ?: ""}word-wrap:break-word;}img{max-width:100%;height:auto;}</style>" +
            "</head><body>$html</body></html>"
        // With a null base URL, the page counts as about:blank, so only absolute links and image
        // sources resolve.
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null)
    }
}
