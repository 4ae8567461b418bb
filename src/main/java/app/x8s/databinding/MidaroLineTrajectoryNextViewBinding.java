/*
 * Abstract data-binding holder that pairs nine views with the nested binding of an included
 * layout. All ten are public final fields set once in the constructor, and
 * MidaroLineTrajectoryNextViewBindingImpl resolves them from its layout.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * 做DataBinding holder
 */
public abstract class MidaroLineTrajectoryNextViewBinding extends ViewDataBinding {

    /**
     * Fields are filled by position, not by parameter name. The first argument becomes
     * midaroExcuteGo, the second btnExcuteGo, and so on down to tvTitle. Callers must pass views in
     * field order.
     */
    protected MidaroLineTrajectoryNextViewBinding(Object obj, View view, int i, View midaroExcuteGo,
            Button btnExcuteGo, CheckBox cbNoTip, SettingsItemBinding chioceComfirmView,
            ImageView imgAiReturn, RelativeLayout llTopView, View rlMidaRoBlank,
            RelativeLayout rlContent,
            ScrollView svAiItems,
            TextView tvTitle) {
        super(obj, view, i);
        this.midaroExcuteGo = midaroExcuteGo;
        this.btnExcuteGo = btnExcuteGo;
        this.cbNoTip = cbNoTip;
        this.chioceComfirmView = chioceComfirmView;
        this.imgAiReturn = imgAiReturn;
        this.llTopView = llTopView;
        this.rlMidaRoBlank = rlMidaRoBlank;
        this.rlContent = rlContent;
        this.svAiItems = svAiItems;
        this.tvTitle = tvTitle;
    }

    /**
     * Typed as plain View, as is rlMidaRoBlank, so callers get only View methods without a cast.
     */
    public final View midaroExcuteGo;
    public final Button btnExcuteGo;
    public final CheckBox cbNoTip;
    /**
     * This is not a view but the binding of the included layout. The subclass registers it as
     * contained, invalidates it together with this binding and runs its bindings at the end of
     * each pass.
     */
    public final SettingsItemBinding chioceComfirmView;
    public final ImageView imgAiReturn;
    public final RelativeLayout llTopView;
    public final View rlMidaRoBlank;
    public final RelativeLayout rlContent;
    public final ScrollView svAiItems;
    public final TextView tvTitle;
}
