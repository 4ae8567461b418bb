/*
 * Binds the insurance query layout and applies one typeface to its title, hint, history code,
 * query text, input and error text. The public constructor gathers the views into a 16-slot array
 * with ViewDataBinding.mapBindings. The private constructor casts them into InsuranceBaseBinding
 * fields, clears the binding tags and calls invalidateAll. invalidateAll sets the lock-guarded
 * pendingFlags and requests a rebind. executeBindings then consumes the flags and applies the
 * FontProvider typeface.
 */
package app.person.binding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.util.FontProvider;
import adapter.TypefaceApplier;
import com.briritor.libperson.R;
import com.briritor.libperson.widget.TitleView;

public class InsuranceQueryBinding extends InsuranceBaseBinding {
    private static final ViewDataBinding.IncludedLayouts NO_COMPONENT = null;
    private static final SparseIntArray viewIdMap;
    private long pendingFlags;

    static {
        // Slots 7 to 15 hold the views found by id; slots 1 to 6 are tagged views and slot 0 is
        // the root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_view, 7);
        viewIdMap.put(R.id.view_one, 8);
        viewIdMap.put(R.id.insurance_query_container, 9);
        viewIdMap.put(R.id.query_button, 10);
        viewIdMap.put(R.id.insurance_delete_button, 11);
        viewIdMap.put(R.id.insurance_query_error_container, 12);
        viewIdMap.put(R.id.history_insurance_code_container, 13);
        viewIdMap.put(R.id.istory_grabble_icon, 14);
        viewIdMap.put(R.id.istory_delete_button, 15);
    }

    public InsuranceQueryBinding(DataBindingComponent bindingComponent, View view) {
        // Sixteen slots, 0 to 15, match the largest index in viewIdMap, so a new id entry needs a
        // larger size.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, NO_COMPONENT, viewIdMap));
    }

    private InsuranceQueryBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot mapping: the query_button view (10) becomes btnQuery, insurance_delete_button (11)
        // becomes ivClearCode, and the istory_grabble_icon and istory_delete_button views (14 and
        // 15) become historyIcon and historyDeleteButton. The root (0) becomes rootLayout.
        super(bindingComponent, view, 0, (TextView) objArr[4], (TextView) objArr[5], (TextView) objArr[6], (RelativeLayout) objArr[13], (TextView) objArr[3], (ImageButton) objArr[11], (EditText) objArr[1], (TextView) objArr[2], (RelativeLayout) objArr[9], (LinearLayout) objArr[12], (ImageButton) objArr[15], (ImageView) objArr[14], (ImageButton) objArr[10], (RelativeLayout) objArr[0], (TitleView) objArr[7], (View) objArr[8]);
        pendingFlags = -1;
        // Clears the binding tags on the six tagged views and the root, the views mapBindings
        // located by tag.
        this.insuranceTitle.setTag(null);
        this.insuranceHint.setTag(null);
        this.tvHistoryCode.setTag(null);
        this.queryButtonText.setTag(null);
        this.etInsuranceCode.setTag(null);
        this.tvError.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(view);
        // The -1 above is overwritten with 1 here, and a rebind is requested so the typeface is
        // applied.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        Typeface typeface = null;
        // Snapshot and reset share one lock, so an invalidateAll that comes after the reset sets
        // the flag again and schedules a further pass.
        synchronized (this) {
            flags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        // Only bit 0 matters: flags 1 gives 1 & 1 = 1 and the typeface is loaded, while flags 0
        // skips the fetch and the apply block.
        if ((1 & flags) != 0) {
            typeface = FontProvider.getTypeface();
        }
        if ((flags & 1) != 0) {
            // The six tagged views get the typeface; the root, containers, image buttons and icons
            // are not touched.
            TypefaceApplier.apply(this.insuranceTitle, typeface);
            TypefaceApplier.apply(this.insuranceHint, typeface);
            TypefaceApplier.apply(this.tvHistoryCode, typeface);
            TypefaceApplier.apply(this.queryButtonText, typeface);
            TypefaceApplier.apply(this.etInsuranceCode, typeface);
            TypefaceApplier.apply(this.tvError, typeface);
        }
    }

    @Override
    public boolean hasPendingBindings() {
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
        // A single flag bit means assigning 1 marks everything dirty; requestRebind schedules
        // executeBindings.
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }
}
