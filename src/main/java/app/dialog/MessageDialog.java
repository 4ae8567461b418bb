/*
 * Message dialog whose content is set up entirely in its constructors, so its views are ready
 * right after construction. One constructor shows plain text. Another adds an optional check box
 * whose state is loaded from and saved to shared storage. A third adds a second text line and
 * reports the box state on confirm, and a fourth adds an icon. Every confirm handler dismisses
 * first and then calls the listener.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritor.app.x8s.R;
import com.briritor.kernel.store.shared.SPStoreManager;

//Message 对话框
public class MessageDialog extends BaseDialog {

    /**
     * Assigned in every constructor. onSureWithCheck reads it at click time.
     */
    private CheckBox checkBox;

    public MessageDialog(Context context, String title, String content, OnSureListener listener) {
        super(context, R.style.fimisdk_custom_dialog);
        setContentView(R.layout.x8_view_custom_dialog);
        checkBox = findViewById(R.id.x8_cb_sing_dialog);
        // Hidden here, so this form never offers the check box.
        checkBox.setVisibility(View.GONE);
        if (title != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        ((TextView) findViewById(R.id.tv_message)).setText(content);
        ((Button) findViewById(R.id.tv_sure)).setOnClickListener(view -> onSureClicked(listener, view));
    }

    private void onSureClicked(OnSureListener listener, View view) {
        dismiss();
        // Called without a null check, so the listener passed in must not be null.
        listener.onSure();
    }

    /**
     * The box state is saved on every click under "sp_key_not_tips", as the boolean the
     * constructor reads back. The stored flag then matches the box even if the dialog closes
     * without confirming.
     */
    private void saveNotTipsState(View view) {
        if (checkBox.isChecked()) {
            SPStoreManager.getInstance().saveBoolean("sp_key_not_tips", true);
        } else {
            SPStoreManager.getInstance().saveBoolean("sp_key_not_tips", false);
        }
    }

    public MessageDialog(Context context, String title, String content, String sureText, boolean isNotTips, OnSureListener listener) {
        super(context, R.style.fimisdk_custom_dialog);
        setContentView(R.layout.x8_view_custom_dialog);
        checkBox = findViewById(R.id.x8_cb_sing_dialog);
        if (isNotTips) {
            checkBox.setVisibility(View.VISIBLE);
            // Starts from the stored flag, which is false when nothing has been saved yet.
            checkBox.setChecked(SPStoreManager.getInstance().getBoolean("sp_key_not_tips", false));
            checkBox.setOnClickListener(this::saveNotTipsState);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        if (title != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        ((TextView) findViewById(R.id.tv_message)).setText(content);

        Button sureButton = findViewById(R.id.tv_sure);
        sureButton.setText(sureText);
        sureButton.setOnClickListener(view -> onSureWithListener(listener, view));

    }

    private void onSureWithListener(OnSureListener listener, View view) {
        dismiss();
        // The listener is required here too, because a null one fails on the click.
        listener.onSure();
    }

    public MessageDialog(Context context, String title, String message, String sureText, boolean isNotTips, OnSureWithCheckListener listener) {
        super(context, R.style.fimisdk_custom_dialog);
        setContentView(R.layout.x8_view_custom_dialog);
        checkBox = findViewById(R.id.x8_cb_sing_dialog);
        if (isNotTips) {
            // The box is shown but neither preloaded nor saved here. Its state reaches the caller
            // only through onSureChecked.
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        if (title != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }

        ((TextView) findViewById(R.id.tv_message)).setText(message);

        TextView contentTwo = findViewById(R.id.tv_message_two);
        contentTwo.setVisibility(View.VISIBLE);
        // In this form the sureText argument fills the second message line, and the button keeps
        // its layout text.
        contentTwo.setText(sureText);

        Button sureButton = findViewById(R.id.tv_sure);

        sureButton.setOnClickListener(view -> onSureWithCheck(listener, view));

    }

    private void onSureWithCheck(OnSureWithCheckListener listener, View view) {
        dismiss();
        // The box is read when the button is pressed, so the latest tick is reported.
        listener.onSureChecked(checkBox.isChecked());
    }

    /**
     * Result notice with an icon above the title (PlaybackFlightLogFragment's sync results). The
     * listener must not be null.
     */
    public MessageDialog(Context context, String title, String content, int iconResId, OnSureListener listener) {
        // Builds the plain form first, so the check box stays hidden, then reveals the icon.
        this(context, title, content, listener);
        ImageView icon = findViewById(R.id.img_icon);
        icon.setImageResource(iconResId);
        icon.setVisibility(View.VISIBLE);
    }

    public interface OnSureListener {

        void onSure();
    }

    public interface OnSureWithCheckListener {

        void onSureChecked(boolean isCheck);
    }
}
