/*
 * Non-cancelable dialog in the custom dialog style that shows only the fixed drone-locked layout;
 * it wires no buttons, so closing it is left to callers through dismiss().
 */
package drone.ui;

import android.content.Context;
import android.os.Bundle;

import com.briritor.app.x8s.R;

import app.dialog.BaseDialog;

/**
 * 无人机上锁弹窗
 */
public class DroneLockedDialog extends BaseDialog {
    public DroneLockedDialog(Context context) {
        super(context, R.style.fimisdk_custom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.drone_locked_dialog);
    }
}
