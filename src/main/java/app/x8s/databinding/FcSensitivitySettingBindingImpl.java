/*
 * Concrete binding for the sensitivity layout. It locates 17 view slots, hands 16 of them to the
 * superclass and applies one typeface to the nine labels on each rebind that needs it.
 * invalidateAll sets a dirty bit and requests a rebind. executeBindings then reads and clears that
 * bit under a lock and, if bit 0x1 was set, fetches the default typeface from FontProvider and
 * applies it through TypefaceApplier. That bit is the binding's only state.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

import adapter.TypefaceApplier;
import app.util.FontProvider;

public class FcSensitivitySettingBindingImpl extends FcSensitivitySettingBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final android.widget.LinearLayout mboundView0;

    static {
        // The layout has no included layouts, so mapBindings gets null for the include table.
        sIncludes = null;
        // Seven views are found by resource ID in slots 10 to 16. Slots 0 to 9 are the root and
        // the nine labels, which are not in this map. settingsButton is the view with ID
        // img_return.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_return, 10);
        sViewsWithIds.put(R.id.btn_reset, 11);
        sViewsWithIds.put(R.id.content_layout, 12);
        sViewsWithIds.put(R.id.sbv_attitude_sens, 13);
        sViewsWithIds.put(R.id.sbv_brake_sens, 14);
        sViewsWithIds.put(R.id.sbv_yaw_trip, 15);
        sViewsWithIds.put(R.id.sbv_yaw_sens, 16);
    }

    public FcSensitivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // An array size of 17 covers slots 0 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FcSensitivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // yawSeekBar is slot 16 and yawTripSeekBar slot 15, the reverse of their parameter
        // order. Keep the casts paired with the slots, not with the parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (com.briritor.app.x8s.ui.view.SeekBarView) bindings[13]
            , (com.briritor.app.x8s.ui.view.SeekBarView) bindings[14]
            , (com.briritor.app.x8s.ui.view.SeekBarView) bindings[16]
            , (com.briritor.app.x8s.ui.view.SeekBarView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // The root LinearLayout in slot 0 has no public field, so it is kept privately.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag on each of the nine labels in slots 1 to 9, after mapBindings has used it
        // to find them.
        this.sbvAttitudeTip.setTag(null);
        this.forwardText.setTag(null);
        this.sbvBrakeTip.setTag(null);
        this.backText.setTag(null);
        this.titleText.setTag(null);
        this.sensitivitySettingYaw.setTag(null);
        this.yawText.setTag(null);
        this.sbvYawTripTip.setTag(null);
        this.yawTripText.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 so that the first executeBindings applies the typeface to every label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x1 is the only bit this binding tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears under one lock, so an invalidateAll that arrives during the styling
        // below keeps its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Typeface labelTypeface = null;
        // Example: after invalidateAll the flags are 0x1, so the typeface is fetched and all nine
        // labels are restyled. A later pass with flags 0 leaves the labels untouched and makes no
        // FontProvider call.
        boolean androidBaseJavaLangBooleanTrueLabel = (dirtyFlags & 0x1L) != 0;
        if (androidBaseJavaLangBooleanTrueLabel) {
          labelTypeface = FontProvider.getDefaultTypeface();
        }
        // Uses the same condition as the fetch, so the views are touched only in a pass that
        // fetched the typeface.
        if (androidBaseJavaLangBooleanTrueLabel) {
            TypefaceApplier.setTypeface(this.sbvAttitudeTip, labelTypeface);
            TypefaceApplier.setTypeface(this.forwardText, labelTypeface);
            TypefaceApplier.setTypeface(this.sbvBrakeTip, labelTypeface);
            TypefaceApplier.setTypeface(this.backText, labelTypeface);
            TypefaceApplier.setTypeface(this.titleText, labelTypeface);
            TypefaceApplier.setTypeface(this.sensitivitySettingYaw, labelTypeface);
            TypefaceApplier.setTypeface(this.yawText, labelTypeface);
            TypefaceApplier.setTypeface(this.sbvYawTripTip, labelTypeface);
            TypefaceApplier.setTypeface(this.yawTripText, labelTypeface);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
