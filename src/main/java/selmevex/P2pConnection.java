/*
 * Runs a peer-to-peer session as a Transport. Outgoing command packets pass through a queue
 * drained by a worker thread, while firmware upload data is sent at once on the caller's thread.
 * Incoming frames from the session callback are routed by priority to two HandlerThreads and
 * passed to the ConnectionListener as channel type 0 or 11. connect or initialize creates the
 * session and the handler threads. startWorkers starts the worker and the RetrySender and attaches
 * this object to the listener. close stops those threads, while closeConnect and release end the
 * session. The connected flag gates sending and primary delivery.
 */
package selmevex;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.concurrent.LinkedBlockingQueue;

import app.command.CommandPacket;
import app.playback.frame.Packet;
import app.retry.RetrySender;
import app.usb.MessageType;
import app.util.Logger;
import transport.SessionHandle;
import transport.Transport;
import session.CommandDispatcher;

public class P2pConnection extends Channel implements Transport, SessionHandle {
    private final P2pSession p2pSession = new P2pSession();
    /**
     * Raw queue of CommandPacket objects. enqueue is the producer and ReceiveThread the single
     * consumer, woken through lock.
     */
    private final LinkedBlockingQueue sendQueue = new LinkedBlockingQueue<>();
    /**
     * Volatile because it is written from session callbacks and read by the worker, the handler
     * threads and outside callers.
     */
    private volatile boolean connected = false;
    private volatile boolean closing = false;
    private Thread workerThread;
    private final ConnectionListener listener;
    private final Object lock = new Object();
    /**
     * True until the first relogin and again after markNeedInit, so relogin logs the session out
     * only on those calls.
     */
    private boolean needInit = true;
    private int loginState;
    private HandlerThread unpackThread;
    private HandlerThread videoThread;
    private Handler unpackHandler;
    private Handler videoHandler;
    private RetrySender sender;

    public P2pConnection(ConnectionListener listener) {
        this.listener = listener;
        p2pSession.setCallback(sessionCallback);
    }

    private final P2pSession.Callback sessionCallback = new P2pSession.Callback() {
        @Override
        public void onFrame(P2pSession.Frame frame) {
            // Frames with a negative code are dropped. Priority 1 goes to the unpack thread and
            // priority 2 to the video thread. Any other priority, or a handler already cleared by
            // close, also drops the frame.
            if (frame.code < 0) return;
            int prio = frame.payload.iPrio;
            if (prio == 1 && unpackHandler != null) {
                unpackHandler.post(() -> {
                    relayPrimary(frame);
                });
            } else if (prio == 2 && videoHandler != null) {
                videoHandler.post(() -> {
                    relaySecondary(frame);
                });
            }
        }

        private void relayPrimary(P2pSession.Frame frame) {
            deliverPrimary(frame.payload.byBuf);
        }

        private void relaySecondary(P2pSession.Frame frame) {
            deliverSecondary(frame.payload.byBuf);
        }

        @Override
        public void onConnectState(int state) {
            // State 0 means connected; any other value marks the link down.
            connected = state == 0;
            Logger.info("PgP2PConnect", "onConnectStateChanged errCode=" + state);
        }

        @Override
        public void onLoginState(int res) {
            loginState = res;
        }

        @Override
        public void onLinkState(boolean enabled) {
            if (enabled) {
                // openConnect only logs, so a link-up event alone does not set connected; that
                // waits for onConnectState with 0.
                openConnect();
            } else {
                connected = false;
            }
        }
    };

    private void deliverPrimary(byte[] data) {
        if (listener == null) return;
        if (!connected) return;
        listener.onData(data, 0);
    }

    private void deliverSecondary(byte[] data) {
        listener.onData(data, 11);
    }

