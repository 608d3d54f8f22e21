package com.cv.impl.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.widget.Toast
import androidx.annotation.StringRes
import com.blankj.utilcode.util.Utils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Tag for String.logI; AppConfig logs under its own tags.
 */
private const val TAG = "CvExt"

/** The text of a string resource, e.g. `R.string.加载中.xmlToString()`. */
fun Int.xmlToString(): String = Utils.getApp().getString(this)

/** The text of a string resource, e.g. `xmlToString(R.string.加载中)`. */
@JvmName("xmlToStringOf")
fun xmlToString(@StringRes id: Int): String = id.xmlToString()

/** The value as a BigDecimal; null, blank or unparsable values give zero. */
internal fun Any?.toBigDecimalMy(): BigDecimal = when (this) {
    // Other types go through toString, e.g. 2.5 gives "2.5" and then 2.5. NaN or "abc" give 0.
    // toLongMy and toIntMy then cut the fraction, e.g. "9.99" gives 9.
    null -> BigDecimal.ZERO
    is BigDecimal -> this
    else -> toString().trim().toBigDecimalOrNull() ?: BigDecimal.ZERO
}

/** "12.5" gives 12.5; null, blank or unparsable values give 0.0. */
fun Any?.toDoubleMy(): Double = toBigDecimalMy().toDouble()

/** "1700000000000" gives 1700000000000; decimals are cut, unparsable values give 0. */
fun Any?.toLongMy(): Long = toBigDecimalMy().toLong()

/** "12" gives 12; decimals are cut, unparsable values give 0. */
fun Any?.toIntMy(): Int = toBigDecimalMy().toInt()

/** Cuts to two decimals without rounding: 1.239 gives "1.23", 5 gives "5.00". */
fun Any?.to2pointDown(): String = toBigDecimalMy().setScale(2, RoundingMode.DOWN).toPlainString()

/** Shows the text in a short toast; a null or empty text shows nothing. */
fun String?.toast() {
    // A blank text such as " " is still shown; only null or empty stops it.
    if (isNullOrEmpty()) return
    // Uses the application context, so no Activity is needed. Like any toast, it must be shown
    // from a thread with a Looper, normally the main one.
    Toast.makeText(Utils.getApp(), this, Toast.LENGTH_SHORT).show()
}

/** Shows the text in a short toast from the given context. */
fun String?.toast(context: Context) {
    // Same null-or-empty rule, using the caller's context.
    if (isNullOrEmpty()) return
    Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
}

/** Same as [toast]. */
fun String?.showToast() = toast()

/** Shows a string resource in a short toast, e.g. `R.string.复制成功.xmlToast()`. */
fun Int.xmlToast() = xmlToString().toast()

/** Shows a string resource in a short toast, e.g. `xmlToast(R.string.复制成功)`. */
@JvmName("xmlToastOf")
fun xmlToast(@StringRes id: Int) = id.xmlToast()

/** Shows a failure message from a string resource, in a long toast when [isLong]. */
fun Int.toastFailed(isLong: Boolean) {
    // Always shows; the id must name an existing string resource.
    Toast.makeText(Utils.getApp(), xmlToString(), if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

/** Writes the text to the info log. */
fun String.logI() {
    // Unlike AppConfig.logI, this logs in every build, with no debug or isOpenLog check.
    Log.i(TAG, this)
}

/** The HTML text as styled text (legacy mode: blocks separated by blank lines). */
fun String.toHtml(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)

/** The HTML text as styled text (compact mode: blocks separated by single line breaks). */
fun String.toHtml2(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)

/** Opens the link outside the app (browser); a blank link does nothing. */
fun String?.openOutLink() {
    // Blank covers null, empty and whitespace-only links.
    if (isNullOrBlank()) return
    // The link is trimmed before parsing. NEW_TASK is needed because the start comes from the
    // application context, not an Activity.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(trim())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // If no app can open the link, startActivity throws ActivityNotFoundException to the caller.
    Utils.getApp().startActivity(intent)
}

/** Drops one trailing slash: "https://a.com/" gives "https://a.com". */
fun delEndXieGang(url: String): String = if (url.endsWith("/")) url.substring(0, url.length - 1) else url

/** Groups a card number by four: "6222001234567890" gives "6222  0012  3456  7890". */
fun formatBankNum(cardNum: String): String = cardNum.replace(" ", "").chunked(4).joinToString("  ")

/** The text as a number, 0.0 when it is null or not a number. */
fun String?.toDoubleMy(): Double = this?.toDoubleOrNull() ?: 0.0
