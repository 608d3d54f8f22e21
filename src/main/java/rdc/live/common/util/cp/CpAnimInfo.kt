/*
 * Each constant pairs an ARGB colour with the top number its ball rolls through. The colour is
 * written as a hex literal with toInt(), since values above 0x7FFFFFFF do not fit an Int literal.
 */
package rdc.live.common.util.cp

/** How a lottery kind's drawn ball looks and rolls: its colour and the highest number it rolls through. */
enum class CpAnimInfo(val color: Int, val maxNum: Int) {
    _时时(0xFFE53935.toInt(), 9),
    _PK10(0xFF1E88E5.toInt(), 10),
    _超级百万(0xFFFFB300.toInt(), 70),
    _超级百万_特(0xFFE53935.toInt(), 25),
    _强力球(0xFF757575.toInt(), 69),
    _强力球_特(0xFFE53935.toInt(), 26),
    _欧洲百万(0xFF1E88E5.toInt(), 50),
    _欧洲百万_特(0xFFFFB300.toInt(), 12),
    _乐透(0xFF43A047.toInt(), 59),
    _乐透_特(0xFFE53935.toInt(), 59),
    _福彩3D(0xFFE53935.toInt(), 9),
    _排列3Or5(0xFF8E24AA.toInt(), 9),
    _海南七星彩(0xFF00897B.toInt(), 9),
    _宾果(0xFFF4511E.toInt(), 80)
}