    private boolean sendPacket(CommandPacket packet) {
        if (!connected) return false;

        try {
            byte[] data = packet.getData();
            // The first five bytes are left out of what is sent. A packet of five bytes or fewer
            // has nothing after them and is rejected.
            if (data == null || data.length <= 5) return false;
            int len = data.length - 5;

            // Pad the payload to a multiple of 4 bytes.
            byte[] buf;
            // Example: an 11-byte packet leaves len 6, and 6 % 4 is 2, so buf is 4 − 2 + 6 = 8
            // bytes and its last two bytes stay zero.
            if (len % 4 != 0) {
                buf = new byte[4 - len % 4 + len];
            } else {
                buf = new byte[len];
            }

            System.arraycopy(data, 5, buf, 0, len);

            // Channel 2 carries command packets, 3 carries upload data and 1 carries sendData. A
            // successful send is followed by a pause of about 1.1 ms (1 ms plus 100000 ns) before
            // returning.
            boolean success = sendRaw(buf, 2);
            if (success) {
                try {
                    Thread.sleep(1, 100000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.error("PgP2PConnect", "send exception :" + e.getMessage());
            return false;
        }
    }

    private boolean sendUpload(CommandPacket packet) {
        if (!connected) return false;

        try {
            byte[] data = packet.getData();
            if (data == null || data.length <= 5) return false;

            // Unlike sendPacket, this sends the whole packet including its first five bytes. With
            // 13 bytes, 13 % 4 is 1, so buf grows to 16.
            int len = data.length;

            // Pad the payload to a multiple of 4 bytes.
            byte[] buf;
            if (len % 4 != 0) {
                buf = new byte[4 - len % 4 + len];
            } else {
                buf = new byte[len];
            }

            System.arraycopy(data, 0, buf, 0, len);

            boolean success = sendRaw(buf, 3);
            if (success) {
                try {
                    Thread.sleep(1, 100000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.error("PgP2PConnect", "send exception :" + e.getMessage());
            return false;
        }
    }

    /**
     * Blocks until wakeWriter notifies, unless the queue already holds a packet. An interrupt is
     * logged and swallowed, and the caller then rechecks closing.
     */
    private void waitForData() {
        synchronized (lock) {
            try {
                if (sendQueue.isEmpty()) lock.wait();
            } catch (InterruptedException e) {
                Logger.error("PgP2PConnect", "writeLock exception " + e.getMessage());
            }
        }
    }

    private void wakeWriter() {
        synchronized (lock) {
            lock.notify();
        }
    }

    public void openConnect() {
        if (connected) return;
        Logger.info("PgP2PConnect", "openConnect ... iErr=" + p2pSession.getLastError());
    }

    public boolean connect(String host) {
        // A target equal to the current one, ignoring case, returns false without touching the
        // session; otherwise the session is reset before create.
        if (host.equalsIgnoreCase(p2pSession.getCurrentTarget())) return false;
        p2pSession.reset();

        int iErr = p2pSession.create(host);
        // A create result of zero or below counts as failure, and the handler threads are then
        // left as they were.
        if (iErr <= 0) {
            Logger.error("PgP2PConnect", "onCreate: Initialize failed : " + iErr);
            return false;
        }

        p2pSession.setLogFormat("(Debug){0}");

        // The handler threads are created once and reused across reconnects until close quits
        // them.
        if (unpackThread == null) {
            unpackThread = new HandlerThread("unpack_thread");
            unpackThread.start();
            unpackHandler = new Handler(unpackThread.getLooper());
        }
        if (videoThread == null) {
            videoThread = new HandlerThread("video_thread");
            videoThread.start();
            videoHandler = new Handler(videoThread.getLooper());
        }
        return true;
    }

    public void relogin() {
        if (needInit) {
            needInit = false;
            p2pSession.logout();
        }
        int lErr = p2pSession.login(0);
        if (lErr == 0) {
            p2pSession.getLastError();
        } else {
            Logger.error("PgP2PConnect", "reLogin err=>" + lErr);
        }
    }

    public void startWorkers() {
        // closing is cleared first so that a worker started after close does not exit at once.
        closing = false;
        workerThread = new ReceiveThread();
        workerThread.start();
        sender = new RetrySender(this);
        listener.attach(this);
        sender.start();
    }

    public boolean sendData(byte[] data) {
        return p2pSession.sendBuffer(data, 1) > 0;
    }

    public boolean sendRaw(byte[] data, int channel) {
        return p2pSession.sendBuffer(data, channel) > 0;
    }

    @Override
    public void onCommand(int type, int seq, CommandPacket packet) {
        // Packets without a transport are reported as progress; all others are posted to the
        // dispatcher with their own transport.
        if (packet.getTransport() == null) {
            CommandDispatcher.getInstance().onProgress(type, seq, packet);
        } else {
            CommandDispatcher.getInstance().postCommand(type, seq, packet, packet.getTransport());
        }
    }

    @Override
    public void send(CommandPacket packet) {
        sendPacket(packet);
    }

    @Override
    public boolean fetchResult(int type, int retry, int parse, Packet msg) {
        if (sender == null) return false;
        // Returns false before startWorkers and after close, when no RetrySender exists.
        return sender.fetchResult(type, retry, parse, msg);
    }

    @Override
    public void close() {
        // closing is set and the writer woken before the interrupt, so the worker leaves its wait
        // and sees the flag at its next loop check.
        closing = true;
        wakeWriter();
        if (workerThread != null) {
            workerThread.interrupt();
            workerThread = null;
        }
        if (sender != null) {
            sender.shutdown();
            sender = null;
        }

        if (unpackThread != null) {
            unpackThread.quit();
            unpackThread = null;
            // Pending posts are removed so that queued frames are not relayed after close. The
            // handlers are then nulled, which makes onFrame drop later frames.
            if (unpackHandler != null) {
                unpackHandler.removeCallbacksAndMessages(null);
            }
            unpackHandler = null;
        }

        if (videoThread != null) {
            videoThread.quit();
            videoThread = null;
            if (videoHandler != null) {
                videoHandler.removeCallbacksAndMessages(null);
            }
            videoHandler = null;
        }
    }

    @Override
    public void enqueue(CommandPacket packet) {
        // Firmware upload data bypasses the queue and the retry sender, so sendUpload's pause runs
        // on the caller's thread.
        if (packet.getType() == MessageType.FwUploadData) {
            sendUpload(packet);
        } else {
            sendQueue.add(packet);
            wakeWriter();
        }
    }

    /**
     * Logs out and clears connected without stopping the worker or handler threads; close does
     * that.
     */
    public void closeConnect() {
        p2pSession.logout();
        connected = false;
        Logger.info("PgP2PConnect", "closeConnect");
    }

    public void markNeedInit() {
        needInit = true;
    }

    public void release() {
        closeConnect();
        p2pSession.reset();
    }

    public boolean initialize(String host) {
        int iErr = p2pSession.create(host);
        if (iErr <= 0) {
            Logger.error("PgP2PConnect", "onCreate: Initialize failed : " + iErr);
            return false;
        }

        p2pSession.setLogFormat("(Debug){0}");

        if (unpackThread == null) {
            unpackThread = new HandlerThread("unpack_thread");
            unpackThread.start();
            unpackHandler = new Handler(unpackThread.getLooper());
        }
        if (videoThread == null) {
            videoThread = new HandlerThread("video_thread");
            videoThread.start();
            videoHandler = new Handler(videoThread.getLooper());
        }
        return true;
    }

    public boolean isConnected() {
        return connected;
    }

    public int getErrorCode() {
        return p2pSession.login(0);
    }

    /**
     * Drains the outgoing queue and sends each packet. It exits when closing is set or when any
     * exception escapes the loop.
     */
    class ReceiveThread extends Thread {
        @Override
        public void run() {
            try {
                // When the queue is empty, waits. Each dequeued packet is timestamped, JaldeNo4
                // packets that need a retry are also given to the retry sender, and then the
                // packet is sent.
                while (!closing) {
                    if (sendQueue.isEmpty()) {
                        waitForData();
                        continue;
                    }
                    CommandPacket packet = (CommandPacket) sendQueue.poll();
                    if (packet != null) {
                        packet.setTimestamp(SystemClock.uptimeMillis());
                        switch (packet.getType()) {
                            case JaldeNo4:
                                if (packet.needsRetry()) {
                                    sender.enqueue(packet);
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    sendPacket(packet);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
