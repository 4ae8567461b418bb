/*
 * Progress dialog for a playback sync. The constructor inflates the layout, starts the frame
 * animation and wires the button. After that, setPlaybackProgress updates the bar and its
 * percentage label. The button closes the dialog and notifies the listener.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briritor.app.x8s.R;

import java.util.Objects;

public class PlaybackSyncDialog extends BaseDialog {

    private ProgressBar progressBar;

    private TextView progressText;

    public PlaybackSyncDialog(Context context,
                              String content, OnFinishListener listener) {
        super(context, R.style.fimisdk_custom_dialog);
        setContentView(R.layout.x8_view_custom_playback_syn_dialog);
        ImageView playbackAnimationView = findViewById(R.id.x8_iv_playback_animation);
        playbackAnimationView.setBackgroundResource(R.drawable.x8_calibration_animation);
        // The background must be an animation drawable for this cast to work. Starting it here
        // means it already runs when the dialog becomes visible.
        AnimationDrawable playbackAnimationDrawable = (AnimationDrawable) playbackAnimationView.getBackground();
        playbackAnimationDrawable.start();
        progressBar = findViewById(R.id.x8_pb_playback_plan);
        progressText = findViewById(R.id.x8_tv_playback_progress);
        if (content != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(content);
        }
        Button sureButton = findViewById(R.id.tv_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first. With a null listener the click only closes the dialog.
                dismiss();
                if (Objects.nonNull(listener)) {
                    listener.onFinish();
                }
            }
        });

    }

    @SuppressLint("SetTextI18n")
    public void setPlaybackProgress(int progress) {
        progressBar.setProgress(progress);
        // Shows the raw value with a percent sign, so 45 becomes "45%". The bar's range comes from
        // the layout.
        progressText.setText(progress + "%");
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
