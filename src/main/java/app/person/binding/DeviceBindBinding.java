/*
 * Binds the device-binding form and applies one typeface to its hints, inputs, error texts and
 * submit button. The public constructor gathers the views into a 17-slot array with
 * ViewDataBinding.mapBindings. The private constructor casts them into the fields of
 * DeviceBindingBase, clears the binding tags and calls invalidateAll. invalidateAll sets the
 * lock-guarded pendingFlags and requests a rebind, which leads to executeBindings; that method
 * zeroes the flags and applies the FontProvider typeface.
 */
package app.person.binding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.util.FontProvider;
import adapter.TypefaceApplier;
import com.briritor.libperson.R;
import com.briritor.libperson.widget.TitleView;

public class DeviceBindBinding extends DeviceBindingBase {
    private static final ViewDataBinding.IncludedLayouts NO_COMPONENT = null;
    /**
     * Maps the eight views found by id to slots 9 to 16; slot 0 is the root and slots 1 to 8 hold
     * the tagged views.
     */
    private static final SparseIntArray viewIdMap;
    private long pendingFlags;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_view, 9);
        viewIdMap.put(R.id.view_one, 10);
        viewIdMap.put(R.id.sn_edit_container, 11);
        viewIdMap.put(R.id.sn_delete_button, 12);
        viewIdMap.put(R.id.sn_error_container, 13);
        viewIdMap.put(R.id.email_edit_container, 14);
        viewIdMap.put(R.id.new_delete_button, 15);
        viewIdMap.put(R.id.email_error_container, 16);
    }

    public DeviceBindBinding(DataBindingComponent bindingComponent, View view) {
        // The size 17 must stay above the largest index in viewIdMap, which is 16.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, NO_COMPONENT, viewIdMap));
    }

    private DeviceBindBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot 0, the root LinearLayout, goes into the base as rootContainer, so unlike bindings
        // that keep a private root field, this class reaches the root through that field.
        super(bindingComponent, view, 0, (TextView) objArr[2], (TextView) objArr[5], (RelativeLayout) objArr[14], (LinearLayout) objArr[16], (TextView) objArr[7], (TextView) objArr[1], (ImageButton) objArr[15], (EditText) objArr[6], (LinearLayout) objArr[0], (ImageButton) objArr[12], (RelativeLayout) objArr[11], (EditText) objArr[3], (LinearLayout) objArr[13], (TextView) objArr[4], (Button) objArr[8], (TitleView) objArr[9], (View) objArr[10]);
        pendingFlags = -1;
        // Removes the binding tags used to locate these nine views, the root among them, so the
        // tags are free for other use.
        this.tvHint.setTag(null);
        this.snHintText.setTag(null);
        this.tvNewValueError.setTag(null);
        this.tvInsuranceCode.setTag(null);
        this.etNewValue.setTag(null);
        this.rootContainer.setTag(null);
        this.etVerify.setTag(null);
        this.tvVerifyError.setTag(null);
        this.btnSubmit.setTag(null);
        setRootTag(view);
        // Replaces the -1 above with 1 and requests the first rebind, so the typeface is applied
        // once the binding runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        Typeface typeface = null;
        // The snapshot and reset happen under the lock, so an invalidateAll arriving after it sets
        // the flag again and schedules another pass.
        synchronized (this) {
            flags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        // With flags 1 after invalidateAll, 1 & 1 is non-zero and the typeface is loaded; with
        // flags 0 it stays null and the block below is skipped too.
        if ((1 & flags) != 0) {
            typeface = FontProvider.getTypeface();
        }
        if ((flags & 1) != 0) {
            // The typeface goes to the eight tagged views but not to rootContainer, even though
            // its tag was cleared as well.
            TypefaceApplier.apply(this.tvHint, typeface);
            TypefaceApplier.apply(this.snHintText, typeface);
            TypefaceApplier.apply(this.tvNewValueError, typeface);
            TypefaceApplier.apply(this.tvInsuranceCode, typeface);
            TypefaceApplier.apply(this.etNewValue, typeface);
            TypefaceApplier.apply(this.etVerify, typeface);
            TypefaceApplier.apply(this.tvVerifyError, typeface);
            TypefaceApplier.apply(this.btnSubmit, typeface);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while an invalidateAll has not yet been consumed by executeBindings.
        boolean pending = false;
        synchronized (this) {
            if (this.pendingFlags != 0) {
                pending = true;
            }
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        // Only bit 0 is used, so plain assignment of 1 marks everything dirty; requestRebind
        // schedules the pass.
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }
}
