/*
 * Runs the left control panel of the main flight screen. It wires the panel buttons to a
 * slide-to-confirm dialog, whose completed drag calls the flight view model, and turns
 * flight-controller heartbeats into mission RUNNING and FINISH states. It also swaps the video
 * view and the map between the two containers of the host activity's card. onCreateView must run
 * initViews before bindObservers, because the observers and click listeners use the video view,
 * map controller and calibrator fetched there. Mission states posted to the flight view model come
 * back through its observer into showMissionStatus, and the static isSwitching flag keeps layout
 * swaps from overlapping.
 */
package app.camera.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import command.CommandResult;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.media.FimiH264Video;
import com.briritor.app.x8s.ui.activity.X8mMainActivity;
import com.briritor.app.x8s.widget.DeviceNorthView;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.app.x8s.widget.PlaneAngleSeekBar;
import com.briritor.app.x8s.widget.X8MapVideoCardView;
import com.briritor.widget.TipsDialog;
import com.briritor.widget.TipsToast;
import com.briritor.widget.X8ToastUtil;
import com.briritor.widget.impl.NoDoubleClickListener;

import app.gimbal.GimbalCalibrator;

import app.x8s.databinding.VideoCardBindingBase;
import app.x8s.databinding.CalibrateBinding;
import app.x8s.databinding.TakeoffLandingBinding;
import app.x8s.databinding.MainLeftPanelBaseBinding;

import view.StateRestorable;
import view.Startable;
import view.GestureListener;
import view.MessageListener;

import app.camera.viewmodel.FlightControlViewModel;
import app.camera.viewmodel.CountViewModel;
import app.camera.viewmodel.UiStateViewModel;
import app.camera.viewmodel.DroneViewModel;

import app.command2.DroneState;

import app.gps.GpsProviderHolder;

import map.view.MapViewController;

import app.config.AppConfig;

import app.util.Logger;

import base.BaseFragment;

import garrolix.FlightCommandFacade;

import app.message.AckNoFlyNormal;
import app.message.FcHeartbeat;
import app.message.FcSportState;

import display.DisplayScale;
import util.UnitFormatter;

import app.x8.callback.EventCallback;

import aircraft.state.ControlState;
import aircraft.state.DroneManager;

import app.model.MissionState;
import app.model.ShapeType;

import ai.flight.ui.FlightLogPresenter;
import ai.flight.ui.PanelHelper;

/**
 * Implements EventCallback so that, once bindObservers registers it with DroneManager, no-fly
 * acknowledgements reach the map. onDestroy removes that registration.
 */
public class X8mMainFragment extends BaseFragment implements EventCallback, StateRestorable {

    /**
     * Holds the mission state, the height text shown in the dialog, and the cancel, resume and
     * pause calls that a completed drag triggers.
     */
    private FlightControlViewModel taskViewModel;

    /**
     * Set through setDeviceStatus and handed to PanelHelper and the flight view model in
     * initViews, so it has to be set before the view is created. Return-home requests use the
     * facade singleton instead of this field.
     */
    private FlightCommandFacade flightCommands;

    /**
     * The slide dialog that is open, or null. clearDialog resets it on dismissal, and
     * updateSportState dismisses it when the drone's state no longer fits its action.
     */
    private TipsDialog dialog;
    /**
     * Chooses the dialog variant that showTakeoffDialog builds and the drag direction it binds.
     * startTakeoffOrLanding stores 0 or 1 from the flying state, and onTakeoffClick stores 2.
     */
    private int pendingAction = 0; // 0 - 起飞, 1 - 降落, 2 - 返航
    /**
     * The handle's own layout params, kept so that onSlideTouch can move the handle by changing
     * its left margin in place.
     */
    private RelativeLayout.LayoutParams handleLayoutParams;

    private GestureListener gestureCallback;


    /**
     * The host activity when it implements MessageListener. onAttach sets it, onDetach clears it,
     * and startControls sends it event 11.
     */
    private MessageListener calibrationListener;
    /**
     * Message text of the open dialog. showDialogText appends height feedback to it and uses its
     * length as the start of the clickable span.
     */
    private String dialogContent;
    /**
     * Icon of the dialog's target while the handle has not reached it. onSlideTouch puts it back
     * when the handle is dragged away from the target.
     */
    private int idleIconRes;
    /**
     * Connection flag updated by setConnected. It starts true, so the first setConnected(false)
     * runs the disconnect reset, and toggleVideoSource clears the map while it is false.
     */
    private boolean isVisible = true;
    private X8MapVideoCardView videoCardView;
    private DroneViewModel statusViewModel;
    private PanelHelper panelHelper;
    private MainLeftPanelBaseBinding binding;
    private FlightLogPresenter presenter;

    /**
     * True when the last heartbeat reported control type 3. It selects the lower take-off height
     * shown in the dialog.
     */
    private boolean lowAltitudeMode;

    /**
     * Drag state captured on ACTION_DOWN: the pointer's raw x, the handle's starting left edge,
     * and the left edge of the target icon that the handle's right edge must reach.
     */
    private float dragStartX;
    private int dragStartLeft;
    private int dragLimitRight;

    private UiStateViewModel modeViewModel;
    private CountViewModel countViewModel;

    private FimiH264Video videoView;

    private Startable flightInfo;

    private GimbalCalibrator gimbalCalibrator;

    private MapViewController routeController;

    private VideoCardBindingBase mainLayout;
    /**
     * Whether the handle currently touches the target. Each new dialog resets it, and on release
     * it decides between running the action and snapping the handle back.
     */
    private volatile boolean dragAtLimit;

    /**
     * Static, so every instance shares it; true means no layout swap is running.
     * applyFullScreenLayout and applyPreviewLayout clear it around their swap, and
     * setControlsVisible does nothing while it is false.
     */
    public static volatile boolean isSwitching = true;

