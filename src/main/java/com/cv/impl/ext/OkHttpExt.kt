/*
 * OkHttp body helpers: a media-type check before reading text, and a one-shot body reader.
 */
package com.cv.impl.ext

import okhttp3.MediaType
import okhttp3.Response

/** Whether a body of this type is text that can be read as a string (text, JSON, XML, HTML, form). */
fun MediaType.isParsable(): Boolean {
    if (type == "text") return true
    val sub = subtype.lowercase()
    // For example, application/json and image/svg+xml pass; image/png and application/octet-stream
    // do not.
    return sub.contains("json") || sub.contains("xml") || sub.contains("html") || sub.contains("x-www-form-urlencoded")
}

/** Reads the whole response body as a string in its charset (the body is consumed); null without a body. */
fun Response.readBodyMyString2(): String? = body?.string()
