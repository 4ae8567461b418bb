/*
 * Wires the flight log screen's views into a binding. mapBindings fills nine slots, with the root
 * at index 0 and eight views found by id, and the constructor casts them into the superclass
 * fields. invalidateAll() sets mDirtyFlags and schedules executeBindings(), which only clears it.
 * hasPendingBindings() reads the same field under the same lock.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;

/**
 * A plain holder for a root and eight id-mapped views with no variables, so executeBindings() only clears flags.
 */
public class MainSettingFlightLogBinding extends FirmwareVersionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    private long mDirtyFlags;

    static {
        // View ids mapped to their index in the bindings array
        sViewsWithIds.put(R.id.layout_top, 1);
        // Indices run from 1 to 8 without gaps; the array length 9 given to mapBindings must stay
        // one above the highest index.
        sViewsWithIds.put(R.id.img_return, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.img_delete, 4);
        sViewsWithIds.put(R.id.rv_flight_log, 5);
        sViewsWithIds.put(R.id.tv_no_logs, 6);
        sViewsWithIds.put(R.id.pb_loading, 7);
        sViewsWithIds.put(R.id.btn_upload_log, 8);
    }

    public MainSettingFlightLogBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, sIncludes, sViewsWithIds));
    }

    /**
     * Arguments follow the superclass parameter order, not slot order: slot 8 first, then 4, 2, 1,
     * 7, 5, 6 and 3. Slots 4 and 2 are both ImageViews, so swapping them compiles silently.
     */
    private MainSettingFlightLogBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 0
            , (Button) objects[8]
            , (ImageView) objects[4]
            , (ImageView) objects[2]
            , (RelativeLayout) objects[1]
            , (ProgressBar) objects[7]
            , (RecyclerView) objects[5]
            , (TextView) objects[6]
            , (TextView) objects[3]
        );
        // invalidateAll() overwrites this before the constructor returns.
        mDirtyFlags = -1;
        rootLayout = (RelativeLayout) objects[0];
        // Only the root's tag is cleared, because the other eight slots are located by id.
        rootLayout.setTag(null);
        setRootTag(view);
        // Leaves mDirtyFlags at 1, so hasPendingBindings() reports true until the scheduled
        // executeBindings() runs.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
                // There are no bound expressions, so clearing lets hasPendingBindings() report false.
                mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
