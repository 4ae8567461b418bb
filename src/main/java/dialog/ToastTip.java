/*
 * Builds a toast from settings fixed in Builder: build copies them into final fields, and each
 * showText call makes a fresh TextView and Toast from them and shows it. Gravity is centre and the
 * vertical offset is 0 unless the builder sets them.
 */
package dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A short toast with the app's own background, placed where the builder says (the flight
 * screen's cruise speed hint).
 */
public class ToastTip {
    private final Context context;
    private final int duration;
    private final int gravity;
    private final int yOffset;
    private final int background;

    private ToastTip(Builder builder) {
        this.context = builder.context;
        this.duration = builder.duration;
        this.gravity = builder.gravity;
        this.yOffset = builder.yOffset;
        this.background = builder.background;
    }

    public void showText(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        // 0 means no background resource, so the TextView keeps its default look.
        if (background != 0) view.setBackgroundResource(background);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        // The horizontal offset is always 0; only yOffset moves the text away from the gravity
        // edge.
        toast.setGravity(gravity, 0, yOffset);
        toast.show();
    }

    public static class Builder {
        private final Context context;
        private final int duration;
        private int gravity = Gravity.CENTER;
        private int yOffset;
        /**
         * Stays 0, meaning none, unless background() is called.
         */
        private int background;

        /** duration: Toast.LENGTH_SHORT (0) or LENGTH_LONG (1). */
        public Builder(Context context, int duration) {
            this.context = context;
            this.duration = duration;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder yOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public Builder background(int background) {
            this.background = background;
            return this;
        }

        public ToastTip build() {
            return new ToastTip(this);
        }
    }
}
