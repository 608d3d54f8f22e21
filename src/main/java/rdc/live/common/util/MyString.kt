package rdc.live.common.util

/**
 * Text of a value for showing.
 */
object MyString {
    /** The value's text; empty for null. */
    @JvmStatic
    fun valueOf(value: Any?): String = value?.toString() ?: ""
}
