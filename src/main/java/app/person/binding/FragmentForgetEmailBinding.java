/*
 * Builds the e-mail password reset binding from an inflated view tree. A static table gives each
 * view id a slot, ViewDataBinding.mapBindings fills an array from that table, and the private
 * constructor casts each slot to its view type and hands the views to the parent in order. The
 * dirty flag then marks one pending pass, which executeBindings clears without touching any view.
 */
package app.person.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.libperson.R;

/**
 * Maps fragment_forget_email into ForgetPasswordBinding. Every view is found by its id; there are no bound values, so a
 * pass only resets the dirty flag.
 */
public class FragmentForgetEmailBinding extends ForgetPasswordBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot numbers 1 to 16 follow the parent constructor's parameter order. Slot 0 is kept for the
     * root layout, which has no entry in this table.
     */
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;
    private final LinearLayout mRootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.email_text, 1);
        sViewsWithIds.put(R.id.et_fp_email_account, 2);
        sViewsWithIds.put(R.id.email_hint, 3);
        sViewsWithIds.put(R.id.send_button, 4);
        sViewsWithIds.put(R.id.et_input_verfication_code, 5);
        sViewsWithIds.put(R.id.second_step_view, 6);
        sViewsWithIds.put(R.id.et_new_password, 7);
        sViewsWithIds.put(R.id.new_password_toggle, 8);
        sViewsWithIds.put(R.id.new_password_toggle_line, 9);
        sViewsWithIds.put(R.id.new_password_match_view, 10);
        sViewsWithIds.put(R.id.et_new_password_again, 11);
        sViewsWithIds.put(R.id.new_password_again_toggle, 12);
        sViewsWithIds.put(R.id.new_password_again_toggle_line, 13);
        sViewsWithIds.put(R.id.new_password_again_match_view, 14);
        sViewsWithIds.put(R.id.reset_hint, 15);
        sViewsWithIds.put(R.id.confirm_button, 16);
    }

    public FragmentForgetEmailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size: sixteen id slots plus the root at index 0. Adding a view therefore
        // needs both a new table entry and a larger count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FragmentForgetEmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (EditText) bindings[2]
            , (TextView) bindings[3]
            , (Button) bindings[4]
            , (EditText) bindings[5]
            , (LinearLayout) bindings[6]
            , (EditText) bindings[7]
            , (ImageView) bindings[8]
            , (View) bindings[9]
            , (ImageView) bindings[10]
            , (EditText) bindings[11]
            , (ImageView) bindings[12]
            , (View) bindings[13]
            , (ImageView) bindings[14]
            , (TextView) bindings[15]
            , (Button) bindings[16]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clearing the root's own tag and then tagging the root with this binding lets the binding
        // be found from its view later. invalidateAll comes last and schedules the first pass.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting one bit instead of the initial -1 still makes hasPendingBindings report true
            // until the next pass runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is written here. With zero observed fields and no stored values, a pass only
            // marks the binding clean, and hasPendingBindings then turns false.
            mDirtyFlags = 0L;
        }
    }
}
