/*
 * Overlays a marker on the camera view showing where the home point falls in the frame. A Timer2
 * that starts on attach and stops on detach fires on the main looper every 0.2 s. While the home
 * point is valid, each tick calls updateIconPosition. That method reads the home info, aircraft
 * position, gimbal angles and camera scene value, projects the home point with calculatePoint,
 * clamps the result to the view and calls postInvalidate. onSizeChanged must run first, because it
 * supplies viewWidth, viewHeight and safeRect. draw reads iconX, iconY, iconBounds and heading,
 * which updateIconPosition writes.
 */
package com.briritor.app.x8s.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.briritor.app.x8s.R;
import com.briritor.common.foundation.Timer2;
import com.briritor.x8sdk.entity.X8CameraParamsValue;

import app.util.Logger;

import app.message.AutoHomeInfo;
import app.message.AckCameraCurrentParameters;
import app.message.FcSportState;

import aircraft.state.GimbalState;
import aircraft.state.DroneManager;

public class HomeTrackView extends View {
    private final String TAG = "HomeTrackView";

    private Drawable trackDrawable;
    private RotateDrawable rotateDrawable;
    private int iconX, iconY;
    private int viewWidth, viewHeight;
    private int heading;
    /**
     * A 90×90 square centred on (iconX, iconY); a placeholder version is first set in
     * onSizeChanged.
     */
    private Rect iconBounds;
    /**
     * Inner region of the view; the direction arrow is drawn only when the icon centre falls
     * outside it.
     */
    private Rect safeRect;
    private Timer2 refreshTask;

    public HomeTrackView(Context context) {
        super(context);
        init(context);
    }