    /**
     * The two compass-panel layouts that take the bitmaps from setPrimaryBackground and
     * setSecondaryBackground; which one gets which bitmap depends on which view is main.
     */
    private RelativeLayout leftPanel;
    private RelativeLayout rightPanel;
    /**
     * The value setControlsVisible applied last. The layout handlers apply it again after a swap,
     * because a swap changes which container holds the preview.
     */
    private boolean controlsVisible = true;

    /**
     * Flight mode from the previous non-null heartbeat. updateHeartbeat compares it with the new
     * mode to detect a transition, and setConnected(false) resets it to 0.
     */
    private int lastFlightState = 0;

    // 处理状态更新
    private void handleConfirmState(MissionState mode) {
        // Route and point-to-point confirmations make the map main, but only when the video is
        // main. Follow, surround and screw confirmations make the video main, but only when it is
        // not already main. Any other state leaves the layout as it is.
        if (mode == MissionState.LINRE_STRAIGHT_ROUNT_CONFIRM ||
                mode == MissionState.LINRE_HISTORY_ROUNT_CONFIRM ||
                mode == MissionState.LINRE_OFFLINE_ROUNT_CONFIRM ||
                mode == MissionState.POINT2POINT_CONFIRM) {
            if (videoCardView.isVideoMain()) {
                applyFullScreenLayout();
                // The swap changed which container is the small preview, so the stored visibility
                // is applied to the new preview container.
                setControlsVisible(controlsVisible);
            }
        } else if (mode == MissionState.LINRE_FLY_ROUNT_CONFIRM ||
                mode == MissionState.FOLLOW_NORMAL_CONFIRM ||
                mode == MissionState.FOLLOW_PARALLEL_CONFIRM ||
                mode == MissionState.FOLLOW_LOCK_CONFIRM) {
            if (!videoCardView.isVideoMain()) {
                applyPreviewLayout();
                setControlsVisible(controlsVisible);
            }
        } else if ((mode == MissionState.SURROUNDPOINT_CONFIRM ||
                mode == MissionState.SCREW_CONFIRM)) {
            if (!videoCardView.isVideoMain()) {
                applyPreviewLayout();
                setControlsVisible(controlsVisible);

            }
        }
    }

    /**
     * Observer of the mission state. Each RUNNING state shows the status button with its message
     * and hides the root layout, and each FINISH state listed here reverses that. Cruise control
     * also shows a toast when it starts, and any unlisted state changes nothing.
     */
    private void showMissionStatus(MissionState mode) {
        if (mode == MissionState.AUTO_TAKEOFF_RUNNING) {
            showStatusText(true, getString(R.string.x8_ai_fly_take_off));
        } else if (mode == MissionState.AUTO_RETURN_RUNNING) {
            showStatusText(true, getString(R.string.x8_ai_fly_return_home));
        } else if (mode == MissionState.AUTO_LANDING_RUNNING) {
            showStatusText(true, getString(R.string.x8_ai_fly_land_off));
        } else if (mode == MissionState.FAILSAFE_RETURN_RUNNING) {
            showStatusText(true, getString(R.string.x8_ai_fly_disconnect_return_home));
        } else if (mode == MissionState.LOWPOWER_LANDING_RUNNING) {
            showStatusText(true, getString(R.string.x8_ai_fly_lowpower_return_home));
        } else if (mode == MissionState.AUTO_TAKEOFF_FINISH ||
                mode == MissionState.AUTO_RETURN_FINISH ||
                mode == MissionState.AUTO_LANDING_FINISH ||
                mode == MissionState.FAILSAFE_RETURN_FINISH ||
                mode == MissionState.LOWPOWER_LANDING_FINISH ||
                mode == MissionState.CRUISE_CONTROL_FINISH) {
            showStatusText(false, "");
        } else if (mode == MissionState.CRUISE_CONTROL_RUNNING) {
            showStatusText(true, getString(R.string.x8d_cruise_control_running));
            X8ToastUtil.showToast(requireContext(),
                    getString(R.string.x8d_cruise_control_entered),
                    0);
        }
    }

    /**
     * Observer of the completed LiveData. Only true shows the return-home error toast; false does
     * nothing.
     */
    private void showReturnHomeError(Boolean visible) {
        if (visible) {
            X8ToastUtil.showToast(getContext(), getString(R.string.x8_ai_fly_return_home_error), 0);
        }
    }

