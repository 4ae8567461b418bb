/*
 * Turns clicks on the bound MapPanoFragment's buttons into panel toggles, mode and tab values
 * posted to the fragment's repository LiveData, return-to-point commands and the capture popup.
 * onClick compares the clicked view's id with the binding's buttons in a fixed order and acts on
 * the first match. The active flag is set by enableControls and cleared by disableControls, and it
 * gates only the second and third panel buttons. A return request reads height, zoom and a target
 * position, then calls sendReturnHome on the FlightCommandFacade. onReturnResult turns the reply
 * into a toast and a mode value.
 */
package ai.flight.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.briritor.app.x8s.R;
import com.briritor.widget.X8ToastUtil;
import com.briritor.x8sdk.entity.X8CameraParamsValue;

import garrolix.FlightCommandFacade;

import aircraft.state.DroneManager;

import app.camera.main.MapPanoFragment;

import app.command2.DroneState;

import app.message.AckCameraCurrentParameters;
import app.message.AutoCameraState;

import command.CommandResult;

/**
 * Routes clicks from the bound MapPanoFragment's bottom panels to tab selection, mode changes,
 * return-to-point requests and capture. Call bindFragment before any click or enableControls,
 * because every handler uses fragment. Call setFlightCommand before a return button can be
 * clicked.
 */
public class MainBottomController implements View.OnClickListener {
    /**
     * Null until setFlightCommand runs; startReturnToPoint dereferences it, so a return click
     * before that throws.
     */
    private FlightCommandFacade flightCommand;
    private MapPanoFragment fragment;

    /**
     * False until enableControls. While false, the second panel button clears the tabs and sets
     * mode 1 instead of toggling, and the third panel button ignores the click.
     */
    private boolean active;

    /**
     * target is the returnMode captured by startReturnToPoint. On success, a non-zero target gives
     * the person toast and mode 1, and 0 gives the drone toast and mode 0. A failure shows the
     * failed toast only when response is null; a failure that carries a response shows nothing.
     */
    private void onReturnResult(int target, CommandResult result, Object response){
        if (result.isSuccess()){
            if (target != 0) {
                X8ToastUtil.showToast(fragment.getContext(), fragment.getString(R.string.x8_general_return_person), 0);
                fragment.getRepository().getModeLiveData().setValue(1);
            }else {
                X8ToastUtil.showToast(fragment.getContext(), fragment.getString(R.string.x8_general_return_drone), 0);
                fragment.getRepository().getModeLiveData().setValue(0);
            }
        }else if (response == null){
            X8ToastUtil.showToast(fragment.getContext(), fragment.getString(R.string.x8_general_return_failed), 0);
        }
    }

    private void startReturnToPoint(int returnMode) {
        // Height and zoom level are read for both modes; only the coordinates depend on
        // returnMode. Mode 0 uses the drone's current latitude and longitude, and any other value
        // uses the first two entries of the presenter's bounds coordinates.
        float alt = DroneManager.getInstance().getControlState().getHeight();
        float level = fragment.getPresenter().getZoom();
        double lat, lon;
        if (returnMode == 0) {
            lat = DroneManager.getInstance().getControlState().getLatitude();
            lon = DroneManager.getInstance().getControlState().getLongitude();
        } else {
            double[] pts = fragment.getPresenter().getBoundsCoordinates();
            // A null array ends the request here with a toast, so sendReturnHome is never called
            // for it.
            if (pts == null) {
                X8ToastUtil.showToast(fragment.getContext(),
                        fragment.getString(R.string.x8_general_return_person_failed), 0);
                return;
            }
            lat = pts[0];
            lon = pts[1];
        }
        // The lambda captures returnMode so that the reply handler can pick the matching toast and
        // mode value.
        flightCommand.sendReturnHome(alt, lat, lon, returnMode, level,
                (r, p) -> onReturnResult(returnMode, r, p));
    }

    /**
     * stopPreview shows the fragment's content and startPreview hides it; both need a bound
     * fragment.
     */
    public void stopPreview() {
        fragment.showContent();
    }

    public void startPreview() {
        fragment.hideContent();
    }

    /**
     * The cast throws ClassCastException for any other Fragment type. Registering this object as
     * the fragment's click listener is what routes button clicks to onClick.
     */
    public void bindFragment(Fragment f) {
        fragment = (MapPanoFragment) f;
        fragment.setClickListener(this);
    }

    public void enableControls() {
        active = true;
        // Panel three's enabled state reflects whether the drone flies only at the moment controls are
        // enabled. This class does not re-check it later.
        fragment.getBinding().optionButtonFour.setEnabled(DroneManager.getInstance().getControlState().isFlying());
    }

    public void disableControls() {
        active = false;
    }

    public void setFlightCommand(FlightCommandFacade flightControlCommand) {
        this.flightCommand = flightControlCommand;
    }

