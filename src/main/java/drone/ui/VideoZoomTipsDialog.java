/*
 * Two-button tips dialog for video zoom: the left button only dismisses it, and the right button
 * dismisses it and then calls the optional listener's onConfirm(). Unlike the other dialogs here,
 * it leaves cancel behaviour at its default.
 */
package drone.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.briritor.app.x8s.R;

import app.dialog.BaseDialog;

/**
 * 视频缩放提示弹窗
 */
public class VideoZoomTipsDialog extends BaseDialog {
    /**
     * May be null; then the right button only dismisses.
     */
    private OnTipsActionListener listener;

    public VideoZoomTipsDialog(Context context) {
        super(context, R.style.fimisdk_custom_dialog);
    }

    public void setListener(OnTipsActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x8m_dialog_video_zoom_tips);
        findViewById(R.id.btn_left).setOnClickListener(this::onLeftClick);
        findViewById(R.id.btn_right).setOnClickListener(this::onRightClick);
    }

    private void onLeftClick(View view) {
        dismiss();
    }

    private void onRightClick(View view) {
        // The dialog is dismissed before onConfirm() runs, so the listener sees it already closed.
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public interface OnTipsActionListener {
        void onConfirm();
    }
}
