/*
 * Wraps utilcode's ToastUtils for the builder path, make then setGravity then show, and for
 * cancel, while showShort and showLong call the platform Toast directly with the application
 * context. Those two show nothing for null or empty text; show turns null into an empty string.
 */
package com.blankj.utilcode.util

/**
 * The app's toasts, on utilcode's ToastUtils: make().setGravity(..).show(text), cancel(), and showShort / showLong.
 */
class MyToastUtils private constructor(private val toast: ToastUtils) {

    /**
     * Returns the same wrapper so calls can be chained.
     */
    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int): MyToastUtils = apply { toast.setGravity(gravity, xOffset, yOffset) }

    fun show(text: CharSequence?) = toast.show(text ?: "")

    companion object {
        @JvmStatic
        fun cancel() = ToastUtils.cancel()

        @JvmStatic
        fun make(): MyToastUtils = MyToastUtils(ToastUtils.make())

        /** Toasts the string resource [resId]. */
        @JvmStatic
        fun showShort(resId: Int) = showShort(Utils.getApp().getString(resId))

        @JvmStatic
        fun showShort(text: CharSequence?) {
            if (!text.isNullOrEmpty()) android.widget.Toast.makeText(Utils.getApp(), text, android.widget.Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun showLong(text: CharSequence?) {
            if (!text.isNullOrEmpty()) android.widget.Toast.makeText(Utils.getApp(), text, android.widget.Toast.LENGTH_LONG).show()
        }
    }
}
