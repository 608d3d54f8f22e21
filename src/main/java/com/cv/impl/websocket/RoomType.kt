/*
 * Maps each chat room kind to the integer the chat API expects.
 */
package com.cv.impl.websocket

/** The kinds of chat room; type is the value the chat API takes. */
enum class RoomType(val type: Int) {
    _彩票(1)
}
