/*
 * Fetches satellite assistance data from one of two TCP servers, using the phone's last map
 * location, and streams it to the aircraft in 128-byte chunks. checkGpsModel asks the aircraft
 * which mode to use and then subscribes to its assistance report. Each successful report runs
 * fetchAndUpload on a one-thread executor, which waits for a location, downloads into the shared
 * data field and calls startTransfer. startTransfer announces the length and chunk count, and each
 * chunk's acknowledgement sends the next, so chunks go out strictly in order.
 */
package app.gps;

import com.briritor.kernel.store.shared.SPStoreManager;
import com.google.android.gms.maps.model.LatLng;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import synetix.MapLocationTracker;
import ai.line.LocationController;
import command.CommandResult;
import command.ResultCallback;
import garrolix.FlightCommandFacade;
import app.config.AppConfig;
import app.message.AckIntField;
import app.message.AckShortSetter;
import app.util.Logger;

public class AgnssDownloader {
    /**
     * The two AGNSS servers are settings (system properties), by default on this machine: the
     * AST server ("agnss.ast.host", "agnss.ast.port") and the AID server ("agnss.aid.host",
     * "agnss.aid.port").
     */
    public static final String AST_HOST = "agnss.ast.host";
    public static final String AST_PORT = "agnss.ast.port";
    public static final String AID_HOST = "agnss.aid.host";
    public static final String AID_PORT = "agnss.aid.port";
    /**
     * Set by fetchAndUpload and cleared only by stop(), which destroy() also calls; while true,
     * checkGpsModel returns at once and the location wait keeps looping.
     */
    private boolean running = false;
    private final int chunkSize = 128;
    private final int modeAid = 1;
    private final int modeAst = 5;
    /**
     * Holds the mode the aircraft reported: modeAst selects the AST server, modeAid the AID
     * server, and any other value downloads nothing.
     */
    private int gpsModel = modeAid;
    /**
     * Last downloaded payload, read by the chunk sender; a failed read leaves the earlier contents
     * in place.
     */
    private byte[] data;
    /**
     * Both are fixed by startTransfer before chunk 0, and sendChunk relies on them for bounds and
     * for the short last chunk.
     */
    private int dataLength;
    private int chunkCount;
    private final String aidCommandFormat = "cmd=aid;user=user@mail.example;pwd=YOUR_PASSWORD;lat=%.2f;lon=%.2f;pacc=1000;";
    private final String astCommandFormat = "?mode=bds+gps+gal+glo&ast_time=1&ast_pos=%.2f,%.2f)";
    private final ExecutorService executor;

    private void subscribeReport() {
        // Every successful report starts a new fetch and upload, whatever the mode query returned.
        FlightCommandFacade.getInstance().subscribeAgnssReport(new ResultCallback() {
            @Override
            public void onResult(CommandResult result, Object message) {
                if (result.success) {
                    fetchAndUpload();
                }
                Logger.debug("ublox", "请求上报=》" + result.success);
            }
        });
    }

    /**
     * Sends the command up to three times. A timeout (status 0) drops its partial bytes and
     * retries on the same connection, a full read (1) stores the bytes in data, and an error (-1)
     * gives up. Returns false also when the connection fails.
     */
    private boolean downloadAgnss(String command) {
        TcpClient tcpClient = new TcpClient();
        boolean isConnected = tcpClient.connect(System.getProperty(AST_HOST, "127.0.0.1"), Integer.getInteger(AST_PORT, 9999));
        if (!isConnected) return false;
        int i = 0;
        boolean isRead = false;
        for (; i < 3; i++) {
            TcpClient.ReadResult result = tcpClient.readData(command);
            if (result.status == 0) continue;
            if (result.status == 1) {
                data = result.data;
                isRead = true;
                break;
            }

            if (result.status == -1) {
                isRead = false;
                break;
            }
        }
        tcpClient.close();

        String value = null;
        if (data != null) {
            value = new String(data, StandardCharsets.UTF_8);
            value.indexOf("End of Data");
        }

        return isRead;
    }

    /**
     * Same retry scheme against the AID server. The logged tryCount is the loop index at exit, so
     * success on the first send logs 0 and three timeouts log 3.
     */
    private boolean downloadFromUblox(String command) {
        TcpClient tcpClient = new TcpClient();
        boolean isConnected = tcpClient.connect(System.getProperty(AID_HOST, "127.0.0.1"), Integer.getInteger(AID_PORT, 46434));
        if (!isConnected) return false;
        int i = 0;
        boolean isRead = false;
        for (; i < 3; i++) {
            TcpClient.ReadResult result = tcpClient.readData(command);
            if (result.status == 0) continue;
            if (result.status == 1) {
                data = result.data;
                isRead = true;
                break;
            }

            if (result.status == -1) {
                isRead = false;
                break;
            }
        }
        tcpClient.close();

        Logger.debug("ublox", "tryCount=" + i + " isOk=" + isRead);
        if (data != null) {
            Logger.debug("ublox","receive from ublox size =>" +data.length);
        }

        return isRead;
    }

