/*
 * Shows a metering marker over the camera preview and keeps it in step with the camera through a
 * CommandApi. The constructor computes letterbox offsets once. setController stores the controller
 * and, 100 ms later, starts a query chain on the handler: queryLink, then queryConfig when the
 * status value is 1, then placement of the marker at the reported 0–255 point when its code is 2.
 * updateMeteringPosition takes a preview point, sends it normalised and shows the marker, and a
 * click on the marker sends setValue 0 or 1. One Handler does the timing: MSG_HIDE hides the
 * marker and MSG_SHOW dims it to half opacity, each 5 s after being scheduled.
 */
package app.x8.metering;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import garrolix.CommandApi;

import app.message.AckCodeValue;
import app.message.AckTripleValues;
import app.util.DisplayUtil;

import command.CommandResult;
import command.ResultCallback;

import com.briritor.app.x8s.R;

import view.DefaultControlView;

import display.DisplayScale;

public class InterestMeteringView extends DefaultControlView implements View.OnClickListener {

    private ImageView meteringView;
    /**
     * Can stay true while setVisible hides the view, which is why updateMeteringPosition also
     * checks visibility.
     */
    private boolean meteringShown;
    /**
     * scaleX and scaleY are the pixel spans that the 0–255 range maps onto; both stay 0 until
     * setScale is called.
     */
    private float scaleX;
    private float scaleY;
    /**
     * Letterbox offsets set by computeOffsets, which assigns only one of the two, so the other
     * stays 0.
     */
    private float offsetX;
    private float offsetY;

    private CommandApi controller;

