/*
 * Shows a loading icon that spins under a hint text, with start, pause and resume driven by a
 * small state number. state is 3 when stopped, 1 while spinning and 2 when paused. startOrPause
 * moves 3→1, 1→2 and 2→1, and stopAnimation returns to 3.
 */
package com.briritor.app.x8s.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritor.app.x8s.R;

public class X8AiAutoPhotoLoadingView extends RelativeLayout {

    private ImageView loadingImage;
    private TextView hintText;
    private ObjectAnimator rotateAnimator;
    public int state;

    public X8AiAutoPhotoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public X8AiAutoPhotoLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public X8AiAutoPhotoLoadingView(Context context) {
        super(context);
        initViews();
    }

    private void initAnimator() {
        state = 3;
        // One full turn every 1.5 s at constant speed, restarting from 0 until ended.
        rotateAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0, 360);
        rotateAnimator.setDuration(1500);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.x8_ai_auto_photo_loading_layout, this, true);
        loadingImage = findViewById(R.id.img_loading);
        hintText = findViewById(R.id.x8_tv_loading_hint);
        initAnimator();
    }

    public void startOrPause() {
        // Each call advances one step, so after the first start, repeated calls alternate pause
        // and resume.
        if (state == 3) {
            rotateAnimator.start();
            state = 1;
        } else if (state == 2) {
            rotateAnimator.resume();
            state = 1;
        } else if (state == 1) {
            rotateAnimator.pause();
            state = 2;
        }
    }

    public void stopAnimation() {
        // end() jumps the image to the animator's final 360° rotation, which looks the same as 0.
        rotateAnimator.end();
        state = 3;
    }

    public void setX8TvLoadingHint(String text) {
        hintText.setText(text);
    }
}