    /**
     * Observer of the flag LiveData. It hides the content with INVISIBLE rather than GONE, so the
     * content keeps its space in the layout.
     */
    private void setPanelVisible(Boolean isVisible) {
        binding.contentLayout.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    // 业务逻辑方法
    private void onExitClick(View v) {
        showExitDialog();
    }

    /**
     * Blocked while the camera is busy. Otherwise it opens the dialog in its third variant, with
     * the course-reversal texts and icons.
     */
    private void onTakeoffClick(View v) {
        if (checkPanoramaBusy()) return;
        pendingAction = 2;
        showTakeoffDialog();
    }

    /**
     * Both this button and the reverse button go through startTakeoffOrLanding, which picks
     * take-off or landing only from whether the drone is flying.
     */
    private void onLandingClick(View v) {
        if (checkPanoramaBusy()) return;
        startTakeoffOrLanding();
    }

    private void onReverseClick(View v) {
        if (checkPanoramaBusy()) return;
        startTakeoffOrLanding();
    }

    /**
     * Callback of sendReturnHome, run with the type that was requested. For type 0 a failure shows
     * a toast only when no data came back, while for any other type every failure does; a success
     * shows a toast whose text depends on the type.
     */
    private void onReturnResult(int returnType, CommandResult result, Object data) {
        if (returnType == 0) {
            if (result.isSuccess()) {
                X8ToastUtil.showToast(context, getString(R.string.x8_general_return_drone), 0);
            } else if (data == null) {
                X8ToastUtil.showToast(context, getString(R.string.x8_general_return_failed), 0);
            }
        } else {
            if (result.isSuccess()) {
                X8ToastUtil.showToast(context, getString(R.string.x8_general_return_person), 0);
            } else {
                X8ToastUtil.showToast(context, getString(R.string.x8_general_return_failed), 0);
            }
        }
    }

    // 实现 EventCallback 接口
    @Override
    public void onEvent(AckNoFlyNormal event) {
        // Reached through DroneManager after bindObservers registers this fragment.
        handleTrackEvent(event);
    }

    // 实现 StateRestorable 接口
    @Override
    public void restoreState(Bundle state) {
        // With a bundle, it requests a return home of the saved type; Bundle.getInt gives 0 when
        // the key is absent, so a missing key means type 0. With null, it only copies the shared
        // line setting into the video view, if one exists.
        if (state != null) {
            int returnType = state.getInt("return_home_type");
            requestReturnHome(returnType);
        } else {
            if (videoView != null) {
                videoView.setGlineLine(DroneState.getInstance().getGlineLine());
            }
        }
    }

    public void setConnected(boolean lifecycleState) {
        // Acts only when the value changes. A reconnect just stores the flag. A disconnect shows
        // the ground layout with every button disabled, deactivates the panel helper, clears the
        // map and zeroes the stored flight mode.
        if (lifecycleState != this.isVisible) {
            this.isVisible = lifecycleState;
            if (!lifecycleState) {
                setButtonsVisible(true);
                disableButtons();
                panelHelper.setActive(false);
                routeController.clearMap();
                lastFlightState = 0;
            }
        }
    }

    /**
     * Called for each heartbeat, and with null from initViews. Button visibility and enabling come
     * from the shared ControlState, not from the event; only lowAltitudeMode, the mode transitions
     * and the factory telemetry read the event itself.
     */
    public void updateHeartbeat(FcHeartbeat event) {
        lowAltitudeMode = event != null &&
                event.getCtrlType() == 3;

        // The flying and on-ground checks run independently. When neither holds, the buttons keep
        // whatever state they had before.
        ControlState droneExt = DroneManager.getInstance().getControlState();
        if (droneExt.isFlying()) {
            setButtonsVisible(false);
            binding.backButton.setEnabled(true);
            // In the air, closeButton is enabled in the normal state; otherwise it is enabled only
            // for control types 2 and 3. For example, type 2 enables it and type 1 disables it.
            boolean isCloseEnabled = DroneManager.getInstance().getControlState().isNormalState();
            if (!isCloseEnabled) {
                int state = DroneManager.getInstance().getControlState().getCtrlType();
                switch (state) {
                    case 1:
                        isCloseEnabled = false;
                        break;
                    case 2:
                    case 3:
                        isCloseEnabled = true;
                        break;
                    default:
                        isCloseEnabled = false;
                }
            }
            binding.closeButton.setEnabled(isCloseEnabled);
        }
        // On the ground, refreshButton is enabled only when take-off is allowed and the control
        // type is 2 or 3. backButton is always disabled there.
        if (droneExt.isOnGround()) {
            setButtonsVisible(true);
            if (droneExt.canTakeOff()) {
                int state = DroneManager.getInstance().getControlState().getCtrlType();
                boolean isRefreshEnabled = false;
                switch (state) {
                    case 1:
                        isRefreshEnabled = false;
                        break;
                    case 2:
                    case 3:
                        isRefreshEnabled = true;
                        break;
                    default:
                        isRefreshEnabled = false;
                }
                binding.refreshButton.setEnabled(isRefreshEnabled);
            } else {
                binding.refreshButton.setEnabled(false);
            }
            binding.backButton.setEnabled(false);
        }

        if (event != null) {
            // The flight mode (2 auto takeoff, 3 auto landing, 7 return, ...), as the one-key
            // panel and the mission tracker read it; the flight phase (3 in the air) is another
            // field.
            int newMode = event.getFlightMode();
            // Only the first matching branch runs, so each heartbeat posts at most one state.
            // Example: modes 0, 3, 3, 0 post AUTO_LANDING_RUNNING, then nothing, then
            // AUTO_LANDING_FINISH. A direct change from 2 to 7 posts only AUTO_TAKEOFF_FINISH on
            // that heartbeat.
            if (lastFlightState != 2 && newMode == 2) {
                taskViewModel.getState().setValue(MissionState.AUTO_TAKEOFF_RUNNING);
            } else if (lastFlightState == 2 && newMode != 2) {
                taskViewModel.getState().setValue(MissionState.AUTO_TAKEOFF_FINISH);
            } else if (lastFlightState != 3 && newMode == 3) {
                taskViewModel.getState().setValue(MissionState.AUTO_LANDING_RUNNING);
            } else if (lastFlightState == 3 && newMode != 3) {
                taskViewModel.getState().setValue(MissionState.AUTO_LANDING_FINISH);
            } else if (lastFlightState != 7 && newMode == 7) {
                taskViewModel.getState().setValue(MissionState.AUTO_RETURN_RUNNING);
            } else if (lastFlightState == 7 && newMode != 7) {
                taskViewModel.getState().setValue(MissionState.AUTO_RETURN_FINISH);
            } else if (lastFlightState != 8 && newMode == 8) {
                taskViewModel.getState().setValue(MissionState.FAILSAFE_RETURN_RUNNING);
            } else if (lastFlightState == 8 && newMode != 8) {
                taskViewModel.getState().setValue(MissionState.FAILSAFE_RETURN_FINISH);
            } else if (lastFlightState != 9 && newMode == 9) {
                taskViewModel.getState().setValue(MissionState.LOWPOWER_LANDING_RUNNING);
            } else if (lastFlightState == 9 && newMode != 9) {
                taskViewModel.getState().setValue(MissionState.LOWPOWER_LANDING_FINISH);
            } else if (lastFlightState != 20 && newMode == 20) {
                taskViewModel.getState().setValue(MissionState.CRUISE_CONTROL_RUNNING);
            } else if (lastFlightState == 20 && newMode != 20) {
                taskViewModel.getState().setValue(MissionState.CRUISE_CONTROL_FINISH);
            }
            // Updated only for non-null events. setConnected(false) resets it to 0, so an ongoing
            // state such as 7 posts its RUNNING state again on the next heartbeat.
            lastFlightState = newMode;
        }

        // Telemetry goes to the gimbal calibrator only in factory mode.
        if (AppConfig.isFactoryMode() && event != null) {
            gimbalCalibrator.updateTelemetry(event);
        }
    }

    /**
     * Makes the switch layout and the content visible, then applies controlsVisible again, which
     * may hide the switch layout once more.
     */
    public void showControls() {
        binding.compassPanel.switchScreenLayout.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        setControlsVisible(controlsVisible);
    }

    public void setDeviceStatus(FlightCommandFacade controller) {
        // Must be called before onCreateView, because initViews passes this controller on.
        this.flightCommands = controller;
    }

    public void setPrimaryBackground(Bitmap bitmap) {
        // While the video is main the primary bitmap goes to the left panel, otherwise to the
        // right one. setSecondaryBackground does the opposite, so the two bitmaps always land on
        // different panels.
        if (videoCardView.isVideoMain()) {
            leftPanel.setBackground(new BitmapDrawable(bitmap));
        } else {
            rightPanel.setBackground(new BitmapDrawable(bitmap));
        }
    }

    public void setSecondaryBackground(Bitmap bitmap) {
        if (videoCardView.isVideoMain()) {
            rightPanel.setBackground(new BitmapDrawable(bitmap));
        } else {
            leftPanel.setBackground(new BitmapDrawable(bitmap));
        }
    }

    public void setFlightInfo(Startable info) {
        this.flightInfo = info;
    }

    public void setGestureListener(GestureListener callback) {
        this.gestureCallback = callback;
    }

    public void showPanel() {
        binding.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Drives the attitude widgets from the sport state: plane orientation computed from the
     * position, heading, roll and pitch. It then dismisses an open dialog whose action no longer
     * fits. On the ground it closes variants 2 and 1, and in the air it closes variant 0. While
     * variant 2 is open, the view model also refreshes the displayed height from this state.
     */
    public void updateSportState(FcSportState state) {
        double angle = binding.angleSeekBar.calculateAngle(
                state.getLatLngLongitude(),
                state.getLatLngLatitude());
        binding.angleSeekBar.setPlaneOrientation((int) angle);
        binding.angleSeekBar.setHeadOrientation((int) state.getHeadingAngle());
        binding.ballProgress.setAngle(state.getRollAngle());
        binding.ballProgress.setProgress(state.getPitchAngle());

        // 对话框状态更新
        if (DroneManager.getInstance().getControlState().isOnGround()) {
            // On the ground with a busy camera, the method returns here, skipping the height
            // update, the later checks and the map reset.
            if (DroneManager.getInstance().getCameraState().isBusy()) return;
            if (dialog != null && pendingAction == 2) {
                dialog.dismiss();
            }
        }
        // Feeds the height text that variant 2 of the dialog observes through showDialogText.
        if (pendingAction == 2 && dialog != null) {
            taskViewModel.updateDisplayedHeight(state);
        }
        if (DroneManager.getInstance().getControlState().isFlying()) {
            if (dialog != null && pendingAction == 0) {
                dialog.dismiss();
            }
        }
        if (DroneManager.getInstance().getControlState().isOnGround()) {
            if (DroneManager.getInstance().getCameraState().isBusy()) return;
            if (dialog != null && pendingAction == 1) {
                dialog.dismiss();
            }
        }
        // 地图更新逻辑
        if (routeController != null && routeController.isLoaded()) {
            // While the map is loaded and the video is main, every sport-state update resets the
            // map.
            if (videoCardView.isVideoMain()) routeController.reset();
        }
    }

    public void setControlsEnabled(boolean enabled) {
        videoView.enableVideo(enabled);
    }

    public void reset() {
        // Pauses the video only when the view has been fetched; otherwise nothing happens.
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void clearBackgrounds() {
        // Removes the bitmaps placed by both background setters from the two panels.
        leftPanel.setBackground(null);
        rightPanel.setBackground(null);
    }

    public void hideControls() {
        // Hides the video card and three panel areas with GONE. showControls and showPanel bring
        // back only some of them.
        videoCardView.hide();
        binding.compassPanel.switchScreenLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.GONE);
        binding.progressLayout.setVisibility(View.GONE);
    }

    public void showStatusBar() {
        binding.rootLayout.setVisibility(View.VISIBLE);
    }

    public void startControls() {
        // Does nothing unless an activity listener was attached. The bundle carries
        // start_calibration set to true.
        if (calibrationListener != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("start_calibration", true);
            calibrationListener.onEvent(11, bundle);
        }
    }

    public DeviceNorthView getNorthIndicator() {
        return binding.northView;
    }

    public FlightLogPresenter getPresenter() {
        return presenter;
    }

    private void updateVideoLayout() {
        // Runs on every global layout pass of the switch-screen layout, through the listener added
        // by addLayoutListener.
        videoCardView.refreshLayout();
    }

    private void clearDialog(TipsDialog dialogInterface) {
        // Dismiss listener: clears the field only while it still refers to the dismissed dialog,
        // so a newer dialog stored in the meantime is kept.
        if (dialog == dialogInterface) {
            dialog = null;
        }
    }

    /**
     * Height-text observer for dialog variant 2. Outside the normal control state, the appended
     * feedback becomes an underlined span that starts right after dialogContent. For example, a
     * 20-character message gets a span from 20 to the end.
     */
    private void showDialogText(TakeoffLandingBinding dialog, String feedback) {
        if (!DroneManager.getInstance().getControlState().isNormalState()) {
            setClickableLink(dialogContent + feedback, dialog.firstText,
                    dialogContent.length());
        } else {
            dialog.firstText.setText(dialogContent + feedback);
        }
    }

    /**
     * Drag handler of the slide handle. A move shifts the handle only to the right of where it
     * started. When its right edge reaches the target, the target switches to the activated icon
     * for the direction and the handle hides, and dragging back undoes both. On release at the
     * target it runs cancelTask for direction 0, resumeTask for 1 and pauseTask otherwise, then
     * dismisses the dialog. Returning true consumes the down event, so the later move and up
     * events arrive here.
     */
    private boolean onSlideTouch(ImageView switchButton, ImageView arrowIcon,
                                 int direction, View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragStartLeft = switchButton.getLeft();
                dragLimitRight = arrowIcon.getLeft();
                dragStartX = event.getRawX();
                break;

            case MotionEvent.ACTION_MOVE:
                float offsetX = event.getRawX() - dragStartX;
                // Example: the handle starts at left 40 and the pointer moves 100 px right, so
                // newLeft is 140. With a handle width of 60 and the target at 200, 140 + 60 >=
                // 200, so the handle is at the limit.
                int newLeft = (int) (dragStartLeft + offsetX);
                if (newLeft > dragStartLeft) {
                    handleLayoutParams.setMargins(newLeft, 0, 0, 0);
                    switchButton.setLayoutParams(handleLayoutParams);
                }
                if (newLeft + switchButton.getWidth() >= dragLimitRight) {
                    // Because of this flag the icon swap happens once per crossing, not on every
                    // move event.
                    if (!dragAtLimit) {
                        dragAtLimit = true;
                        if (direction == 0) {
                            arrowIcon
                                    .setImageResource(R.drawable.x8m_main_take_off_activated);
                        } else if (direction == 1) {
                            arrowIcon
                                    .setImageResource(R.drawable.x8m_main_landing_activated);
                        } else {
                            arrowIcon
                                    .setImageResource(R.drawable.x8m_main_course_reversal_activated);
                        }
                        switchButton.setVisibility(View.GONE);
                    }
                } else {
                    if (dragAtLimit) {
                        dragAtLimit = false;
                        arrowIcon.setImageResource(idleIconRes);
                        switchButton.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // A cancelled gesture is treated like a release, so it still runs the action if the
            // handle was at the limit.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragAtLimit) {
                    if (direction == 0) {
                        taskViewModel.cancelTask();
                    } else if (direction == 1) {
                        taskViewModel.resumeTask();
                    } else {
                        taskViewModel.pauseTask();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    handleLayoutParams.setMargins(
                            dragStartLeft, 0, 0, 0);
                    switchButton.setLayoutParams(handleLayoutParams);
                }
                break;
        }
        return true;
    }

    private void addLayoutListener() {
        // One listener is added per call; bindObservers calls this once for each view creation.
        binding.compassPanel.switchScreenLayout
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(this::updateVideoLayout);
    }

    /**
     * Checks the GPS state, then the map's readiness, and each failure shows a toast and returns.
     * Type 0 uses the drone's current position; any other type uses the first two values from
     * getBoundsCoordinates as latitude and longitude, and a null array stops with a toast. The
     * result is handed to onReturnResult.
     */
    private void requestReturnHome(int returnType) {
        if (!DroneManager.getInstance().getControlState().hasGps()) {
            X8ToastUtil.showToast(context, getString(R.string.x8_general_return_gps_failed), 0);
            return;
        }

        if (!routeController.isReady()) {
            Logger.info("left", "has no homeInfo");
            X8ToastUtil.showToast(context, getString(R.string.x8_general_return_gps_failed), 0);
            return;
        }

        float height = DroneManager.getInstance().getControlState().getHeight();
        // The map's getZoom value is what goes into the speed argument of sendReturnHome.
        float speed = routeController.getZoom();
        double lat, lng;
        if (returnType == 0) {
            lat = DroneManager.getInstance().getControlState().getLatitude();
            lng = DroneManager.getInstance().getControlState().getLongitude();
        } else {
            double[] location = routeController.getBoundsCoordinates();
            if (location == null) {
                X8ToastUtil.showToast(context, getString(R.string.x8_general_return_person_failed), 0);
                return;
            }
            lat = location[0];
            lng = location[1];
        }
        // Sent through the facade singleton, not the flightCommands field.
        FlightCommandFacade.getInstance()
                .sendReturnHome(height, lat, lng, returnType,
                        speed, (cmdResult, data) -> {
                            onReturnResult(returnType, cmdResult, data);
                        });
    }

    /**
     * Observer of the drone connection. On disconnect it hides the angle bar and zeroes the ball's
     * progress and angle, so no stale attitude stays on screen.
     */
    private void setPlaneAngleVisible(boolean isDroneConnected) {
        binding.angleSeekBar.setVisibility(isDroneConnected ?
                View.VISIBLE : View.GONE);
        if (!isDroneConnected) {
            binding.ballProgress.setProgress(0);
            binding.ballProgress.setAngle(0);
        }
    }

    private void setControlsVisible(boolean show) {
        // Nothing changes while a swap is running, and controlsVisible also keeps its old value
        // then.
        if (!isSwitching) return;
        // true shows the progress layout and hides both the switch layout and the small preview.
        // The preview is the left container, which holds the video, when the map is main, and the
        // right container, which holds the map, when the video is main.
        binding.progressLayout.setVisibility(
                show ? View.VISIBLE : View.GONE);
        binding.compassPanel.switchScreenLayout.setVisibility(
                show ? View.GONE : View.VISIBLE);
        if (!videoCardView.isVideoMain()) {
            mainLayout.leftContainer.setVisibility(
                    show ? View.GONE : View.VISIBLE);
        } else {
            mainLayout.rightContainer.setVisibility(
                    show ? View.GONE : View.VISIBLE);
        }
        controlsVisible = show;
    }

    /**
     * Builds and shows the slide dialog, which cannot be cancelled by back or outside taps and has
     * only a cancel button. The variant follows pendingAction: 0 is take-off, 1 is landing, and
     * anything else is course reversal. It then fills the texts and icons and binds the drag with
     * the same pendingAction value.
     */
    @SuppressLint("SetTextI18n")
    private void showTakeoffDialog() {
        // Resets the drag state, so a dialog closed at the limit does not leave the next one
        // armed.
        dragAtLimit = false;
        TakeoffLandingBinding dialogBinding =
                TakeoffLandingBinding.inflate(
                        LayoutInflater.from(context),
                        null,
                        false);

        dialog = TipsDialog.newBuilder()
                .cancelable(false)
                .setFullScreen(true)
                .content(dialogBinding.getRoot())
                .dismissListener(this::clearDialog)
                .button(getString(R.string.x8m_main_takeoff_dialog_cancel),
                        Color.parseColor("#FFFFFF"),
                        TipsDialog::dismiss)
                .build();

        if (dialog != null) {
            dialog.show(this);
        }

        String title;
        int startIcon;
        if (pendingAction == 0) {
            title = getString(R.string.x8m_main_takeoff_dialog_title);
            // The take-off message shows 1.2 in low-altitude mode and 2.5 otherwise, each
            // formatted with one decimal.
            String heightValue = lowAltitudeMode ? UnitFormatter.format(
                    1.2F,
                    1, true) : UnitFormatter.format(
                    2.5F,
                    1, true);
            dialogContent =
                    String.format(getString(R.string.x8m_main_takeoff_dialog_content),
                            heightValue);
            startIcon = R.drawable.x8m_main_takeoff_start;
            idleIconRes = R.drawable.x8m_main_take_off_unactivated;
        } else if (pendingAction == 1) {
            title = getString(R.string.x8m_main_landing_dialog_title);
            dialogContent = getString(R.string.x8m_main_landing_dialog_content);
            startIcon = R.drawable.x8m_main_landing_start;
            idleIconRes = R.drawable.x8m_main_landing_unactivated;
        } else {
            title = getString(R.string.x8m_main_course_reversal_dialog_title);
            dialogContent = getString(R.string.x8m_main_course_reversal_dialog_content);
            startIcon = R.drawable.x8m_main_course_reversal_start;
            idleIconRes = R.drawable.x8m_main_course_reversal_unactivated;

            // Drops every observer this view lifecycle has on the height text, including one left
            // by an earlier dialog, so only the new binding gets updates.
            taskViewModel.getHeightText().removeObservers(getViewLifecycleOwner());
            taskViewModel.getHeightText().
                    observe(getViewLifecycleOwner(),
                            feedback -> showDialogText(dialogBinding, feedback));
        }

        dialogBinding.thirdText.setText(title);
        dialogBinding.firstText.setText(dialogContent);
        dialogBinding.secondText.setText(
                getString(R.string.x8m_main_takeoff_dialog_hint));
        dialogBinding.secondIcon.setImageResource(startIcon);
        dialogBinding.firstIcon.setImageResource(idleIconRes);
        // Kept so that onSlideTouch can change the handle's margin and set the same object back on
        // it.
        handleLayoutParams =
                (RelativeLayout.LayoutParams) dialogBinding.secondIcon.getLayoutParams();
        // The direction is fixed here, so changing pendingAction while the dialog is open does not
        // change what the drag runs.
        bindSlideTouch(dialogBinding.secondIcon,
                dialogBinding.firstIcon,
                pendingAction);
    }

    /**
     * Picks a title and message from the current mission state. For cruise control it ends the run
     * at once without asking. For a state not listed here, the dialog opens with empty texts. Only
     * the right button acts, by calling handleRunningState.
     */
    private void showExitDialog() {
        String dialogTitle = "";
        String content = "";
        MissionState mode = taskViewModel.getState().getValue();
        if (mode == MissionState.AUTO_TAKEOFF_RUNNING) {
            dialogTitle = getString(R.string.x8m_left_auto_takeoff);
            content = getString(R.string.x8_ai_fly_takeland_exit);
        } else if (mode == MissionState.AUTO_LANDING_RUNNING) {
            dialogTitle = getString(R.string.x8m_left_auto_landing);
            content = getString(R.string.x8_ai_fly_takeland_exit);
        } else if (mode == MissionState.AUTO_RETURN_RUNNING) {
            dialogTitle = getString(R.string.x8m_left_auto_course_reversal);
            content = getString(R.string.x8_ai_fly_return_exit);
        } else if (mode == MissionState.FAILSAFE_RETURN_RUNNING) {
            dialogTitle = getString(R.string.x8_ai_fly_disconnect_return_home);
            content = getString(R.string.x8_ai_fly_return_exit);
        } else if (mode == MissionState.LOWPOWER_LANDING_RUNNING) {
            dialogTitle = getString(R.string.x8_ai_fly_lowpower_return_home);
            content = getString(R.string.x8_ai_fly_return_exit);
        } else if (mode == MissionState.CRUISE_CONTROL_RUNNING) {
            taskViewModel.handleRunningState();
            return;
        }

        DoubleDialog dialog = new DoubleDialog(
                requireContext(),
                dialogTitle,
                content,
                new DoubleDialog.DoubleDialogListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        taskViewModel.handleRunningState();
                    }
                });
        dialog.show();
    }

    /**
     * Letterboxes the video inside the real screen size. Tablets and non-wide screens pad the top
     * and bottom by half of the screen height minus getVideoSize()[0]. Wide screens pad the left
     * and right by half of the width minus getVideoSize()[1]. Example: a height of 1200 and a
     * video height of 1080 give 60 px above and below.
     */
    private void applyVideoPadding() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetric = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(displayMetric);

        if (DisplayScale.isTablet(activity)) {
            int lastPadding = (int) (displayMetric.heightPixels
                    - DisplayScale.getVideoSize(displayMetric)[0]);
            videoView.setPadding(0, lastPadding / 2, 0, lastPadding / 2);

        } else if (DisplayScale.isWideScreen(displayMetric)) {
            int lastPadding = (int) (displayMetric.widthPixels
                    - DisplayScale.getVideoSize(displayMetric)[1]);
            videoView.setPadding(lastPadding / 2, 0, lastPadding / 2, 0);
        } else {
            int lastPadding = (int) (displayMetric.heightPixels
                    - DisplayScale.getVideoSize(displayMetric)[0]);
            videoView.setPadding(0, lastPadding / 2, 0, lastPadding / 2);
        }
    }

