/*
 * Small helpers on the application context: toasts, error logging, colour and dp conversion, and
 * reading a generic superclass's type argument. Most extensions have a top-level twin for Java
 * under an ...Of JvmName.
 */
package rdc.live.common.ext

import android.util.Log
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import java.lang.reflect.ParameterizedType

private const val TAG = "CommonExt"

/** Shows the error's message in a short toast; an error without a message shows nothing. */
fun Throwable?.toast() {
    val msg = this?.message
    // Empty messages are skipped as well, so no blank toast appears.
    if (msg.isNullOrEmpty()) return
    Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show()
}

@JvmName("toastOf")
fun toast(exc: Throwable?) = exc.toast()

/** Shows a string resource in a short toast. */
fun toast(@StringRes id: Int) {
    Toast.makeText(Utils.getApp(), Utils.getApp().getString(id), Toast.LENGTH_SHORT).show()
}

/** Writes the error with its stack trace to the error log. */
fun Throwable?.logE() {
    // A null receiver logs the text "null" with no stack trace.
    Log.e(TAG, this?.message ?: "null", this)
}

@JvmName("logEOf")
fun logE(exc: Throwable?) = exc.logE()

/** The colour of a colour resource, e.g. `R.color.white.xmlToColor()`. */
fun Int.xmlToColor(): Int = ContextCompat.getColor(Utils.getApp(), this)

@JvmName("xmlToColorOf")
fun xmlToColor(@ColorRes id: Int): Int = id.xmlToColor()

/** dp to px, rounded. */
fun Int.dp2px(): Int = (this * Utils.getApp().resources.displayMetrics.density + 0.5f).toInt()

/**
 * Example at density 2.75: 10 dp is 27.5, and adding 0.5 truncates to 28.
 */
@JvmName("dp2pxOf")
fun dp2px(dp: Int): Int = dp.dp2px()

/** The class given as type argument [index] to the receiver's generic superclass. */
fun Any.getClassImpl(index: Int): Class<*> =
    (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[index] as Class<*>
