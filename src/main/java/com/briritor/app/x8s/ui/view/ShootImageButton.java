/*
 * Shows the camera shutter button, swapping its background drawable with the shoot mode and, in
 * the TAKING_PHOTO and ONEKEY_RECORDING modes, drawing a ring bitmap that rotates on each frame.
 * setCameraStatus sets the background and the rotating flag. onDraw reads that flag and keeps
 * scheduling redraws while it stays true. stopRotation clears the flag, which ends the loop after
 * the next frame.
 */
package com.briritor.app.x8s.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.briritor.app.x8s.R;

import app.model.ShootMode;

import utils.SelectorDrawableUtils;

public class ShootImageButton extends AppCompatTextView {
    private Drawable takePhotoDrawable;
    private Drawable stopPhotoDrawable;
    private Drawable recordDrawable;
    private Drawable recordingDrawable;
    private Drawable oneKeyDrawable;
    private Drawable oneKeyStopDrawable;
    private Drawable oneKeyCloseDrawable;

    private Paint strokePaint;

    private Bitmap ringBitmap;
    private Matrix rotateMatrix;
    private int rotation = 0;
    /**
     * Shared by setCameraStatus, stopRotation and onDraw. While true, every onDraw queues another
     * draw.
     */
    private boolean rotating;

    public ShootImageButton(Context context) {
        super(context);

        // In the layout editor init is skipped, so the drawables, bitmap and matrix stay null.
        // onDraw still works because rotating is false.
        if (isInEditMode()) {
            return;
        }

        init(context);
    }

    public ShootImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }

        init(context);
    }

    private void init(Context context) {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        // The photo and one-key drawables take a third, disabled-state image, while the others
        // only change when pressed.
        takePhotoDrawable = SelectorDrawableUtils.createDisabledSelector(context, R.drawable.x8m_ic_photograph_normal, R.drawable.x8m_ic_photograph_pressed, R.drawable.x8m_ic_photograph_disabled);
        stopPhotoDrawable = SelectorDrawableUtils.createPressedSelector(context, R.drawable.x8m_main_stop_photo_normal, R.drawable.x8m_main_stop_photo_pressed);
        recordDrawable = SelectorDrawableUtils.createPressedSelector(context, R.drawable.x8m_ic_record_normal, R.drawable.x8m_ic_record_pressed);
        recordingDrawable = SelectorDrawableUtils.createPressedSelector(context, R.drawable.x8m_ic_recording_normal, R.drawable.x8m_ic_recording_pressed);
        oneKeyDrawable = SelectorDrawableUtils.createEnabledSelector(context, R.drawable.x8m_onekey_shoot_normal,R.drawable.x8m_onekey_shoot_pressed, R.drawable.x8m_onekey_shoot_disabled);
        oneKeyStopDrawable = SelectorDrawableUtils.createPressedSelector(context, R.drawable.x8m_onekey_shoot_stop_normal,R.drawable.x8m_onekey_shoot_stop_pressed);
        oneKeyCloseDrawable = SelectorDrawableUtils.createPressedSelector(context, R.drawable.x8m_onekey_shoot_close_normal,R.drawable.x8m_onekey_shoot_close_pressed);

        // Starts in the take-photo look until setCameraStatus is called.
        setBackground(takePhotoDrawable);

        ringBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.x8m_ic_gradient_ring);
        rotateMatrix = new Matrix();
    }

    public void stopRotation() {
        rotating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (rotating) {
            // Advances 2 degrees per frame, so one full turn takes 180 frames. The angle steps in
            // even values and lands exactly on 360, where it wraps to 0.
            rotation += 2;
            if (rotation == 360) {
                rotation = 0;
            }
            // Pivots on the view's measured centre. For a 120 by 120 view that is (60, 60), with
            // the bitmap placed at the top-left before the transform.
            rotateMatrix.setRotate(rotation, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
            canvas.drawBitmap(ringBitmap, rotateMatrix, strokePaint);
            // Queues the next frame, which keeps the rotation going until rotating turns false.
            postInvalidate();
        }
    }

    public void setCameraStatus(ShootMode shootMode) {
        switch (shootMode) {
            case RECORD:
                rotating = false;
                setBackground(recordDrawable);
                break;
            case RECORDING:
                rotating = false;
                setBackground(recordingDrawable);
                break;
            case TAKE_PHOTO:
                rotating = false;
                setBackground(takePhotoDrawable);
                break;
            case TAKING_PHOTO:
                rotating = true;
                setBackground(stopPhotoDrawable);
                break;
            case ONEKEY_RECORD:
                rotating = false;
                setBackground(oneKeyDrawable);
                break;
            case ONEKEY_RECORDING:
                rotating = true;
                setBackground(oneKeyStopDrawable);
                break;
            case ONEKEY_RETURN:
                rotating = false;
                setBackground(oneKeyCloseDrawable);
                break;
            // Any other mode stops the rotation but keeps whatever background was last set.
            default:
                rotating = false;
        }
    }

}
