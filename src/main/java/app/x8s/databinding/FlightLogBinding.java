/*
 * Binds a screen with a RelativeLayout root, a top bar of a RelativeLayout, an ImageView and a
 * title TextView, a content RelativeLayout, a RecyclerView and a button. The constructor maps a
 * 7-slot array and passes slots 1 to 6 to the base constructor in its parameter order. It keeps
 * slot 0 in its own root field, clears that tag, stores this binding on the root and invalidates.
 * With no bound expressions, executeBindings only clears the flag that invalidateAll sets.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;

public class FlightLogBinding extends ButtonRecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6. Slot 0 is the root and needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 1);
        sViewsWithIds.put(R.id.img_return, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.x8_rl_flight_log_list_content, 4);
        sViewsWithIds.put(R.id.rv_status_code, 5);
        sViewsWithIds.put(R.id.btn_upload_code, 6);
    }

    public FlightLogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FlightLogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order. For example, slot 6, the
        // button, comes first and slot 1, the top RelativeLayout, comes third.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[1]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[3]
            , (RelativeLayout) bindings[4]
            );
        // Cast to RelativeLayout, so a root of another type fails here with ClassCastException.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so a rebind only resets the flag.
            this.mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        this.requestRebind();
    }
    /**
     * Holds -1L, then 0x1L after the constructor's invalidateAll. Only zero means no rebind is
     * pending.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final RelativeLayout rootLayout;
}
