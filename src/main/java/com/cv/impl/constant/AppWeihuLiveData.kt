package com.cv.impl.constant

import androidx.lifecycle.MutableLiveData

/** The app's maintenance states: whether a part is under maintenance, and the notice to show. */
object AppWeihuLiveData {
    val isInMaintenanceLive = MutableLiveData<Pair<Boolean, String>>()
}