    private void applyFullScreenLayout() {
        // Makes the map main. It posts the pre-swap isVideoMain value to the recording LiveData,
        // removes the video padding and shows the map. It clears isSwitching for the duration of
        // the swap and returns at once if a swap is already running.
        if (!isSwitching) return;
        isSwitching = false;
        modeViewModel.getRecording().setValue(videoCardView.isVideoMain());
        resetVideoPadding();
        videoCardView.showMapMain();
        isSwitching = true;
    }

    private void resetVideoPadding() {
        videoView.setPadding(0, 0, 0, 0);
        Logger.debug("FimiVideo", "padding 0");
    }

    private void applyPreviewLayout() {
        // Mirror of applyFullScreenLayout: it letterboxes the video before making it main.
        if (!isSwitching) return;
        isSwitching = false;
        modeViewModel.getRecording().setValue(videoCardView.isVideoMain());
        applyVideoPadding();
        videoCardView.showVideoMain();
        isSwitching = true;
    }

    private void disableButtons() {
        // Disables the three panel buttons and hides the confirm button. Whether the three buttons
        // are shown is left to setButtonsVisible.
        binding.backButton.setEnabled(false);
        binding.closeButton.setEnabled(false);
        binding.refreshButton.setEnabled(false);
        binding.confirmButton.setVisibility(View.GONE);
    }

