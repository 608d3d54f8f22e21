package com.cv.impl.constant

import androidx.lifecycle.MutableLiveData
import com.cv.impl.bean.BaseConfigBean
import com.cv.impl.bean.RedEnvelopeConfigBean

/**
 * App-wide state that screens observe.
 */
object AppBaseLiveData {
    /** The draw websocket address, when the config names a new one. */
    val openSocketLiveData = MutableLiveData<String>()

    /** The base configuration from the server. */
    val baseConfigLiveData = MutableLiveData<BaseConfigBean?>()

    /** The member's balance. */
    val balanceLiveData = MutableLiveData<Double>()

    /** The red-envelope configuration from the server. */
    val 红包配置信息 = MutableLiveData<RedEnvelopeConfigBean>()
}
