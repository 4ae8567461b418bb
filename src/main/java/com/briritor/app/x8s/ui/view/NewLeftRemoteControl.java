/*
 * Draws a touch joystick with three layers: a pad background chosen by hand and remote model and
 * dimmed while idle, a knob that follows the finger but is held within maxRadius of the home
 * point, and, while pressed, a direction bitmap rotated toward the touch. onTouchEvent sets
 * centerX/centerY, pressed and, through calculateAngle and moveToAngle, the angle field. onDraw
 * renders that state and turns the knob's offset from home into two percentages in -100..100 for
 * the ModeChangeListener on every frame. Construction order matters: the height percent is parsed
 * first, then bitmaps load, and only then can the radii and layout, which read bitmap sizes, be
 * computed.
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

import view.ModeChangeListener;

/**
 * 自定义轮盘View（左摇杆）
 */
public class NewLeftRemoteControl extends View {
    /**
     * Top-left corner of the pad background in view pixels; the direction bitmap is placed from
     * the same corner.
     */
    private int offsetX;
    private int offsetY;

    private HandModel handModel = HandModel.USA;
    private RemoteModel remoteModel = RemoteModel.ENTITY;

    private Paint paint;
    private Bitmap centerCircleBitmap;   // 中心圆背景
    private Bitmap remoteBitmap;         // 美标遥控器背景
    private Bitmap directionBitmap;      // 方向键背景
    private Bitmap japBgBitmap;      // 日标遥控器背景
    private Bitmap rightRemoteBitmap;
    private Bitmap gravityBitmap;

    /**
     * Current knob center; homeX/homeY hold the pad center that the knob returns to on release and
     * that every distance is measured from.
     */
    private float centerX;
    private float centerY;
    private float homeX;
    private float homeY;

    private boolean pressed;  // 是否响应动作
    /**
     * Set by calculateAngle in whole degrees: 0 for a touch straight above home, 90 to the left,
     * 180 below, and -90 or 270 to the right; onDraw rotates the direction bitmap by its negative.
     */
    private float angle;     // 中心点的角度
    /**
     * Farthest the knob center may travel from home, in pixels, before moves are projected back
     * onto this circle.
     */
    private float maxRadius;
    private float centerRadius;
    /**
     * Fraction of the screen height that updateLayout uses to place the pad vertically, e.g. 0.5
     * for "50%".
     */
    private float heightPercent;   // 控件高度百分比

    /**
     * Receives percentages on every draw and press/release changes; while null nothing is
     * reported.
     */
    private ModeChangeListener progressCallback;
    // 支持动态移动
    private boolean removable = true;

    public NewLeftRemoteControl(Context context) {
        this(context, null);
    }

    public NewLeftRemoteControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewLeftRemoteControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
        // 获取自定义属性和默认值
        String multiple = typedArray.getString(R.styleable.PercentLayout_Layout_layout_heightPercent);
        typedArray.recycle();

        // Group 1 holds only the number before the percent sign, so "50%h" gives "50" and "12.5%"
        // gives "12.5"; a trailing w or h is matched but not used.
        Pattern pattern = Pattern.compile("^(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)%([wh]?)$");
        Matcher matcher = pattern.matcher(multiple);
        matcher.matches();

