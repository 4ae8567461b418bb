/*
 * Shows a text-and-icon toast at the right edge of an Activity's content view, vertically centred
 * with a 120 dp right margin. Creating it attaches an empty container straight away and inflates
 * the toast layout once. show() sets the text, puts the layout back into the container if it was
 * removed, and schedules removal through DismissHandler as message 1. Each show cancels the
 * pending removal, so repeated calls keep the toast up.
 */
package drone.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briritor.app.x8s.R;

import java.lang.ref.WeakReference;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Toast 视图
 */
public class ToastView {
    private final Context context;
    private final LayoutInflater inflater;
    private DismissHandler handler;
    private ViewGroup parent;
    private ViewGroup container;
    private View view;
    private TextView numberText;
    private int duration;
    private ImageView iconView;
    /**
     * Applied once when the layout is inflated, so it cannot change later; -1 as an ARGB int is
     * opaque white, and 20 is passed to setTextSize in its default sp unit.
     */
    private int textColor = -1;
    private int textSize = 20;

    /**
     * Static with a weak reference so delayed messages do not keep the ToastView alive; the
     * no-argument Handler constructor binds it to the creating thread's Looper, so it must be
     * built on a Looper thread.
     */
    public static class DismissHandler extends Handler {
        WeakReference<ToastView> owner;

        private DismissHandler(ToastView view) {
            this.owner = new WeakReference<>(view);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            ToastView view = owner.get();
            // Acts only on message 1 and only while the ToastView is still reachable; other
            // messages are ignored.
            if (view != null && msg.what == 1) {
                view.removeViews();
            }
        }
    }

    /**
     * Only empties the container, which stays attached to the parent so a later show() can put the
     * toast back.
     */
    private void removeViews() {
        if (container != null) {
            container.removeAllViews();
        }
    }

    private ToastView(Context context, int duration) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.handler = new DismissHandler(this);
        this.duration = duration;
        // init() runs from the constructor, so the container is on screen as soon as create()
        // returns, while still empty.
        init();
    }

    private void addToastView() {
        container = new LinearLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        params.rightMargin = AutoSizeUtils.dp2px(context, 120.0f);
        container.setLayoutParams(params);
        parent.addView(container);
        if (view == null) {
            view = inflater.inflate(R.layout.x8m_toast, container, false);
            numberText = view.findViewById(R.id.tv_number);
            numberText.setTextColor(textColor);
            numberText.setTextSize(textSize);
            iconView = view.findViewById(R.id.iv_icon);
        }
    }

    private void init() {
        // The context is cast to Activity, so any other Context throws ClassCastException here.
        parent = ((Activity) context).findViewById(android.R.id.content);
        addToastView();
        // (1 << 30) - 1 is the largest size a MeasureSpec can hold, and AT_MOST lets the layout
        // measure to its own wrap size.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
            (1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(
            (1 << 30) - 1, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
    }

    public static ToastView create(Context context, int duration) {
        return new ToastView(context, duration);
    }

    /**
     * Returns this for chaining; does nothing if the layout has no icon view.
     */
    public ToastView setIcon(int resId) {
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
        return this;
    }

    public void show(String text) {
        // A null text leaves the current toast and its removal timer untouched.
        if (text == null) {
            return;
        }
        // Restarts the countdown: with duration 0, shows at 0 s and 1.5 s give removal at 3.5 s.
        handler.removeMessages(1);
        if (numberText != null) {
            numberText.setText(text);
        }
        // Zero children means this is the first show or the toast was removed, so the layout is
        // attached again.
        if (container.getChildCount() == 0) {
            container.addView(view);
        }
        // Any duration other than 0 or 1 schedules nothing, and the toast stays up, because the
        // handler is the only path to removeViews().
        if (duration == 1) {
            handler.sendEmptyMessageDelayed(1, 3500L);
        } else if (duration == 0) {
            handler.sendEmptyMessageDelayed(1, 2000L);
        }
    }
}
