/*
 * Single-button confirmation dialog with a title, a scrollable message and a check box. Views are
 * looked up in onCreate, which runs on the first show, so the text setters and the setTitle
 * overrides change nothing before then. The confirm button closes the dialog and passes the last
 * recorded check box state to the listener.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.briritor.app.x8s.R;

import java.util.Objects;

public class ConfirmDialog extends BaseDialog {
    private TextView titleView;
    private TextView messageView;
    private TextView sureView;
    private CheckBox notAgainCheckBox;
    private OnConfirmListener listener;
    /**
     * Mirrors the check box through its change listener, and stays false until the user ticks it.
     */
    private boolean checked;

    public interface OnConfirmListener {
        void onConfirm(boolean isChecked);
    }

    public ConfirmDialog(Context context) {
        super(context, R.style.fimisdk_custom_dialog);
    }

    public void setSureText(int resId) {
        // sureView is null until onCreate has run, so calling this before the first show does
        // nothing.
        if (Objects.nonNull(sureView)) {
            sureView.setText(resId);
        }
    }

    public void setMessageText(int resId) {
        if (Objects.nonNull(messageView)) {
            messageView.setText(resId);
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x8_dialog_confirm);
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_message);
        sureView = findViewById(R.id.tv_sure);

        notAgainCheckBox = findViewById(R.id.cb_not_again);
        notAgainCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked = isChecked;
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying. With a null listener the click only closes the
                // dialog.
                dismiss();
                if (Objects.nonNull(listener)) {
                    listener.onConfirm(checked);
                }
            }
        });
        // Lets a message longer than the view scroll inside it.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void setTitle(CharSequence text) {
        // Overrides the window title so the text goes to the layout's title view instead. Calls
        // made before onCreate are ignored.
        if (Objects.nonNull(titleView)) {
            titleView.setText(text);
        }
    }

    @Override
    public void setTitle(int resId) {
        if (Objects.nonNull(titleView)) {
            titleView.setText(resId);
        }
    }
}