    private void toggleVideoSource() {
        // Chooses the padding from the state before the switch: the video gets letterbox padding
        // when it is about to become main. After the switch, the map controller gets the flight
        // info and the new main state, and the map is cleared again while disconnected.
        modeViewModel.getRecording().setValue(videoCardView.isVideoMain());
        if (!videoCardView.isVideoMain()) {
            applyVideoPadding();
        } else {
            resetVideoPadding();
        }
        if (routeController != null) {
            videoCardView.switchMain(routeController.getView());
        }
        routeController.updatePosition(flightInfo,
                videoCardView.isVideoMain());
        if (!isVisible) {
            routeController.clearMap();
        }
    }

    private void setButtonsVisible(boolean visible) {
        // true gives the ground layout, where only refreshButton shows. false gives the in-air
        // layout, where backButton and closeButton show.
        binding.backButton.setVisibility(
                visible ? View.GONE : View.VISIBLE);
        binding.closeButton.setVisibility(
                visible ? View.GONE : View.VISIBLE);
        binding.refreshButton.setVisibility(
                visible ? View.VISIBLE : View.GONE);
    }

    private void startTakeoffOrLanding() {
        // Stores 1 while flying and 0 otherwise, then opens the dialog for that variant.
        if (DroneManager.getInstance().getControlState().isFlying()) {
            pendingAction = 1; //降落
        } else {
            pendingAction = 0; //起飞
        }
        showTakeoffDialog();
    }

