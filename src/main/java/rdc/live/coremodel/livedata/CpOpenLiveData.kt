package rdc.live.coremodel.livedata

import androidx.lifecycle.MutableLiveData

/** The last drawn issue and numbers of the mark-six lotteries (Macau, Hong Kong, Happy 6), for every screen showing them. */
object CpOpenLiveData {
    val lastXam = MutableLiveData<Pair<String?, String?>>()
    val lastHk = MutableLiveData<Pair<String?, String?>>()
    val lastHappy6 = MutableLiveData<Pair<String?, String?>>()

    fun updateLastIssueXamNum(issue: String?, num: String?) = lastXam.postValue(issue to num)
    fun updateLastIssueHkNum(issue: String?, num: String?) = lastHk.postValue(issue to num)
    fun updateLastIssueHappy6Num(issue: String?, num: String?) = lastHappy6.postValue(issue to num)
}
