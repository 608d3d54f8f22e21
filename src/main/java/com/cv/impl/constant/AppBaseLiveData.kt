/*
 * Process-wide MutableLiveData holders that screens observe and other code writes. Each has no
 * value until first set, so observers get nothing before that. setValue must run on the main
 * thread, so writers on other threads use postValue. cancelOpenLiveData passes one CancelOpenBean
 * to every observer, and its mutable hasDoneInfo set is shared among them. getServiceTime just
 * returns the device clock.
 */
package com.cv.impl.constant

import androidx.lifecycle.MutableLiveData
import com.cv.impl.bean.BaseConfigBean
import com.cv.impl.bean.CancelOpenBean
import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.bean.GuruConfigBean
import com.cv.impl.bean.RedEnvelopeConfigBean

/**
 * App-wide state that screens observe.
 */
object AppBaseLiveData {
    /** The draw websocket address, when the config names a new one. */
    val openSocketLiveData = MutableLiveData<String>()

    /** The base configuration from the server. */
    val baseConfigLiveData = MutableLiveData<BaseConfigBean?>()

    /** The great-god (expert) settings from the server. */
    val 大神配置信息 = MutableLiveData<GuruConfigBean?>()

    /** The red-envelope configuration from the server. */
    val 红包配置信息 = MutableLiveData<RedEnvelopeConfigBean>()

    /** The coin the wallet shows amounts in; null until one is chosen. */
    val coinTypeLiveData = MutableLiveData<CoinTypeBean?>()

    /** Every coin the platform offers, as the server lists them. */
    val allCoinTypeLiveData = MutableLiveData<MutableList<CoinTypeBean>>()

    /** A draw time passed: the lists refresh after this many ms. */
    val timeEndRefresh = MutableLiveData<Long>()

    /** A draw was cancelled or opened: the lists that reloaded for it add their class name to hasDoneInfo. */
    val cancelOpenLiveData = MutableLiveData<CancelOpenBean>()

    /** The account balance in the platform coin. */
    @JvmField
    val balanceLiveData = MutableLiveData<Double>()

    /** The server's time in ms; the device clock stands for it (nothing reports the server's clock). */
    fun getServiceTime(): Long = System.currentTimeMillis()

    /** The same as [getServiceTime]. */
    val serviceTime: Long
        /**
         * The JVM name avoids a clash: the default getter getServiceTime would collide with the
         * function of that name, so Java calls serviceTimeValue().
         */
        @JvmName("serviceTimeValue") get() = getServiceTime()
}
