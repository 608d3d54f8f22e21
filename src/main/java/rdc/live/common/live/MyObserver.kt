package rdc.live.common.live

import androidx.lifecycle.Observer

/**
 * 自定义 liveData 订阅者，changed 回调中抛出的异常交给 error 处理
 */
class MyObserver<T>(
    private val error: ((Throwable) -> Unit)? = null,
    private val changed: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        try {
            changed(t)
        } catch (e: Throwable) {
            error?.invoke(e)
        }
    }
}
