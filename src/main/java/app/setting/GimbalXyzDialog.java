/*
 * Dialog that nudges the gimbal's roll, pitch and yaw. Each tap changes one offset in memory by
 * one step, shows the new value, and sends all three offsets together to DroneCommandFacade. The
 * status line switches to "sending" and then to the reply's outcome. On every dismissal the
 * registered callback receives this fragment.
 */
package app.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.briritor.app.x8s.R;

import base.BaseDialogFragment;
import command.CommandResult;
import garrolix.DroneCommandFacade;

/**
 * Fine adjustment of the gimbal's roll, pitch and yaw, opened by the flight screen's event 12. Each
 * - / + tap moves one axis by one step and sends the three offsets (DroneCommandFacade
 * .setGimbalAngles); the status line shows the drone's reply. The dismiss callback tells the
 * screen when the dialog closes.
 */
public class GimbalXyzDialog extends BaseDialogFragment {
    public interface DismissCallback {
        void onDismissed(Fragment dialog);
    }

    /**
     * Index 0 is roll, 1 is pitch and 2 is yaw, matching the id arrays below. The values start at
     * 0 for each new instance and are never read from the drone.
     */
    private final int[] offsets = new int[3];
    private final TextView[] valueTexts = new TextView[3];
    private TextView statusText;
    private DismissCallback dismissCallback;

    public static GimbalXyzDialog newInstance() {
        return new GimbalXyzDialog();
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gimbal_xyz_dialog, container, false);
        statusText = root.findViewById(R.id.gimbal_xyz_status);
        int[] values = {R.id.gimbal_xyz_roll_value, R.id.gimbal_xyz_pitch_value, R.id.gimbal_xyz_yaw_value};
        int[] minus = {R.id.gimbal_xyz_roll_minus, R.id.gimbal_xyz_pitch_minus, R.id.gimbal_xyz_yaw_minus};
        int[] plus = {R.id.gimbal_xyz_roll_plus, R.id.gimbal_xyz_pitch_plus, R.id.gimbal_xyz_yaw_plus};
        for (int i = 0; i < 3; i++) {
            // Copied into a final variable so each lambda keeps its own axis index.
            final int axis = i;
            valueTexts[i] = root.findViewById(values[i]);
            root.findViewById(minus[i]).setOnClickListener(v -> adjust(axis, -1));
            root.findViewById(plus[i]).setOnClickListener(v -> adjust(axis, 1));
        }
        root.findViewById(R.id.gimbal_xyz_close).setOnClickListener(v -> dismiss());
        return root;
    }

    private void adjust(int axis, int step) {
        // Example: two taps on pitch + then one on pitch - send (0,1,0), (0,2,0) and then (0,1,0).
        offsets[axis] += step;
        valueTexts[axis].setText(String.valueOf(offsets[axis]));
        statusText.setText(R.string.gimbal_xyz_sending);
        DroneCommandFacade.getInstance().setGimbalAngles(offsets[0], offsets[1], offsets[2], (result, data) -> onReply(result));
    }

    private void onReply(CommandResult result) {
        // statusText stays null until onCreateView has run.
        if (statusText != null) {
            statusText.setText(result.isSuccess() ? R.string.gimbal_xyz_applied : R.string.gimbal_xyz_failed);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, including the close button, so the screen hears about each
        // close.
        if (dismissCallback != null) {
            dismissCallback.onDismissed(this);
        }
    }
}
