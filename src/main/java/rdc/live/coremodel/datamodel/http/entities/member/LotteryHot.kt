package rdc.live.coremodel.datamodel.http.entities.member

/**
 * The hot lotteries of the home page.
 */
class LotteryHot {
    var data: List<DataNoParcelable>? = null

    /** One hot lottery. */
    class DataNoParcelable
}
