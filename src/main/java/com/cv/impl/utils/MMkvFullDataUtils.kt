/*
 * Keeps the last full lottery data and its statuses in memory. getCurrentFullData refreshes them
 * by fetching the statuses, then the data, from CPRepository. getCurrentFullDataStatus only
 * returns what that refresh stored, so it stays empty until the first successful fetch.
 */
package com.cv.impl.utils

import com.alnonia.module_member.rxhttp.repository.CPRepository
import com.cv.impl.bean.FullDataSeries
import com.cv.impl.bean.FullDataStatusSeries
import kotlinx.coroutines.runBlocking
import rxhttp.awaitResult

/**
 * The full lottery data of the app, kept in memory.
 */
object MMkvFullDataUtils {
    /** Lottery name by lottery id. */
    val mLoNameIdMap = HashMap<String, String>()

    private var mFullData: List<FullDataSeries> = ArrayList()
    private var mFullDataStatus: List<FullDataStatusSeries> = ArrayList()

    /**
     * Reads the full data and its statuses from the server and keeps them; a failed read keeps the last ones.
     * Blocks: call it off the main thread.
     */
    fun getCurrentFullData(): List<FullDataSeries> = runBlocking {
        // awaitResult runs the block only on success, so a failed request leaves the previous list
        // in place.
        CPRepository.getFullDataStatus().awaitResult { mFullDataStatus = it }
        CPRepository.getFullData().awaitResult { mFullData = it }
        mFullData
    }

    /** The statuses read with the last full data. */
    fun getCurrentFullDataStatus(): List<FullDataStatusSeries> = mFullDataStatus
}
