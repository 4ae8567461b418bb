/*
 * Choice dialog with a title, an info line, one or two warning lines and a check box. The
 * constructors only store resource IDs and the button mode. onCreate, which runs on the first
 * show, inflates the layout, shows either the left/right pair or a single OK button, and fills the
 * texts. The left button and a cancel report onLeftChoice, while the right and OK buttons report
 * onConfirmChoice, each with the box's current state.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.briritor.app.x8s.R;

import java.util.Objects;

public class NightModeDialog extends BaseDialog {

    /**
     * Text resource IDs read in onCreate. A warn2ResId of 0 hides the second warning line.
     */
    private int titleResId, infoResId, warnResId, warn2ResId;

    private OnNightModeChoiceListener listener;

    /**
     * True shows only the OK button. False shows the left and right buttons with the image between
     * them.
     */
    private boolean singleButton;
    private CheckBox checkBox;

    /**
     * Read only in onCreate, so setHideCheckBox must be called before the first show.
     */
    private boolean hideCheckBox;

    public NightModeDialog(Context context, int titleResId, int infoResId, int warnResId) {
        // Two-button form without the second warning line.
        this(context, titleResId, infoResId, warnResId, 0, false);
    }

    public NightModeDialog(Context context, int titleResId, int infoResId, int warnResId, int warn2ResId, boolean singleButton) {
        super(context, R.style.fimisdk_custom_dialog);
        this.titleResId = titleResId;
        this.infoResId = infoResId;
        this.warnResId = warnResId;
        this.singleButton = singleButton;
        this.warn2ResId = warn2ResId;
    }

    public NightModeDialog(Context context, int titleResId, int infoResId, int warnResId, int warn2ResId) {
        this(context, titleResId, infoResId, warnResId, warn2ResId, false);
    }

    private void onLeftClick(View v) {
        dismiss();
        if (Objects.nonNull(listener)) {
            // checkBox is assigned in onCreate before any click can arrive. A hidden box still
            // reports its state.
            listener.onLeftChoice(checkBox.isChecked());
        }
    }

    private void onRightClick(View v) {
        dismiss();
        if (Objects.nonNull(listener)) {
            listener.onConfirmChoice(checkBox.isChecked());
        }
    }

    /**
     * The single OK button reports the same result as the right button.
     */
    private void onOkClick(View v) {
        dismiss();
        if (Objects.nonNull(listener)) {
            listener.onConfirmChoice(checkBox.isChecked());
        }
    }

    public void setHideCheckBox(boolean hideCheckBox) {
        this.hideCheckBox = hideCheckBox;
    }

    public void setListener(OnNightModeChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x8m_dialog_toggle_night_mode);
        View leftButton = findViewById(R.id.btn_left);
        leftButton.setOnClickListener(this::onLeftClick);
        View rightButton = findViewById(R.id.btn_right);
        rightButton.setOnClickListener(this::onRightClick);
        View middleImage = findViewById(R.id.img_middle);
        View singleOK = findViewById(R.id.btn_ok);
        singleOK.setOnClickListener(this::onOkClick);
        checkBox = findViewById(R.id.cb_not_again);
        if (singleButton) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            middleImage.setVisibility(View.GONE);
            singleOK.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            middleImage.setVisibility(View.VISIBLE);
            singleOK.setVisibility(View.GONE);
        }
        // A cancel, such as the back key, counts as the left choice. dismiss() from the buttons
        // does not fire this listener, so no choice is reported twice.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (Objects.nonNull(listener)) {
                    listener.onLeftChoice(checkBox.isChecked());
                }
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(titleResId);
        ((TextView) findViewById(R.id.tv_info_tips)).setText(infoResId);
        ((TextView) findViewById(R.id.tv_warn_tips)).setText(warnResId);
        TextView warn2View = findViewById(R.id.tv_warn2_tips);
        // 0 means there is no second warning, so its view is hidden.
        if (warn2ResId == 0) {
            warn2View.setVisibility(View.GONE);
        } else {
            warn2View.setVisibility(View.VISIBLE);
            warn2View.setText(warn2ResId);
        }
        if (hideCheckBox) {
            checkBox.setVisibility(View.GONE);
        }

    }

    public interface OnNightModeChoiceListener {
        /**
         * Does nothing by default, so callers that only need the confirmation implement just
         * onConfirmChoice.
         */
        default void onLeftChoice(boolean isUpdateNotAgain) {
        }

        void onConfirmChoice(boolean isUpdateNotAgain);
    }

}
