/*
 * Maps a seven-view gimbal-setting layout onto GimbalSettingBinding and keeps the root FrameLayout
 * from slot 0 in its own field. Slots 1 to 6 are found by id and passed up in the superclass's
 * parameter order. There are no expressions, so a rebind pass only clears the dirty flag.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public class GimbalCalibrationBinding extends GimbalSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.second_container, 1);
        sViewsWithIds.put(R.id.first_container, 2);
        sViewsWithIds.put(R.id.tv_calibration, 3);
        sViewsWithIds.put(R.id.vsb_pitch_speed, 4);
        sViewsWithIds.put(R.id.tv_gimbal_advance, 5);
        sViewsWithIds.put(R.id.btn_reset_params, 6);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mRootFrame;

    private long mDirtyFlags = -1L;

    public GimbalCalibrationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array must hold a slot for every index from 0 to 6, which gives the count of 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private GimbalCalibrationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[6]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (com.briritor.app.x8s.ui.view.ValueSeekBarView) bindings[4]
        );
        // The root is held only so its tag can be cleared; no other member of this class reads it.
        this.mRootFrame = (android.widget.FrameLayout) bindings[0];
        this.mRootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Resetting to 0 makes hasPendingBindings false until invalidateAll sets bit 0x1 again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
