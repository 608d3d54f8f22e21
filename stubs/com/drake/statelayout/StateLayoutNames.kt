// StateLayout's members under the obfuscated names the Kotlin code calls them by (see StateLayout.kt): ޒ showLoading,
// ށ onError, ތ showContent, ގ showEmpty, ސ showError.
package com.drake.statelayout

import android.view.View

fun StateLayout.ޒ(tag: Any? = null) = showLoading(tag)

fun StateLayout.ށ(block: View.(tag: Any?) -> Unit) = onError(block)

fun StateLayout.ތ(tag: Any? = null) = showContent(tag)

fun StateLayout.ގ(tag: Any? = null) = showEmpty(tag)

fun StateLayout.ސ(tag: Any? = null) = showError(tag)
