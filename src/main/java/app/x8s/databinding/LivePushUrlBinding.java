/*
 * Abstract data-binding holder that exposes nine views as public final fields, under names that
 * differ from most constructor parameters. The constructor forwards obj, view and i to
 * ViewDataBinding and stores each view once; LivePushUrlBindingImpl supplies them from the
 * inflated layout.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.briritor.kernel.percent.PercentLinearLayout;
import com.briritor.kernel.percent.PercentRelativeLayout;

public abstract class LivePushUrlBinding extends ViewDataBinding {

    /**
     * Renamed on storage: btnCopy to copyButton, imgReturnButton to returnButton, tvTitle to
     * titleText, tvUrlTip to urlLabel, etLiveUrl to urlEdit and btnNone to pushUrlItemLayout.
     */
    protected LivePushUrlBinding(Object obj, View view, int i, ImageButton btnCopy, PercentRelativeLayout layoutTop,
            PercentRelativeLayout rootLayout,
            Button btnConfirm,
            ImageView imgReturnButton,
            TextView tvTitle,
            TextView tvUrlTip,
            EditText etLiveUrl,
            PercentLinearLayout btnNone) {
        super(obj, view, i);
        this.copyButton = btnCopy;
        this.layoutTop = layoutTop;
        this.rootLayout = rootLayout;
        this.confirmButton = btnConfirm;
        this.returnButton = imgReturnButton;
        this.titleText = tvTitle;
        this.urlLabel = tvUrlTip;
        this.urlEdit = etLiveUrl;
        this.pushUrlItemLayout = btnNone;
    }

    public final ImageButton copyButton;
    public final PercentRelativeLayout layoutTop;
    /**
     * Holds the layout's own root; the subclass passes slot 0 here.
     */
    public final PercentRelativeLayout rootLayout;
    public final Button confirmButton;
    public final ImageView returnButton;
    public final TextView titleText;
    public final TextView urlLabel;
    public final EditText urlEdit;
    public final PercentLinearLayout pushUrlItemLayout;
}