    @Override
    public void onClick(View view) {
        // The ids are read again from the binding on every click, so they follow the current
        // binding. The local names differ from the button names; for example, panel_three is
        // optionButtonFour and mode_1 is optionButtonSix.
        int v = view.getId();
        int tool_panel = fragment.getBinding().zoomInButton.getId();
        int panel_one = fragment.getBinding().compassButton.getId();
        int panel_two = fragment.getBinding().layerButton.getId();
        int panel_three = fragment.getBinding().optionButtonFour.getId();
        int mode_four = fragment.getBinding().optionButtonOne.getId();
        int mode_1 = fragment.getBinding().optionButtonSix.getId();
        int mode_2 = fragment.getBinding().zoomOutButton.getId();
        int mode_0 = fragment.getBinding().mapTypeButton.getId();
        int return_pan = fragment.getBinding().locateButton.getId();
        int return_pan_two = fragment.getBinding().optionButtonTwo.getId();
        int return_person = fragment.getBinding().optionButtonThree.getId();
        int return_drone = fragment.getBinding().lockButton.getId();
        int snap = fragment.getBinding().optionButtonFive.getId();

        // The tool button selects its own tab and posts true to the dialog LiveData, with no
        // toggle.
        if(tool_panel ==v){
            fragment.selectTab(tool_panel);
            fragment.getRepository().getDialogLiveData().setValue(true);
        }else if(panel_one == v){
            // The first panel button checks layerLayout. If that layout is visible, it deselects
            // every tab and unselects the compass button; otherwise it selects its own tab.
            if(fragment.getBinding().layerLayout.getVisibility()==View.VISIBLE){
                fragment.selectTab(-1);
                fragment.getBinding().compassButton.setSelected(false);
            }else {
                fragment.selectTab(panel_one);
            }
        }else if(panel_two ==v){
            if (!active) {
                fragment.clearTabSelection();
                fragment.getRepository().getModeLiveData().setValue(1);
                return;
            }
            if(fragment.getBinding().optionLayout.getVisibility()==View.VISIBLE){
                fragment.selectTab(-1);
                fragment.getBinding().layerButton.setSelected(false);
            }else {
                fragment.selectTab(panel_two);
            }
        }else if(panel_three ==v){
            if (!active) return;
            if(fragment.getBinding().optionLayoutTwo.getVisibility()==View.VISIBLE){
                fragment.selectTab(-1);
                fragment.getBinding().optionButtonFour.setSelected(false);
            }else {
                fragment.selectTab(panel_three);
            }
        }else if(mode_four ==v){
            fragment.clearTabSelection();
            fragment.getRepository().getTabLiveData().setValue(4);
            DroneState.getInstance().setMapMode(4);
        }else if(mode_1 ==v){
            fragment.clearTabSelection();
            fragment.getRepository().getTabLiveData().setValue(1);
            DroneState.getInstance().setMapMode(1);
        }else if(mode_2 ==v){
            fragment.clearTabSelection();
            fragment.getRepository().getTabLiveData().setValue(2);
            DroneState.getInstance().setMapMode(2);
        }else if(mode_0 ==v){
            fragment.clearTabSelection();
            fragment.getRepository().getModeLiveData().setValue(0);
        }else if(return_pan ==v){
            fragment.clearTabSelection();
            fragment.getRepository().getModeLiveData().setValue(1);
        }else if(return_pan_two ==v){
            fragment.clearTabSelection();
            fragment.getRepository().getModeLiveData().setValue(2);
        }else if(return_person ==v){
            fragment.clearTabSelection();
            // The person button sends returnMode 1 (the person's location) and the drone button
            // sends 0 (the drone's). onReturnResult maps these back to its toasts.
            startReturnToPoint(1);
        }else if(return_drone ==v){
            fragment.clearTabSelection();
            startReturnToPoint(0);
        }else if(snap ==v){
            // The capture checks run in this order: a busy camera gives a hint toast; an auto
            // photo size gives a toast; auto camera mode 22 opens the pano switch dialog;
            // otherwise the capture popup opens. Each check returns early, so at most one outcome
            // happens. Null parameters or a null state skip their check.
            boolean pan = DroneManager.getInstance().getCameraStatus().isBusy();
            if (pan) {
                X8ToastUtil.showShort(fragment.getContext(), R.string.x8_main_panorama_take_hint1);
                return;
            }
            AckCameraCurrentParameters cur = X8CameraParamsValue.getInstance().getAckCameraCurrentParameters();
            if (cur != null && cur.isPhotoSizeAuto()) {
                X8ToastUtil.showToast(fragment.getContext(), R.string.x8_8k_no_ai_fly, 0);
                return;
            }
            AutoCameraState st = DroneManager.getInstance().getCameraStatus().getAutoCameraState();
            if (st != null && st.getMode() == 22) {
                fragment.showPanoSwitchDialog();
                return;
            }
            fragment.getCaptureViewModel().getPopupLiveData().setValue(true);
        }
    }

}
