/*
 * Concrete binding for the flight setting layout whose only bound behaviour is setting typefaces.
 * mapBindings collects the views into a slot array and the private constructor sends the slots to
 * the parent's fields. On the first executeBindings pass, label and value typefaces come from
 * FontProvider and are applied through TypefaceApplier. invalidateAll starts the process by
 * setting bit 0x1 and requesting a rebind.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.ParamValueView;
import app.util.FontProvider;
import adapter.TypefaceApplier;

public class FlightSettingBindingImpl extends FlightSettingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray viewIdMap;

    /**
     * Starts as -1, so every bit is set, including 0x1. The first pass therefore applies the
     * typefaces even before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;

        viewIdMap = new SparseIntArray();
        // Only slots 7 to 12 are mapped by id. mapBindings fills slots 1 to 6 from the views'
        // binding tags, which is why the constructor clears those tags.
        viewIdMap.put(R.id.v_line, 7);
        viewIdMap.put(R.id.scroll_view, 8);
        viewIdMap.put(R.id.pv_flight_height, 9);
        viewIdMap.put(R.id.flight_time_container, 10);
        viewIdMap.put(R.id.cb_auto_return, 11);
        viewIdMap.put(R.id.cb_count_down, 12);
    }

    public FlightSettingBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        // There are 13 slots, indices 0 to 12, with the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13,
                FlightSettingBindingImpl.sIncludes, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Copies the flags and resets them under the lock, so a change made during the pass
        // schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        Typeface valueTypeface = null;
        Typeface labelTypeface = null;

        // Bit 0x1 is the only flag this binding uses. It is set by invalidateAll and by the
        // initial -1.
        if ((dirtyFlagsLocal & 0x1L) != 0) {
            valueTypeface = FontProvider.getValueTypeface();
            labelTypeface = FontProvider.getLabelTypeface();
        }
        if ((dirtyFlagsLocal & 0x1L) != 0) {
            // Every text view here gets the label typeface except valueText, which gets the value
            // typeface from FontProvider.
            TypefaceApplier.setTypeface(this.flightTimeLabel, labelTypeface);
            TypefaceApplier.setTypeface(this.confirmButton, labelTypeface);
            TypefaceApplier.setTypeface(this.titleText, labelTypeface);
            TypefaceApplier.setTypeface(this.valueText, valueTypeface);
            TypefaceApplier.setTypeface(this.unitText, labelTypeface);
            TypefaceApplier.setTypeface(this.hintText, labelTypeface);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private FlightSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // flightTimeContainer receives slot 10 (flight_time_container); titleLayout receives
        // slot 0, which is the root view.
        super(bindingComponent, root, 0
              , (CheckBox) bindings[11]
              , (CheckBox) bindings[12]
              , (TextView) bindings[5]
              , (RelativeLayout) bindings[10]
              , (Button) bindings[6]
              , (ConstraintLayout) bindings[0]
              , (TextView) bindings[4]
              , (ParamValueView) bindings[9]
              , (ScrollView) bindings[8]
              , (TextView) bindings[1]
              , (TextView) bindings[2]
              , (TextView) bindings[3]
              , (View) bindings[7]
        );
        // Clears the binding tags left on the six expression views and on the root before
        // setRootTag tags the root with this binding.
        this.flightTimeLabel.setTag(null);
        this.titleLayout.setTag(null);
        this.confirmButton.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.unitText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
