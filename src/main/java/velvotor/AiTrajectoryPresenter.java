/*
 * Presenter for a trajectory screen: each tap on the delay view moves the map to the aircraft and
 * adds a new delay view at the head of the fragment's delay container. In that container, only the
 * child second from the end carries the delete control. The delay seconds and heading at the last
 * accepted keyframe are kept as a baseline, and a tip appears when a new keyframe differs from it
 * by less than 5 in both. The same click handler routes the panel, history and scroll buttons. The
 * map-marker and track callbacks have empty bodies, and bindFragment must run before any click
 * arrives.
 */
package velvotor;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.activity.X8AiLineHistoryActivity;
import com.briritor.app.x8s.ui.view.TrajectoryDelayView;
import com.briritor.widget.X8ToastUtil;

import midaro.TrajectoryFragment;

import aircraft.state.DroneManager;

import ai.flight.ui.TrackController;

import garrolix.FlightCommandFacade;

import app.dialog.MessageDialog;

import config.AiFlyConfig;

import point.AiLinePoint;

import view.MapMarkerView;

public class AiTrajectoryPresenter implements View.OnClickListener, TrackController.TrackListener, MapMarkerView {
    private FlightCommandFacade model;
    private TrajectoryFragment fragment;
    /**
     * Created on first need and reused afterward.
     */
    private MessageDialog dialog;
    /**
     * The delay seconds when the last keyframe was added; the baseline for
     * hasDelayOrHeadingChanged.
     */
    private double lastDelaySeconds;
    /**
     * Heading at the last accepted keyframe, the second half of the change baseline.
     */
    private float lastHeading;

    public AiTrajectoryPresenter(FlightCommandFacade model) {
        this.model = model;
    }

    @Override
    public void onTrackStarted() {

    }

    @Override
    public void onTrackPaused(boolean isTracking) {

    }

    @Override
    public void onTrackRectChanged(float x, float y, float width, float height, int screenWidth, int screenHeight) {

    }

    @Override
    public void setVisibleState(boolean isVisible) {

    }

    @Override
    public void setRecordingState(boolean isRecording, float value, AiLinePoint routInfo, boolean useAuxiliaryBtn) {

    }

    @Override
    public void onTrackLocking() {

    }

    @Override
    public void onTrackEnded() {

    }

    @Override
    public int getLineType() {
        return 0;
    }

    @Override
    public Rect getBounds() {
        // No delete-button bounds are reported.
        return null;
    }

    @Override
    public void setSize(int height, int type) {

    }

    @Override
    public void setIndex(int index) {

    }

    /**
     * 按飞机当前位置信息更新地图
     */
    private void addPointAtAircraft() {
        double lat = DroneManager.getInstance().getFlightInfo().getLatitude();
        double lng = DroneManager.getInstance().getFlightInfo().getLongitude();
        float zoomLevel = DroneManager.getInstance().getFlightInfo().getAltitude();
        float dis = DroneManager.getInstance().getFlightInfo().getHeading();
        // Same camera move as AiLinePresenter's addPointAtAircraft, except for the final argument.
        fragment.getTrajectory().getRouteMap().moveCamera(lat, lng, zoomLevel, dis, 5);
    }

