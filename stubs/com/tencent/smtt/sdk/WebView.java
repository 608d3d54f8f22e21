// Stand-in for Tencent X5's WebView (com.tencent.smtt.sdk, TBS: not served, and its core is a download at run time):
// here Android's own WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This extends Android's WebView, whereas X5's WebView extends FrameLayout and holds its core view
 * inside.
 */
public class WebView extends android.webkit.WebView {
    public WebView(Context context) { super(context); }

    public WebView(Context context, AttributeSet attrs) { super(context, attrs); }
}