    private final Activity activity;
    private final Context context;
    private final int MSG_HIDE = 1;
    private final int MSG_SHOW = 2;
    private final int MSG_START = 3;
    private final int HIDE_DELAY_MS = 5000;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_HIDE) {
                meteringView.setVisibility(View.GONE);
            } else if (msg.what == MSG_SHOW) {
                meteringView.setAlpha(0.5f);
            }else if (msg.what == MSG_START) {
                sendMeteringRequest(); // Check for camera metering point
            }
        }
    };

    public InterestMeteringView(View rootView, Activity activity) {
        super(rootView);
        this.activity = activity;
        this.context = rootView.getContext();
        computeOffsets();
    }

    private void sendMeteringRequest() {
        controller.queryLink((cmdResult, result) -> onStatusResult(cmdResult, result));
    }

    private void onMeteringResult(CommandResult cmdResult, Object result) {
        if(!cmdResult.success) {
            return;
        }
        if(result == null) {
            return;
        }
        // Reported x and y are on a 0–255 scale: with scaleX 1920 and offsetX 0, x 128 lands at
        // 128 × 1920 / 255 ≈ 963.8.
        AckTripleValues data = (AckTripleValues) result;
        if(data.getCode() != 2) {
            return;
        }
        int x = data.getX();
        int y = data.getY();
        float _x = x * scaleX / 255f + offsetX;
        float _y = y * scaleY / 255f + offsetY;
        showAt(_x, _y);
        meteringView.setImageResource(R.drawable.x8_camera_interest_metering_pressed);
        meteringShown = true;
        // showAt has just scheduled MSG_HIDE; removing it keeps a reported point visible, so the
        // point is only dimmed after 5 s.
        handler.removeMessages(MSG_HIDE);
        handler.sendEmptyMessageDelayed(MSG_SHOW, HIDE_DELAY_MS);
    }

    private void onStatusResult(CommandResult cmdResult, Object result) {
        if(cmdResult.success && result != null) {
            AckCodeValue data = (AckCodeValue) result;
            // Only status value 1 leads to the config query; any other value or a failed query
            // leaves the marker as it is.
            if(data.getValue() == 1) {
                controller.queryConfig((_cmdResult, _result) -> {
                    onMeteringResult(_cmdResult, _result);
                });
            }
        }
    }

    private static void noOpCallback(CommandResult cmdResult, Object result) { // Default no-op callback
    }

    private ResultCallback callback = InterestMeteringView::noOpCallback;

    private void showAt(float x, float y) {
        handler.removeMessages(MSG_HIDE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) meteringView.getLayoutParams();
        int intX;
        int intY;
        // Get image width/height
        int width;
        int height;
        if(meteringView.getWidth() == 0) { // May not have computed/measured/laid out yet so fallback to a sane default
            width = 220;
        } else {
            width = meteringView.getWidth();
        }
        if(meteringView.getHeight() == 0) {
            height = 220;
        } else {
            height = meteringView.getHeight();
        }
        // Margins centre the marker on the point: x 500 with width 220 gives a left margin of 390.
        intX = (int) (x - width / 2);
        intY = (int) (y - height / 2);

        // When the image would reach past the screen height, its bottom edge is kept at the screen height
        if (DisplayUtil.getScreenHeight(rootView.getContext()) - height < intY) {
            intY = DisplayUtil.getScreenHeight(rootView.getContext()) - height;
        }

        // Apply new bounds
        params.topMargin = intY;
        params.leftMargin = intX;

        // Only the bottom is limited, so top and left margins can be negative near the edges.
        meteringView.setLayoutParams(params);

        // Resize and show image
        meteringView.setScaleType(ImageView.ScaleType.MATRIX);
        meteringView.setVisibility(View.VISIBLE);
        meteringView.setAlpha((float) 1.0); // Reset alpha to fully opaque
        meteringView.setImageResource(R.drawable.x8_camera_interest_metering);
        handler.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MS); // Schedule auto-hide
    }

    @Override
    public void initViews() {
        return;
    }

    @Override
    public void bindView(View rootView) {
        View rl = rootView.findViewById(R.id.x8_rl_interest_merering);
        meteringView = rl.findViewById(R.id.x8_iv_interest_metering);
        meteringView.setOnClickListener(this);

    }

    public int getVisibility() {
        return meteringView.getVisibility();
    }

    public void computeOffsets() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);

        // The offset is half of the space left between the screen and the scaled size
        if (DisplayScale.isNotched(this.activity)) {
            // The difference is truncated to int before halving: 1080 minus a scaled height of
            // 1000.5 gives 79, so offsetY is 39.5.
            offsetY = (int)(metrics.heightPixels - DisplayScale.getScaledSize(metrics)[0]) / 2.0f;
        } else if (DisplayScale.isLandscape(metrics)) {
            // Index 0 of the scaled size is compared with height, and index 1 with width.
            offsetX = (int)(metrics.widthPixels - DisplayScale.getScaledSize(metrics)[1]) / 2.0f;
        } else {
            offsetY = (int)(metrics.heightPixels - DisplayScale.getScaledSize(metrics)[0]) / 2.0f;
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.x8_iv_interest_metering) { // Hide metering point manually
            if(meteringShown) {
                meteringView.setVisibility(View.GONE);
                meteringShown = false;
                controller.setValue(0, callback);
                handler.removeMessages(MSG_SHOW); // Clear any pending opacity change
            } else { // Show metering point manually
                controller.setValue(1, callback);
                meteringView.setImageResource(R.drawable.x8_camera_interest_metering_pressed); 
                meteringShown = true;
                handler.removeMessages(MSG_HIDE); // Clear any pending hiding
                handler.sendEmptyMessageDelayed(MSG_SHOW, HIDE_DELAY_MS); // Schedule dimming
            }
        }
    }

    public void setController(CommandApi controller) {
        this.controller = controller;
        // Until this runs, controller is null, so onClick and updateMeteringPosition need it set
        // first.
        handler.sendEmptyMessageDelayed(MSG_START, 100); // First refresh point quickly
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void updateMeteringPosition(float x, float y) {
        // A new point is sent only when metering is off or the marker is hidden; otherwise the
        // call only restores opacity and restarts the dimming timer.
        if(!this.meteringShown || this.meteringView.getVisibility() != View.VISIBLE) {
            
            // Normalise coordinates
            int intX = (int) (x * 1.0f / scaleX * 255);
            int intY = (int) (y * 1.0f / scaleY * 255);

            this.controller.sendWithRetry((byte)0x02, callback, intX, intY);

            // Compute coordinates
            float showX = x + this.offsetX;
            float showY = y + this.offsetY;

            showAt(showX, showY);
        } else {
            // Already shown: restore full opacity
            this.meteringView.setAlpha(1.0f);
            handler.removeMessages(MSG_SHOW); // Clear any pending opacity change
            handler.sendEmptyMessageDelayed(MSG_SHOW, HIDE_DELAY_MS); // Schedule dimming
        }
    }

    public void setVisible(int visibility, boolean useIt) {
        int vis = visibility;
        // useIt false forces GONE, whatever visibility is passed.
        if(!useIt) {
            vis = View.GONE;
        }
        this.meteringView.setVisibility(vis); 
    }
}
