/*
 * Presenter for the AI line screen: it turns the fragment's clicks and route-map callbacks into
 * edits of waypoints and interest points, binds them to each other through checkable lists, and
 * saves, loads or starts routes through a lazily created AiLineExecutor. bindFragment has to run
 * first, because almost every method goes through the fragment. The editing flag, currentLine and
 * lineItems are shared state. selectLine sets currentLine, builds lineItems and resets editing.
 * The confirm button then reads editing to decide between saving the whole route and applying the
 * binding choice. setIndex, setSize and setRecordingState are map callbacks that update the panel
 * controls and tips.
 */
package velvotor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.activity.X8AiLineHistoryActivity;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.widget.X8ToastUtil;
import com.briritor.x8sdk.entity.FLatLng;
import com.google.android.gms.maps.model.LatLng;

import midaro.AiLineFragment;

import aircraft.state.DroneManager;

import ai.flight.ui.TrackController;

import app.flightlog.ui.ValueListAdapter;

import app.model.MissionState;

import garrolix.CommandApi;

import garrolix.FlightCommandFacade;

import geo.CoordinateConverter;

import line.LineInfo;

import model.PointItem;

import geo.GeoUtils;

import java.util.ArrayList;
import java.util.List;

import point.AiLinePoint;

import view.MapMarkerView;

/**
 * bindFragment registers this object as the fragment's click listener, route listener and
 * flight-data listener; the track callbacks have empty bodies.
 */
public class AiLinePresenter implements View.OnClickListener, TrackController.TrackListener, MapMarkerView {

    /**
     * Every AiLineExecutor this class creates receives this object through setExecutor.
     */
    private FlightCommandFacade model;
    /**
     * saveLine and loadLineInfo give it to the executor as command sender; onStartClicked does
     * not.
     */
    private CommandApi callback;
    /**
     * Null until bindFragment; of the entry points, only loadLineInfo checks for a missing
     * fragment.
     */
    private AiLineFragment fragment;
    /**
     * lineAdapter's enabled flag also serves as the select-all state: enabled means every
     * selectable row is checked, and the bind button reads it to decide which way to toggle.
     */
    private ValueListAdapter pointAdapter, lineAdapter;
    /**
     * Created by whichever of saveLine, loadLineInfo or onStartClicked runs first, then kept; each
     * of the three wires a different set of collaborators into it.
     */
    private AiLineExecutor executor;
    /**
     * The map point whose panel is open. Bind points are compared with it by reference, so it must
     * be set before either list is built.
     */
    private AiLinePoint currentLine;
    /**
     * Row states for whichever list was built last: 0 unchecked, 1 checked, and 2 (waypoint list
     * only) bound to a different interest point. A 2 row is skipped by select-all and
     * saveItemStates.
     */
    private ArrayList<PointItem> lineItems;
    /**
     * When true, confirm saves the route through confirmAndSave; when false, confirm applies the
     * binding choice through applySelection. selectLine clears it, and the editor button and
     * loadLineInfo set it.
     */
    private boolean editing = false;
    /**
     * The height seek bar progress, which setRecordingState writes as a waypoint height.
     */
    private int heightProgress;

    /**
     * No fragment yet; bindFragment supplies it later.
     */
    public AiLinePresenter(FlightCommandFacade model, CommandApi callback) {
        this.model = model;
        this.callback = callback;
    }

    /**
     * 将列表中选中的绑定项同步到当前航点
     */
    private void syncSelectedLine() {
        // With no rows built, the bind point stays unchanged and nothing is redrawn.
        if (lineItems.size() <= 0) {
            return;
        }
        // It holds the number of the first checked row, or -1 when none is checked. Numbers are
        // treated as 1-based: number 3 maps to lists.get(2).
        int selectedIndex = -1;
        for (PointItem item : lineItems) {
            if (item.getState() == 1) {
                selectedIndex = item.getNumber();
                break;
            }
        }
        // No row checked: any line drawn to the old bind point is hidden, then the binding is
        // cleared.
        if (selectedIndex == -1) {
            if (currentLine.getBindPoint() != null) {
                fragment.getRouteManager().getRouteMap().setBindLineVisible(currentLine, false);
            }
            currentLine.setBindPoint(null);
        } else {
            List<AiLinePoint> lists = fragment.getRouteManager().getRouteMap().getInterestPoints();
            // With no interest points on the map, the method returns before binding or refreshing.
            if (lists.size() == 0) return;
            // The old bind line is hidden only when the chosen point differs by reference from the
            // current one, so reselecting the same point leaves its line shown.
            if (null != currentLine.getBindPoint() && currentLine.getBindPoint() != lists.get(selectedIndex - 1)) {
                fragment.getRouteManager().getRouteMap().setBindLineVisible(currentLine, false);
            }
            currentLine.setBindPoint(lists.get(selectedIndex - 1));
            // The bind value is the angle that the route map computes from currentLine to the
            // chosen point, so it is refreshed on every sync.
            currentLine.setBindValue(fragment.getRouteManager().getRouteMap().getAngle(currentLine, currentLine.getBindPoint()));
        }
        // The point is redrawn first, then the whole map.
        fragment.getRouteManager().getRouteMap().refreshPoint(currentLine);
        fragment.getRouteManager().getRouteMap().refresh();
    }

