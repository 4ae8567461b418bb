/*
 * Builds the agreement binding from an inflated view tree and keeps its four text views in the app
 * typeface. The constructor maps the views into a seven-slot array, hands them to the parent, then
 * calls invalidateAll(), which sets a dirty bit and schedules a rebind. executeBindings() later
 * clears the bit under the lock and, if it was set, fetches the typeface once and applies it to
 * each text view. hasPendingBindings() reports whether that bit is still set.
 */
package app.person.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.briritor.libperson.R;

public class AgreementBindingImpl extends AgreementBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Views found by id rather than by binding tag get the slots after the tagged ones: slots
        // 1 to 4 come from tags, slots 5 and 6 from these ids, and slot 0 is the root.
        viewIdMap.put(R.id.title_view, 5);
        viewIdMap.put(R.id.agreement_container, 6);
    }
    private final android.widget.RelativeLayout rootLayout;

    public AgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }
    private AgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order, so firstAgreementText
        // receives slot 4 and thirdAgreementText receives slot 1. Changing the layout's tags means
        // changing these indexes too.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.briritor.libperson.widget.TitleView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.firstAgreementText.setTag(null);
        this.secondAgreementText.setTag(null);
        this.thirdAgreementText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.agreementFooterText.setTag(null);
        setRootTag(root);
        // Marks the view dirty so the first executeBindings() applies the typeface.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the one bit executeBindings() tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps a racing invalidateAll() from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface appTypeface = null;

        // Both checks test the same bit, so the typeface is fetched only on passes that will apply
        // it. A pass made after the bit was cleared changes no view.
        if ((dirtyFlags & 0x1L) != 0) {
            appTypeface = app.util.FontProvider.getTypeface();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            adapter.TypefaceApplier.applyTypeface(this.firstAgreementText, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.secondAgreementText, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.thirdAgreementText, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.agreementFooterText, appTypeface);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
