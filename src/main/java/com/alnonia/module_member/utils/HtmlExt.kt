package com.alnonia.module_member.utils

import android.text.Html

/** The text as HTML (legacy mode). */
fun String.fromHtml(): CharSequence = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
