package app.dialog;

import android.content.Context;
import android.os.Bundle;

import com.briritor.app.x8s.R;

/**
 * Asks before leaving the current flight view: cancel only closes it, confirm closes it and then
 * runs the listener.
 */
public class ExitConfirmDialog extends BaseDialog {
    private final OnExitListener listener;

    public ExitConfirmDialog(Context context, OnExitListener listener) {
        super(context, R.style.fimisdk_custom_dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_exit_confirm);
        findViewById(R.id.btn_left).setOnClickListener(view -> dismiss());
        findViewById(R.id.btn_right).setOnClickListener(view -> {
            dismiss();
            listener.onExit();
        });
    }

    public interface OnExitListener {
        void onExit();
    }
}
