/*
 * Builds the home screen's binding from an already inflated root. mapBindings collects the views
 * listed in the static id table into a twelve-slot array. The private constructor casts slots 1 to
 * 11 into HostMainBinding's fields and slot 0 into the root RelativeLayout, then tags the root and
 * requests a first pass. Passes carry no values; they only clear the dirty flag that invalidateAll
 * sets.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.briritor.app.R;
import com.briritor.app.ui.main.SelectButtonView;

/**
 * Maps activity_host_new_main into HostMainBinding. Every view is found by its id; there are no bound values, so a
 * pass only resets the dirty flag.
 */
public class HostNewMainBinding extends HostMainBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;
    private final RelativeLayout mRootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the constructor's argument order to HostMainBinding; the highest,
        // 11, is why mapBindings is asked for 12 slots.
        sViewsWithIds.put(R.id.tv_firmware, 1);
        sViewsWithIds.put(R.id.btn_account, 2);
        sViewsWithIds.put(R.id.btn_setting, 3);
        sViewsWithIds.put(R.id.btn_check, 4);
        sViewsWithIds.put(R.id.select_button_view, 5);
        sViewsWithIds.put(R.id.view_pager, 6);
        sViewsWithIds.put(R.id.tv_model_name, 7);
        sViewsWithIds.put(R.id.tv_product_title, 8);
        sViewsWithIds.put(R.id.btn_contact, 9);
        sViewsWithIds.put(R.id.btn_album, 10);
        sViewsWithIds.put(R.id.btn_no_fly_zone, 11);
    }

    public HostNewMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private HostNewMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (SelectButtonView) bindings[5]
            , (ViewPager) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        // A ClassCastException here or in the casts above means the layout's view with that id, or
        // its root, is of another type.
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        // invalidateAll follows, so hasPendingBindings stays true until the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