    /**
     * A successful reply with status 0 sends the next chunk; a nonzero status is logged and ends
     * the transfer, and an unsuccessful result ends it without a log.
     */
    private void onChunkAck(int seq, CommandResult result, Object message) {
        if (result.success) {
            AckShortSetter ack = (AckShortSetter) message;
            if (ack.getStatus() == 0) {
                sendChunk(seq + 1);
            } else {
                Logger.error("ublox", "上传数据序列号失败=" + message + ", 序号： " + seq);
            }
        }
    }

    public AgnssDownloader() {
        // One worker with a SynchronousQueue and DiscardPolicy: a fetch requested while another is
        // still running is dropped rather than queued.
        executor = new ThreadPoolExecutor(
                1, 1, 1000,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.DiscardPolicy()
        );
    }

    private void fetchAndUpload() {
        // Set before the task is submitted, and it stays true after the task ends until stop() is
        // called.
        running = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                double lot = 0;
                double lat = 0;
                boolean hasGpsInfo = false;
                // Up to ten polls three seconds apart, about 30 s in all; it ends early once a
                // location is found or when stop() clears running.
                for (int retryCount = 10; running && retryCount > 0; retryCount--) {
                    // The AMap location is used when the map preference is set or in factory mode,
                    // the Google Maps location otherwise.
                    if (SPStoreManager.getInstance().getBoolean("fimi.gaode.map", false)
                            || AppConfig.isFactoryMode()) {
                        com.amap.api.maps.model.LatLng gaode = LocationController.currentLocation;
                        if (gaode != null) {
                            hasGpsInfo = true;
                            lot = gaode.longitude;
                            lat = gaode.latitude;
                            break;
                        }
                    } else {
                        LatLng google = MapLocationTracker.lastKnownLatLng;
                        if (google != null) {
                            lot = google.longitude;
                            lat = google.latitude;
                            hasGpsInfo = true;
                            break;
                        }
                    }
                    // An interrupt is only logged, so polling goes on until the count or running
                    // runs out.
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                final String command;
                boolean isOk = false;
                Logger.debug("ublox", "hasGpsInfo=" + hasGpsInfo);
                // Without a location nothing is downloaded and no transfer starts.
                if (!hasGpsInfo) return;
                if (gpsModel == modeAst) {
                    // Locale.ENGLISH keeps a dot as the decimal separator; lat 22.543 and lon
                    // 113.9271 give ast_pos=22.54,113.93.
                    command = String.format(Locale.ENGLISH, astCommandFormat, lat, lot);
                    isOk = downloadAgnss(command);
                } else if (gpsModel == modeAid) {
                    command = String.format(Locale.ENGLISH, aidCommandFormat, lat, lot);
                    isOk = downloadFromUblox(command);
                }

                if (isOk) {
                    startTransfer();
                }
            }
        });
    }

    /**
     * Copies chunk seq into a fresh 128-byte buffer and sends it with its sequence number. A seq
     * at or past chunkCount ends the chain.
     */
    private void sendChunk(final int seq) {
        if (seq >= chunkCount) return;
        byte[] out = new byte[chunkSize];
        // The last chunk copies only the remainder and leaves the rest of the buffer zero: with
        // 1000 bytes, chunk 7 copies 1000 - 896 = 104 bytes.
        if (seq == chunkCount - 1) {
            System.arraycopy(data, seq * chunkSize, out, 0, dataLength - seq * chunkSize);
        } else {
            System.arraycopy(data, seq * chunkSize, out, 0, chunkSize);
        }
        FlightCommandFacade.getInstance().sendAgnssChunk(seq, out, (result, message) -> onChunkAck(seq, result, message));
    }

    private void startTransfer() {
        // Nothing is announced when no download has stored data.
        if (data == null) return;
        dataLength = data.length;
        // Rounds up so a partial final chunk counts: 1000 / 128 = 7.81 gives 8. An empty payload
        // gives 0, and sendChunk(0) returns at once.
        chunkCount = (int) Math.ceil((double) dataLength / chunkSize);
        // Only a successful reply to the length and count announcement starts the chain at chunk
        // 0.
        FlightCommandFacade.getInstance().startAgnssTransfer(data.length, chunkCount, new ResultCallback() {
            @Override
            public void onResult(CommandResult result, Object message) {
                if (result.success) {
                    sendChunk(0);
                }
            }
        });
    }

    /**
     * Ends any pending location wait, then stops the executor taking new tasks; shutdown does not
     * interrupt a download already under way.
     */
    public void destroy() {
        stop();
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * The reported mode is stored only on success, but subscribeReport runs either way, so a
     * failed query keeps the earlier mode.
     */
    public void checkGpsModel() {
        if (running) return;
        FlightCommandFacade.getInstance().queryGpsModel(new ResultCallback() {
            @Override
            public void onResult(CommandResult result, Object message) {
                if (result.success) {
                    AckIntField time = (AckIntField) message;
                    gpsModel = time.getValue();
                    Logger.debug("GPS", "get gps model : " + gpsModel);
                }
                subscribeReport();
            }
        });
    }

    public void stop() {
        running = false;
    }
}
