/*
 * Holds one decoded YUV 4:2:0 frame as three separate byte buffers so each plane can be uploaded
 * as its own texture. put copies the luma block as is, then either splits an interleaved chroma
 * block byte by byte or copies two consecutive chroma planes; clear must run before a frame is
 * refilled.
 */
package com.briritor.media

import android.media.MediaCodecInfo.CodecCapabilities
import app.util.Logger
import java.nio.ByteBuffer

internal class FpvFrame {

    /**
     * Sized for a 1280x720 luma plane; U and V each get half that, more than the 230400 bytes a
     * 1280x720 frame puts in each chroma plane.
     */
    val yBuff = ByteBuffer.allocate(1280*720)

    val uBuff= ByteBuffer.allocate(1280*720/2)

    val vBuff= ByteBuffer.allocate(1280*720/2)

    /**
     * Resets position to 0 and limit to capacity, so the semi-planar loops start writing at index
     * 0 on the next put.
     */
    fun clear(){
        yBuff.clear()

        uBuff.clear()


        vBuff.clear()

    }

    protected fun finalize(){
        Logger.log("FpvRender", "FpvFrame被回收了")
    }


    fun put(yuvBuffer:ByteBuffer,ySize:Int,uvSize:Int,format:Int){


        when (format) {

            // 半平面格式，V 在偶数位
            CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar -> {
                // Writing through array() leaves yBuff at position 0 with its full limit, which is
                // where the texture upload reads from.
                yuvBuffer.get(yBuff.array(), 0, ySize)

                // Here uvSize counts the interleaved block, e.g. 460800 for 1280x720, so U and V
                // each receive 230400 bytes; flip then sets each limit to that count and position
                // back to 0.
                for (i in 0 until uvSize)
                    if (i % 2 == 0) {
                        vBuff.put(yuvBuffer.get())
                    } else {
                        uBuff.put(yuvBuffer.get())
                    }
                uBuff.flip()
                vBuff.flip()
            }
            // 半平面格式，U 在偶数位
            CodecCapabilities.COLOR_FormatYUV420SemiPlanar -> {
                yuvBuffer.get(yBuff.array(), 0, ySize)

                for (i in 0 until uvSize)
                    if (i % 2 == 0) {
                        uBuff.put(yuvBuffer.get())
                    } else {
                        vBuff.put(yuvBuffer.get())
                    }
                uBuff.flip()
                vBuff.flip()
            }
            // 平面格式，Y U V
            CodecCapabilities.COLOR_FormatYUV420Planar -> {
                yuvBuffer.get(yBuff.array(), 0, ySize)

                yuvBuffer.get(uBuff.array(), 0, uvSize)

                yuvBuffer.get(vBuff.array(), 0, uvSize)
            }
            // 平面格式，Y V U
            CodecCapabilities.COLOR_FormatYUV420PackedPlanar -> {
                yuvBuffer.get(yBuff.array(), 0, ySize)

                yuvBuffer.get(vBuff.array(), 0, uvSize)

                yuvBuffer.get(uBuff.array(), 0, uvSize)

            }
            else -> {
                TODO("暂不支持其它格式")

            }

        }
    }

}