    /**
     * 应用当前选择的绑定点，并保存选择状态
     */
    private void applySelection() {
        // currentLine is replaced with what the fragment's panel now describes, so panel edits are
        // what get applied.
        currentLine = fragment.buildRouteInfo();
        // The rows of an interest point's list are waypoints to bind to it, written by
        // saveItemStates. The rows of a waypoint's list are interest points, of which
        // syncSelectedLine binds one.
        if (currentLine.isInterestPoint()) {
            saveItemStates();
        } else {
            syncSelectedLine();
            // With the checkbox ticked, the seek bar value is kept for the waypoint height that
            // setRecordingState applies later.
            if (fragment.getBinding().nextView.agreeCheckBox.isChecked()) {
                heightProgress = fragment.getHeightSeekBar().getProgress();
            }
        }
        if (lineAdapter != null) {
            lineAdapter = null;
        }
        // The marker for the point just applied is removed for both kinds of point.
        fragment.getRouteManager().getRouteMap().removeMarker(currentLine);
    }

    /**
     * 按飞机当前位置信息更新地图
     */
    private void addPointAtAircraft() {
        // The route map's moveCamera adds a waypoint at the aircraft's current latitude and
        // longitude, with its altitude and heading.
        double lat = DroneManager.getInstance().getFlightInfo().getLatitude();
        double lng = DroneManager.getInstance().getFlightInfo().getLongitude();
        float zoomLevel = DroneManager.getInstance().getFlightInfo().getAltitude();
        float dis = DroneManager.getInstance().getFlightInfo().getHeading();
        fragment.getRouteManager().getRouteMap().moveCamera(lat, lng, zoomLevel, dis, 10);
    }

    /**
     * 配置航线执行器并保存航点
     *
     * @param pointsList 航点列表
     */
    private void saveLine(List<AiLinePoint> pointsList, boolean newRoute) {
        // Wiring happens only when no executor exists yet. An executor made earlier by
        // loadLineInfo or onStartClicked keeps only the collaborators those methods gave it.
        if (executor == null) {
            executor = new AiLineExecutor();
            executor.setExecutor(model);
            executor.setMidaRoModel(fragment.getRouteViewModel());
            executor.setRouteManager(fragment.getRouteManager());
            executor.setCommandSender(callback);
        }
        // Route parameters and lapse settings are read from the panel on every save, so each save
        // uses the current UI values.
        executor.setLineParams(pointsList, fragment.getRotateMode(), fragment.getExecuteEndIndex(),
                fragment.getDisconnectType(), fragment.getRouteSpeed(), fragment.getRouteTimeSeconds());
        executor.setModes(fragment.isRecordLapseOn(), fragment.isPhotoLapseOn(),
                fragment.getRecordLapseIndex(), fragment.getPhotoLapseIndex());
        // confirmAndSave passes true on the paths that then show the save tip and set the flight
        // state to LINRE_HISTORY_ROUNT_CONFIRM.
        executor.saveLatlngPoints(fragment.getRouteMode(), newRoute);
    }

