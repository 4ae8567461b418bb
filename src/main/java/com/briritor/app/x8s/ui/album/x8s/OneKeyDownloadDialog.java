/*
 * Shows a two-option quality picker for downloading video, where the two text views act as
 * mutually exclusive toggles and selectedQuality tracks which one is marked. The confirm button
 * dismisses the dialog and passes the current index to the listener, and the cancel button
 * dismisses and calls onCancel. Setting a listener is optional; with none, both buttons only
 * dismiss.
 */
package com.briritor.app.x8s.ui.album.x8s;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briritor.app.x8s.R;

import app.dialog.BaseDialog;

public class OneKeyDownloadDialog extends BaseDialog {

    private TextView originTextView;

    private TextView lrvTextView;

    // 0 = original video, 1 = low-resolution video (lrv)
    private int selectedQuality = 1;

    public interface OnQualityChoiceListener {
        void onQualitySelected(int quality);
        default void onCancel() {
        }
    }

    private OnQualityChoiceListener listener;

    /**
     * Marks the clicked origin view and clears the other option, so exactly one option shows as
     * selected.
     */
    private void onOriginSelected(View view) {
        selectedQuality = 0;
        view.setSelected(true);
        lrvTextView.setSelected(false);
    }

    private void onLrvSelected(View view) {
        selectedQuality = 1;
        view.setSelected(true);
        originTextView.setSelected(false);
    }

    public OneKeyDownloadDialog(Context context) {
        super(context, R.style.fimisdk_custom_dialog);
    }

    /**
     * Dismisses first, then notifies the listener; a null listener is skipped.
     */
    private void onLeftClicked(View view) {
        this.dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Reports the index held when confirm is pressed, so a user who never taps an option gets 1.
     */
    private void onRightClicked(View view) {
        this.dismiss();
        if (listener != null) {
            listener.onQualitySelected(selectedQuality);
        }
    }

    public void setChoiceListener(OnQualityChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dowload_onekey_video);
        lrvTextView = findViewById(R.id.tv_down_lrv);
        originTextView = findViewById(R.id.tv_down_origin);
        originTextView.setOnClickListener((view) -> onOriginSelected(view));
        lrvTextView.setOnClickListener((view) -> onLrvSelected(view));
        // Preselects the low-resolution option to match the initial selectedQuality of 1; without
        // it no option would look selected, yet confirm would still return 1.
        lrvTextView.setSelected(true);
        findViewById(R.id.btn_left).setOnClickListener((view) -> onLeftClicked(view));
        findViewById(R.id.btn_right).setOnClickListener((view) -> onRightClicked(view));
    }
}
