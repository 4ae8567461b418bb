/*
 * Binds an insurance form layout to the fields declared by FormScrollBaseBinding and applies the
 * app typeface to seven of its views. Construction maps twelve slots, passes them to the parent,
 * clears the binding tags and calls invalidateAll(). The next executeBindings() takes the dirty
 * bit under the lock and, when it is set, fetches the typeface once and applies it.
 */
package app.person.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.briritor.libperson.R;

public class InsuranceBindingImpl extends FormScrollBaseBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 0 to 7 come from binding tags and slots 8 to 11 from these ids. Slot 11 is the
        // hint scroll view and slot 10 is the insurance container.
        viewIdMap.put(R.id.title_view, 8);
        viewIdMap.put(R.id.view_one, 9);
        viewIdMap.put(R.id.insurance_container, 10);
        viewIdMap.put(R.id.hint_scroll_view, 11);
    }

    public InsuranceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }
    private InsuranceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Which field each slot fills depends on the parent's constructor order. Slot 0, the root
        // layout, is passed as an argument rather than kept in a private field here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.briritor.libperson.widget.TitleView) bindings[8]
            , (android.view.View) bindings[9]
            );
        this.btnBind.setTag(null);
        this.tvInsuranceCode.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        this.emailLabel.setTag(null);
        this.phoneLabel.setTag(null);
        this.tvCodeLabel.setTag(null);
        // containerTwo has its tag cleared but receives no typeface in executeBindings().
        this.containerTwo.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from the view.
        setRootTag(root);
        // Marks the view dirty so the first executeBindings() applies the typeface.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 replaces the all-ones start value, leaving only the bit executeBindings() tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll() and executeBindings() write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock before any view is touched. A invalidateAll() that runs
        // mid-pass sets the bit again instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface appTypeface = null;

        if ((dirtyFlags & 0x1L) != 0) {
            appTypeface = app.util.FontProvider.getTypeface();
        }
        // The typeface is fetched only inside the same bit test, so it is applied in the same pass
        // that read it. With the bit clear, no view is touched.
        if ((dirtyFlags & 0x1L) != 0) {
            adapter.TypefaceApplier.applyTypeface(this.btnBind, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.tvInsuranceCode, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.subtitleText, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.footerText, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.emailLabel, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.phoneLabel, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.tvCodeLabel, appTypeface);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