    /**
     * 确认并保存当前路线
     */
    private void confirmAndSave() {
        // A null or empty waypoint list saves nothing and shows nothing.
        List<AiLinePoint> points = fragment.getRouteManager().getRouteMap().getWaypoints();
        if (points != null && points.size() > 0) {
            LatLng firstPoint = new LatLng(points.get(0).getLatitude(), points.get(0).getLongitude());
            // Only the aircraft position goes through CoordinateConverter; the first waypoint is
            // measured as stored.
            FLatLng fLatLng = CoordinateConverter.convert(DroneManager.getInstance().getFlightInfo().getLatitude(), DroneManager.getInstance().getFlightInfo().getLongitude());
            double distance = GeoUtils.measure(firstPoint, new LatLng(fLatLng.latitude, fLatLng.longitude)).getDistance();
            // Offline mode saves as a new route without looking at the distance.
            if (fragment.getRouteMode() == MissionState.LINRE_OFFLINE_ROUNT_CONFIRM) {
                saveLine(points, true);
                X8ToastUtil.showToast(fragment.getContext(), "" + fragment.requireContext().getString(R.string.x8_ai_fly_line_save_tip), 1);
                fragment.getRouteViewModel().getFlightState().setValue(MissionState.LINRE_HISTORY_ROUNT_CONFIRM);
            } else if (distance > 100 && (fragment.getRouteMode() == MissionState.LINRE_FLY_ROUNT_CONFIRM || fragment.getRouteMode() == MissionState.LINRE_STRAIGHT_ROUNT_CONFIRM)) {
                fragment.showSaveDialog(new DoubleDialog.DoubleDialogListener() {
                    @Override
                    public void onLeftClick() {
                        // Left saves with newRoute false and shows no tip.
                        saveLine(points, false);
                    }

                    @Override
                    public void onRightClick() {
                        saveLine(points, true);
                        X8ToastUtil.showToast(fragment.getContext(), "" + fragment.requireContext().getString(R.string.x8_ai_fly_line_save_tip), 1);
                        fragment.getRouteViewModel().getFlightState().setValue(MissionState.LINRE_HISTORY_ROUNT_CONFIRM);
                    }
                });
            } else {
                // Other modes, or a first waypoint within 100, save with newRoute false, with no
                // tip and no state change.
                saveLine(points, false);
            }
        }
    }

    /**
     * 跳转到航线历史记录页面
     */
    private void openHistory() {
        Intent intent = new Intent(fragment.getContext(), X8AiLineHistoryActivity.class);
        // The result is delivered to the hosting activity under request code 102, not to the
        // fragment.
        fragment.requireActivity().startActivityForResult(intent, 102);
    }

    /**
     * 初始化航线列表适配器，包含已选/未选状态
     *
     * @param points 航线点列表
     */
    private void setupLineAdapter(List<AiLinePoint> points) {
        // An empty waypoint list leaves the previous rows and adapter in place.
        if (points.size() < 1) {
            return;
        }
        // The old list is emptied before it is replaced, so an adapter still holding it sees no
        // rows.
        if (lineItems != null) {
            lineItems.clear();
        }
        lineItems = null;
        lineItems = new ArrayList<>();
        // totalCount starts at the number of waypoints and drops by one for each waypoint bound to
        // another interest point, leaving the count of selectable rows.
        int totalCount = points.size();
        int checkedCount = 0;
        for (int i = 0; i < points.size(); i++) {
            PointItem pointItem = new PointItem();
            AiLinePoint routInfo = points.get(i);
            // Example: four waypoints, one bound to currentLine, one bound to another point and
            // two unbound, give states 1, 2, 0, 0, with totalCount 3 and checkedCount 1.
            if (routInfo.getBindPoint() != null) {
                if (points.get(i).getBindPoint() == currentLine) {
                    pointItem.setState(1);
                    checkedCount += 1;
                } else {
                    pointItem.setState(2);
                    totalCount -= 1;
                }
            } else {
                pointItem.setState(0);
            }
            pointItem.setNumber(routInfo.getNumber());
            lineItems.add(pointItem);
        }
        // Each call builds a new adapter over the new rows, as setupPointAdapter does.
        lineAdapter = new ValueListAdapter(fragment.getContext(), lineItems, 1);
        // totalCount changes inside the loop, so an effectively final copy is needed for the
        // lambda to capture it.
        int selectableCount = totalCount;
        lineAdapter.setListener((index, item, isPr) -> onLineItemChecked(selectableCount, index, item, isPr));
        // Select-all shows as on when every selectable row is checked. When every waypoint is
        // bound elsewhere, 0 equals 0 and it shows as on as well.
        if (totalCount == checkedCount) {
            fragment.setBindPointText(true);
            lineAdapter.setEnabled(true);
        } else {
            fragment.setBindPointText(false);
            lineAdapter.setEnabled(false);
        }
        fragment.getBindPointList().setAdapter(lineAdapter);
    }

