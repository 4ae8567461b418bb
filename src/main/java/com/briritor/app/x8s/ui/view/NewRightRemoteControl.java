/*
 * Draws a second touch joystick with the same knob limit, angle and percentage logic as
 * NewLeftRemoteControl but its own pad bitmaps and placement. In GRAVITY mode the pad is not
 * dimmed, an idle and a pressed background swap on touch, the knob circle is hidden, the arrow
 * snaps to one of two rotations, and presses and releases are also sent as index 1 and 0 through
 * onIndexChanged. onTouchEvent sets the knob position, angle and pressed flag; onDraw renders them
 * and reports clamped percentages to the listener on every frame.
 */
package com.briritor.app.x8s.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.briritor.app.x8s.R;

import app.model.HandModel;
import app.model.RemoteModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import view.ChangeViewFrontListener;
import view.ModeChangeListener;

public class NewRightRemoteControl extends View {
    private HandModel handModel = HandModel.USA;
    private RemoteModel remoteModel = RemoteModel.ENTITY;

    private Paint paint;
    private Bitmap centerCircleBitmap;   // 中心圆背景
    private Bitmap remoteBitmap;         // 美标遥控器背景
    private Bitmap directionBitmap;      // 方向键背景
    private Bitmap japBgBitmap;           // 日本标遥控器背景
    private Bitmap gravityBitmap;           // 重力模式遥控器背景
    /**
     * Gravity-mode background shown while pressed, in place of gravityBitmap.
     */
    private Bitmap gravityPressedBitmap;
    /**
     * Pad used for the CHINESE hand model.
     */
    private Bitmap leftRemoteBitmap;

    private float centerX;
    private float centerY;
    private float homeX;
    private float homeY;

    private boolean pressed;
    /**
     * Whole degrees from calculateAngle: 0 above home, 90 left, 180 below, -90 or 270 right;
     * gravity drawing overwrites it with 90 or 270.
     */
    private float angle;   // 中心点的角度
    /**
     * Farthest the knob center may travel from home in pixels; moves beyond it are projected onto
     * this circle.
     */
    private float maxRadius;
    private float centerRadius;

    /**
     * Subtracted from offsetY, raising the pad by that many pixels.
     */
    private int bottomMargin;  // 底部间距

    private int offsetX;
    private int offsetY;
    /**
     * Fraction of the screen height used to place the pad, e.g. 0.5 for "50%".
     */
    private float heightPercent;   // 控件高度百分比

    private ModeChangeListener progressCallback;

    // 支持动态移动
    private boolean removable = true;

    public NewRightRemoteControl(Context context) {
        this(context, null);
    }

    public NewRightRemoteControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewRightRemoteControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
        // 获取自定义属性和默认值
        String multiple = typedArray.getString(R.styleable.PercentLayout_Layout_layout_heightPercent);
        typedArray.recycle();

        // Group 1 is the number before the percent sign: "50%h" gives "50", parsed below into 0.5.
        Pattern pattern = Pattern.compile("^(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)%([wh]?)$");
        Matcher matcher = pattern.matcher(multiple);
        matcher.matches();