    /**
     * Styles the text from startIndex to the end as an underlined link with an empty click action.
     * LinkMovementMethod is needed for the span to receive touches, and a highlight color of 0
     * suppresses the press highlight. A startIndex equal to the text length gives an empty span.
     */
    private void setClickableLink(String fullText,
                                  TextView textView,
                                  int startIndex) {
        SpannableStringBuilder spannable =
                new SpannableStringBuilder(fullText);
        ClickableSpan linkClick =
                new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#0EE6DA"));
                        ds.setUnderlineText(true);
                    }
                };
        spannable.setSpan(linkClick,
                startIndex,
                fullText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setHighlightColor(0);
        textView.setText(spannable);
        textView.setMovementMethod(
                LinkMovementMethod.getInstance());
    }

    private void handleTrackEvent(AckNoFlyNormal event) {
        // Shapes 0 and 1 are both drawn as circles, 2 as candy and 3 as irregular. Any other value
        // is ignored.
        switch (event.getPolygonShape()) {
            case 0:
            case 1:
                routeController.bind(event, ShapeType.CIRCLE);
                break;
            case 2:
                routeController.bind(event, ShapeType.CANDY);
                break;
            case 3:
                routeController.bind(event, ShapeType.IRREGULAR);
                break;
        }
    }

    private boolean checkPanoramaBusy() {
        // Returning true makes the calling button handler stop before any dialog opens.
        if (DroneManager.getInstance().getCameraState().isBusy()) {
            TipsToast.popup(context,
                    getString(R.string.x8_main_panorama_take_hint1),
                    1);
            return true;
        }
        return false;
    }

    private void showStatusText(boolean status, String hint) {
        // true hides the root layout and shows the confirm button; false does the reverse. The
        // hint text is set in both cases.
        binding.rootLayout.setVisibility(status ? View.GONE : View.VISIBLE);
        binding.confirmButton.setVisibility(status ? View.VISIBLE : View.GONE);
        binding.confirmButton.setText(hint);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindSlideTouch(ImageView switchButton,
                                ImageView arrowIcon,
                                int direction) {
        // Each new dialog binds a new listener to its own handle, capturing that dialog's icons
        // and direction.
        switchButton.setOnTouchListener((v, event) ->
                onSlideTouch(switchButton, arrowIcon,
                        direction, v, event));
    }

    /**
     * Registers with DroneManager (undone in onDestroy) and starts the map. It links the
     * calibrator to flightInfo, which therefore has to be set through setFlightInfo before the
     * view is created. The LiveData observers are tied to the view lifecycle, so they stop when
     * the view is destroyed.
     */
    private void bindObservers() {
        videoView.setX8GestureListener(gestureCallback);
        addLayoutListener();
        DroneManager.getInstance().addCallback(this);
        routeController.onShow();
        if (gimbalCalibrator != null) {
            gimbalCalibrator.setCalibrationListener(flightInfo);
        }

        countViewModel.getDialogLiveData().observe(getViewLifecycleOwner(),
                this::onAvailableChanged);
        countViewModel.getTabLiveData().observe(getViewLifecycleOwner(),
                this::onModeChanged);
        countViewModel.getModeLiveData().observe(getViewLifecycleOwner(),
                this::onRouteAction);
        modeViewModel.getState().observe(getViewLifecycleOwner(), this::handleConfirmState);
        taskViewModel.getState().observe(getViewLifecycleOwner(), this::showMissionStatus);
        taskViewModel.getCompleted().observe(getViewLifecycleOwner(), this::showReturnHomeError);
        taskViewModel.getFlag().observe(getViewLifecycleOwner(), this::setPanelVisible);
        statusViewModel.getDroneConnected().observe(getViewLifecycleOwner(), this::setPlaneAngleVisible);
    }

    /**
     * The switch-screen and pose toggles pass through NoDoubleClickListener with intervals of 1000
     * and 800. The switch clears isSwitching before toggling and runs only when no swap is in
     * progress.
     */
    private void bindClickListeners() {
        binding.compassPanel.switchScreenLayout
                .setOnClickListener(
                        new NoDoubleClickListener(
                                1000) {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                if (isSwitching) {
                                    isSwitching = false;
                                    toggleVideoSource();
                                }
                            }
                        });
        binding.compassPanel.switchPoseBallButton
                .setOnClickListener(
                        new NoDoubleClickListener(
                                800) {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                setControlsVisible(true);
                            }
                        });
        binding.progressLayout.setOnClickListener(
                new NoDoubleClickListener(
                        800) {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        setControlsVisible(false);
                    }
                });
        binding.backButton.setOnClickListener(this::onTakeoffClick);
        binding.closeButton.setOnClickListener(this::onLandingClick);
        binding.refreshButton.setOnClickListener(this::onReverseClick);
        binding.confirmButton.setOnClickListener(this::onExitClick);
    }

    private void initViews() {
        // Fetches the video card, the map controller and the video view from the host activity, so
        // the context must be that activity type. Each container is emptied before the map or
        // video view is added, so each view is attached once per creation.
        gimbalCalibrator = new GimbalCalibrator(binding.getRoot());
        gimbalCalibrator.attachActivity(activity);
        mainLayout = ((X8mMainActivity) context).getMapControls();
        videoCardView = mainLayout.videoCard;
        routeController = ((X8mMainActivity) context).getMapView();
        mainLayout.rightContainer.removeAllViews();
        mainLayout.rightContainer.addView(routeController.getView());
        videoView = ((X8mMainActivity) context).getVideoView();
        mainLayout.leftContainer.removeAllViews();
        mainLayout.leftContainer.addView(videoView);
        panelHelper = new PanelHelper(context, flightCommands);
        taskViewModel.setDroneSession(flightCommands);

        // updateHeartbeat(null) sets the buttons from the current control state without posting any
        // mission transition.
        if (DroneManager.getInstance().getControlState().isConnected()) {
            updateHeartbeat(null);
        } else {
            disableButtons();
        }
        CalibrateBinding calibrate = binding.compassPanel;
        // leftPanel and rightPanel are the compass-panel layouts that the background setters use.
        leftPanel = calibrate.fullscreenShotLayout;
        rightPanel = calibrate.switchScreenLayout;
    }

    private void onAvailableChanged(Boolean hasCards) {
        // Shows the map overlays only on true; false leaves them as they are.
        if (hasCards) {
            routeController.showOverlays();
        }
    }

    private void onModeChanged(Integer mode) {
        // Passes the tab value to the map controller unchanged as its map mode.
        routeController.setMapMode(mode);
    }

    private void onRouteAction(Integer action) {
        // Action 0 resets the map, 1 clears it and 2 recenters it; any other value does nothing.
        if (action == 0) {
            routeController.reset();
        } else if (action == 1) {
            routeController.clearMap();
        } else if (action == 2) {
            routeController.recenter();
        }
    }

    // 生命周期方法
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host as calibration listener only when it implements MessageListener.
        if (context instanceof MessageListener) {
            calibrationListener = (MessageListener) context;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The view models are fetched before initViews because it calls setDroneSession on the
        // flight view model. The presenter is created last and registered as the GPS provider.
        binding = MainLeftPanelBaseBinding.inflate(inflater,
                container,
                false);

        taskViewModel = getViewModel(FlightControlViewModel.class);
        countViewModel = getViewModel(CountViewModel.class);
        modeViewModel = getViewModel(UiStateViewModel.class);
        statusViewModel = getViewModel(DroneViewModel.class);

        // initViews must come first. bindObservers uses videoView, routeController and gimbalCalibrator
        // set there.
        initViews();
        bindObservers();
        bindClickListeners();

        presenter = new FlightLogPresenter(binding.getRoot());
        GpsProviderHolder.setProvider(presenter);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Undoes the addCallback from bindObservers and releases the presenter. It runs in
        // onDestroy, not when the view alone is destroyed.
        super.onDestroy();
        DroneManager.getInstance().removeCallbacks(this);
        presenter.release();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        calibrationListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Applies the padding again on resume: letterbox when the video is main, none when the map
        // is main, and letterbox when the card has not been fetched yet.
        super.onResume();
        if (videoCardView != null) {
            if (videoCardView.isVideoMain()) {
                applyVideoPadding();
            } else {
                resetVideoPadding();
            }
        } else {
            applyVideoPadding();
        }
    }

    public PlaneAngleSeekBar getViewIndicator() {
        // Exposes the angle bar that updateSportState drives from the sport state.
        return binding.angleSeekBar;
    }

    public FimiH264Video getVideoView() {
        // Null until initViews has run during onCreateView.
        return videoView;
    }

    public void hideStatusBar() {
        // Hides the root layout, which showStatusText and showStatusBar show again.
        binding.rootLayout.setVisibility(View.GONE);
    }

    public void hidePanel() {
        binding.contentLayout.setVisibility(View.GONE);
    }
}
