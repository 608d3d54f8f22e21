/*
 * Finds a lottery by id in the fragment's full play data and writes results into fragment fields
 * that callers read afterwards. It always records the series tag and, for a non-blank attribute
 * tag, also the play, play class and play group that hold that attribute.
 */
package com.alnonia.module_member.buycp

import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.bean.FullDataLottery
import com.cv.impl.bean.FullDataPlay
import com.cv.impl.bean.FullDataPlayClass
import com.cv.impl.bean.FullDataPlayGroup
import com.cv.impl.bean.FullDataSeries

fun dealFullDataLottery(
    fragment: CPDigitalFragment,
    lotteryId: String,
    attrTag: String,
    top: Boolean
) {
    for (fullDataSeries: FullDataSeries in fragment.mFullData) {
        val lotteryList: List<FullDataLottery> = fullDataSeries.lottery ?: continue
        for (fullDataLottery in lotteryList) {
            if (fullDataLottery.lotteryId == lotteryId) {
                // Set as soon as the id matches, so it changes even when no attribute matches; a
                // null series tag becomes an empty string.
                fragment.mSeriesTag = fullDataSeries.seriesTag ?: ""
                if (attrTag.isNotBlank()) {
                    for (fullDataPlay: FullDataPlay in fullDataLottery.play.orEmpty()) {
                        for (fullDataPlayClass: FullDataPlayClass in fullDataPlay.playClass.orEmpty()) {
                            for (fullDataPlayGroup: FullDataPlayGroup in fullDataPlayClass.playGroup.orEmpty()) {
                                for (fullDataAttribute: FullDataAttribute in fullDataPlayGroup.attribute.orEmpty()) {
                                    if (attrTag == fullDataAttribute.attrTag) {
                                        if (top) {
                                            fragment.mPlayTop = fullDataPlay
                                            fragment.mPlayClassTop = fullDataPlayClass
                                            fragment.mPlayGroupTop = fullDataPlayGroup
                                        } else {
                                            fragment.mPlayBottom = fullDataPlay
                                            fragment.mPlayClassBottom = fullDataPlayClass
                                            fragment.mPlayGroupBottom = fullDataPlayGroup
                                        }
                                        // Stops at the first attribute match; a top search leaves
                                        // the bottom fields as they were, and a bottom search
                                        // leaves the top fields as they were.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
                // Ends after the first lottery with this id even when no attribute matched; an id
                // found in no series changes nothing.
                return
            }
        }
    }
}
