/*
 * Decodes an HEVC stream with an asynchronous MediaCodec inside a Service2 lifecycle: doStart
 * creates and starts the codec and a once-per-second packet-rate log, and doStop releases both.
 * Incoming packets are posted to the running handler, appended to a bounded queue, and matched one
 * at a time with input buffer indices the codec reports as free. Decoded output goes to the first
 * available of three sinks: the Surface set before start, with paced rendering; the
 * OnOutputFrameListener, handed the codec's own buffer; or the observers, given a copied FPVFrame.
 * Codec errors go to onException, which restarts or recreates the codec depending on the error
 * kind.
 */
package com.briritor.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.view.Surface;

import app.util.Logger;

import com.briritor.common.foundation.Observable;
import com.briritor.common.foundation.Service2;
import com.briritor.common.foundation.Timer2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public final class FPVDecoder extends Service2<FPVDecoder, FPVDecoder.Observer> {

    public interface Observer extends Service2.ServiceObserver<FPVDecoder> {
        void onOutputFormatChanged(int width, int height, int colorFormat);

        void onOutputFrameData(FPVFrame frame);

        @Override
        void onStartChanged(FPVDecoder service, boolean started);
    }

    /**
     * Empty defaults, so a subclass overrides only the callbacks it needs.
     */
    public abstract static class ObserverAdapter extends Service2.BaseObserver<FPVDecoder>
            implements Observer {
        @Override
        public void onOutputFormatChanged(int width, int height, int colorFormat) {}

        @Override
        public void onOutputFrameData(FPVFrame frame) {}
    }

    /**
     * Used only when no surface is set, and then observers receive no frames.
     */
    public interface OnOutputFrameListener{
        void onOutputFormat(int width,int height,int colorFormat);

        /**
         * The buffer belongs to the codec and is released as soon as this call returns, so it must
         * be read within the call.
         */
        void onOutputFrame(ByteBuffer byteBuffer);
    }

    private static final String TAG = "FPVDecoder";

    /**
     * Holds a copy of one decoded output buffer and its presentation time in microseconds.
     */
    public static final class FPVFrame {
        private byte[] data;
        private long pts;

        public byte[] getData() {
            return data;
        }

        public long getPts() {
            return pts;
        }
    }

    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_HEVC;
    /**
     * Only the size declared to the codec in configure; the real decoded size arrives in
     * onOutputFormatChanged.
     */
    private static final int VIDEO_WIDTH = 1280;
    private static final int VIDEO_HEIGHT = 720;
    /**
     * With 10 packets queued, adding an 11th evicts the oldest.
     */
    private static final int CACHE_LIMIT = 10;
    private final MediaFormat format = MediaFormat.createVideoFormat(MIME, VIDEO_WIDTH, VIDEO_HEIGHT);
    private MediaCodec codec;
    /**
     * Set by doReleaseCodec and cleared by doStart; onException only recreates the codec while it
     * is false.
     */
    private boolean isReleased;
    /**
     * Read in configure, so it must be set before start; when non-null every output buffer goes
     * through doRender.
     */
    private Surface surface;
    private OnOutputFrameListener outputFrameListener;

    /**
     * Read only in doStart: 1 selects the platform's default HEVC decoder by type, any other value
     * the software decoder by name.
     */
    private int decodeWay;

    public void setDecodeWay(int decodeWay) {
        this.decodeWay = decodeWay;
    }

    public void setOutputFrameListener(OnOutputFrameListener outputFrameListener) {
        this.outputFrameListener = outputFrameListener;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public FPVDecoder(String name) {
        super(name);
    }

    @Override
    protected void doStart() {
        super.doStart();
        // Indices from an earlier codec do not belong to the new one.
        idleIndexs.clear();
        isReleased = false;
        try {
            if (decodeWay == 1) {
                codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
            } else {
                codec = MediaCodec.createByCodecName("OMX.google.hevc.decoder");
            }
            Logger.info(TAG, "解码方式：" + decodeWay);
            doStartCodec();
        } catch (Exception ex) {
            Logger.error(TAG, "create media codec exception", ex);
        }

        // Created on each start. Every second it logs and resets the number of packets accepted by
        // pushFrameData.
        if (fpsLogTimer == null) {
            fpsLogTimer = Timer2.builder().setDelay(0.0).setPeriod(1.0).fixedRate(true).setCallback(getRunningHandler(), new Runnable() {
                @Override
                public void run() {
                    Logger.debug(TAG, "码流帧率：" + fpsCount);
                    fpsCount = 0;
                }
            }).build();
            fpsLogTimer.start();
        }
    }

    @Override
    protected void doStop() {
        doReleaseCodec();
        if (fpsLogTimer != null) {
            fpsLogTimer.stop();
            fpsLogTimer = null;
        }
        super.doStop();
    }

    /**
     * Callbacks must be set before configure, which doStartCodec does; each free input index is
     * recorded and filled at once if packets are waiting.
     */
    private final MediaCodec.Callback codecCallback = new MediaCodec.Callback() {
        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            Logger.error(TAG, "Thread id: " + Thread.currentThread() + ", onError", e);
            // Recovery depends on the exception kind; see onException.
            onException(e);
        }

        @Override
        public void onInputBufferAvailable(MediaCodec codec, int inputBufferId) {
            idleIndexs.add(inputBufferId);
            // If the cache is empty, the index waits in idleIndexs until the next doPushFrameData.
            decode();
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int outputBufferId, MediaCodec.BufferInfo info) {
            if (surface != null) {
                doRender(outputBufferId);
            } else {

                if (outputFrameListener != null) {
                    ByteBuffer outputBuffer = codec.getOutputBuffer(outputBufferId);
                    outputFrameListener.onOutputFrame(outputBuffer);
                    // false returns the buffer without rendering it.
                    codec.releaseOutputBuffer(outputBufferId,false);
                } else {
                    try {
                        final ByteBuffer buffer = codec.getOutputBuffer(outputBufferId);
                        final FPVFrame frame = new FPVFrame();
                        // The bytes are copied so the buffer can be returned to the codec before
                        // observers run asynchronously.
                        frame.data = new byte[info.size];
                        // Valid data starts at info.offset and spans info.size bytes.
                        buffer.position(info.offset);
                        buffer.get(frame.data, 0, info.size);
                        frame.pts = info.presentationTimeUs;
                        codec.releaseOutputBuffer(outputBufferId, false);
                        asyncForeachObservers(new Observable.ObserverCallback<Observer>() {
                            @Override
                            public void call(Observer observer) {
                                observer.onOutputFrameData(frame);
                            }
                        });
                    } catch (Exception ex) {
                        Logger.error(TAG, "onOutputBufferAvailable 异常", ex);
                    }
                }
            }
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            int width = format.getInteger(MediaFormat.KEY_WIDTH);
            int height = format.getInteger(MediaFormat.KEY_HEIGHT);
            int colorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
            Logger.debug(TAG, "video width=" + width + ", height=" + height + ", colorFormat=" + colorFormat);

            if(outputFrameListener!=null){
                outputFrameListener.onOutputFormat(width, height, colorFormat);
            }
        }
    };

    /**
     * Output indices waiting to be released to the surface, oldest first.
     */
    private final LinkedList<Integer> renderCache = new LinkedList<>();
    /**
     * Pending packets in arrival order; the head is queued next. It is not cleared on release, so
     * leftovers go to the next codec.
     */
    private final ArrayList<FPVPacket> cache = new ArrayList<>();
    /**
     * Input indices handed over by the codec and not yet filled; a set, so the one taken next is
     * arbitrary.
     */
    private final HashSet<Integer> idleIndexs = new HashSet<>();
    /**
     * Starts at 0, so the first output frame renders immediately.
     */
    private long renderDatePre;
    private Timer2 fpsLogTimer;

    /**
     * Counted only by the single-packet pushFrameData; the list overload does not add to it.
     */
    private int fpsCount;

    public void pushFrameData(final FPVPacket packet) {
        if (packet == null || packet.getData().length == 0) {
            return;
        }
        // Packets flagged by isRect or isLost are dropped before counting.
        if (packet.isRect()) {
            return;
        }
        if (packet.isLost()) {
            return;
        }
        fpsCount++;

        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                // Wrapped in a one-element list so both overloads share doPushFrameData on the
                // running handler.
                ArrayList<FPVPacket> packets = new ArrayList<>();
                packets.add(packet);
                doPushFrameData(packets);
            }
        });
    }

    /**
     * Unlike the single-packet overload, this one does not filter isRect or isLost packets;
     * doPushFrameData drops only null or empty ones.
     */
    public void pushFrameData(final ArrayList<FPVPacket> packets) {
        if (packets == null || packets.isEmpty()) {
            return;
        }

        asyncOnRunningHandler(new Runnable() {
            @Override
            public void run() {
                doPushFrameData(packets);
            }
        });
    }

    private void decode() {
        // Each pass moves the cache head into one free input buffer until either runs out.
        while (!cache.isEmpty() && !idleIndexs.isEmpty()) {
            Integer idle = idleIndexs.iterator().next();
            ByteBuffer buffer;
            try {
                buffer = codec.getInputBuffer(idle);
            } catch (Exception ex) {
                Logger.error(TAG, "get input buffer exception", ex);
                onException(ex);
                // Stops the loop; onException may restart the codec, which clears idleIndexs.
                break;
            }
            if (buffer == null) {
                // An index with no buffer is dropped, or the loop would take it again forever.
                idleIndexs.remove(idle);
                continue;
            }
            FPVPacket frame = cache.get(0);
            byte[] data = cache.get(0).getData();
            // clear resets position to 0 and limit to capacity so put writes from the start.
            buffer.clear();
            buffer.put(data);
            try {
                codec.queueInputBuffer(idle, 0, data.length, frame.getPts(), 0);
                // Removal happens only after a successful queue, so a failed packet stays at the
                // head.
                cache.remove(0);
                idleIndexs.remove(idle);
            } catch (Exception ex) {
                Logger.error(TAG, "queue input buffer exception", ex);
                onException(ex);
                break;
            }
        }
    }

    /**
     * reset returns the codec to its uninitialized state, so the recorded indices are dropped
     * first.
     */
    private void doResetCodec() {
        idleIndexs.clear();
        try {
            codec.reset();
        } catch (Exception ex) {
            Logger.error(TAG, "reset media codec exception", ex);
        }
    }

    /**
     * Returns true only when configure and start both succeed, and false at once when no codec
     * exists.
     */
    private boolean doStartCodec() {
        boolean started=false;
        if (codec == null) {
            return false;
        }
        try {
            // Stopping first lets this also serve as a restart; a failed stop is only logged and
            // configuration continues.
            doStopCodec();
            codec.setCallback(codecCallback);
            codec.configure(format, surface, null, 0);
            codec.start();
            started=true;
        } catch (Exception ex) {
            Logger.error(TAG, "start media codec exception", ex);
        }
        return started;
    }

    private void doStopCodec() {
        // Indices from before the stop are no longer valid.
        idleIndexs.clear();
        try {
            codec.stop();
        } catch (Exception ex) {
            Logger.error(TAG, "stop media codec exception", ex);
        }
    }

    private void doReleaseCodec() {
        // Set first so onException does not release and restart again; after this codec is null
        // until doStart.
        isReleased = true;
        idleIndexs.clear();
        renderCache.clear();
        try {
            codec.release();
        } catch (Exception ex) {
            Logger.error(TAG, "release media codec exception", ex);
        }
        codec = null;
    }

    /**
     * A null index only rechecks whether a queued frame is due.
     */
    private void doRender(Integer renderIndex) {
        if (renderIndex != null) {
            renderCache.add(renderIndex);
        }

        long time = System.currentTimeMillis();
        Integer imageIndex = null;
        // Render at most every 31 ms, unless frames pile up or no input buffer is idle
        if (!renderCache.isEmpty()) {
            // Example: last render at 1000 ms, now 1020, two indices queued, one input idle:
            // nothing is released; at 1031, or with four queued, the head is released. Only one
            // frame leaves per call.
            if ((time - renderDatePre >= 31) || renderCache.size() > 3 || idleIndexs.isEmpty()) {
                imageIndex = renderCache.remove(0);
            }
        }

        if (imageIndex != null) {
            try {
                // true renders the buffer to the configured surface.
                codec.releaseOutputBuffer(imageIndex, true);
            } catch (IllegalStateException useless) {
                Logger.error(TAG, "doRender", useless);
            }
            // Updated only when a frame is actually released, so pacing counts from the last
            // render.
            renderDatePre = time;
        }
    }

    private void doPushFrameData(ArrayList<FPVPacket> packets) {
        if (packets != null) {
            for (FPVPacket packet : packets) {
                if (packet != null && packet.getData().length > 0) {
                    cache.add(packet);
                }
                // Checked after every packet, even a skipped one, so the cache never holds more
                // than 10.
                if (cache.size() > CACHE_LIMIT) {
                    cache.remove(0);
                    Logger.warn(TAG, "doPushFrameData 超过缓存限制");
                }
            }
        }

        // Runs even when nothing was added, so packets left over can use newly freed buffers.
        decode();
    }

    /**
     * Logs the names of all decoders and encoders and returns the software HEVC decoder name if
     * the device lists it, else null.
     */
    private String getSoftHevcDecoder() {
        String hevcCodec = null;

        List<String> decoders = new ArrayList<>();
        List<String> encoders = new ArrayList<>();
        MediaCodecList mMediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecInfos = mMediaCodecList.getCodecInfos();
        int numCodecs = codecInfos.length;
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = codecInfos[i];
            String name = codecInfo.getName();
            if (codecInfo.isEncoder()) {
                encoders.add(name);
            } else {
                decoders.add(name);
            }
            if ("OMX.google.hevc.decoder".equals(name)) {
                hevcCodec = "OMX.google.hevc.decoder";
            }
        }
        Logger.debug(TAG, "Decoders: " + decoders);
        Logger.debug(TAG, "Encoders: " + encoders);

        return hevcCodec;
    }

    /**
     * Non-CodecException errors are only logged; a recoverable one restarts the same codec, a
     * transient one is only logged, and any other releases it and runs doStart to create a new
     * one, unless it is already released.
     */
    private void onException(Exception ex) {
        Logger.info(TAG, "codec exception :" + ex.getMessage());
        if (ex instanceof MediaCodec.CodecException) {
            MediaCodec.CodecException ce = (MediaCodec.CodecException) ex;
            if (ce.isRecoverable()) {
                doStartCodec();
                Logger.debug(TAG, "codec ex.isRecoverable");
            } else if (ce.isTransient()) {
                Logger.debug(TAG, "codec ex.isTransient");
            } else {
                if (!isReleased) {
                    doReleaseCodec();
                    doStart();
                }
            }
        }
    }

}
