/*
 * Abstract data binding class storing final references to a parameter settings panel: param value
 * views, segment views, image toggles, labels, two scroll views and the layouts that group them.
 * It has no inflate method, so a concrete subclass locates the views and calls the protected
 * constructor, which assigns each parameter to the field of the same name and does nothing else.
 * Nothing here reads or writes setting values, so the panel is driven through these fields.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briritor.app.x8s.ui.view.ParamValueView;
import com.briritor.app.x8s.ui.view.SegmentView;
import com.briritor.app.x8s.ui.view.X8mSegmentView;

/**
 * Holds 27 view references. gridLineView is a SegmentView, while photoFormatView to zoomLevelView are
 * X8mSegmentView, so the two kinds are not interchangeable.
 */
public abstract class ParamSettingsBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final Button resetButton;
    public final ParamValueView colourView;
    /**
     * scrollView and scrollView2 share the ScrollView type and sit six parameters apart, so
     * swapping them compiles and each field then holds the other scroll view.
     */
    public final ScrollView scrollView;
    /**
     * sdFormatButton is typed TextView, while resetButton is typed Button, so the two expose
     * different declared types.
     */
    public final TextView sdFormatButton;
    public final RelativeLayout panoramaLayout;
    public final LinearLayout advancedLayout;
    public final ParamValueView meterView;
    public final RelativeLayout modelOptionsLayout;
    public final ParamValueView photoSizeView;
    public final ScrollView scrollView2;
    public final X8mSegmentView photoFormatView;
    public final X8mSegmentView imageModeView;
    public final X8mSegmentView zoomLevelView;
    public final SegmentView gridLineView;
    /**
     * audioButton, verticalShootButton and zoomFocusButton are three consecutive ImageView
     * parameters. Swapping any two compiles, and the fields then point at each other's views.
     */
    public final ImageView audioButton;
    public final ImageView verticalShootButton;
    public final ImageView zoomFocusButton;
    /**
     * text1 through resolutionText are four consecutive TextView parameters, so one out-of-place
     * argument shifts the rest. For example, if storageText's view is passed first, text1 points
     * at it.
     */
    public final TextView text1;
    public final TextView storageText;
    public final TextView text3;
    public final TextView resolutionText;
    public final RelativeLayout layout3;
    public final ParamValueView encodeView;
    public final RelativeLayout videoSettingsLayout;
    public final RelativeLayout resolutionLayout;
    public final ParamValueView whiteBalanceView;
    public final RelativeLayout layout6;

    /**
     * The numbered parameters are interleaved (panoramaLayout, advancedLayout, meterView, modelOptionsLayout and so
     * on), so a number does not give a position. Match each argument by name and type. Five param
     * views and six relative layouts share types, so a swap among them compiles silently.
     */
    protected ParamSettingsBinding(Object bindingComponent, View root, int localFieldCount,Button resetButton, ParamValueView colourView, ScrollView scrollView, TextView sdFormatButton, RelativeLayout panoramaLayout, LinearLayout advancedLayout, ParamValueView meterView, RelativeLayout modelOptionsLayout, ParamValueView photoSizeView, ScrollView scrollView2, X8mSegmentView photoFormatView, X8mSegmentView imageModeView, X8mSegmentView zoomLevelView, SegmentView gridLineView, ImageView audioButton, ImageView verticalShootButton, ImageView zoomFocusButton, TextView text1, TextView storageText, TextView text3, TextView resolutionText, RelativeLayout layout3, ParamValueView encodeView, RelativeLayout videoSettingsLayout, RelativeLayout resolutionLayout, ParamValueView whiteBalanceView, RelativeLayout layout6) {
        // localFieldCount goes to ViewDataBinding, which keeps one observer slot for each
        // observable local field.
        super(bindingComponent, root, localFieldCount);
        this.resetButton = resetButton;
        this.colourView = colourView;
        this.scrollView = scrollView;
        this.sdFormatButton = sdFormatButton;
        this.panoramaLayout = panoramaLayout;
        this.advancedLayout = advancedLayout;
        this.meterView = meterView;
        this.modelOptionsLayout = modelOptionsLayout;
        this.photoSizeView = photoSizeView;
        this.scrollView2 = scrollView2;
        this.photoFormatView = photoFormatView;
        this.imageModeView = imageModeView;
        this.zoomLevelView = zoomLevelView;
        this.gridLineView = gridLineView;
        this.audioButton = audioButton;
        this.verticalShootButton = verticalShootButton;
        this.zoomFocusButton = zoomFocusButton;
        this.text1 = text1;
        this.storageText = storageText;
        this.text3 = text3;
        this.resolutionText = resolutionText;
        this.layout3 = layout3;
        this.encodeView = encodeView;
        this.videoSettingsLayout = videoSettingsLayout;
        this.resolutionLayout = resolutionLayout;
        this.whiteBalanceView = whiteBalanceView;
        this.layout6 = layout6;
    }

}
