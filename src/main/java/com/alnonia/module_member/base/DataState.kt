/*
 * Models the stages of a paged load. Each state carries the data to show, and the helpers tell
 * observers whether to redraw, keep paging or stop loading.
 */
package com.alnonia.module_member.base

sealed class DataState<T>(val data: T?) {
    class Start<T>(data: T?) : DataState<T>(data)
    class SuccessRefresh<T>(newData: T?, val hasMore: Boolean) : DataState<T>(newData)
    class SuccessMore<T>(val newData: T?, totalData: T?, val hasMore: Boolean) : DataState<T>(totalData)
    class FailRefresh<T>(oldData: T?, val exc: Throwable?) : DataState<T>(oldData)
    class FailMore<T>(oldData: T?, val exc: Throwable?) : DataState<T>(oldData)

    /**
     * False only for FailMore, which keeps the old data unchanged.
     */
    fun dataMaybeChange(): Boolean {
        return this is Start
                || this is SuccessRefresh
                || this is SuccessMore
                || this is FailRefresh
    }

    /**
     * Null for the start and failure states, where paging status is unknown.
     */
    fun hasMore(): Boolean? {
        return when {
            this is SuccessRefresh -> hasMore
            this is SuccessMore -> hasMore
            else -> null
        }
    }

    fun isComplete(): Boolean {
        return this is SuccessRefresh
                || this is SuccessMore
                || this is FailRefresh
                || this is FailMore
    }
}
