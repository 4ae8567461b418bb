/*
 * Start and Finish each show the sending text and then send their step. The reply callback
 * rewrites the same status line, and Close only dismisses. The status view is looked up once in
 * onCreateView and shared by send and onReply, so replies are shown only on a view the dialog
 * made.
 */
package app.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.app.x8s.R;

import base.BaseDialogFragment;
import command.CommandResult;
import garrolix.DroneCommandFacade;

/**
 * Remote-controller stick calibration, opened by the flight screen's event 10. Start sends the
 * calibration command with step 1, Finish with step 2 (DroneCommandFacade.setRcCalibration); the
 * status line shows the drone's reply to each.
 */
public class RcCalibrateDialog extends BaseDialogFragment {
    /**
     * These step values are passed as the first argument of setRcCalibration. onReply shows the
     * started text only for STEP_START and the done text for any other successful step.
     */
    static final int STEP_START = 1;
    static final int STEP_FINISH = 2;

    private TextView statusText;

    public static RcCalibrateDialog newInstance() {
        return new RcCalibrateDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.rc_calibrate_dialog, container, false);
        statusText = root.findViewById(R.id.rc_calibrate_status);
        root.findViewById(R.id.rc_calibrate_start).setOnClickListener(v -> send(STEP_START));
        root.findViewById(R.id.rc_calibrate_finish).setOnClickListener(v -> send(STEP_FINISH));
        root.findViewById(R.id.rc_calibrate_close).setOnClickListener(v -> dismiss());
        return root;
    }

    private void send(int step) {
        statusText.setText(R.string.rc_calibrate_sending);
        // The second argument is always 0 here. The lambda captures step, so each reply is
        // labelled by the button that sent it, even if both buttons were pressed before any reply
        // came.
        DroneCommandFacade.getInstance().setRcCalibration(step, 0, (result, data) -> onReply(step, result));
    }

    private void onReply(int step, CommandResult result) {
        // Skips the update while statusText is unset, so such a reply changes nothing on screen.
        if (statusText == null) {
            return;
        }
        // A failed reply shows the same failed text whichever step was sent.
        if (!result.isSuccess()) {
            statusText.setText(R.string.rc_calibrate_failed);
        } else {
            statusText.setText(step == STEP_START ? R.string.rc_calibrate_started : R.string.rc_calibrate_done);
        }
    }
}
