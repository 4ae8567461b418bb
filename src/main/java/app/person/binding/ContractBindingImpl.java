/*
 * Builds the contract binding from an inflated layout and applies the app typeface to ten of its
 * text views. The constructor maps the tree into seventeen slots, clears the binding tags on the
 * tagged views, and marks itself dirty through invalidateAll(), which schedules executeBindings().
 * That method takes and clears the dirty bits under the object's lock, fetches the typeface once
 * when bit 0x1 was set, and passes it to each text view. hasPendingBindings() only reports whether
 * any bit remains.
 */
package app.person.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.briritor.libperson.R;

public class ContractBindingImpl extends ContractBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slots 0 to 10 come from binding tags and slots 11 to 16 from these ids. The array size
        // passed to mapBindings, 17, must cover the highest slot used.
        viewIdMap.put(R.id.title_view, 11);
        viewIdMap.put(R.id.space_1, 12);
        viewIdMap.put(R.id.tv_replace_sn, 13);
        viewIdMap.put(R.id.space_2, 14);
        viewIdMap.put(R.id.email_update_button, 15);
        viewIdMap.put(R.id.tv_replace_contract, 16);
    }

    public ContractBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, viewIdMap));
    }
    private ContractBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ. Slot 15, filled from the email_update_button id,
        // becomes replaceContainer, and slot 0, the root, becomes contentLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Space) bindings[12]
            , (android.widget.Space) bindings[14]
            , (com.briritor.libperson.widget.TitleView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.emailLabel.setTag(null);
        this.serialNumberLabel.setTag(null);
        this.contractNameLabel.setTag(null);
        this.contractTitleLabel.setTag(null);
        this.contractBodyText.setTag(null);
        this.contractFooterText.setTag(null);
        this.replaceHintText.setTag(null);
        this.replaceTipText.setTag(null);
        this.contentLayout.setTag(null);
        this.emailUpdateText.setTag(null);
        this.submitText.setTag(null);
        // Stores this binding on the root view so the binding can be traced back from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones start value with the one bit
                // executeBindings() reads.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This locked read pairs with the locked writes in invalidateAll() and executeBindings().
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
        // Flags are swapped out under the lock so a concurrent invalidateAll() re-marks the view instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface appTypeface = null;

        if ((dirtyFlags & 0x1L) != 0) {
            appTypeface = app.util.FontProvider.getTypeface();
        }
        // Only views that carried binding tags get the typeface. The id-mapped views, such as
        // replaceSnText and replaceContractText, keep whatever the layout gave them.
        if ((dirtyFlags & 0x1L) != 0) {
            adapter.TypefaceApplier.applyTypeface(this.emailLabel, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.serialNumberLabel, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.contractNameLabel, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.contractTitleLabel, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.contractBodyText, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.contractFooterText, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.replaceHintText, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.replaceTipText, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.emailUpdateText, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.submitText, appTypeface);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
