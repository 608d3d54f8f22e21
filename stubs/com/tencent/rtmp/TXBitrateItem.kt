// Stand-in for the LiteAV player's TXBitrateItem (com.tencent.rtmp), whose SDK cannot run on a JVM: one bitrate of
// a stream.
package com.tencent.rtmp

class TXBitrateItem {
    @JvmField var index = 0
    @JvmField var width = 0
    @JvmField var height = 0
    @JvmField var bitrate = 0
}