    /**
     * 初始化点列表适配器
     *
     * @param points 点列表
     */
    private void setupPointAdapter(List<AiLinePoint> points) {
        // lineItems is replaced before the empty check, so an empty interest list leaves an empty
        // row list next to the old adapter.
        lineItems = new ArrayList<>();
        if (points.size() < 1) {
            return;
        }
        // Position of the interest point that currentLine is bound to, matched by reference, or -1
        // when there is none.
        int selectedPosition = -1;
        for (int i = 0; i < points.size(); i++) {
            PointItem pointItem = new PointItem();
            AiLinePoint point = points.get(i);
            if (currentLine.getBindPoint() == null) {
                pointItem.setState(0);
            } else {
                if (currentLine.getBindPoint() == point) {
                    pointItem.setState(1);
                    selectedPosition = i;
                } else {
                    pointItem.setState(0);
                }
            }
            pointItem.setNumber(point.getNumber());
            lineItems.add(pointItem);
        }
        // As for lineAdapter, a new adapter is built on every call.
        pointAdapter = new ValueListAdapter(fragment.getContext(), lineItems, 0);
        // The adapter starts with the bound row selected.
        if (selectedPosition != -1) {
            pointAdapter.setSelectedIndex(selectedPosition);
        }
        pointAdapter.setListener((i, p, x) -> onPointItemChecked(i, p, x));
        fragment.getPointList().setAdapter(pointAdapter);
    }

    /**
     * 航线列表项选中状态变化回调
     *
     * @param totalCount  总可选数量
     * @param position    点击位置
     * @param item        点击项数据
     * @param checked     选中状态
     */
    private void onLineItemChecked(int totalCount, int position, int item, boolean checked) {
        // The row follows the check, then checked rows are counted again across all rows.
        if (checked) {
            lineItems.get(position).setState(1);
        } else {
            lineItems.get(position).setState(0);
        }
        lineAdapter.notifyItemChanged(position);
        int count = 0;
        for (int i = 0; i < lineItems.size(); i++) {
            if (lineItems.get(i).getState() == 1) {
                count += 1;
            }
        }
        // totalCount is the selectable count captured when the adapter was built. With 3
        // selectable rows, checking the third gives count 3 and turns select-all on; unchecking
        // any row turns it off again.
        if (totalCount == count) {
            fragment.setBindPointText(true);
            lineAdapter.setEnabled(true);
        } else {
            fragment.setBindPointText(false);
            lineAdapter.setEnabled(false);
        }
    }

