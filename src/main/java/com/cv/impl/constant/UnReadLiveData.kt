package com.cv.impl.constant

import androidx.lifecycle.MutableLiveData

/**
 * Unread and undone marks that screens show.
 */
object UnReadLiveData {
    /** Whether a task reward waits to be claimed. */
    val unDoTask = MutableLiveData<Boolean>()
}