    public HomeTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        trackDrawable = context.getDrawable(R.drawable.ic_home_track);
        rotateDrawable = (RotateDrawable) context.getDrawable(R.drawable.x8m_home_track_rotate);
        // The callback runs on a main-looper Handler, so setVisibility and the position update run
        // on the UI thread. While the home point is invalid the view is GONE and the icon position
        // is not recomputed.
        refreshTask = Timer2.builder()
                .setPeriod(0.2)
                .setDelay(0.2)
                .setCallback(new Handler(Looper.getMainLooper()), new Runnable() {
                    @Override
                    public void run() {
                        if (DroneManager.getInstance().getFcState().isHomePointValid()) {
                            setVisibility(VISIBLE);
                            updateIconPosition();
                        } else {
                            setVisibility(GONE);
                        }
                    }
                })
                .build();
        safeRect = new Rect();
    }

    private void updateIconPosition() {
        if (viewWidth == 0 || viewHeight == 0) {
            //尺寸未计算完成
            return;
        }
        AutoHomeInfo autoHomeInfo = DroneManager.getInstance().getFcState().getHomeInfo();
        FcSportState fcSportState = DroneManager.getInstance().getFcState().getSportState();
        GimbalState gimbalState = DroneManager.getInstance().getGimbalState();
        AckCameraCurrentParameters currentParameters = X8CameraParamsValue.getInstance().getAckCameraCurrentParameters();
        if (autoHomeInfo == null || fcSportState == null || currentParameters == null) {
            //未接收到返航点，或飞机位置，或相机参数
            return;
        }

        double aircraftLatitude = fcSportState.getLatitude();
        double aircraftLongitude = fcSportState.getLongitude();
        double aircraftAltitude = fcSportState.getHeight();
        // The raw gimbal angles are divided by 100 and then used as degrees, since calculatePoint
        // multiplies them by π/180.
        double gimbalYaw = gimbalState.getYawAngle() / 100.0;
        double gimbalPitch = gimbalState.getPitchAngle() / 100.0;
        // With aircraftYaw fixed at 0 and gimbal roll passed as 0, only the gimbal yaw and pitch
        // orient the camera here.
        double aircraftYaw = 0;
        double fov = 85.0;
        double vizFov = 51.0;
        // The integer scene value is cast before dividing, so fractions survive: 0 → 1.0, 10 →
        // 1.5, 20 → 2.0.
        double scale = ((double) currentParameters.getCameraVideoScene() / 20) + 1;
        PointF pointF = calculatePoint(autoHomeInfo.getHomeLongitude(), autoHomeInfo.getHomeLatitude(), autoHomeInfo.getHeight(), aircraftLongitude, aircraftLatitude, aircraftAltitude, gimbalYaw, gimbalPitch, 0, aircraftYaw, this.viewWidth, this.viewHeight, fov, vizFov, scale);
        iconX = (int) (this.viewWidth / 2 + pointF.x);
        // Screen y grows downward, so pointF.y is subtracted. The heading below turns the atan2
        // angle, which runs counterclockwise from +x, into a clockwise-from-up angle in level
        // units. A point straight right (x>0, y=0) gives 90°, which becomes 2500, and a point
        // straight up gives 0.
        iconY = (int) (this.viewHeight / 2 - pointF.y);
        // RotateDrawable 的 level 范围为 0-10000，对应 0-360 度
        heading = (int) ((90 - (Math.atan2(pointF.y, pointF.x) * 180 / Math.PI)) * (10000.0 / 360.0));

        //固定在目标区域内，不要超出
        if (iconX > this.viewWidth - 45) {
            // The 45 px inset is half the 90 px icon, so the icon stays fully inside the view. For
            // example, width 1280 and iconX 1300 gives 1235.
            iconX = this.viewWidth - 45;
        } else if (iconX <= 45) {
            iconX = 45;
        }
        if (iconY >= this.viewHeight - 45) {
            iconY = this.viewHeight - 45;
        } else if (iconY <= 45) {
            iconY = 45;
        }
        iconBounds = new Rect(iconX - 45, iconY - 45, iconX + 45, iconY + 45);
        // postInvalidate may be called from any thread and schedules draw, which picks up the new
        // bounds and heading.
        postInvalidate();
    }

    /**
     * @brief 计算返航点在画面上的位置
     * @param homeLongitude 返航点经度
     * @param homeLatitude 返航点纬度
     * @param homeRelativeHeight 返航点相对起飞点高度
     * @param aircraftLongitude 飞行器经度
     * @param aircraftLatitude 飞行器纬度
     * @param aircraftRelativeHeight 飞行器相对起飞点高度
     * @param gimbalYaw 云台航向角
     * @param gimbalPitch 云台俯仰角
     * @param gimbalRoll 云台翻滚角
     * @param aircraftYaw 机身航向角
     * @param frameWidth 显示frame的宽度
     * @param frameHeight 显示frame的高度
     * @param FOV 大广角实时码率画面的水平方向FOV
     * @param VizFOV 大广角实时码率画面的垂直方向FOV
     * @param imgScale 图片缩放参数
     * @return 返航点在画面上的位置
     */
    public  PointF calculatePoint(double homeLongitude, double homeLatitude, double homeRelativeHeight,
                                 double aircraftLongitude, double aircraftLatitude, double aircraftRelativeHeight,
                                 double gimbalYaw, double gimbalPitch, double gimbalRoll, double aircraftYaw,
                                 double frameWidth, double frameHeight, double FOV, double VizFOV, double imgScale) {
        PointF pointF = new PointF();

        // Deltas are aircraft minus home, so the flags below negate them to describe where home
        // lies as seen from the aircraft.
        double delta_latitude = aircraftLatitude - homeLatitude;
        double delta_longitude = aircraftLongitude - homeLongitude;
        double delta_height = aircraftRelativeHeight - homeRelativeHeight;

        // Longitude degrees are shrunk by cos(|latitude|), converted to radians, and both axes get
        // the same 100000 factor. These metres feed only the distance used for the elevation
        // angle.
        double meters_longitude = Math.cos(Math.abs(aircraftLatitude) * 0.0174532925) * delta_longitude * 100000.0;
        double meters_latitude = 100000.0 * delta_latitude;

        // When the two points coincide in all three axes the distance is 0, and the elevation
        // stays 0 instead of dividing by zero.
        double aircraftToHomeDistance = Math.sqrt((meters_longitude * meters_longitude + meters_latitude * meters_latitude) * 1.239203 + delta_height * delta_height);
        double aircraftToHomeHeightDegree = 0;
        if (aircraftToHomeDistance != 0)
            aircraftToHomeHeightDegree = Math.asin(delta_height/aircraftToHomeDistance);

        double cosT = Math.cos(aircraftLatitude * 0.017453292519943295);

        // flag_Lat is true when home has the larger latitude and flag_Lon when home has the larger
        // longitude; an equal coordinate counts as false.
        boolean flag_Lat = (-delta_latitude) > 0;
        boolean flag_Lon = (-delta_longitude) > 0;

        double virtualDistance_target_Lat = Math.abs(delta_latitude);
        double virtualDistance_target_Lon = Math.abs(delta_longitude) * cosT;

        // The swap keeps the atan argument at or below 1, and π/2 − angle undoes it afterwards.
        // For lon 3 and lat 1: atan(1/3) = 18.4°, then 90 − 18.4 = 71.6° = atan(3).
        boolean exchangeLatAndLon = virtualDistance_target_Lon > virtualDistance_target_Lat;
        double temp = 0;
        if (exchangeLatAndLon) {
            temp = virtualDistance_target_Lon;
            virtualDistance_target_Lon = virtualDistance_target_Lat;
            virtualDistance_target_Lat = temp;
        }

        double aircraftToHomeHorizontalDegree = 0;
        if (virtualDistance_target_Lat != 0)
            aircraftToHomeHorizontalDegree = Math.atan(virtualDistance_target_Lon/virtualDistance_target_Lat); //角度为0-90度之间，根据经纬符号判断角度象限
        else
            aircraftToHomeHorizontalDegree = 0.5 * Math.PI;
        if (exchangeLatAndLon)
            aircraftToHomeHorizontalDegree = 0.5*Math.PI - aircraftToHomeHorizontalDegree;
        // These branches spread the 0..π/2 angle over all four quadrants: negative when home has
        // the smaller longitude, beyond ±π/2 when home has the smaller latitude. If both positions
        // coincide, the result is π/2 − π = −π/2.
        if (flag_Lat && !flag_Lon)
            aircraftToHomeHorizontalDegree = 0 - aircraftToHomeHorizontalDegree;
        if (!flag_Lat && !flag_Lon)
            aircraftToHomeHorizontalDegree -= Math.PI;
        if (!flag_Lat && flag_Lon)
            aircraftToHomeHorizontalDegree = Math.PI - aircraftToHomeHorizontalDegree;

        // Rotation toward home, with zero roll, pitch set to minus the elevation and yaw set to
        // minus the bearing.
        double[][] HomeFromUAV = eulerToMatrix(0.0, -aircraftToHomeHeightDegree, -aircraftToHomeHorizontalDegree);

        // 云台相对UAV的姿态
        double[][] GimbalFromUAV = eulerToMatrix(0.0, (gimbalPitch + gimbalRoll) * 0.017453292519943295, -(aircraftYaw + gimbalYaw) * 0.017453292519943295);

        // 云台相对返航点方向的姿态 = HomeFromUAV 的转置 * GimbalFromUAV
        double[][] GimbalFromHome = new double[3][3];
        // Indexing HomeFromUAV[k][row] reads its transpose without building it; the += relies on
        // Java zero-filling the new array.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                for (int k = 0; k < 3; k++) {
                    GimbalFromHome[row][col] += HomeFromUAV[k][row] * GimbalFromUAV[k][col];
                }
            }
        }

        // The relative matrix is read back as Z-Y-X angles. Within 0.001 rad of ±π/2 the yaw and
        // roll cannot be separated, so roll (gamma) is set to 0 and alpha comes from column 2.
        double myBeta = Math.asin(-GimbalFromHome[2][0]);
        double myAlpha;
        double myGamma;
        if (Math.abs(myBeta - 0.5 * Math.PI) < 0.001) {
            myAlpha = Math.atan2(GimbalFromHome[1][2], GimbalFromHome[0][2]);
            myGamma = 0.0;
        } else if (Math.abs(myBeta + 0.5 * Math.PI) < 0.001) {
            myAlpha = Math.atan2(-GimbalFromHome[1][2], -GimbalFromHome[0][2]);
            myGamma = 0.0;
        } else {
            myGamma = Math.atan2(GimbalFromHome[2][1], GimbalFromHome[2][2]);
            myAlpha = Math.atan2(GimbalFromHome[1][0], GimbalFromHome[0][0]);
        }

        if (!(Math.abs(myAlpha) < 0.5 * Math.PI)) // 角度过大，没有交点
        {
            // Fy uses half of VizFOV, so a beta of ±VizFOV projects well past the frame edge. With
            // imgScale 1, tan 51° / tan 25.5° ≈ 2.6 half-heights. updateIconPosition then pins the icon to
            // the border.
            double flippedBeta = -myBeta;
            // Example: beta −0.2 rad flips to 0.2. That is below VizFOV 51° ≈ 0.89 rad, so beta
            // becomes 0.89.
            if (flippedBeta < VizFOV * 0.017453292519943295 && flippedBeta >= 0.0)
                myBeta = VizFOV * 0.017453292519943295;
            else if (flippedBeta > -VizFOV * 0.017453292519943295 && flippedBeta <= 0.0)
                myBeta = -VizFOV * 0.017453292519943295;
            else
                myBeta = flippedBeta;

            myAlpha = -myAlpha;
        }

        double minusNearToPI2 = 1.53588974175501; // 88°
        double plusNearToPI2 = 1.6057029118347832; // 92°

        // Angles between 88° and 92° are pulled to 88°, so tan stays finite (tan 88° ≈ 28.6)
        // instead of blowing up near 90°.
        if (myAlpha > minusNearToPI2 && myAlpha < plusNearToPI2)
            myAlpha = minusNearToPI2;
        else if (myAlpha < -minusNearToPI2 && myAlpha > -plusNearToPI2)
            myAlpha = -minusNearToPI2;

        // Fx is the focal length in pixels taken from half the horizontal FOV. For width 1280 and
        // FOV 85°: 640 / tan 42.5° ≈ 698.4.
        double Fx = 0.5 * frameWidth / Math.tan(FOV * 0.017453292519943295 * 0.5);
        double deltaX = Fx* Math.tan(myAlpha) * imgScale;

        if (myBeta > minusNearToPI2 && myBeta < plusNearToPI2)
            myBeta = minusNearToPI2;
        else if (myBeta < -minusNearToPI2 && myBeta > -plusNearToPI2)
            myBeta = -minusNearToPI2;

        // For height 720 and VizFOV 51°: 360 / tan 25.5° ≈ 754.7. The minus sign gives a positive
        // beta a negative y offset.
        double Fy = 0.5 * frameHeight / Math.tan(VizFOV * 0.017453292519943295 * 0.5);
        double deltaY = -Fy* Math.tan (myBeta) * imgScale;

        // 此时已计算得到在未旋转的情况的坐标系里的坐标，需要根据翻滚角进行坐标系旋转
        double rotate = myGamma; // 实际坐标系的转角
        double tempX = 0;
        double tempY = 0;
        // Rotates (deltaX, deltaY) clockwise by gamma; with gamma 0 the offsets pass through
        // unchanged.
        tempX = deltaX * Math.cos(rotate) + deltaY * Math.sin(rotate);
        tempY = -deltaX * Math.sin(rotate) + deltaY * Math.cos(rotate);
        pointF.x = (float) tempX;
        pointF.y = (float) tempY;
        return pointF;
    }

    /**
     * 由翻滚、俯仰、航向角生成3x3旋转矩阵
     */
    private static double[][] eulerToMatrix(double roll, double pitch, double yaw) {
        // Builds Rz(yaw)·Ry(pitch)·Rx(roll). Element [2][0] = −sin(pitch) is what calculatePoint
        // inverts with asin.
        double[][] matrix = new double[3][3];
        double cosRoll = Math.cos(roll);
        double sinRoll = Math.sin(roll);
        double cosPitch = Math.cos(pitch);
        double sinPitch = Math.sin(pitch);
        double cosYaw = Math.cos(yaw);
        double sinYaw = Math.sin(yaw);
        matrix[0][0] = cosPitch * cosYaw;
        matrix[0][1] = -cosRoll * sinYaw + sinRoll * sinPitch * cosYaw;
        matrix[0][2] = sinRoll * sinYaw + cosRoll * sinPitch * cosYaw;
        matrix[1][0] = cosPitch * sinYaw;
        matrix[1][1] = cosRoll * cosYaw + sinRoll * sinPitch * sinYaw;
        matrix[1][2] = -sinRoll * cosYaw + cosRoll * sinPitch * sinYaw;
        matrix[2][0] = -sinPitch;
        matrix[2][1] = sinRoll * cosPitch;
        matrix[2][2] = cosRoll * cosPitch;
        return matrix;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        trackDrawable.setBounds(iconBounds);
        trackDrawable.draw(canvas);
        // The track icon is always drawn. The rotated arrow is added only when the icon centre
        // lies outside safeRect, near an edge.
        if (!safeRect.contains(iconX, iconY)) {
            rotateDrawable.setBounds(iconBounds);
            rotateDrawable.setLevel(heading);
            rotateDrawable.draw(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Position updates run only while the view is attached.
        refreshTask.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        refreshTask.stop();
        Logger.log(TAG, "onDetachedFromWindow");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // These placeholder bounds keep draw working until the first updateIconPosition. Their top-left
        // corner is at the centre.
        iconBounds = new Rect(w / 2, h / 2, w / 2 + 90, h / 2 + 90);
        Logger.log(TAG, "onSizeChanged : WIDTH=" + this.viewWidth + ", HEIGHT: " + this.viewHeight);
        // Views under 640 wide and 320 high get a 45 px inset, the same as the clamp margin;
        // larger views get 90. For example, 600×300 gives safeRect (45, 45, 555, 255).
        if (w < 640 && h < 320) {
            safeRect.left = 45;
            safeRect.top = 45;
            safeRect.right = w - 45;
            safeRect.bottom = h - 45;
        } else {
            safeRect.left = 90;
            safeRect.top = 90;
            safeRect.right = w - 90;
            safeRect.bottom = h - 90;
        }
    }
}
