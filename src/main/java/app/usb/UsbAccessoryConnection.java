/*
 * Opens an Android USB accessory and runs a duplex session over its file descriptor. startSession
 * sets the volatile connected flag and starts two threads. The read thread feeds each chunk to a
 * PacketDecoder and hands payloads to the ConnectionListener by packet type. The write thread
 * drains writeQueue to the output stream and gives JaldeNo4 packets that need a response to a
 * RetrySender. close clears connected first so both loops and their callbacks stop, then shuts
 * down the sender and streams and detaches from SessionManager.
 */
package app.usb;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;

import app.config.AppConfig;
import app.playback.frame.Packet;
import app.retry.RetrySender;
import app.util.Logger;
import app.util.EventHub;
import app.util.IoUtils;

import base.KeyValue;

import transport.SessionEvent;
import transport.SessionHandle;
import transport.Transport;

import selmevex.Channel;
import app.command.CommandPacket;
import selmevex.ConnectionListener;

import session.CommandDispatcher;
import session.SessionManager;

public class UsbAccessoryConnection extends Channel implements SessionHandle, Transport, SessionEvent {
    /**
     * Filled only by the read thread; each read hands at most this many bytes to the decoder.
     */
    private final byte[] readBuffer = new byte[16384];
    /**
     * The write thread casts every entry to CommandPacket, so only those belong here.
     */
    private final LinkedBlockingDeque<Object> writeQueue = new LinkedBlockingDeque<>();
    private ParcelFileDescriptor accessoryDescriptor;
    private ParcelFileDescriptor.AutoCloseInputStream inputStream;
    private ParcelFileDescriptor.AutoCloseOutputStream outputStream;
    private ConnectionCallback callback;
    /**
     * Set only when the zero-byte probe in openAccessory succeeds.
     */
    private boolean accessoryOpened;
    private volatile boolean connected = false;
    private ConnectionListener listener;
    private UsbManager usbManager;
    private RetrySender sender;
    private Thread readThread;
    private Thread writeThread;
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Guarded by writeQueue's monitor; true while one side is parked in signalWriter waiting for
     * the other.
     */
    private boolean writerWaiting = false;
    /**
     * Only the read thread calls decode, so the decoder's buffer is not shared between threads.
     */
    private final PacketDecoder decoder = new PacketDecoder("Decoder1");

    class ReadThread extends Thread {
        ReadThread() {
        }

        @Override
        public void run() {
            super.run();
            if (inputStream == null) {
                return;
            }
            try {
                while (connected) {
                    int len = inputStream.read(readBuffer);
                    // A negative count means end of stream; the loop then ends without calling the
                    // error callback.
                    if (len < 0) {
                        break;
                    }
                    if (len > 0) {
                        dispatchDecoded(readBuffer, len);
                        if (!AppConfig.simulatorMode && connected) {
                            EventHub.getInstance().post(new KeyValue<>("x8m_connect_type_wifi_event_key", Boolean.FALSE));
                        }
                    }
                }
            } catch (IOException e) {
                Logger.w("aoa", "read usb exception=>" + e.getMessage());
                // Any read failure while still connected ends this thread and reports error code 1 once.
                if (connected) {
                    callback.onError(1);
                }
            }
        }
    }

    class WriteThread extends Thread {
        WriteThread() {
        }