    /**
     * 点项选中状态变化回调
     *
     * @param position 点击位置
     * @param index    之前选中的位置，-1 表示没有
     * @param checked  选中状态
     */
    private void onPointItemChecked(int position, int index, boolean checked) {
        // Single choice: checking a row unchecks the row at index, the earlier choice, and
        // refreshes both. Unchecking touches only the clicked row.
        if (checked) {
            lineItems.get(position).setState(1);
            if (index != -1) {
                lineItems.get(index).setState(0);
                pointAdapter.notifyItemChanged(index);
            }
            pointAdapter.notifyItemChanged(position);
        } else {
            lineItems.get(position).setState(0);
            pointAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 全选或取消全选列表项
     *
     * @param isSelected true 为全选，false 为取消全选
     */
    private void selectAllItems(boolean isSelected) {
        // Rows in state 2 keep their state; every other row becomes checked or unchecked together.
        for (int i = 0; i < lineItems.size(); i++) {
            if (lineItems.get(i).getState() != 2) {
                lineItems.get(i).setState(isSelected ? 1 : 0);
            }
        }
        // The select-all state follows the request directly, without recounting.
        if (isSelected) {
            fragment.setBindPointText(true);
            lineAdapter.setEnabled(true);
        } else {
            fragment.setBindPointText(false);
            lineAdapter.setEnabled(false);
        }
        // A full refresh is used because many rows may have changed.
        lineAdapter.notifyDataSetChanged();
    }

    /**
     * 选中指定的航线，并根据类型更新 UI 显示
     *
     * @param routeInfo 航线信息
     * @param isClick   是否由按钮点击触发
     */
    private void selectLine(AiLinePoint routeInfo, boolean isClick) {
        // A null point, meaning no current point on the map, changes nothing.
        if (routeInfo == null) {
            return;
        }
        // An interest point gets a list of waypoints, and a waypoint gets a list of interest
        // points. Both branches clear editing, so the next confirm calls applySelection.
        if (routeInfo.isInterestPoint()) {
            editing = false;
            List<AiLinePoint> points = fragment.getRouteManager().getRouteMap().getWaypoints();
            currentLine = routeInfo;
            // currentLine is set before the adapter is built because both builders compare bind
            // points against it.
            setupLineAdapter(points);
            fragment.setRoutePoint(routeInfo);
            fragment.showPointView(routeInfo.getNumber());
        } else {
            editing = false;
            List<AiLinePoint> points = fragment.getRouteManager().getRouteMap().getInterestPoints();
            currentLine = routeInfo;
            setupPointAdapter(points);
            fragment.setRoutePoint(routeInfo);
            fragment.showPointPanel(routeInfo, isClick);
        }
    }

    /**
     * 保存所有列表项的绑定状态
     */
    private void saveItemStates() {
        // Nothing is written when no rows were built.
        if (lineItems == null || lineItems.size() <= 0) {
            return;
        }
        // index advances for every row, skipped ones included, so it stays aligned with the
        // waypoint order the rows were built from.
        int index = 0;
        for (PointItem item : lineItems) {
            //过滤已绑定点
            if (item.getState() != 2) {
                if (item.getState() == 0) {
                    // An unchecked row clears that waypoint's marker binding with null, and a
                    // checked row binds it to currentLine.
                    fragment.getRouteManager().getRouteMap().updateMarker(null, index);
                } else {
                    if (item.getState() == 1) {
                        fragment.getRouteManager().getRouteMap().updateMarker(currentLine, index);
                    }
                }
            }
            index++;
        }
        // The map is redrawn and its route reset only after every row has been written.
        fragment.getRouteManager().getRouteMap().refresh();
        fragment.getRouteManager().getRouteMap().resetRoute();
    }

    /**
     * Loads a stored route by id into the route map and the panel; without a bound fragment the
     * call does nothing.
     */
    public void loadLineInfo(long id) {
        if (fragment == null) return;
        // An executor created here gets only the model and the command sender; loadLineById
        // receives the route manager directly instead.
        if (executor == null) {
            executor = new AiLineExecutor();
            executor.setExecutor(model);
            executor.setCommandSender(callback);
        }
        executor.loadLineById(id, fragment.getRouteManager());
        // The status read back after loading fills the panel, and the edit button is enabled for
        // it.
        LineInfo status = executor.getLineStatus();
        fragment.bindRouteInfo(status);
        fragment.getBinding().editImage.setEnabled(true);
        // The panel shows the loaded route, so its Go flies it, as after the editor button.
        fragment.showRouteView();
        editing = true;
    }

    /**
     * 处理开始执行航线的逻辑
     */
    public void onStartClicked() {
        // Panels are hidden on every call, before either branch runs.
        fragment.hideAllViews();
        // Once data is ready, a call only changes the visibility of the line for the aircraft's
        // current waypoint. The line is shown unless the stored flag isexcutetimelapsemode is
        // true.
        if (fragment.isDataReady()) {
            if (!SPStoreManager.getInstance().getBoolean("isexcutetimelapsemode", false)) {
                fragment.getRouteManager().getRouteMap().setLineVisible(DroneManager.getInstance().getFlightInfo().getWaypoint(), true);
            } else {
                fragment.getRouteManager().getRouteMap().setLineVisible(DroneManager.getInstance().getFlightInfo().getWaypoint(), false);
            }
            return;
        }
        // Unlike saveLine, an executor created here has no command sender.
        if (executor == null) {
            executor = new AiLineExecutor();
            executor.setExecutor(model);
        }
        // Reaching END marks the data ready, so the next call takes the visibility branch above.
        if (executor.getPhase() == AiLineExecutor.Phase.END) {
            fragment.setDataReady(true);
            return;
        }
        // Each call advances the executor by one phase, and only when the fragment has both a view
        // model and a route manager.
        if (fragment.getRouteViewModel() != null && fragment.getRouteManager() != null) {
            executor.setMidaRoModel(fragment.getRouteViewModel());
            executor.setRouteManager(fragment.getRouteManager());
            executor.advancePhase();
        }
    }

    @Override
    public void setVisibleState(boolean isVisible) {

    }

    /**
     * 获取删除按钮在屏幕上的区域
     *
     * @return 删除按钮的屏幕矩形
     */
    @Override
    public Rect getBounds() {
        // Screen rectangle of the delete button: its on-screen position plus its current size. For
        // example, a button at (40, 300) measuring 60 by 60 gives (40, 300, 100, 360); before
        // layout the size is 0, so the rectangle is empty.
        Rect rect = new Rect();
        int[] location = new int[2];
        fragment.getBinding().deleteImage.getLocationOnScreen(location);
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + fragment.getBinding().deleteImage.getWidth();
        rect.bottom = location[1] + fragment.getBinding().deleteImage.getHeight();
        return rect;
    }

    @Override
    public void onTrackStarted() {

    }

    @Override
    public void onTrackPaused(boolean isTracking) {

    }

    @Override
    public void onTrackLocking() {

    }

    @Override
    public void onTrackEnded() {

    }

    @Override
    public void onTrackRectChanged(float x, float y, float width, float height, int canvasWidth, int canvasHeight) {

    }

    @Override
    public int getLineType() {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setIndex(int index) {
        // A positive index enables the interest-point and delete buttons at full opacity and hides
        // the tip. Zero or a negative index greys both to 0.2 and shows the tip.
        if (index > 0) {
            fragment.getBinding().interestPointImage.setEnabled(true);
            fragment.getBinding().interestPointImage.setBackgroundResource(R.drawable.x8_btn_ai_line_point_value_edit);
            fragment.getBinding().interestPointImage.setAlpha(1.0f);

            fragment.getBinding().deleteImage.setEnabled(true);
            fragment.getBinding().deleteImage.setBackgroundResource(R.drawable.x8_img_ai_line_delete_selector);
            fragment.getBinding().deleteImage.setAlpha(1.0f);

            fragment.getBinding().contentTip.setVisibility(View.GONE);
            fragment.setShowTip(false);
        } else {
            fragment.getBinding().interestPointImage.setEnabled(false);
            fragment.getBinding().interestPointImage.setBackgroundResource(R.drawable.x8_img_ai_line_poit_value_edit1);
            fragment.getBinding().interestPointImage.setAlpha(0.2f);

            fragment.getBinding().deleteImage.setEnabled(false);
            fragment.getBinding().deleteImage.setBackgroundResource(R.drawable.x8_img_ai_line_delete2);
            fragment.getBinding().deleteImage.setAlpha(0.2f);

            fragment.getBinding().contentTip.setVisibility(View.VISIBLE);
            fragment.setShowTip(true);
        }

        // Edit is disabled at exactly 1 and enabled at 2 or more; 0 or a negative index leaves it
        // as it was.
        if (index == 1) {
            fragment.getBinding().editImage.setEnabled(false);
        } else if (index >= 2) {
            fragment.getBinding().editImage.setEnabled(true);
        }

        // In fly mode the counter shows the index, blank at 0, and the add button swaps its image.
        if (fragment.getRouteMode() == MissionState.LINRE_FLY_ROUNT_CONFIRM) {
            fragment.getBinding().bindRelative.setVisibility(View.VISIBLE);
            if (index == 0) {
                fragment.getBinding().indexText.setText("");
                fragment.getBinding().addImage.setBackgroundResource(R.drawable.x8_img_ai_line_add_selector);
            } else {
                fragment.getBinding().indexText.setText("" + index);
                fragment.getBinding().addImage.setBackgroundResource(R.drawable.x8_img_ai_line_add_size);
            }
        }

        // Fly mode picks one of three tips, for 0, for 1, or for anything else. It then shows the
        // tip even when a positive index hid it above, so the order of these blocks matters.
        if (fragment.getRouteMode() == MissionState.LINRE_FLY_ROUNT_CONFIRM) {
            if (index == 0) {
                fragment.getBinding().contentTip.setTipText("" + fragment.getString(R.string.x8_ai_fly_lines_vedio_select_tip));
            } else {
                if (index == 1) {
                    fragment.getBinding().contentTip.setTipText("" + fragment.getString(R.string.x8_ai_fly_lines_vedio_select_tip1));
                } else {
                    fragment.getBinding().contentTip.setTipText("" + fragment.getString(R.string.x8_ai_fly_lines_vedio_select_tip2));
                }
            }
            fragment.getBinding().contentTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示航点的拍摄动作提示信息
     *
     * @param height 显示在提示中的数值
     * @param type   动作类型
     */
    @Override
    public void setSize(int height, int type) {
        // Type -1, or either stored flag set to true, leaves the tip untouched.
        if (type == -1) return;
        if (SPStoreManager.getInstance().getBoolean("isExecuteCurveProcess", false)) {
            return;
        }
        if (SPStoreManager.getInstance().getBoolean("isexcutetimelapsemode", false)) {
            return;
        }
        String action = "";
        // Type 3 and any type outside 0 to 6 leave the action text empty, so only the height part
        // is shown.
        switch (type) {
            case 0:
                action = fragment.getString(R.string.x8_ai_fly_lines_action_na);
                break;
            case 1:
                action = fragment.getString(R.string.x8_ai_fly_lines_action_hover);
                break;
            case 2:
                action = fragment.getString(R.string.x8_ai_fly_lines_action_record);
                break;
            case 3:
                action = "";
                break;
            case 4:
                action = fragment.getString(R.string.x8_ai_fly_lines_action_one_photo);
                break;
            case 5:
                action = fragment.getString(R.string.x8_ai_fly_lines_action_5s_photo);
                break;
            case 6:
                action = fragment.getString(R.string.x8_ai_fly_lines_action_three_photo);
                break;
        }
        // The height fills the format string and the action text is appended. For example, height
        // 30 with type 4 gives the filled string followed by the one-photo text.
        String heightStr = String.format(fragment.getString(R.string.x8_ai_fly_point_to_point_action), height);
        heightStr = heightStr + action;
        fragment.getBinding().actionTipText.setVisibility(View.VISIBLE);
        fragment.getBinding().actionTipText.setText(heightStr);
    }

    /**
     * 地图点被选中时的回调，更新航点高度或选中状态
     */
    @Override
    public void setRecordingState(boolean isRecording, float value, AiLinePoint routInfo, boolean useAuxiliaryBtn) {
        // Only recording events are handled, and none that come from the auxiliary button.
        if (isRecording) {
            if (useAuxiliaryBtn) {
                return;
            }
            // For a waypoint, the fragment's rotate handling runs before anything else.
            if (!routInfo.isInterestPoint()) {
                fragment.onRotateClick();
            }
            boolean isSwithOn = fragment.getBinding().nextView.agreeCheckBox.isChecked();
            // A waypoint with the checkbox ticked gets heightProgress as its height (0 until
            // applySelection stores a value), and value goes to the map's setZoomLevel; no
            // selection panel opens.
            if (!routInfo.isInterestPoint() && isSwithOn) {
                routInfo.setHeight(heightProgress);
                fragment.getRouteManager().getRouteMap().setZoomLevel(value);
            } else {
                if (routInfo.isInterestPoint()) {
                    // With 20 or more interest points, the bind area and its label are hidden
                    // before the interest point is selected.
                    if (fragment.getRouteManager().getRouteMap().getInterestPoints().size() >= 20) {
                        fragment.getBinding().bindRelative.setVisibility(View.INVISIBLE);
                        fragment.getBinding().interestPointText.setVisibility(View.INVISIBLE);
                    }
                }
                // Every other case opens the selection for the tapped point with isClick false.
                this.selectLine(routInfo, false);
            }
        }
    }

    /**
     * 处理视图点击事件，分发到对应的功能方法
     */
    @Override
    public void onClick(View v) {
        // Ids are read from the binding on each click and tested in order; only the first match
        // runs.
        int id = v.getId();
        int btn_x8_ai_line_route_close_id = fragment.getBinding().nextView.footerView.getId();
        int btn_x8_ai_line_confirm_id = fragment.getBinding().nextView.confirmButton.getId();
        int btn_x8_ai_line_delete_id = fragment.getBinding().nextView.dividerImage.getId();
        int btn_x8_ai_line_editor_id = fragment.getBinding().editImage.getId();
        int btn_back_id = fragment.getBinding().addImage.getId();
        int btn_delete_id = fragment.getBinding().deleteImage.getId();
        int btn_id = fragment.getBinding().historyImage.getId();
        int btn_x8_ai_line_start = fragment.getBinding().nextImage.getId();
        int iv_x8_ai_line_bind_point_icon_id = fragment.getBinding().interestPointImage.getId();
        // The six action rows send the action numbers 0, 1, 2, 4, 5 and 6; this method sends no 3.
        int item1_id = fragment.getBinding().nextView.pointView.findViewById(R.id.rl_ai_item1).getId();
        int item2_id = fragment.getBinding().nextView.pointView.findViewById(R.id.rl_ai_item2).getId();
        int item3_id = fragment.getBinding().nextView.pointView.findViewById(R.id.rl_ai_item3).getId();
        int rv1_id = fragment.getBinding().nextView.pointView.findViewById(R.id.rl_ai_item5).getId();
        int rv2_id = fragment.getBinding().nextView.pointView.findViewById(R.id.rl_ai_item6).getId();
        int rv3_id = fragment.getBinding().nextView.pointView.findViewById(R.id.rl_ai_item7).getId();
        int bind_id = fragment.getBinding().nextView.middleView.findViewById(R.id.btn_x8_ai_line_bind_point).getId();
        if (btn_x8_ai_line_route_close_id == id) {
            fragment.hidePanel();
            if (lineAdapter != null) {
                lineAdapter = null;
            }
        } else if (btn_x8_ai_line_confirm_id == id) {
            // Confirm either saves the route or applies the binding choice, depending on editing;
            // the panel closes in both cases.
            if (editing) {
                confirmAndSave();
            } else {
                applySelection();
            }
            fragment.hidePanel();
        } else if (btn_x8_ai_line_editor_id == id) {
            fragment.showRouteView();
            editing = true;
        } else if (btn_back_id == id) {
            addPointAtAircraft();
        } else if (btn_delete_id == id) {
            // In fly mode, delete asks through a dialog and only when waypoints exist. Straight
            // and offline modes call deletePoints(true) directly. The panel is hidden in every
            // mode.
            if (fragment.getRouteMode() == MissionState.LINRE_FLY_ROUNT_CONFIRM) {
                if (fragment.getRouteManager().getRouteMap().getWaypoints().size() > 0) {
                    fragment.showDeleteDialog();
                }
            } else {
                if (fragment.getRouteMode() == MissionState.LINRE_STRAIGHT_ROUNT_CONFIRM || fragment.getRouteMode() == MissionState.LINRE_OFFLINE_ROUNT_CONFIRM) {
                    fragment.getRouteManager().getRouteMap().deletePoints(true);
                }
            }
            fragment.hidePanel();
        } else if (btn_x8_ai_line_delete_id == id) {
            fragment.hidePanel();
        } else if (btn_id == id) {
            openHistory();
        } else if (btn_x8_ai_line_start == id) {
            // Go does nothing until an executor exists. The button's selected state decides
            // whether to request on or off.
            if (executor == null) return;
            if (!fragment.getBinding().nextImage.isSelected()) {
                executor.requestMidaRoOn();
            } else {
                executor.requestMidaRoOff();
            }
        } else if (iv_x8_ai_line_bind_point_icon_id == id) {
            selectLine(fragment.getRouteManager().getRouteMap().getCurrentPoint(), true);
        } else if (item1_id == id) {
            fragment.selectAction(0);
        } else if (item2_id == id) {
            fragment.selectAction(1);
        } else if (item3_id == id) {
            fragment.selectAction(2);
        } else if (rv1_id == id) {
            fragment.selectAction(4);
        } else if (rv2_id == id) {
            fragment.selectAction(5);
        } else if (rv3_id == id) {
            fragment.selectAction(6);
        } else if (bind_id == id) {
            // The bind button flips select-all based on the adapter's enabled flag.
            if (lineAdapter.isEnabled()) {
                selectAllItems(false);
            } else {
                selectAllItems(true);
            }
        }
    }

    /**
     * 绑定当前 Fragment 并监听航线事件
     *
     * @param fragment 目标 Fragment
     */
    public void bindFragment(Fragment fragment) {
        // The cast accepts only an AiLineFragment. This object is then registered for clicks,
        // route events and flight data.
        this.fragment = (AiLineFragment) fragment;
        this.fragment.setClickListener(AiLinePresenter.this);
        this.fragment.setRouteListener(AiLinePresenter.this);
        this.fragment.getFlightData().setListener(this);
        // A saved route's panel shows the route from the start: its Go flies it.
        editing = this.fragment.getRouteMode() == MissionState.LINRE_HISTORY_ROUNT_CONFIRM;
    }
}
