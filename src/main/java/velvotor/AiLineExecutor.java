/*
 * Uploads a planned route of AiLinePoint waypoints to the aircraft and stores it, and reads a
 * route back from the aircraft or from the local database onto the map view. An upload starts with
 * setLineParams and setModes, then saveLatlngPoints. While connected, it sends the waypoints one
 * by one, then the per-point actions one by one, then the start command, each only after the
 * previous reply succeeds. finishExecute then stores the route and sends the time-lapse or
 * panorama command. Reading back is driven by repeated advancePhase calls that move the Phase
 * field forward as replies arrive, while loadLineById rebuilds a stored route from the database
 * instead.
 */
package velvotor;

import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.kernel.store.sqlite.entity.X8AiLinePointInfo;
import com.briritor.kernel.store.sqlite.entity.X8AiLinePointLatlngInfo;
import com.briritor.kernel.store.sqlite.helper.X8AiLinePointInfoHelper;
import com.briritor.x8sdk.entity.FLatLng;

import garrolix.CommandApi;
import garrolix.FlightCommandFacade;

import app.camera.viewmodel.StatusViewModel;
import app.command2.DroneState;
import app.message.AckFlightMode;
import app.message.AckGetAiLinePoint;
import app.model.MissionState;
import app.util.Logger;

import aircraft.state.DroneManager;

import synetix.MapLocationTracker;

import command.CommandResult;

import geo.CoordinateConverter;

import line.LineInfo;

import map.view.MapViewController;

import point.AiLinePoint;

import app.mission.FollowTarget;
import app.mission.MissionPoint;

