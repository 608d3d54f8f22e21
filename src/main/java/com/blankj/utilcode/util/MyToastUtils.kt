package com.blankj.utilcode.util

/**
 * The app's toasts, on utilcode's ToastUtils; each call also goes by the short name its callers use
 * (ހ = cancel, ޅ = make, ތ = setGravity, ޜ = show, ޥ = show a short toast, ޱ = a long one).
 */
class MyToastUtils private constructor(private val toast: ToastUtils) {

    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int): MyToastUtils = apply { toast.setGravity(gravity, xOffset, yOffset) }

    fun ތ(gravity: Int, xOffset: Int, yOffset: Int): MyToastUtils = setGravity(gravity, xOffset, yOffset)

    fun show(text: CharSequence?) = toast.show(text ?: "")

    fun ޜ(text: CharSequence?) = show(text)

    companion object {
        @JvmStatic
        fun cancel() = ToastUtils.cancel()

        @JvmStatic
        fun ހ() = cancel()

        @JvmStatic
        fun make(): MyToastUtils = MyToastUtils(ToastUtils.make())

        @JvmStatic
        fun ޅ(): MyToastUtils = make()

        /** Toasts the string resource [resId]. */
        @JvmStatic
        fun ޟ(resId: Int) = ޥ(Utils.getApp().getString(resId))

        /** Toasts the string resource [resId] (the success toasts). */
        @JvmStatic
        fun ޣ(resId: Int) = ޟ(resId)

        @JvmStatic
        fun ޥ(text: CharSequence?) {
            if (!text.isNullOrEmpty()) android.widget.Toast.makeText(Utils.getApp(), text, android.widget.Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun ޱ(text: CharSequence?) {
            if (!text.isNullOrEmpty()) android.widget.Toast.makeText(Utils.getApp(), text, android.widget.Toast.LENGTH_LONG).show()
        }
    }
}
