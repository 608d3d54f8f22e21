/*
 * T is the type of items. totalNum defaults to 0 and items to null.
 */
package com.alnonia.module_member.bean.response

/** A page of a list with the count of all its rows. */
class BaseItemsResponse<T> {
    var totalNum: Int = 0
    var items: T? = null
}
