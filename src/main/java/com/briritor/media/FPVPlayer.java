/*
 * Plays a live video stream onto a Surface along two paths. H.264 packets go to a native decoder,
 * reached through the handle that native_init returns. H.265 packets go to an FPVDecoder, and the
 * listener set in the constructor forwards its format changes and output frames to an FpvRender.
 * Until start runs, mStarted is false and both decode methods drop their packets. stop clears the
 * flag first, then stops the decoder, frees the native handle, and stops and releases the
 * renderer.
 */
package com.briritor.media;

import android.media.MediaCodecInfo;
import android.os.HandlerThread;
import android.view.Surface;

import java.nio.ByteBuffer;

public class FPVPlayer {
    private static final String TAG = FPVPlayer.class.getSimpleName();

    static {
        System.loadLibrary("ffmpeg");
        System.loadLibrary("fpvplayer");
    }

    /**
     * Zero means no native player exists; renderData and decodeH264Packet check it before any
     * native call.
     */
    private long mPlayerHandle = 0;
    /**
     * These defaults reach native_renderData until pushFormatChanged overwrites them with the
     * decoder's reported geometry and color format.
     */
    private int playerWidth = 1280, playerHeight = 720,  colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;

    private HandlerThread mPlayerThread;
    /**
     * volatile, so a change made by start or stop is seen by threads that call the decode methods.
     */
    private volatile boolean mStarted;

    private final FPVDecoder mFpvDecoder = new FPVDecoder("fpvDecoder");
    private final FpvRender fpvRender;

    public FPVPlayer(){
        fpvRender = new FpvRender();


        mFpvDecoder.setOutputFrameListener(new FPVDecoder.OnOutputFrameListener() {

            @Override
            public void onOutputFormat(int width, int height, int fmt) {
                fpvRender.onFormatChanged(width, height, fmt);
            }

            @Override
            public void onOutputFrame(ByteBuffer buffer) {
                fpvRender.pushToRender(buffer);
            }

        });

    }

    private void pushFormatChanged(int width, int height, int fmt){
        playerWidth = width;
        playerHeight = height;
        colorFormat = fmt;
    }


    private final FPVDecoder.ObserverAdapter fpvDecoderObserver = new FPVDecoder.ObserverAdapter() {

        @Override
        public void onOutputFormatChanged(int width, int height, int fmt) {
            pushFormatChanged(width, height, fmt);
        }

        @Override
        public void onOutputFrameData(FPVDecoder.FPVFrame fpvFrame) {
            renderData(fpvFrame.getData());
        }

    };



    private void renderData(byte[] data) {
        if (0 != mPlayerHandle) {
            native_renderData(data, data.length, playerWidth, playerHeight, colorFormat, mPlayerHandle);
        }
    }


    /**
     * Both guards are needed: before start the handle is 0, and after stop the flag is false while
     * the handle keeps its old value.
     */
    public void decodeH264Packet(FPVPacket msg) {
        if (!mStarted || 0 == mPlayerHandle) {
            return;
        }
        byte[] data = msg.getData();
        native_decodeData(data, data.length, mPlayerHandle);
    }

    /**
     * Only the flag is checked, because this path never uses the native handle.
     */
    public void decodeH265Packet(FPVPacket msg) {
        if (!mStarted) {
            return;
        }
        mFpvDecoder.pushFrameData(msg);
    }

    public void onSurfaceSizeChanged(int width, int height) {
        fpvRender.onViewSizeChanged(width, height);
    }

    /**
     * Only the H.265 decoder is cycled; the renderer and the native player keep running.
     */
    public void restart() {
        mFpvDecoder.stop();
        mFpvDecoder.start();
    }

    public void setDecodeWay(int decodeWay) {
        mFpvDecoder.setDecodeWay(decodeWay);
    }

    /**
     * The native handle and the renderer are set up before the decoder starts, and mStarted is set
     * last, so no packet is accepted before everything is ready.
     */
    public void start(Surface surface, int vw, int vh) {
        mPlayerHandle = native_init(surface);
        fpvRender.configure(surface, vw, vh);
        fpvRender.start();

        mFpvDecoder.start();

        mStarted = true;
    }

    public void stop() {
        mStarted = false;

        mFpvDecoder.stop();

        if (null != mPlayerThread) {
            mPlayerThread.quit();
        }

        if (0 != mPlayerHandle) {
            native_unInit(mPlayerHandle);
        }

        fpvRender.stop();
        fpvRender.release();
    }

    private native long native_init(Surface surface);

    private native void native_unInit(long handle);

    private native boolean native_decodeData(byte[] data, int size, long handle);

    private native boolean native_renderData(byte[] data, int size, int width, int height, int format, long handle);


}