import x8.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AiLineExecutor {
    /**
     * Database rows for each point, rebuilt by saveLatlngPoints and reused by finishExecute when
     * the upload completes, so an upload must go through saveLatlngPoints first.
     */
    private List<X8AiLinePointLatlngInfo> latlngInfos;
    private MapViewController missionData;
    private FlightCommandFacade executor;
    /**
     * Read-back progress: advancePhase moves IDLE to FIRST and ALL to ALL_VALUE. The reply
     * handlers move FIRST to ALL or back to IDLE, and ALL_VALUE to END or back to ALL.
     */
    private Phase phase = Phase.IDLE;
    /**
     * Point replies collected during read-back; sorted only once every reply has arrived.
     */
    private List<AckGetAiLinePoint> lineResults = new ArrayList<>();
    /**
     * Subset of lineResults with distinct POI positions, filled by addUniqueLine.
     */
    private List<AckGetAiLinePoint> uniqueLines = new ArrayList<>();
    private List<AckFlightMode> valueResults = new ArrayList<>();
    private List<AiLinePoint> points;
    /**
     * Route type from setLineParams; 1 makes saveLatlngPoints use each point's angle instead of
     * its yaw, and 0 makes finishExecute set the ready flag.
     */
    private int type;
    /**
     * Point total reported by the reply for point 0; also the number of value requests queryValues
     * issues.
     */
    private int valueCount;
    private int excuteEnd;
    private int disconnectType;
    private int speed;
    private int estimatedTime;
    private MissionState lineMode;
    private LineInfo lineStatus = new LineInfo();
    /**
     * Reply counters include failed replies, so they reach the expected total even when some
     * requests fail.
     */
    private int lineReplies;
    private int valueReplies;
    /**
     * Either mode flag zeroes every point action in buildCommandList and selects the command sent
     * by sendTimelapseCommand.
     */
    private boolean panoramaMode;
    private boolean timelapseMode;
    private int panoramaCount;
    private int timelapseCount;
    private CommandApi commandSender;

    private StatusViewModel midaRoModel;

    /**
     * Runs after the panorama command reply; on success it blocks the calling thread for 500 ms
     * before requestSettings, and on failure the chain ends silently.
     */
    private void delayThenStartTimelapse(CommandResult result, Object object) {
        if (result.success) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            startTimelapse();
        }
    }

    /**
     * Drives the point-action chain, where o is the list size: with 4 actions, the reply for index
     * 3 starts the mission and earlier replies send index i+1. A failed reply stops the chain with
     * no retry and no phase change.
     */
    private void onPointActionSent(int i, int o, List objects, CommandResult result, Object object) {
        if (result.isSuccess()) {
            if (i == o - 1) {
                finishSequence();
            } else {
                sendPointAction(objects, i + 1, o);
            }
        }
    }

    /**
     * Same chaining for waypoints; only after the last waypoint is acknowledged are the point
     * actions built and sent.
     */
    private void onWaypointSent(int i, int o, List objects, CommandResult result, Object object) {
        if (result.isSuccess()) {
            if (i == o - 1) {
                buildCommandList();
            } else {
                sendWaypoint(objects, i + 1, o);
            }
        }
    }

    /**
     * Success replies to the disable and enable requests clear and set the busy flag; a missing
     * view model is skipped.
     */
    private void setMidaRoOff(CommandResult result, Object object) {
        if (result.isSuccess()) {
            if (midaRoModel != null)
                midaRoModel.getBusy().setValue(false);
        }
    }

    private void setMidaRoOn(CommandResult result, Object object) {
        if (result.isSuccess()) {
            if (midaRoModel != null)
                midaRoModel.getBusy().setValue(true);
        }
    }

    /**
     * Last step of an upload, run once the start command succeeds. It stores the route using the
     * fields from setLineParams and the latest saveLatlngPoints call, sends the mode command, and
     * persists whether either mode was on.
     */
    private void finishExecute(CommandResult result, Object object) {
        if (result.isSuccess()) {
            saveLineInfo(type, speed, disconnectType, excuteEnd, latlngInfos, lineMode, estimatedTime);
            if (type == 0) {
                Logger.log("ailine", "startExcute setAiVcOpen midaroModel " + (midaRoModel == null));
                if (midaRoModel != null) {
                    midaRoModel.getReady().setValue(true);
                }

            }
            sendTimelapseCommand();
            boolean isMode = panoramaMode || timelapseMode;
            SPStoreManager.getInstance().saveBoolean("isexcutetimelapsemode", isMode);
        }
    }

    /**
     * Replies to the time-lapse follow-up requests are not inspected.
     */
    private static void ignoreReplyFirst(CommandResult result, Object object) {
    }

    private static void ignoreReplySecond(CommandResult result, Object object) {
    }

    /**
     * Writes one route record plus its per-point rows; routes confirmed from history are skipped,
     * so replaying a stored route adds no second record.
     */
    private void saveLineInfo(int type, int speed, int disconnectType, int excuteEnd, List<X8AiLinePointLatlngInfo> latlngInfos, MissionState missionState, int estimatedTime) {
        if (MissionState.LINRE_HISTORY_ROUNT_CONFIRM == missionState) {
            return;
        }
        X8AiLinePointInfo lineData = new X8AiLinePointInfo();
        lineData.setTime(System.currentTimeMillis());
        lineData.setEstimatedTime(estimatedTime + "");
        lineData.setType(type);
        lineData.setSpeed(speed);
        // Distance stays unset when no route map is attached.
        if (missionData != null && missionData.getRouteMap() != null) {
            lineData.setDistance(missionData.getRouteMap().getTotalDistance());
        }
        lineData.setIsCurve(0);
        // 1 when the current map provider equals the DeviceInfo value tested here, otherwise 0;
        // loadLineById uses the same rule to choose stored coordinates.
        lineData.setMapType(DroneState.getInstance().getMapProvider() == DeviceInfo.AMap ? 1 : 0);
        // 1 marks a route confirmed from flight; loadLineById reads 1 back as not run by map.
        lineData.setRunByMapOrVedio(missionState == MissionState.LINRE_FLY_ROUNT_CONFIRM ? 1 : 0);
        lineData.setDisconnectType(disconnectType);
        lineData.setExcuteEnd(excuteEnd);
        lineData.setLocality(MapLocationTracker.locality);
        lineData.setAutoRecord(0);
        X8AiLinePointInfoHelper.getIntance().addLineDatas(lineData, latlngInfos);
        // Straight and flight-confirmed routes are flagged as saved, after the record and its
        // points have been added.
        if (missionState == MissionState.LINRE_STRAIGHT_ROUNT_CONFIRM || missionState == MissionState.LINRE_FLY_ROUNT_CONFIRM) {
            lineData.setSaveFlag(1);
            X8AiLinePointInfoHelper.getIntance().updatelineSaveFlag(0, lineData.getId());
        }
    }

    /**
     * Sends the action at index i; its reply handler sends the next one, so only one action
     * request is outstanding at a time.
     */
    private void sendPointAction(final List<FollowTarget> orders, final int i, final int o) {
        executor.sendPointAction(orders.get(i), (result, object) -> onPointActionSent(i, o, orders, result, object));
    }

    /**
     * An empty list sends nothing, so the upload chain never starts and finishExecute never saves
     * the route.
     */
    private void sendPoints(List<MissionPoint> points, final int size) {
        if (points.size() > 0) {
            sendWaypoint(points, 0, size);
        }
    }

    private void sendWaypoint(final List<MissionPoint> mavLinkPoints, final int i, final int size) {
        executor.sendWaypoint(mavLinkPoints.get(i), (result, object) -> onWaypointSent(i, size, mavLinkPoints, result, object));
    }

    /**
     * Turns each point's action code into a FollowTarget. Code 1 is hover 10, 2 is video 10, 4 is
     * one photo, 5 is hover 5 then one photo, and 6 is three photos; any other code sets no action
     * fields.
     */
    private void buildCommandList() {
        int total = points.size();
        boolean executeTimeLapseMode = panoramaMode || timelapseMode;

        List<FollowTarget> commands = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            AiLinePoint linePoint = points.get(i);
            FollowTarget orderPoint = new FollowTarget();
            orderPoint.index = i;
            orderPoint.total = total;
            switch (linePoint.getActionCmd()) {
                case 1:
                    orderPoint.action = FollowTarget.ActionType.HOVER.ordinal();
                    orderPoint.actionParam = 10;
                    orderPoint.actionCount = 1;
                    break;
                case 2:
                    orderPoint.action = FollowTarget.ActionType.VIDEO.ordinal();
                    orderPoint.actionParam = 10;
                    orderPoint.actionCount = 1;
                    break;
                case 4:
                    orderPoint.action = FollowTarget.ActionType.PHOTO.ordinal();
                    orderPoint.actionParam = 1;
                    orderPoint.actionCount = 1;
                    break;
                case 5:
                    orderPoint.action = FollowTarget.ActionType.HOVER.ordinal();
                    orderPoint.secondAction = FollowTarget.ActionType.PHOTO.ordinal();
                    orderPoint.actionParam = 5;
                    orderPoint.actionCount = 1;
                    orderPoint.secondActionParam = 1;
                    break;
                case 6:
                    orderPoint.action = FollowTarget.ActionType.PHOTO.ordinal();
                    orderPoint.actionParam = 1;
                    orderPoint.actionCount = 3;
                    break;
            }
            // Time-lapse runs carry no point actions
            if (executeTimeLapseMode) {
                orderPoint.action = 0;
                orderPoint.secondAction = 0;
                orderPoint.actionParam = 0;
                orderPoint.actionCount = 0;
                orderPoint.secondActionParam = 0;
            }
            commands.add(orderPoint);
        }
        if (commands.size() > 0) {
            sendPointAction(commands, 0, commands.size());
        }
    }

    /**
     * Issues the start command only after every point action has been acknowledged.
     */
    private void finishSequence() {
        executor.startLineMission((result, object) -> finishExecute(result, object));
    }

    private void startTimelapse() {
        commandSender.requestSettings((result, object) -> ignoreReplyFirst(result, object));
    }

    private void stopTimelapse() {
        commandSender.queryAll((result, object) -> ignoreReplySecond(result, object));
    }

    // Maps yaw above 180 degrees into the negative range
    private float normalizeYaw(float yaw) {
        if (yaw < 0) {
            return yaw;
        } else {
            // For example, 270 gives -90 and 360 gives 0, while 90 and -30 pass through unchanged.
            return (0 <= yaw && yaw <= 180) ? yaw : yaw - 360;
        }
    }

    // Keeps one entry per distinct POI
    private void addUniqueLine(AckGetAiLinePoint line) {
        // Lines without a POI are never added; matching uses exact equality of all three
        // coordinates, so nearly equal positions count as different.
        if (line.hasPoi()) {
            for (AckGetAiLinePoint e : uniqueLines) {
                if (e.getLongitudePoi() == line.getLongitudePoi()
                        && e.getLatitudePoi() == line.getLatitudePoi()
                        && e.getAltitudePoi() == line.getAltitudePoi()) {
                    return;
                }
            }
            uniqueLines.add(line);
        }
    }

    /**
     * Starts a read-back by clearing counters and lists from any earlier attempt, then asks for
     * point 0, whose reply carries the total count.
     */
    private void resetAndQueryLines() {
        lineReplies = 0;
        valueReplies = 0;
        lineResults.clear();
        valueResults.clear();
        uniqueLines.clear();
        executor.getLinePoint(0, (result, object) -> onLineLoaded(result, object));
    }

    /**
     * Requests points 1 to count-1 at once; point 0 was already counted, so these count-1 replies
     * bring lineReplies to count. Each callback captures count as the expected total.
     */
    private void queryLineRange(int count) {
        for (int i = 1; i < count; i++) {
            executor.getLinePoint(i, (result, object) -> onLineRangeLoaded(count, result, object));
        }
    }

    /**
     * Requests every value at once; onValueLoaded sorts them after the last reply.
     */
    private void queryValues() {
        for (int i = 0; i < valueCount; i++) {
            executor.getLinePointValue(i, (result, object) -> onValueLoaded(result, object));
        }
    }

    /**
     * Delegates to the route map, so missionData must have one attached.
     */
    private float computeDistance(MapViewController missionData, AiLinePoint first, AiLinePoint second) {
        return missionData.getRouteMap().calculateDistance(first, second);
    }

    /**
     * Time-lapse wins when both flags are set. Counts are cast to byte, so values above 127 wrap:
     * a panorama count of 3 sends 5, and a time-lapse count of 300 sends 44.
     */
    private void sendTimelapseCommand() {
        if (timelapseMode) {
            commandSender.sendCommand((byte) 77, (byte) timelapseCount, (result, object) -> delayThenStopTimelapse(result, object));
        } else if (panoramaMode) {
            commandSender.sendCommand((byte) 89, (byte) (2 + panoramaCount), (result, object) -> delayThenStartTimelapse(result, object));
        }
    }

    /**
     * Reply to point 0: on success it records the yaw mode as the line type and sets the ready
     * flag; a nonzero mode also requests the disable and clears ready. It then fans out the
     * remaining point requests, while failure returns to IDLE so advancePhase can restart.
     */
    private void onLineLoaded(CommandResult result, AckGetAiLinePoint object) {
        if (result.isSuccess()) {
            lineReplies++;
            lineStatus.setType(object.getYawMode());

            Logger.log("ailine", "yaw mode : " + object.getYawMode() + "midaroModel is null ?" + (midaRoModel == null));
            if (object.getYawMode() == 0) {
                if (midaRoModel != null)
                    midaRoModel.getReady().setValue(true);
            } else {
                requestMidaRoOff();
                if (midaRoModel != null)
                    midaRoModel.getReady().setValue(false);
            }
            lineResults.add(object);
            addUniqueLine(object);
            queryLineRange(object.getTotalNumber());
            valueCount = object.getTotalNumber();
        } else {
            phase = Phase.IDLE;
        }
    }

    /**
     * Counts every reply, success or not. When the count reaches total, a full set is sorted and
     * drawn and the phase becomes ALL, while any gap drops back to IDLE to restart from point 0.
     * Example: total 5 with one failed reply leaves 4 results, so the phase returns to IDLE.
     */
    private void onLineRangeLoaded(int total, CommandResult result, AckGetAiLinePoint object) {
        lineReplies++;
        if (result.isSuccess()) {
            lineResults.add(object);
            addUniqueLine(object);
        }
        if (lineReplies == total) {
            if (lineResults.size() == total) {
                Collections.sort(lineResults);
                missionData.getRouteMap().setDroneLinePoints(lineResults, uniqueLines);
                // A nonzero yaw mode from point 0 selects the curved display.
                if (lineStatus.getType() != 0) {
                    missionData.getRouteMap().showCurvedLine();
                } else {
                    missionData.getRouteMap().showStraightLine();
                }
                phase = Phase.ALL;
            } else {
                phase = Phase.IDLE;
            }
        }
    }

    /**
     * Counts replies the same way as onLineRangeLoaded, but a partial set returns to ALL, so the
     * next advancePhase repeats only the value requests.
     */
    private void onValueLoaded(CommandResult result, AckFlightMode object) {
        valueReplies++;
        if (result.isSuccess()) {
            valueResults.add(object);
        }
        if (valueReplies == valueCount) {
            if (valueResults.size() == valueCount) {
                Collections.sort(valueResults);
                missionData.getRouteMap().setLineValues(valueResults);
                phase = Phase.END;
                missionData.getRouteMap().refreshLine();
            } else {
                phase = Phase.ALL;
            }
        }
    }

    /**
     * Runs after the time-lapse command reply; on success it blocks the calling thread for 1000 ms
     * before queryAll.
     */
    private void delayThenStopTimelapse(CommandResult result, Object object) {
        if (result.success) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            stopTimelapse();
        }
    }

    void requestMidaRoOff() {
        executor.disableMidaRo((result, o) -> setMidaRoOff(result, o));
    }

    void requestMidaRoOn() {
        executor.enableMidaRo((result, o) -> setMidaRoOn(result, o));
    }

    /**
     * These setters must run before the flow methods, which use executor, commandSender and
     * missionData without null checks; only the view model may stay null.
     */
    public void setMidaRoModel(StatusViewModel midaRoModel) {
        this.midaRoModel = midaRoModel;
    }

    public void setCommandSender(CommandApi commandSender) {
        this.commandSender = commandSender;
    }

    public void setExecutor(FlightCommandFacade executor) {
        this.executor = executor;
    }

    public void setRouteManager(MapViewController missionData) {
        this.missionData = missionData;
    }

    /**
     * Converts the points from setLineParams into device waypoints and database rows. Speed goes
     * out scaled by 10, so speed 5 is sent and stored per point as 50. When connected and not
     * replaying, it uploads; otherwise it only stores locally.
     */
    void saveLatlngPoints(MissionState missionState, boolean isExcutePlay) {
        lineMode = missionState;
        int speed = this.speed * 10;
        int size = points.size();
        List<MissionPoint> missionPoints = new ArrayList<>();
        latlngInfos = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            AiLinePoint linePoint = points.get(i);
            MissionPoint mavLinkPoint = new MissionPoint();
            // Waypoints get converted device coordinates, while the database row keeps the point's
            // original coordinates.
            FLatLng latLng = CoordinateConverter.toDeviceCoordinate(linePoint.getLatitude(), linePoint.getLongitude());
            if (linePoint.getPoi() != null) {
                mavLinkPoint.setHasPoi(1);
            } else {
                mavLinkPoint.setHasPoi(0);
            }
            float yaw = linePoint.getYaw();
            // For type 1, the point's angle replaces its yaw in both the row and the waypoint.
            if (type == 1) {
                yaw = linePoint.getAngle();
            }
            // Writes the route type back onto the caller's point object.
            linePoint.setType(type);
            // The cast applies before the multiplication, so an altitude of 12.7 becomes 12 and
            // then 120; the row keeps the unscaled 12.
            int height = (int) linePoint.getAltitude() * 10;
            X8AiLinePointLatlngInfo pointLatlngInfo = new X8AiLinePointLatlngInfo();
            pointLatlngInfo.setNumber(i);
            pointLatlngInfo.setTotalnumber(size);
            pointLatlngInfo.setLongitude(linePoint.getLongitude());
            pointLatlngInfo.setLatitude(linePoint.getLatitude());
            pointLatlngInfo.setAltitude((int) linePoint.getAltitude());
            pointLatlngInfo.setGimbalPitch(linePoint.getGimbalPitch());
            pointLatlngInfo.setYaw(yaw);
            pointLatlngInfo.setSpeed(speed);
            pointLatlngInfo.setYawMode(linePoint.getYawMode());
            pointLatlngInfo.setPointActionCmd(linePoint.getActionCmd());
            pointLatlngInfo.setRoration(linePoint.getRotation());
            if (linePoint.getPoi() != null) {
                AiLinePoint aipoint2 = linePoint.getPoi();
                pointLatlngInfo.setLongitudePOI(aipoint2.getLongitude());
                pointLatlngInfo.setLatitudePOI(aipoint2.getLatitude());
                pointLatlngInfo.setAltitudePOI((int) aipoint2.getAltitude());
            }
            latlngInfos.add(pointLatlngInfo);
            //Store MavLinkPoint
            mavLinkPoint.setSpeed(speed);
            mavLinkPoint.setYaw(normalizeYaw(yaw));
            mavLinkPoint.setGimbalPitch(linePoint.getGimbalPitch());
            mavLinkPoint.setYawMode(linePoint.getYawMode());
            mavLinkPoint.setRotation(linePoint.getRotation());
            // On the AMap map (the preference set; missing means the Google map, as the flight
            // screen reads it), both coordinates get 0.00001 degrees added.
            if (SPStoreManager.getInstance().getBoolean("fimi.gaode.map", false)) {
                mavLinkPoint.setLatitude(latLng.latitude + 0.00001);
                mavLinkPoint.setLongitude(latLng.longitude + 0.00001);
            } else {
                mavLinkPoint.setLatitude(latLng.latitude);
                mavLinkPoint.setLongitude(latLng.longitude);
            }

            mavLinkPoint.setAltitude(height);
            mavLinkPoint.setTotal(size);
            mavLinkPoint.setIndex(i);
            AiLinePoint aiPoi = linePoint.getPoi();
            if (aiPoi != null) {
                FLatLng latLngPoi = CoordinateConverter.toDeviceCoordinate(aiPoi.getLatitude(), aiPoi.getLongitude());
                mavLinkPoint.setPoiLatitude(latLngPoi.latitude);
                mavLinkPoint.setPoiLongitude(latLngPoi.longitude);
                mavLinkPoint.setPoiAltitude((int) aiPoi.getAltitude() * 10);//Store POI height and unitize
            }
            mavLinkPoint.setDisconnectType(disconnectType);
            mavLinkPoint.setExcuteEnd(excuteEnd);
            mavLinkPoint.setExtraFlag(0);
            missionPoints.add(mavLinkPoint);
        }

        // Replays and offline routes skip the upload and are stored at once with the unscaled
        // speed; a connected upload is stored only after the start command succeeds.
        if (DroneManager.getInstance().getAircraftState().isConnected() && !isExcutePlay) {
            sendPoints(missionPoints, size);
        } else {
            saveLineInfo(type, this.speed, disconnectType, excuteEnd, latlngInfos, missionState, estimatedTime);
        }
    }

    /**
     * Call before saveLatlngPoints; buildCommandList and finishExecute read these flags later in
     * the chain.
     */
    void setModes(boolean timelapse, boolean panorama, int timelapseCount, int panoramaCount) {
        timelapseMode = timelapse;
        panoramaMode = panorama;
        this.timelapseCount = timelapseCount;
        this.panoramaCount = panoramaCount;
    }

    /**
     * Stores the route inputs later read by saveLatlngPoints, buildCommandList and saveLineInfo;
     * the list reference itself is kept.
     */
    void setLineParams(List<AiLinePoint> points, int type, int excuteEnd, int disconnectType,
                       int speed, int estimatedTime) {
        this.points = points;
        this.type = type;
        this.excuteEnd = excuteEnd;
        this.disconnectType = disconnectType;
        this.speed = speed;
        this.estimatedTime = estimatedTime;
    }

    /**
     * Acts only in IDLE and ALL; calls in FIRST, ALL_VALUE or END do nothing, so repeated calls do
     * not duplicate requests in flight.
     */
    void advancePhase() {
        if (phase == Phase.IDLE) {
            phase = Phase.FIRST;
            resetAndQueryLines();
        } else if (phase == Phase.ALL) {
            phase = Phase.ALL_VALUE;
            queryValues();
        }
    }

    Phase getPhase() {
        return phase;
    }

    LineInfo getLineStatus() {
        return lineStatus;
    }

    /**
     * Rebuilds a stored route onto the map without contacting the aircraft. It returns quietly on
     * id 0, a null map controller or an unknown id, and fills lineStatus from the record.
     */
    void loadLineById(long lineId, MapViewController missionData) {
        if (lineId == 0) return;
        if (missionData == null) return;
        int mapType = DroneState.getInstance().getMapProvider() == DeviceInfo.AMap ? 1 : 0;
        X8AiLinePointInfo aiLineData = X8AiLinePointInfoHelper.getIntance().getLineInfoById(lineId);
        if (aiLineData == null) return;
        // Coordinates are fetched for the current map provider, using the same 0/1 rule as
        // saveLineInfo.
        List<X8AiLinePointLatlngInfo> latLngData = X8AiLinePointInfoHelper.getIntance().getLatlngByLineId(mapType, lineId);
        lineStatus.setType(aiLineData.getType());
        lineStatus.setExcuteEnd(aiLineData.getExcuteEnd()); //Execute Completion
        lineStatus.setDisconnectType(aiLineData.getDisconnectType()); //Disconnection Handling
        lineStatus.setSpeed(aiLineData.getSpeed()); //Speed
        lineStatus.setDistance(aiLineData.getDistance()); //Distance
        int isRunByAiMap = aiLineData.getRunByMapOrVedio();
        int aiLinePointType = aiLineData.getType();
        if (isRunByAiMap == 1) {
            lineStatus.setRunByMap(false);
        } else {
            lineStatus.setRunByMap(true);
        }
        List<AiLinePoint> linePoints = new ArrayList<>();
        List<AiLinePoint> poiList = new ArrayList<>();
        for (int i = 0; i < latLngData.size(); i++) {
            AiLinePoint point = new AiLinePoint();
            X8AiLinePointLatlngInfo localData = latLngData.get(i);
            // Stored numbers are 0-based; rebuilt points are numbered from 1.
            point.setNumber(localData.getNumber() + 1);
            point.setLatitude(localData.getLatitude());
            point.setLongitude(localData.getLongitude());
            point.setAltitude(localData.getAltitude());
            point.setType(aiLineData.getType());
            point.setGimbalPitch(localData.getGimbalPitch());
            point.setActionCmd(localData.getPointActionCmd());
            point.setRotation(localData.getRoration());
            point.setStraightLine(aiLinePointType == 0 ? true : false);
            // All-zero POI fields mean the point has no POI.
            if (localData.getAltitudePOI() != 0 || localData.getLatitudePOI() != 0 || localData.getLongitudePOI() != 0) {
                AiLinePoint poi = new AiLinePoint();
                poi.setLatitude(localData.getLatitudePOI());
                poi.setLongitude(localData.getLongitudePOI());
                poi.setAltitude(localData.getAltitudePOI());
                poi.setPoiFlag(true);
                poi.setStraightLine(aiLinePointType == 0 ? true : false);
                boolean isSamePoi = false;
                for (AiLinePoint poiPoint : poiList) {
                    if (poi.getLatitude() == poiPoint.getLatitude()
                            && poi.getLongitude() == poiPoint.getLongitude()
                            && poi.getAltitude() == poiPoint.getAltitude()) {
                        isSamePoi = true;
                        break;
                    }
                }
                if (!isSamePoi) {
                    poiList.add(poi);
                }
                // Each point keeps its own POI object, while poiList holds only the first of each
                // identical position.
                point.setPoi(poi);
            }
            float distance = 0;
            // Type 0 zeroes the angle. Type 2 measures from the previous point, or from the
            // current location for the first point; other types keep distance 0.
            if (aiLineData.getType() == 0) {
                point.setAngle(0);
            } else if (aiLineData.getType() == 2) {
                distance = computeDistance(missionData, i == 0 ? missionData.getCurrentLocation() : linePoints.get(i - 1), point);
            }
            point.setDistance(distance);
            linePoints.add(point);
        }
        missionData.getRouteMap().setSavedLinePoints(linePoints, poiList);
        // The curve choice here uses the stored route type, whereas onLineLoaded uses the
        // aircraft's yaw mode.
        if (lineStatus.getType() != 0) {
            missionData.getRouteMap().showCurvedLine();
        } else {
            missionData.getRouteMap().showStraightLine();
        }
    }

    /**
     * IDLE: nothing loaded, or a retry is due. FIRST: waiting for point 0. ALL: all points drawn.
     * ALL_VALUE: waiting for values. END: everything loaded.
     */
    public enum Phase {
        IDLE,
        FIRST,
        ALL,
        ALL_VALUE,
        END
    }
}
