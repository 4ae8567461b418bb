/*
 * Wraps the platform Toast so messages appear on a styled background with the app's text font.
 * Builder sets context, duration, gravity, margins and either text or a custom view. build()
 * returns null unless a context is set and the duration is one of the two Toast constants. The
 * static popup methods keep a single current instance and cancel the previous toast before showing
 * a new one, so fast repeated calls replace each other instead of queueing.
 */
package com.briritor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.util.DisplayUtil;
import app.util.FontProvider;

import com.briritor.sdk.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @描述: TipsToast
 */
public final class TipsToast {

    /**
     * Source-only marker on duration parameters; it lists no values, and the accepted durations
     * are enforced in Builder.build().
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration {
    }

    /**
     * Aliases of the Toast constants, so build() can compare a duration against exactly these two
     * values.
     */
    public final static int LENGTH_LONG = Toast.LENGTH_LONG;
    public final static int LENGTH_SHORT = Toast.LENGTH_SHORT;

    /**
     * @param context 提供应用程序运行环境的上下文对象
     * @return 生成文本视图
     */
    private static TextView generateTextView(Context context) {
        TextView view = new TextView(context);
        // White 12sp text centered on the toast background drawable, with 8dp padding on every
        // side.
        view.setBackground(context.getDrawable(R.drawable.x8_img_tost_bg));
        view.setTextColor(Color.parseColor("#FFFFFFFF"));
        view.setGravity(Gravity.CENTER);
        view.setTypeface(FontProvider.getTextTypeface());
        view.setTextSize(12);
        view.setPadding(
                (int) DisplayUtil.dp2px(context, 8f),
                (int) DisplayUtil.dp2px(context, 8f),
                (int) DisplayUtil.dp2px(context, 8f),
                (int) DisplayUtil.dp2px(context, 8f)
        );
        return view;
    }

    public final static class Builder {
        private Context context;
        private View view;
        private String text;
        private Integer resId;
        private Integer duration;
        private Integer gravity;
        private Integer xOffset;
        private Integer yOffset;
        private Float horizontalMargin;
        private Float verticalMargin;
        private Builder() {
        }

        /**
         * @return 当前构造者构造出TipsToast
         */
        public TipsToast build() {
            // Example: a context with LENGTH_LONG builds a toast; a missing duration or any other
            // value, such as 5, returns null.
            TipsToast re;
            if (null == context) {
                re = null;
            } else if (null != duration && (duration == LENGTH_SHORT || LENGTH_LONG == duration)) {
                re = new TipsToast(this);
            } else {
                re = null;
            }
            return re;
        }

        /**
         * @param context 提供应用程序运行环境的上下文对象
         */
        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        /**
         * @param duration 指定显示时长
         */
        public Builder duration(@Duration int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * @param gravity 指定通知显示的位置
         * @param xOffset 指定通知显示的位置的x轴偏移量
         * @param yOffset 指定通知显示的位置的y轴偏移量
         */
        public Builder gravity(int gravity, int xOffset, int yOffset) {
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
            return this;
        }

        /**
         * @param horizontalMargin 指定通知显示的水平外边距
         * @param verticalMargin   指定通知显示的垂直外边距
         */
        public Builder margin(float horizontalMargin, float verticalMargin) {
            this.horizontalMargin = horizontalMargin;
            this.verticalMargin = verticalMargin;
            return this;
        }

        /**
         * @param text 内容文本字符资源id
         */
        public Builder text(int text) {
            resId = text;
            return this;
        }

        /**
         * @param text 内容文本字符串
         */
        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * @param view 自定义视图类型
         */
        public Builder view(View view) {
            this.view = view;
            return this;
        }
    }

    public static TipsToast popup(Context context, int resId, int duration) {
        TextView view = generateTextView(context);
        // setText(int) resolves the string resource; the generated view then goes to the view
        // overload.
        view.setText(resId);
        return popup(context, view, duration);
    }

    public static TipsToast popup(Context context, String text, @Duration int duration) {
        TextView view = generateTextView(context);
        view.setText(text);
        return popup(context, view, duration);
    }

    /**
     * Holds at most the most recent toast, and through it a Context, for the whole process.
     */
    @SuppressLint("StaticFieldLeak")
    private static TipsToast instance;

    public static TipsToast popup(Context context, View view, @Duration int duration) {
        // Cancels the toast on screen so the new one replaces it right away.
        if (null != instance) {
            instance.cancel();
            instance = null;
        }
        instance = newBuilder()
                .context(context)
                .duration(duration)
                .view(view)
                .build();
        // build() returns null for a null context or a duration that is not one of the two
        // constants; then nothing is shown and popup returns null.
        if (null != instance) {
            instance.show();
        }
        return instance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    private final Toast toast;

    public void cancel() {
        toast.cancel();
    }

    public void show() {
        try {
            // Any exception from Toast.show() is logged under the "TipsToast" tag and not
            // rethrown.
            toast.show();
        } catch (Exception e) {
            Log.e("TipsToast", "exception", e);
        }
    }

    private TipsToast(Builder builder) {
        toast = new Toast(builder.context);

        // 显示时长
        if (null != builder.duration) {
            toast.setDuration(builder.duration);
        }

        // 位置
        if (null != builder.gravity) {
            // A missing offset defaults to 0, so only the gravity is required.
            int x = (null != builder.xOffset) ? builder.xOffset : 0;
            int y = (null != builder.yOffset) ? builder.yOffset : 0;
            toast.setGravity(builder.gravity, x, y);
        }

        // 外边距
        if ((null != builder.horizontalMargin) || (null != builder.verticalMargin)) {
            // If only one margin was set, the other becomes 0.
            float x = (null != builder.horizontalMargin) ? builder.horizontalMargin : 0f;
            float y = (null != builder.verticalMargin) ? builder.verticalMargin : 0f;
            toast.setMargin(x, y);
        }

        // 没有自定义设置
        if (null == builder.view) {
            // 文本
            String text = null;
            // Text precedence matches the dialog: the string first, then a non-zero resource id.
            // With neither, setView is not called here.
            if (null != builder.text) {
                text = builder.text;
            } else if ((null != builder.resId) && (builder.resId != 0)) {
                text = builder.context.getString(builder.resId);
            }
            if (null != text) {
                TextView view = generateTextView(builder.context);
                view.setText(text);
                toast.setView(view);
            }
        } else {
            toast.setView(builder.view);
        }
    }



}