    /**
     * 在容器顶部添加一条新的轨迹延迟视图
     */
    private void addTrajectoryView(int drawableId) {
        TrajectoryDelayView delay = new TrajectoryDelayView(fragment.requireContext());
        delay.setPictureSrc(drawableId);
        // Index 0 puts the new view first in the container, at full height and content width.
        fragment.getDelayContainer().addView(delay, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 移除倒数第二条轨迹视图
     */
    private void removeLastTrajectory() {
        // Removes the child second from the end, the one that refreshTrajectoryViews gave the
        // delete control; for example, with 5 children index 3 goes. At least two children are
        // needed, or the index is negative.
        int childCount = fragment.getDelayContainer().getChildCount();
        fragment.getDelayContainer().removeViewAt(childCount - 2);
        int newCount = fragment.getDelayContainer().getChildCount();
        refreshTrajectoryViews();
        // Below 7 children the add view is shown again. This reverses the hide that
        // refreshTrajectoryViews applies above 6, which has already run on the new count.
        if (newCount < 7) {
            fragment.getDelayView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断延时数值或航向是否发生明显变化
     *
     * @return true 表示有显著变化，并记录新的数值
     */
    private boolean hasDelayOrHeadingChanged() {
        // Example: baseline 10 and 90, now 12 and 93, gives differences 2 and 3, both under 5, so
        // the result is false and the baseline is kept. A delay of 16 would return true and move
        // the baseline.
        double dis = Math.abs(fragment.getDelaySeconds() - lastDelaySeconds);
        float angle = DroneManager.getInstance().getFlightInfo().getHeading();
        float angle2 = Math.abs(angle - lastHeading);
        if (dis < 5 && angle2 < 5) {
            return false;
        }
        lastDelaySeconds = fragment.getDelaySeconds();
        lastHeading = angle;
        return true;
    }

    /**
     * 处理轨迹删除按钮点击
     */
    private void onDeleteClicked(View v) {
        removeLastTrajectory();
    }

    /**
     * 确认按钮的空实现占位
     */
    private static void onDialogConfirm() {

    }

    /**
     * 刷新所有轨迹视图，设置倒数第二条的删除按钮可见
     */
    private void refreshTrajectoryViews() {
        int count = fragment.getDelayContainer().getChildCount();
        for (int j = 0; j < count; j++) {
            TrajectoryDelayView view = ((TrajectoryDelayView) fragment.getDelayContainer().getChildAt(j));
            // Only the second child from the end shows delete and gets the delete click listener.
            if (j == count - 2) {
                view.setDeleteShow(true);
                view.setOnClickListener(v -> onDeleteClicked(v));
            } else {
                view.setDeleteShow(false);
            }
        }
        // More than 6 children shows a limit toast and hides the add view.
        if (count > 6) {
            X8ToastUtil.showToast(fragment.getContext(), "" + fragment.requireContext().getString(R.string.x8m_midaro_trajectory_toast_tip), 1);
            fragment.getDelayView().setVisibility(View.GONE);
        }
    }

    /**
     * 显示航迹提示对话框
     */
    private void showTrajectoryDialog() {
        if (dialog == null) {
            String dialogMessage = fragment.getString(R.string.x8m_midaro_trajectory_dialog_tip);
            // The dialog's confirm runs onDialogConfirm, which does nothing.
            dialog = new MessageDialog(fragment.requireContext(), "", dialogMessage, () -> onDialogConfirm());
        }
        dialog.show();
    }

    /**
     * 处理航迹飞行相关点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        int btn_trajectory_id = fragment.getBinding().returnImage.getId();
        int btn_x8_ai_line_close_id = fragment.getBinding().trajectoryPanel.imgAiReturn.getId();
        int btn_x8_ai_line_cancel_id = fragment.getBinding().trajectoryPanel.rlMidaRoBlank.getId();
        int btn_back_id = fragment.getBinding().trajectoryPanel.btnExcuteGo.getId();
        int btn_id = fragment.getBinding().modeImage.getId();
        int scrollup = fragment.getBinding().topLayout.getId();
        int scrolldown = fragment.getBinding().contentLayout.getId();
        int history_link_id = fragment.getHistoryBinding().confirmButton.getId();
        int delay_id = fragment.getDelayView().getId();

        if (id == btn_trajectory_id) {
            // The return button closes the panel only when the container holds more than 2 views;
            // otherwise the dialog explains why.
            if (fragment.getDelayContainer().getChildCount() > 2) {
                fragment.hidePanel();
            } else {
                showTrajectoryDialog();
            }
        } else if (id == btn_x8_ai_line_close_id) {
            fragment.showPanel();
        } else if (id == btn_x8_ai_line_cancel_id) {
            fragment.showPanel();
        } else if (id == btn_back_id) {
            fragment.showPanel();
        } else if (id == btn_id) {
            // With the history-tip flag on, the in-fragment prompt is shown; otherwise history
            // opens directly under request code 101.
            if (AiFlyConfig.getInstance().isShowHistoryTip()) {
                fragment.showHistory();
            } else {
                Intent intent = new Intent(fragment.getContext(), X8AiLineHistoryActivity.class);
                fragment.requireActivity().startActivityForResult(intent, 101);
            }
        } else if (id == scrollup) {
            fragment.getScrollView().fullScroll(View.FOCUS_LEFT);
        } else if (id == scrolldown) {
            fragment.getScrollView().fullScroll(View.FOCUS_RIGHT);
        } else if (id == history_link_id) {
            fragment.showPanel();
            Intent intent = new Intent(fragment.getContext(), X8AiLineHistoryActivity.class);
            fragment.requireActivity().startActivityForResult(intent, 101);
            // A ticked box turns the prompt off, so later taps open history directly.
            if (fragment.getCheckBox().isChecked()) {
                AiFlyConfig.getInstance().setShowHistoryTip(false);
            }
        } else if (id == delay_id) {
            addPointAtAircraft();
            addTrajectoryView(R.drawable.x8_btn_ai_line_go_history);
            refreshTrajectoryViews();
            int count = fragment.getDelayContainer().getChildCount();
            // Fewer than 2 children after the add sets the baseline. Otherwise the new values are
            // compared, and the tip is shown when neither moved by 5 or more.
            if (count < 2) {
                lastDelaySeconds = fragment.getDelaySeconds();
                lastHeading = DroneManager.getInstance().getFlightInfo().getHeading();
            } else {
                boolean ischange = hasDelayOrHeadingChanged();
                if (!ischange) {
                    fragment.getBinding().tipView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 绑定当前 Fragment 并设置点击监听
     *
     * @param fragment 目标 Fragment
     */
    public void bindFragment(Fragment fragment) {
        // The cast accepts only a TrajectoryFragment.
        this.fragment = (TrajectoryFragment) fragment;
        this.fragment.setClickListener(AiTrajectoryPresenter.this);
        this.fragment.getFlightData().setListener(AiTrajectoryPresenter.this);
        // The route map adds each keyframe and reports it to this listener.
        this.fragment.getTrajectory().getRouteMap().setRouteListener(AiTrajectoryPresenter.this);
    }
}