        heightPercent = Float.parseFloat(matcher.group(1)) / 100;
        // Runs after heightPercent is set, since updateLayout needs it.
        init();
    }

    private Bitmap loadBitmap(int resId) {
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        loadBitmaps();
        centerRadius = centerCircleBitmap.getWidth() / 2;
        // Keeps the knob's outer edge within 83 dp of home; at density 2 with a 30 px knob radius
        // that is 166 - 30 = 136 px.
        maxRadius = dpToPx(83) - centerRadius;
        updateLayout();
    }

    /** Loads the pad's bitmaps, at construction and again at attach after a detach recycled them. */
    private void loadBitmaps() {
        centerCircleBitmap = loadBitmap(R.drawable.x8m_new_center_circle);
        remoteBitmap = loadBitmap(R.drawable.x8m_new_usa_remote_right);
        directionBitmap = loadBitmap(R.drawable.x8m_new_direction);
        japBgBitmap = loadBitmap(R.drawable.x8m_new_remote_jap_right_bg);
        leftRemoteBitmap = loadBitmap(R.drawable.x8m_new_usa_remote_left);
        gravityBitmap = loadBitmap(R.drawable.x8m_new_remote_gravity_right_bg);
        gravityPressedBitmap = loadBitmap(R.drawable.x8m_new_remote_gravity_right_bg2);
    }

    private void updateLayout() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Top edge is heightPercent of the screen height minus 160 dp and half the pad width, then
        // minus bottomMargin.
        offsetY = (int) (getResources().getDisplayMetrics().heightPixels * heightPercent - dpToPx(160) - remoteBitmap.getWidth()
                / 2) - bottomMargin;
        // Puts home at half the screen width minus 196.5 dp; a 2400 px wide screen at density 3
        // gives 1200 - 589 = 611.
        offsetX = screenWidth / 2 - dpToPx(196.5f) - remoteBitmap.getWidth() / 2;

        // Knob and home start at the pad's center; each call also snaps the knob back home.
        homeX = centerX = remoteBitmap.getWidth() / 2 + offsetX;
        homeY = centerY = remoteBitmap.getHeight() / 2 + offsetY;
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Returns the touch direction from home in screen-space radians (y downward) for moveToAngle,
     * and stores whole degrees in angle: straight above gives acos 90 degrees, angle 0 and a
     * return of -pi/2.
     */
    public double calculateAngle(float x1, float y1, float x2, float y2) {
        float a = x2 - x1;
        float tmp = (float) Math.sqrt(Math.pow((x2 - x1), 2) + Math.pow((y1 - y2), 2));
        float anglex = (float) Math.acos(a / tmp);
        angle = (int) (Math.toDegrees(anglex));

        // Below home the degrees are mirrored: straight down gives 270 - 90 = 180.
        if (y2 > y1) {
            angle = 270 - angle;
        } else {
            angle -= 90;
        }
        return y2 < y1 ? -anglex : anglex;
    }

    /**
     * Places the knob rad pixels from (x1, y1) along the angle; 136 at -pi/2 lands straight above
     * home.
     */
    public void moveToAngle(float x1, float y1, float rad, double angle) {
        this.centerX = (float) (rad * Math.cos(angle)) + x1;
        this.centerY = (float) (rad * Math.sin(angle)) + y1;
        invalidate();
    }

    /**
     * 根据动作改变视图状态
     */
    public void notifyProgressByAction(int action){
        // Only GRAVITY mode with a listener reports: 1 on press, 0 on release or cancel; moves
        // send nothing.
        if (remoteModel == RemoteModel.GRAVITY && progressCallback != null){
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP){
                progressCallback.onIndexChanged(0);
            }else if (action == MotionEvent.ACTION_DOWN){
                progressCallback.onIndexChanged(1);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bitmaps are recycled together on detach, so one check shows whether all need reloading.
        if (centerCircleBitmap.isRecycled()) {
            loadBitmaps();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Frees bitmap memory while off screen; onAttachedToWindow loads them again.
        recycleBitmap(centerCircleBitmap);
        recycleBitmap(remoteBitmap);
        recycleBitmap(directionBitmap);
        recycleBitmap(japBgBitmap);
        recycleBitmap(gravityBitmap);
        recycleBitmap(gravityPressedBitmap);
        recycleBitmap(leftRemoteBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // USA shows the right pad, CHINESE the left pad and any other hand model the Japanese pad;
        // GRAVITY uses the gravity pair in every case.
        if (handModel == HandModel.USA) {
            // Gravity backgrounds are never dimmed; instead gravityBitmap shows when idle and
            // gravityPressedBitmap while pressed.
            if (!pressed && remoteModel != RemoteModel.GRAVITY)
                paint.setAlpha(67);
            if (remoteModel == RemoteModel.ENTITY) {
                canvas.drawBitmap(remoteBitmap, offsetX, offsetY, paint);
            } else if (remoteModel == RemoteModel.GRAVITY) {
                if (!pressed) {
                    canvas.drawBitmap(gravityBitmap, offsetX, offsetY, paint);
                } else if (pressed) {
                    canvas.drawBitmap(gravityPressedBitmap, offsetX, offsetY, paint);
                }
            }
        } else if (handModel == HandModel.CHINESE) {
            if (!pressed && remoteModel != RemoteModel.GRAVITY)
                paint.setAlpha(67);
            if (remoteModel == RemoteModel.ENTITY) {
                canvas.drawBitmap(leftRemoteBitmap, offsetX, offsetY, paint);
            } else if (remoteModel == RemoteModel.GRAVITY) {
                if (!pressed) {
                    canvas.drawBitmap(gravityBitmap, offsetX, offsetY, paint);
                } else if (pressed) {
                    canvas.drawBitmap(gravityPressedBitmap, offsetX, offsetY, paint);
                }
            }
        } else {
            if (!pressed && remoteModel != RemoteModel.GRAVITY)
                paint.setAlpha(67);
            if (remoteModel == RemoteModel.ENTITY) {
                canvas.drawBitmap(japBgBitmap, offsetX, offsetY, paint);
            } else if (remoteModel == RemoteModel.GRAVITY) {
                if (!pressed) {
                    canvas.drawBitmap(gravityBitmap, offsetX, offsetY, paint);
                } else if (pressed) {
                    canvas.drawBitmap(gravityPressedBitmap, offsetX, offsetY, paint);
                }
            }
        }
        // Restores full opacity so the knob and arrow are never dimmed and the next frame starts
        // opaque.
        paint.setAlpha(0XFF);
        // The knob circle shows only in ENTITY mode; in GRAVITY the pad and arrow alone show the
        // state.
        if (remoteModel == RemoteModel.ENTITY) {
            canvas.drawBitmap(centerCircleBitmap, centerX - centerRadius, centerY - centerRadius, paint);
        }

        Matrix matrix = new Matrix();
        if (pressed) {
            if (remoteModel == RemoteModel.ENTITY) {
                // Turns the arrow about its center by -angle, then moves it to the pad corner; a
                // touch to the left turns it by -90 degrees.
                matrix.setRotate(-angle, directionBitmap.getWidth() / 2, directionBitmap.getHeight() / 2);
                matrix.postTranslate(offsetX, offsetY);
                canvas.drawBitmap(directionBitmap, matrix, paint);
            } else if (remoteModel == RemoteModel.GRAVITY) {
                // Folds angle into 0..360 and snaps it: straight up (0) or anywhere left of home
                // gives 90, straight down or right of home, e.g. -90 folded to 270, gives 270. The
                // arrow thus turns only by -90 or -270 degrees until the next move recalculates
                // angle.
                if (angle < 0){
                    angle = angle + 360;
                }
                if (angle >= 0 && angle < 180){
                    angle = 90f;
                }else {
                    angle = 270f;
                }
                matrix.setRotate(-angle, directionBitmap.getWidth() / 2, directionBitmap.getHeight() / 2);
                matrix.postTranslate(offsetX, offsetY);
                canvas.drawBitmap(directionBitmap, matrix, paint);
            }
        }

        if (progressCallback != null) {
            // Offsets as percentages of maxRadius, positive left of or above home: 40 px left with
            // maxRadius 136 gives 29; 150 px right gives -110, clamped to -100.
            int p1 = (int) ((homeX - centerX) / maxRadius * 100);
            int p2 = (int) ((homeY - centerY) / maxRadius * 100);
            if (Math.abs(p1) > 100) {
                if (p1 < 0) {
                    p1 = -100;
                } else {
                    p1 = 100;
                }
            }
            if (Math.abs(p2) > 100) {
                if (p2 < 0) {
                    p2 = -100;
                } else {
                    p2 = 100;
                }
            }
            // Fires on every redraw, including the one after release.
            progressCallback.onModeChanged(p1, p2, handModel, remoteModel);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes offsets and returns the knob home on each resize.
        updateLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // With removable off, touches outside the pad bitmap are refused; a refused down keeps
            // the rest of that gesture away from this view.
            if (!removable && (offsetX > x || x > offsetX + remoteBitmap.getWidth() || offsetY > y || y > offsetY + remoteBitmap.getHeight())) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Sent before pressed is set, and only once the bounds check has passed.
                notifyProgressByAction(event.getAction());
                pressed = true;
                centerX = x;
                centerY = y;
                // Shifts the whole view so home sits under the finger and the knob stays centered
                // there.
                if (removable) {
                    setTranslationX(x - homeX);
                    setTranslationY(y - homeY);
                    centerX = homeX;
                    centerY = homeY;
                }
                if (progressCallback != null) {
                    progressCallback.onEnabledChanged(true);
                }

                // 重力模式点击时，需要更新一次
                if (remoteModel == RemoteModel.GRAVITY){
                    invalidate();
                }

            } else {
                // Distance from home with the touch truncated to whole pixels; beyond maxRadius
                // the knob is projected onto the circle's edge, otherwise it follows the finger.
                double tmp_ = Math.sqrt(Math.pow(homeX - (int) x, 2) + Math.pow(homeY - (int) y, 2));
                if (tmp_ > maxRadius) {
                    double angle_ = calculateAngle(homeX, homeY, x, y);
                    moveToAngle(homeX, homeY, maxRadius, angle_);
                } else {
                    centerX = (int) x;
                    centerY = (int) y;
                    calculateAngle(homeX, homeY, x, y);
                    invalidate();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Index 0 is sent before the knob is reset and 0, 0 reported.
            notifyProgressByAction(event.getAction());
            centerX = homeX;
            centerY = homeY;
            angle = 0f;
            setTranslationX(0f);
            setTranslationY(0f);
            pressed = false;
            if (progressCallback != null){
                progressCallback.onModeChanged(0, 0, handModel, remoteModel);
                progressCallback.onEnabledChanged(false);
            }
            invalidate();
        }
        return true;
    }

    public void setRemoteModel(RemoteModel remoteModel) {
        this.remoteModel = remoteModel;
    }

    public void setRemovable(boolean consume) {
        removable = consume;
    }

    public void setHandModel(HandModel handModel) {
        this.handModel = handModel;
    }

    public void setmIChangeViewFront(ChangeViewFrontListener callback) {

    }

    public void setModeChangeListener(ModeChangeListener callback) {
        progressCallback = callback;
    }
}