        @Override
        public void run() {
            super.run();
            if (outputStream == null) {
                return;
            }
            try {
                while (connected) {

                    // The monitor is held while polling and writing, so an enqueue that needs
                    // signalWriter waits for the current write to finish.
                    synchronized (writeQueue) {
                        if (writeQueue.isEmpty()) {
                            // With the queue empty, this wakes a waiting enqueue or parks until
                            // enqueue signals. After waking, the loop rechecks connected.
                            signalWriter();
                        } else {
                            CommandPacket message = (CommandPacket) writeQueue.poll();
                            if (message != null) {
                                // Stamped at dequeue time, before the packet is handed to sender
                                // and written.
                                message.setTimestamp(SystemClock.uptimeMillis());
                                switch (message.getType()) {

                                    case JaldeNo4:
                                        // Only JaldeNo4 packets that expect a response are also
                                        // handed to sender. All others are written once.
                                        if (message.needsResponse()) {
                                            sender.enqueue(message);
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }

                            sendPacket(message);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.w("aoa", "write usb exception=>" + e.getMessage());
            }
        }
    }

    public UsbAccessoryConnection(Context context, UsbAccessory usbAccessory, ConnectionListener listener, ConnectionCallback callback) {
        this.listener = listener;
        this.usbManager = (UsbManager) context.getSystemService("usb");
        this.callback = callback;
        this.accessoryOpened = false;
        if (usbAccessory != null) {
            openAccessory(usbAccessory);
        }
    }

    private void openAccessory(UsbAccessory usbAccessory) {
        // When this returns null, both streams stay null, so the threads started later return at
        // once and writes are skipped.
        accessoryDescriptor = usbManager.openAccessory(usbAccessory);
        if (accessoryDescriptor == null) {
            return;
        }
        inputStream = new ParcelFileDescriptor.AutoCloseInputStream(accessoryDescriptor);
        outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(accessoryDescriptor);
        try {
            // A single zero byte is written as a probe before the accessory counts as opened.
            outputStream.write(0);
            this.accessoryOpened = true;
        } catch (IOException e) {
            Logger.w("aoa", "openUsbAccessory write 0 exp=>" + e);
            this.accessoryOpened = false;
            IoUtils.closeQuietly(accessoryDescriptor);
        }
    }

    private void dispatchDecoded(byte[] data, int len) {
        ArrayList<PacketDecoder.Packet> packets = decoder.decode(data, len);

        for (PacketDecoder.Packet m : packets) {
            switch (m.getType()) {
                // Types 0x00 and 0x05 are both delivered with tag 0, while 0x06, 0x07 and 0x02
                // keep their own number as the tag. Any other type is dropped.
                case 0x00:
                case 0x05:
                    if (listener != null && connected) {
                        listener.onData(m.getPayload(), 0);
                    }
                    break;

                case 0x06: {
                    if (listener != null && connected) {
                        listener.onData(m.getPayload(), 6);
                    }
                }
                break;

                case 0x07:{
                    if (listener!=null && connected){
                        listener.onData(m.getPayload(),7);
                    }
                }

                break;

                case 0x02:{
                    if (listener!=null && connected){
                        listener.onData(m.getPayload(),2);
                    }

                }

                break;

                default:
                    break;
            }
        }
    }

    private void sendPacket(CommandPacket packet) {
        try {
            // Null or empty payloads and writes after close are skipped without error.
            if (outputStream != null && connected && packet.getPayload() != null && packet.getPayload().length > 0) {
                outputStream.write(packet.getPayload(), 0, packet.getPayload().length);
            }
        } catch (IOException e) {
            // Write failures are only logged; the error callback is not called from here.
            Logger.e("aoa", "sendData write exception=>", e);
        }
    }

    // Hand-off on the queue monitor: wakes the waiting side if there is one, otherwise waits to be woken.
    private void signalWriter() {
        synchronized (writeQueue) {
            // When the other side is waiting, this call wakes it and returns; otherwise the caller
            // parks until the other side calls. An enqueue that arrives while the writer is busy
            // therefore waits until the writer next finds the queue empty.
            if (writerWaiting) {
                writerWaiting = false;
                writeQueue.notify();
            } else {
                writerWaiting = true;
                try {
                    writeQueue.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCommand(int cmdId, int paramLength, CommandPacket packet) {
        // Packets without a transport are reported as progress; the rest are posted to the
        // dispatcher with their own transport.
        if (packet.getTransport() == null) {
            CommandDispatcher.getInstance().onProgress(cmdId, paramLength, packet);
        } else {
            CommandDispatcher.getInstance().postCommand(cmdId, paramLength, packet, packet.getTransport());
        }
    }

    @Override
    public boolean isReady(int v) {
        // Both checks report ready for any id.
        return true;
    }

    @Override
    public boolean isAvailable(int reqId) {
        return true;
    }

    @Override
    public void send(CommandPacket data) {
        sendPacket(data);
    }

    @Override
    public boolean fetchResult(int reqId, int retryCount, int timeout, Packet result) {
        // Returns false before startSession and after close, when no RetrySender exists.
        return sender == null ? false : sender.fetchResult(reqId, retryCount, timeout, result);
    }

    @Override
    public void close() {
        // Cleared first so the read loop stops delivering data and a read failure during shutdown
        // is not reported through onError.
        connected = false;
        Logger.i("AOA", "closeSession");
        if (readThread != null) {
            readThread.interrupt();
            readThread = null;
        }
        if (writeThread != null) {
            // Interrupting a writer parked in signalWriter makes wait throw. The exception is
            // caught there, and the loop then exits because connected is false.
            writeThread.interrupt();
            writeThread = null;
        }
        if (sender != null) {
            sender.shutdown();
            sender = null;
        }

        closeStreams();
        if (handlerThread != null) {
            handlerThread.quit();
            handler = null;
        }

    }

    @Override
    public void sendBytes(byte[] bytes) {
        if (connected && outputStream != null) {
            try {
                outputStream.write(bytes);
            } catch (IOException e) {
                Logger.e("AOAConnect", "sendBytes exception", e);
            }
        }
    }


    @Override
    public void enqueue(CommandPacket packet) {
        // Firmware upload packets skip the queue and the retry sender and are written on the
        // caller's thread.
        if (packet.getType() == MessageType.FwUploadData) {
            sendPacket(packet);
        } else {
            writeQueue.add(packet);
            // Before startSession, packets only accumulate here; the write thread drains them once
            // it runs.
            if (connected) {
                signalWriter();
            }
        }
    }

    public void closeStreams() {
        // Each close runs under that object's monitor, and each field is nulled so later writes
        // see no stream.
        if (accessoryDescriptor != null) {
            synchronized (accessoryDescriptor) {
                IoUtils.closeQuietly(accessoryDescriptor);
            }
            accessoryDescriptor = null;
        }

        if (inputStream != null) {
            synchronized (inputStream) {
                IoUtils.closeQuietly(inputStream);
            }
            inputStream = null;
        }

        if (outputStream != null) {
            synchronized (outputStream) {
                IoUtils.closeQuietly(outputStream);
            }
            outputStream = null;
        }
        // Runs even when no accessory was opened.
        SessionManager.getInstance().detachChannel();
    }

    public boolean isAccessoryOpened() {
        return this.accessoryOpened;
    }

    public void startSession() {
        // Set before the threads start so their loops do not exit on the first check.
        connected = true;
        readThread = new ReadThread();
        writeThread = new WriteThread();
        readThread.start();
        writeThread.start();
        sender = new RetrySender(this);
        // The listener gets this connection attached and then an onEvent notification, both before
        // the sender starts.
        listener.attach(this);
        listener.onEvent(this);
        sender.start();

    }
}
