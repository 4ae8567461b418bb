/*
 * Turns an inflated activity_insurance_bound tree into an InsuranceBoundBinding. The id table
 * gives each view a slot, mapBindings collects the views, and the private constructor casts slots
 * 1 to 11 and passes them in the parent's parameter order. After construction one rebind is
 * pending, and running it only clears the dirty flag.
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
import com.briritor.libperson.widget.TitleView;

/**
 * Maps activity_insurance_bound into InsuranceBoundBinding. Every view is found by its id; there are no bound values, so a
 * pass only resets the dirty flag.
 */
public class InsuranceBoundBindingImpl extends InsuranceBoundBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;
    private final LinearLayout mRootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.tv_insurance_code, 2);
        sViewsWithIds.put(R.id.et_drone_sn, 3);
        sViewsWithIds.put(R.id.iv_clear_sn, 4);
        sViewsWithIds.put(R.id.sn_error_layout, 5);
        sViewsWithIds.put(R.id.tv_sn_error, 6);
        sViewsWithIds.put(R.id.et_email, 7);
        sViewsWithIds.put(R.id.iv_clear_email, 8);
        sViewsWithIds.put(R.id.email_error_layout, 9);
        sViewsWithIds.put(R.id.tv_email_error, 10);
        sViewsWithIds.put(R.id.btn_submit, 11);
    }

    public InsuranceBoundBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots means eleven ids plus the root layout at index 0. Every id in the table must be
        // present in the tree, because its slot is handed on as a NonNull field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private InsuranceBoundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TitleView) bindings[1]
            , (TextView) bindings[2]
            , (EditText) bindings[3]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (EditText) bindings[7]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[10]
            , (Button) bindings[11]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared and then replaced by this binding, so a later lookup from the
        // root view finds this object.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll marks the binding dirty and requests a rebind, so hasPendingBindings
        // reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means a pass is pending. 0x1 replaces the -1 the field starts
            // with.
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
            mDirtyFlags = 0L;
        }
    }
}
