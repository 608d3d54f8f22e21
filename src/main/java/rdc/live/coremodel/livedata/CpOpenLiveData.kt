/*
 * Three independent LiveData, one per lottery, each holding a Pair whose first is the issue and
 * second the numbers; the public update methods all funnel into one private check.
 */
package rdc.live.coremodel.livedata

import androidx.lifecycle.MutableLiveData

/** The latest drawn issue and numbers of the three mark-six lotteries, as "issue" to "numbers". */
object CpOpenLiveData {
    val lastIssueXamLiveData = MutableLiveData<Pair<String, String>>()
    val lastIssueHkLiveData = MutableLiveData<Pair<String, String>>()
    val lastIssueHappy6LiveData = MutableLiveData<Pair<String, String>>()

    fun updateLastIssueXamNum(issue: String?, num: String?) = update(lastIssueXamLiveData, issue, num)
    fun updateLastIssueHkNum(issue: String?, num: String?) = update(lastIssueHkLiveData, issue, num)
    fun updateLastIssueHappy6Num(issue: String?, num: String?) = update(lastIssueHappy6LiveData, issue, num)

    /** Keeps a drawn issue only (blank numbers are not drawn yet), posted so any thread may call. */
    private fun update(data: MutableLiveData<Pair<String, String>>, issue: String?, num: String?) {
        // Example: issue "123" with numbers "" or " " posts nothing and the previous pair stays;
        // only both non-blank replaces it.
        if (!issue.isNullOrBlank() && !num.isNullOrBlank()) data.postValue(issue to num)
    }
}
