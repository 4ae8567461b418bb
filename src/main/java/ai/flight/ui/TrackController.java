/*
 * Drives the on-video tracking box. It switches tracking on, sends the user's selected rectangle
 * to the aircraft, and draws the aircraft's tracking results in a color chosen by confidence.
 * startTracking or startTrackingManual installs a status listener on CommandDispatcher; that
 * listener packs each status into an AckVcSetRectF and posts it to the main-looper handler as
 * message 110, so those updates reach onTrackData on the main thread. stopTracking removes that
 * listener. Gesture rectangles from OverlayController reach submitTrackRect, which throttles sends
 * and holds off while overlayBusy is set.
 */
package ai.flight.ui;

import velvotor.AiConstants;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.briritor.app.x8s.media.FimiH264Video;
import com.briritor.app.x8s.widget.X8TrackOverlayView;

import garrolix.CommandApi;
import garrolix.ExtraCommandFacade;

import app.message.AckCameraCurrentParameters;
import app.message.AckVcSetRectF;
import app.message.AutoVcTracking;
import app.message.AutoVcTrackingObjs;

import app.startup.MapInitializer;
import app.util.Logger;

import command.CommandResult;

import session.CommandDispatcher;
import session.StatusListener;

import touch.OverlayController;

public class TrackController implements OverlayController.RectCallback, OverlayController.OverlayListener,
        X8TrackOverlayView.TrackOverlayListener {

    /**
     * Set by either start method and cleared by stopTracking. Every drawing callback returns early
     * while it is false, and stopTracking returns early if it is already false.
     */
    private boolean trackEnabled;
    private TrackListener listener;

    /**
     * When true, each track update first sets the overlay's track view to shown.
     */
    private boolean trackViewVisible;
    /**
     * One timestamp shared by the send throttle in submitTrackRect and the lock intervals in
     * onTrackData and onTrackInfo. A rectangle send therefore also restarts the 500 ms and 1500 ms
     * windows.
     */
    private long lastUpdateTime;
    private CommandApi trackerCallback;
    private final Handler mainHandler;
    private FimiH264Video videoView;
    /**
     * While true, submitTrackRect sends nothing. Set by a successful send, setTrackingActive(true)
     * or a manual start with the overlay; cleared by a failed send, a stop selection or
     * stopTracking. onTrackData also draws only while it is true.
     */
    private boolean overlayBusy = false;
    /**
     * Set back to true by onOverlayStarted, so the first rectangle after a new gesture is sent
     * without waiting.
     */
    private boolean frameFresh = true;             // 标记上一次是否刚被触摸
    /**
     * Each of these flags lets the first high-confidence update of its callback report paused at
     * once. Neither flag is ever set back to true, so later updates wait for the interval.
     */
    private boolean firstTrackUpdate = true;
    private boolean firstV2Update   = true;

    private final OverlayController trackGesture = new OverlayController();

    private ExtraCommandFacade missionConfig;
    private X8TrackOverlayView trackOverlay;

    

    /**
     * The handler is bound to the main looper, so messages posted by the status listeners are
     * handled on the main thread.
     */
    public TrackController() {
        mainHandler = new Handler(Looper.getMainLooper(), msg -> handleMessage(msg));
    }

    private void sendTrackStop() {
        trackerCallback.sendCommand((byte) 52, (byte) 0, TrackController::onTrackStopAck);
    }
    private static void onTrackStopAck(CommandResult r, Object ignored) {
    }
    private static void onTrackStartAck(CommandResult r, Object ignored) {
    }

    /**
     * Rejects only the all-zero rectangle: the chain is true only when x, y, width and height are
     * all 0. For example, (0,0,0,0) is invalid, but (0,0,10,0) passes.
     */
    private boolean isValidRect(int x,int y,int width,int height){
        return (x == y && y == width && width == height && height == 0) ? false : true;
    }

    /**
     * Returns true for every message, and only what 110 is acted on.
     */
    private boolean handleMessage(Message message) {
        if (message.what == 110) {
            onTrackData((AckVcSetRectF) message.obj);
        }
        return true;
    }

    private void requestCameraParams() {
        trackerCallback.queryRecord(this::onCameraParamsResult);
    }
    private void sendTrackStart() {
        trackerCallback.sendCommand((byte) 52, (byte) 1, TrackController::onTrackStartAck);
    }

    /**
     * Tracking start is sent only when the query succeeds and the video quality reads 0. That case
     * also sets altitudeLevel to HIGHT, which is what later makes stopTracking send the stop
     * command.
     */
    private void onCameraParamsResult(CommandResult r, Object m) {
        if (r.isSuccess() && ((AckCameraCurrentParameters) m).getCameraVideoQuality() == 0) {
            AiConstants.altitudeLevel = AiConstants.AltitudeLevel.HIGHT;
            sendTrackStart();
        }
    }

    /**
     * The first rectangle after frameFresh goes out at once; after that, at most one is sent per
     * 200 ms, and the ones in between are dropped, not queued. For example, rectangles at 0, 150
     * and 260 ms send the first and third. Once a send succeeds, overlayBusy blocks all further
     * sends until it is cleared.
     */
    private void submitTrackRect(int x, int y, int width, int height, int flag){
        if (overlayBusy) return;
        if (frameFresh) {
            lastUpdateTime = System.currentTimeMillis();
        }
        if (frameFresh || System.currentTimeMillis() - lastUpdateTime >= 200) {
            frameFresh = false;
            lastUpdateTime = System.currentTimeMillis();
            missionConfig.sendCommandWithParams((r, o) -> this.onTrackResult(r, o), x, y, width, height, flag);
        }
    }
    /**
     * Success marks the overlay busy. Failure clears it so sends can resume, and tells the
     * listener onTrackPaused(false).
     */
    private void onTrackResult(CommandResult r, Object o) {
        if (r.isSuccess()) {
            overlayBusy = true;
        } else {
            overlayBusy = false;
            if (listener != null) listener.onTrackPaused(false);
        }
    }

    public void setTrackerCallback(CommandApi trackerCallback) {
        this.trackerCallback = trackerCallback;
    }

    public void setListener(TrackListener trackListener){
        this.listener = trackListener;
    }
    /**
     * Needs attachVideo first; does nothing when the video view has no track container.
     */
    public void setOverlayEnabled(boolean enable) {
        if (videoView.getAiTrackContainerView() != null) {
            videoView.getAiTrackContainerView().setEnableViewTrackOverlay(enable);
        }
    }

    /**
     * Sets both flags together, so activating also blocks submitTrackRect.
     */
    public void setTrackingActive(boolean active) {
        this.trackViewVisible = active;
        this.overlayBusy = active;
    }

    public void setMissionConfig(ExtraCommandFacade config){
        this.missionConfig = config;
    }

    /**
     * All-zero rectangles are logged and dropped instead of being sent.
     */
    @Override
    public void onRect(int x, int y, int width, int height, int flag){
        if (isValidRect(x, y, width, height)){
            submitTrackRect(x,y,width,height,flag);
        }else{
            Logger.log("track","无效的矩形");
        }
    }

    @Override
    public void onOverlayStarted(){
        if (listener!=null){
            listener.onTrackStarted();
        }
        frameFresh = true;
    }

    @Override
    public void onOverlayRectChanged(float x, float y, float width, float height, int scale, int resolution) {
        if (listener!=null){
            listener.onTrackRectChanged(x,y,width,height,scale,resolution);
        }
    }

    /**
     * Only a stop selection releases the gesture, clears overlayBusy so new rectangles can be
     * sent, and stores the rectangle truncated to ints. The listener hears onTrackEnded either
     * way.
     */
    @Override
    public void onRectSelected(float x, float y, float width, float height, boolean isStop) {
        if (isStop) {
            trackGesture.release();
            overlayBusy = false;
            // 保存矩形 rect
            trackGesture.setRect((int)x, (int)y, (int)width, (int)height);
        }
        if (listener != null){
            listener.onTrackEnded();
        }
    }

    /**
     * Scales 0..1 coordinates to 0..65535 with flag 1, then applies the same validation and
     * throttle as onRect. For example, x 0.5 becomes 32767.
     */
    @Override
    public void onRectNormalized(float x, float y, float width, float height) {
        onRect((int) (x * 65535f), (int) (y * 65535f), (int) (width * 65535f), (int) (height * 65535f),1);
        if (listener!=null){
            listener.onTrackEnded();
        }
    }

    public void clearOverlay() {
        trackOverlay.clear();
    }


    /**
     * Undoes both start methods: it clears and hides the overlay, re-enables the map and the
     * container overlay, sets the status back to ideal and detaches the dispatcher listener. The
     * stop command goes out only if a camera query set altitudeLevel to HIGHT, and altitudeLevel
     * is not reset here.
     */
    public void stopTracking() {
        if (!trackEnabled) {
            return;
        }
        trackOverlay.clear();
        trackEnabled = false;
        trackGesture.reset();
        videoView.setX8TrackOverlaVisiable(View.GONE);
        MapInitializer.mapEnabled = true;
        AiConstants.status = AiConstants.AiStatusType.ideal;
        trackViewVisible = false;
        overlayBusy = false;
        if (videoView.getAiTrackContainerView() != null) {
            videoView.getAiTrackContainerView().setEnableViewTrackOverlay(true);
        }
        if (AiConstants.altitudeLevel == AiConstants.AltitudeLevel.HIGHT) {
            sendTrackStop();
        }
        CommandDispatcher.getInstance().setStatusListener(null);
    }

    /**
     * Must run before any start, stop or overlay call, because those use videoView and
     * trackOverlay. It wires this controller in as the gesture's rectangle callback and listener
     * and as the overlay listener.
     */
    public void attachVideo(FimiH264Video videoView) {
        this.videoView = videoView;
        trackOverlay = videoView.getAiTrackContainerView().getViewTrackOverlay();
        trackGesture.bind(trackOverlay, videoView, this);
        trackGesture.setListener(this);
        trackOverlay.setCustomOverlay(false);
        trackOverlay.setOverlayListener(this);
    }


    /** 矩形追踪回调 */
    public void onTrackData(AckVcSetRectF ack) {
        // Draws only while tracking is enabled and overlayBusy is set. A classifier up to 10 gives
        // color 1, and one above 10 and below 20 gives color 2; both report not paused. At 20 and
        // up, color 0 is used and onTrackLocking is called. onTrackPaused(true) fires on the first
        // such update, and afterwards only once 500 ms have passed since lastUpdateTime.
        if (trackViewVisible) trackOverlay.setShowTrackView(true);
        if (!trackEnabled || !overlayBusy || trackOverlay == null) return;
        // 置信度颜色
        if (ack.getClassifier() <= 10) {
            trackOverlay.setTrackColor(1);
            if (listener != null) listener.onTrackPaused(false);
        } else if (ack.getClassifier() > 10 && ack.getClassifier() < 20) {
            trackOverlay.setTrackColor(2);
            if (listener != null) listener.onTrackPaused(false);
        } else {
            if (listener!=null){
                listener.onTrackLocking();
                if (firstTrackUpdate) {
                    lastUpdateTime = System.currentTimeMillis();
                }
                if (firstTrackUpdate || System.currentTimeMillis() - lastUpdateTime >= 500) {
                    firstTrackUpdate = false;
                    listener.onTrackPaused(true);
                } else {
                    listener.onTrackPaused(false);
                }
            }
            trackOverlay.setTrackColor(0);
        }
        // 绘制矩形
        trackOverlay.drawTrack(ack.getX(), ack.getY(), ack.getWidth(), ack.getHeight(),
                ack.getClassifier(),
                ack.getReserved());
    }

    /** 矩形追踪回调 */
    public void onTrackInfo(AutoVcTracking ack) {
        // Uses the same confidence bands as onTrackData, but does not require overlayBusy. It
        // keeps its own first-update flag and waits 1500 ms instead of 500 ms before reporting
        // paused again.
        if (trackViewVisible) trackOverlay.setShowTrackView(true);
        if (!trackEnabled) {
            return;
        }
        if (trackOverlay == null) return;
        if (ack.getConfidence() <= 10) {
            trackOverlay.setTrackColor(1);
            if (listener!=null){
                listener.onTrackPaused(false);
            }
        } else if (ack.getConfidence() > 10 && ack.getConfidence() < 20) {
            trackOverlay.setTrackColor(2);
            if (listener!=null){
                listener.onTrackPaused(false);
            }
        } else {
            if (listener!=null){
                listener.onTrackLocking();
                if (firstV2Update) {
                    lastUpdateTime = System.currentTimeMillis();
                }
                if (firstV2Update || System.currentTimeMillis() - lastUpdateTime >= 1500) {
                    firstV2Update = false;
                    listener.onTrackPaused(true);
                } else {
                    listener.onTrackPaused(false);
                }
            }

            trackOverlay.setTrackColor(0);
        }
        trackOverlay.drawTrack(ack.getX(), ack.getY(), ack.getWidth(), ack.getHeight(),
                ack.getConfidence(),
                ack.getExtra());
    }

    /** 多目标框回调 */
    public void onTrackFrame(AutoVcTrackingObjs ack) {
        // Multi-object frames are drawn whenever tracking is enabled, with no confidence handling.
        if (!trackEnabled) {
            return;
        }
        if (trackOverlay != null) {
            trackOverlay.drawFrame(ack);
        }
    }

    /**
     * Automatic start: shows the overlay, disables the map and queries camera parameters before
     * installing the listener. Unlike startTrackingManual, it leaves AiConstants.status and
     * overlayBusy unchanged.
     */
    public void startTracking() {
        trackEnabled = true;
        trackViewVisible = true;
        videoView.setX8TrackOverlaVisiable(View.VISIBLE);
        MapInitializer.mapEnabled = false;
        requestCameraParams();
        CommandDispatcher.getInstance().setStatusListener(new StatusListener() {
            @Override
            public void onStatus(int i, int i1, int i2, int i3, int i4, int i5) {
                // The six ints map in order to x, y, width, height, classifier and reserved. They
                // are posted rather than drawn here, so drawing happens on the main looper.
                AckVcSetRectF ack = new AckVcSetRectF();
                ack.setX(i);
                ack.setY(i1);
                ack.setWidth(i2);
                ack.setHeight(i3);
                ack.setClassifier(i4);
                ack.setReserved(i5);
                Message m = mainHandler.obtainMessage();
                m.what = 110;
                m.obj = ack;
                m.sendToTarget();
            }
        });
    }

    public void startTrackingManual(boolean showOverlay) {
        trackEnabled = true;
        videoView.setX8TrackOverlaVisiable(View.VISIBLE);
        MapInitializer.mapEnabled = false;
        requestCameraParams();
        AiConstants.status = AiConstants.AiStatusType.TRACK_STATUS;
        this.trackViewVisible = showOverlay;
        // With showOverlay and a track container, overlayBusy is set and the container overlay
        // disabled. This blocks rectangle sends until a stop selection, a failed send or
        // stopTracking clears the flag.
        if (showOverlay) {
            if (videoView.getAiTrackContainerView() != null) {
                overlayBusy = true;
                videoView.getAiTrackContainerView().setEnableViewTrackOverlay(false);
            }
        }
        CommandDispatcher.getInstance().setStatusListener(new StatusListener() {
            @Override
            public void onStatus(int i, int i1, int i2, int i3, int i4, int i5) {
                AckVcSetRectF ack = new AckVcSetRectF();
                ack.setX(i);
                ack.setY(i1);
                ack.setWidth(i2);
                ack.setHeight(i3);
                ack.setClassifier(i4);
                ack.setReserved(i5);
                Message m = mainHandler.obtainMessage();
                m.what = 110;
                m.obj = ack;
                m.sendToTarget();
            }
        });
    }

    /**
     * onTrackPaused(true) comes only from a high-confidence update past its interval. false comes
     * from lower confidence, a failed send, or a high-confidence update inside the interval.
     */
    public interface TrackListener {
        void onTrackStarted();
        void onTrackRectChanged(float x,float y,float width,float height,int scale,int resolution);
        void onTrackEnded();
        void onTrackLocking();
        void onTrackPaused(boolean isPaused);
    }

}
