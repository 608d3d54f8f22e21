/*
 * Wraps any payload T. code defaults to 0, which is not the success value.
 */
package com.alnonia.module_member.bean.response

/** The API's envelope with a numeric code: 200 is success. */
class BaseResponse<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
}
