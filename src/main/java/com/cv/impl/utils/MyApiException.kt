package com.cv.impl.utils

/**
 * A response whose envelope code is not "200": errCode is that code as a number, the message is
 * the envelope's msg as shown to the user.
 */
class MyApiException(val errCode: Int, message: String?) : Exception(message)
