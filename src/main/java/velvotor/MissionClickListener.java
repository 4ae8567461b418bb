/*
 * Handles clicks on a heading-lock panel and shows the current heading angle. attachFragment binds
 * the fragment and registers this listener, and it must run first because onClick uses the page
 * without a null check. On confirm or blank-area clicks while the panel is on step 1, both seek
 * bar values are sent to the aircraft, each cached in the aircraft state only after its reply
 * succeeds, and then the panel is hidden. The edit and change-angle images switch the panel
 * between steps 1 and 0.
 */
package velvotor;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import midaro.HeadingLockFragment;

import garrolix.DroneCommandFacade;

import aircraft.state.DroneManager;

import app.message.FcSportState;

import command.CommandResult;
import command.ResultCallback;

public class MissionClickListener implements View.OnClickListener {
    private HeadingLockFragment page;
    private DroneCommandFacade presenter;

    public MissionClickListener(DroneCommandFacade presenter) {
        this.presenter = presenter;
    }

    /**
     * Reads both bars before sending, so each callback caches exactly the value that was sent;
     * braking is passed as both sensitivity arguments.
     */
    private void sendProgressValues() {
        final int braking = page.getBrakingSeekBar().getProgress();
        final int yaw = page.getYawSeekBar().getProgress();
        presenter.setBackSensitivity(new ResultCallback<Object>() {
            @Override
            public void onResult(CommandResult result, Object object) {
                if (result.isSuccess()) {
                    DroneManager.getInstance().getAircraftState().setBrakingSensitivity(braking);
                }
            }
        }, braking, braking);

        presenter.setYawSensitivity(new ResultCallback<Object>() {
            @Override
            public void onResult(CommandResult result, Object object) {
                if (result.isSuccess()) {
                    DroneManager.getInstance().getAircraftState().setYawSensitivity(yaw);
                }
            }
        }, yaw);
    }

    public void attachFragment(Fragment fragment) {
        page = (HeadingLockFragment) fragment;
        page.setClickListener(this);
    }

    /**
     * Ignores calls before attachment or binding, and rotates the image by the same heading that
     * is shown as text.
     */
    public void showAttitude(FcSportState state) {
        if (page != null && state != null && page.getBinding() != null) {
            float yaw = state.getHeadingAngle();
            TextView angleText = page.getBinding().nextView.valueText;
            angleText.setText(String.format(page.getAngleFormat(), yaw));
            page.getBinding().nextView.backImage.setRotation(yaw);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are read from the binding on every click.
        int id = v.getId();
        int btnAirbrake = page.getBinding().nextView.confirmButton.getId();
        int btnCancel = page.getBinding().nextView.blankView.getId();
        int btnSetting = page.getBinding().editImage.getId();
        int btnLock = page.getBinding().changeAngleImage.getId();
        if (id == btnAirbrake) {
            if (page.getStep() == 1) {
                sendProgressValues();
            }
            page.hidePanel();
        } else if (id == btnCancel) {
            if (page.getStep() == 1) {
                sendProgressValues();
            }
            page.hidePanel();
        } else if (id == btnSetting) {
            page.setStep(1);
        } else if (id == btnLock) {
            page.setStep(0);
        }
    }
}
