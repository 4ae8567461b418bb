package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briritor.app.x8s.R;

/**
 * Result notice with a title, a message and a detail line; a null text hides its line. With warn
 * set the detail is shown in the warning colour. The button only reports the tap: the listener
 * closes the dialog.
 */
public class AlertDialog extends BaseDialog {

    public AlertDialog(Context context, String title, String message, String detail, boolean warn, OnConfirmListener listener) {
        super(context, R.style.fimisdk_custom_dialog);
        setContentView(R.layout.base_dialog_alert);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        setLine(R.id.tv_message, message);
        TextView detailView = setLine(R.id.tv_message_two, detail);
        if (warn) {
            detailView.setTextColor(context.getResources().getColor(R.color.base_dialog_warn));
        }
        findViewById(R.id.tv_sure).setOnClickListener(view -> listener.onConfirm());
    }

    private TextView setLine(int id, String text) {
        TextView view = findViewById(id);
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
        return view;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
