/*
 * Concrete binding for the layout that MainRightBinding inflates, whose root is a FrameLayout.
 * mapBindings collects the root and ten id'd views into an eleven-slot array. The private
 * constructor casts slots 1 to 10 into the base fields, keeps slot 0 in mboundView0, tags the root
 * and requests a first pass. There are no expressions or observed fields, so the binding cycle is
 * only the flag: invalidateAll sets 1, executeBindings clears it and hasPendingBindings checks it.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.ShootImageButton;
import com.briritor.app.x8s.widget.StrokeTextView;

public class MainRightBindingImpl extends MainRightBinding  {
    /**
     * Null because the layout includes no other layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers must agree with the casts in the constructor. For example, tv_pics_time
        // at 3 becomes picsTimeText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_menu, 1);
        sViewsWithIds.put(R.id.layout_time, 2);
        sViewsWithIds.put(R.id.tv_pics_time, 3);
        sViewsWithIds.put(R.id.tv_contraction_time, 4);
        sViewsWithIds.put(R.id.ib_camera_mode, 5);
        sViewsWithIds.put(R.id.ib_shoot, 6);
        sViewsWithIds.put(R.id.ib_media_lib, 7);
        sViewsWithIds.put(R.id.iv_midaro, 8);
        sViewsWithIds.put(R.id.iv_drone_mode, 9);
        sViewsWithIds.put(R.id.tv_camera_param_auto, 10);
    }
    /**
     * The root view, typed FrameLayout. If the layout's root changes to another class, the cast
     * below throws.
     */
    private final FrameLayout mboundView0;

    /**
     * Starts fully set, so a new binding is dirty before invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public MainRightBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the highest slot, 10, plus one for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MainRightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parameter order of MainRightBinding. For example, slot 5 comes
        // first as cameraModeButton and slot 3 comes last as picsTimeText.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[5]
            , (ImageButton) bindings[7]
            , (ShootImageButton) bindings[6]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ConstraintLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[10]
            , (StrokeTextView) bindings[4]
            , (StrokeTextView) bindings[3]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removes the tag the root carried from inflation.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so DataBindingUtil can find it from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so resetting the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single flag bit is set under the lock that executeBindings uses to clear it.
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings for a later pass rather than running it now.
        requestRebind();
    }

}
