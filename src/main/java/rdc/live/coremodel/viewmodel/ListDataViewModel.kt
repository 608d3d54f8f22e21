/*
 * Subclasses post to the protected dataList while screens read it through getDataList as plain
 * LiveData, so only the view model can change it; unless overridden, the second and third request
 * kinds fall back to requestDataList with the same params.
 */
package rdc.live.coremodel.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A paged list's view model: each request posts its page to the data list, or null when it fails.
 */
abstract class ListDataViewModel<T> : ViewModel() {

    protected val dataList = MutableLiveData<List<T>?>()

    fun getDataList(): LiveData<List<T>?> = dataList

    /** Requests the page that params names ("currentPage", "pageSize"). */
    abstract fun requestDataList(params: ArrayMap<String, Any>)

    /** The second kind of request of the list, where it has one. */
    open fun requestDataListSecond(params: ArrayMap<String, Any>) = requestDataList(params)

    /** The third kind of request of the list, where it has one. */
    open fun requestDataListThird(params: ArrayMap<String, Any>) = requestDataList(params)
}
