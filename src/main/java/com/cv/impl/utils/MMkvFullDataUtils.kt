package com.cv.impl.utils

/**
 * The full lottery data of the app, kept in memory.
 */
object MMkvFullDataUtils {
    /** Lottery name by lottery id. */
    val mLoNameIdMap = HashMap<String, String>()
}
