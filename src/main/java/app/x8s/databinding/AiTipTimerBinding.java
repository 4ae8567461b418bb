/*
 * Abstract data-binding holder that exposes four child views as public final fields, set once by
 * the constructor; AiTipTimerBindingImpl supplies them from the inflated layout.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.widget.X8AiTipWithCloseView;

public abstract class AiTipTimerBinding extends ViewDataBinding {

    /**
     * Arguments are stored in order, and obj, view and i go unchanged to ViewDataBinding.
     */
    protected AiTipTimerBinding(Object obj, View view, int i, X8AiTipWithCloseView tipsCloseable,
            X8AiTipWithCloseView tipsSelect, ImageView goButton,
            TextView timerText) {
        super(obj, view, i);
        this.tipsCloseable = tipsCloseable;
        this.tipsSelect = tipsSelect;
        this.goButton = goButton;
        this.timerText = timerText;
    }

    public final X8AiTipWithCloseView tipsCloseable;
    public final X8AiTipWithCloseView tipsSelect;
    public final ImageView goButton;
    public final TextView timerText;
}
