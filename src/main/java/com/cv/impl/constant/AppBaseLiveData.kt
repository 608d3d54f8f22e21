package com.cv.impl.constant

import androidx.lifecycle.MutableLiveData
import com.cv.impl.bean.BaseConfigBean

/**
 * App-wide state that screens observe.
 */
object AppBaseLiveData {
    /** The draw websocket address, when the config names a new one. */
    val openSocketLiveData = MutableLiveData<String>()

    /** The base configuration from the server. */
    val baseConfigLiveData = MutableLiveData<BaseConfigBean?>()
}
