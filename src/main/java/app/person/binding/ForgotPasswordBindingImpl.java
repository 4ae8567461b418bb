/*
 * Builds the forgot-password binding, including two child bindings for layouts included inside the
 * bottom frame, and keeps its text in the app typeface. invalidateAll(), hasPendingBindings() and
 * executeBindings() each act on this object first and then on both children, so one rebind of the
 * parent refreshes the whole tree. The parent uses dirty bit 0x4 for its own typeface work and
 * leaves each child to track its own state.
 */
package app.person.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.briritor.libperson.R;

public class ForgotPasswordBindingImpl extends ForgotPasswordBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    static {
        // The included-layouts table has thirteen entries to match the slot count. setIncludes
        // ties slot 2, the bottom frame, to two includes whose bindings land in slots 7 and 8, in
        // the same order as the layout names.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        includedLayouts.setIncludes(2, new String[] {"sub_iphone_account", "sub_email_account"},
                new int[] {7, 8},
                new int[] {R.layout.sub_iphone_account,
                        R.layout.sub_email_account});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_view, 9);
        viewIdMap.put(R.id.cb_privacy, 10);
        viewIdMap.put(R.id.fl_fp, 11);
        viewIdMap.put(R.id.fl_fp_iphone, 12);
    }
    private final com.briritor.kernel.percent.PercentRelativeLayout rootLayout;

    public ForgotPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
    }
    private ForgotPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This binding passes 2 as the local field count, where the other bindings here pass 0.
        // Slot 8 becomes emailAccountSection and slot 7 becomes iphoneAccountSection.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[2]
            , (EmailLoginBaseBinding) bindings[8]
            , (PasswordFormBinding) bindings[7]
            , (com.briritor.libperson.widget.TitleView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.nextButton.setTag(null);
        this.cancelButton.setTag(null);
        this.bottomFrame.setTag(null);
        this.rootLayout = (com.briritor.kernel.percent.PercentRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registering each child binding links it to this binding as its container, so a rebind
        // the child requests is routed through this binding.
        setContainedBinding(this.emailAccountSection);
        setContainedBinding(this.iphoneAccountSection);
        this.forgotHintText.setTag(null);
        this.forgotActionText.setTag(null);
        this.loginTitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set and tested in this class; the children are invalidated
                // separately below.
                mDirtyFlags = 0x4L;
        }
        iphoneAccountSection.invalidateAll();
        emailAccountSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while either child is dirty.
        // iphoneAccountSection is checked before emailAccountSection.
        if (iphoneAccountSection.hasPendingBindings()) {
            return true;
        }
        if (emailAccountSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are swapped out under the lock so a concurrent invalidateAll() is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface appTypeface = null;

        if ((dirtyFlags & 0x4L) != 0) {
            appTypeface = app.util.FontProvider.getTypeface();
        }
        if ((dirtyFlags & 0x4L) != 0) {
            adapter.TypefaceApplier.applyTypeface(this.nextButton, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.cancelButton, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.forgotHintText, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.forgotActionText, appTypeface);
            adapter.TypefaceApplier.applyTypeface(this.loginTitleText, appTypeface);
        }
        // Children are bound after the parent's own views, and this runs whether or not bit 0x4
        // was set.
        executeBindingsOn(iphoneAccountSection);
        executeBindingsOn(emailAccountSection);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
