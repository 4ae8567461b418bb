/*
 * Lets the user drag a marker from an anchor image to pick a screen point. On touch-down a marker
 * image is added to the container. It follows the finger on move, and on release the point is
 * reported to the listener and the marker is removed; cancel removes it without reporting. The
 * constructor installs the touch handler, and setListener must be called before any touch is
 * released.
 */
package velvotor;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritor.app.x8s.R;

public class TouchLineDrawer {

    public interface PointListener {
        void onPointSelected(int x, int y);
    }

    private ViewGroup container;
    private ImageView anchorView;
    private TextView label;
    private PointListener listener;
    /**
     * The marker for the current gesture. It is replaced on each touch-down.
     */
    private ImageView lineView;

    public TouchLineDrawer(ViewGroup container, ImageView view, TextView label) {
        this.container = container;
        this.anchorView = view;
        this.label = label;
        setupTouch();
    }

    private boolean handleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The marker starts at the anchor's top-left corner inside the container.
            lineView = new ImageView(container.getContext());
            lineView.setBackgroundResource(R.drawable.x8_img_ai_line_inreterst_max2);
            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(anchorView.getLeft(), anchorView.getTop(), 0, 0);
            container.addView(lineView, params);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
            // Centred horizontally on the finger and lifted by 1.5 marker heights. Example: anchor
            // (100, 200), touch (50, 60) and a 40×40 marker give (130, 200).
            int x = anchorView.getLeft() + (int) event.getX() - lineView.getWidth() / 2;
            int y = anchorView.getTop() + (int) event.getY()
                    - (int) (1.5f * lineView.getHeight());
            params.setMargins(x, y, 0, 0);
            lineView.setLayoutParams(params);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Reports the finger position in container coordinates, not the marker position. A
            // null listener throws here.
            listener.onPointSelected(
                    anchorView.getLeft() + (int) event.getX(),
                    anchorView.getTop() + (int) event.getY());
            container.removeView(lineView);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            container.removeView(lineView);
        }
        // Returning true for every event keeps the whole gesture on the anchor.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupTouch() {
        anchorView.setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    public void setListener(PointListener l) {
        this.listener = l;
    }

    /**
     * Does nothing if either view is null.
     */
    public void setIndicatorVisible(boolean show) {
        if (anchorView != null && label != null) {
            if (show) {
                anchorView.setVisibility(View.VISIBLE);
                label.setVisibility(View.VISIBLE);
            } else {
                anchorView.setVisibility(View.GONE);
                label.setVisibility(View.GONE);
            }
        }
    }
}