        heightPercent = Float.parseFloat(matcher.group(1)) / 100;
        // Must run after heightPercent is set, since updateLayout reads it.
        init();
    }

    /**
     *  加载 Bitmap 图片资源
     */
    private Bitmap loadBitmap(int resId) {
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        loadBitmaps();
        // Integer half of the knob bitmap's width, so a 61 px wide knob gives 30.
        centerRadius = centerCircleBitmap.getWidth() / 2;
        // Keeps the knob's outer edge within 83 dp of home: at density 2 that is 166 px, and with
        // a 30 px knob radius maxRadius is 136 px.
        maxRadius = dpToPx(83) - centerRadius;
        updateLayout();
    }

    /** Loads the pad's bitmaps, at construction and again at attach after a detach recycled them. */
    private void loadBitmaps() {
        centerCircleBitmap = loadBitmap(R.drawable.x8m_new_center_circle);
        remoteBitmap = loadBitmap(R.drawable.x8m_new_usa_remote_left);
        directionBitmap = loadBitmap(R.drawable.x8m_new_direction);
        japBgBitmap = loadBitmap(R.drawable.x8m_new_remote_jap_left_bg);
        rightRemoteBitmap = loadBitmap(R.drawable.x8m_new_usa_remote_right);
        gravityBitmap = loadBitmap(R.drawable.x8m_new_usa_remote_left);
    }

    /**
     * 确定轮盘背景的位置及中心点
     */
    private void updateLayout() {
        // Top edge is heightPercent of the screen height minus 160 dp minus half the pad width; a
        // 1080 px screen, 0.5, density 2 and a 300 px pad give 540 - 320 - 150 = 70.
        offsetY = (int) (getResources().getDisplayMetrics().heightPixels * heightPercent - dpToPx(160) - remoteBitmap.getWidth() / 2);
        offsetX = dpToPx(196.5f)- remoteBitmap.getWidth() / 2;

        // Home and the knob start at the pad bitmap's center; each call therefore also snaps the
        // knob back home.
        homeX = centerX = remoteBitmap.getWidth() / 2 + offsetX;
        homeY = centerY = remoteBitmap.getHeight() / 2 + offsetY;
    }

    /**
     * dp 转 px
     */
    private int dpToPx(float dp) {
        // The cast truncates, so 196.5 dp at density 3 (589.5) becomes 589 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Gets the direction from home (x1, y1) to the touch (x2, y2): acos of dx over the distance
     * gives 0..pi, and the sign is flipped for touches above home, so the returned radians follow
     * screen coordinates with y growing downward and can go straight into moveToAngle. For a touch
     * straight above, acos gives 90 degrees, angle becomes 90 - 90 = 0, and -pi/2 is returned.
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
     * Places the knob rad pixels from (x1, y1) along the given angle; rad 136 at -pi/2 puts it 136
     * px straight above home.
     */
    public void moveToAngle(float x1, float y1, float rad, double angle) {
        this.centerX = (float) (rad * Math.cos(angle)) + x1;
        this.centerY = (float) (rad * Math.sin(angle)) + y1;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // All bitmaps are recycled together on detach, so testing one shows whether all must be
        // reloaded.
        if (centerCircleBitmap.isRecycled()) {
            loadBitmaps();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Frees bitmap memory while off screen; onAttachedToWindow reloads them.
        recycleBitmap(centerCircleBitmap);
        recycleBitmap(remoteBitmap);
        recycleBitmap(directionBitmap);
        recycleBitmap(japBgBitmap);
        recycleBitmap(gravityBitmap);
        recycleBitmap(rightRemoteBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // USA shows the left pad, CHINESE the right pad and any other hand model the Japanese pad;
        // GRAVITY uses gravityBitmap in all three.
        if (handModel == HandModel.USA) {
            // Idle pads draw at alpha 67 of 255; when pressed the paint is still fully opaque from
            // the reset after the previous frame.
            if (!pressed)
                paint.setAlpha(67);
            if (remoteModel == RemoteModel.ENTITY) {
                canvas.drawBitmap(remoteBitmap, offsetX, offsetY, paint);
            } else if (remoteModel == RemoteModel.GRAVITY) {
                canvas.drawBitmap(gravityBitmap, offsetX, offsetY, paint);
            }
        } else if (handModel == HandModel.CHINESE) {
            if (!pressed)
                paint.setAlpha(67);
            if (remoteModel == RemoteModel.ENTITY) {
                canvas.drawBitmap(rightRemoteBitmap, offsetX, offsetY, paint);
            } else if (remoteModel == RemoteModel.GRAVITY) {
                canvas.drawBitmap(gravityBitmap, offsetX, offsetY, paint);
            }
        } else {
            if (!pressed)
                paint.setAlpha(67);
            if (remoteModel == RemoteModel.ENTITY) {
                canvas.drawBitmap(japBgBitmap, offsetX, offsetY, paint);
            } else if (remoteModel == RemoteModel.GRAVITY) {
                canvas.drawBitmap(gravityBitmap, offsetX, offsetY, paint);
            }
        }



        // Restores full opacity so the knob and arrow are not dimmed and the next frame starts
        // opaque.
        paint.setAlpha(0XFF);
        canvas.drawBitmap(centerCircleBitmap, centerX - centerRadius, centerY - centerRadius, paint);

        Matrix matrix = new Matrix();
        // The arrow turns about its own center by -angle and is then moved to the pad's corner, so
        // a touch to the left (angle 90) turns it by -90 degrees.
        if (pressed) {
            if (remoteModel == RemoteModel.ENTITY) {
                matrix.setRotate(-angle, directionBitmap.getWidth() / 2, directionBitmap.getHeight() / 2);
                matrix.postTranslate(offsetX, offsetY);
                canvas.drawBitmap(directionBitmap, matrix, paint);
            } else if (remoteModel == RemoteModel.GRAVITY) {
                matrix.setRotate(-angle, directionBitmap.getWidth() / 2, directionBitmap.getHeight() / 2);
                matrix.postTranslate(offsetX, offsetY);
                canvas.drawBitmap(directionBitmap, matrix, paint);
            }

        }

        // Offsets are percentages of maxRadius, positive when the knob is left of or above home:
        // 40 px left with maxRadius 136 gives p1 = 29 after truncation. Clamping matters when the
        // knob sits beyond maxRadius, as after a press with removable off, which puts it at the
        // raw touch point; 150 px right of home gives -110, stored as -100.
        if (progressCallback != null) {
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
            progressCallback.onModeChanged(p1, p2, handModel, remoteModel);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the offsets and returns the knob home whenever the view is resized.
        updateLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // With removable off, a down or move outside the pad bitmap's bounds is refused;
            // refusing the down means the view gets none of that gesture's later events.
            if (!removable && (offsetX > x || x > offsetX + remoteBitmap.getWidth() || offsetY > y || y > offsetY + remoteBitmap.getHeight())) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressed = true;
                centerX = x;
                centerY = y;
                // The whole view is shifted so home lies under the finger and the knob stays
                // centered, making the touch point the stick's new origin.
                if (removable) {
                    setTranslationX(x - homeX);
                    setTranslationY(y - homeY);
                    centerX = homeX;
                    centerY = homeY;
                }
                if (progressCallback != null) {
                    progressCallback.onEnabledChanged(true);
                }
            } else {
                // Distance from home, using the touch coordinates truncated to whole pixels.
                double tmp_ = Math.sqrt(Math.pow(homeX - (int) x, 2) + Math.pow(homeY - (int) y, 2));
                // Outside the circle the knob is put on its edge along the touch direction;
                // inside, it follows the finger. Both paths refresh angle for the arrow.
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
            // Release and cancel recenter the knob, clear the shift and arrow, and report 0, 0
            // before disabling, so the listener is left with no deflection.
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

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public void setHandModel(HandModel handModel) {
        this.handModel = handModel;
    }

    public void setModeChangeListener(ModeChangeListener callback) {
        progressCallback = callback;
    }


}
