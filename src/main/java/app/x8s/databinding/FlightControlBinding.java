/*
 * Binds the flight control panel, which includes a nested layout bound by CalibrateBinding and
 * exposed through the base as compassPanel. The parent forwards each step to that child:
 * invalidateAll invalidates it, hasPendingBindings reports its pending work, and executeBindings
 * runs it after applying the regular font to the confirm button. The constructor links the child
 * with setContainedBinding before its first invalidateAll.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.BallProgress;
import com.briritor.app.x8s.widget.DeviceNorthView;
import com.briritor.app.x8s.widget.PlaneAngleSeekBar;

public class FlightControlBinding extends MainLeftPanelBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots for this layout. The include names x8m_main_map_video_view at slot 2, so
        // mapBindings puts that child's binding into slot 2 instead of a plain view.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0
            , new String[] {"x8m_main_map_video_view"}
            , new int[] {2}
            , new int[] {R.layout.x8m_main_map_video_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flight_control_buttons, 3);
        sViewsWithIds.put(R.id.button_container, 4);
        sViewsWithIds.put(R.id.take_off_button, 5);
        sViewsWithIds.put(R.id.landing_button, 6);
        sViewsWithIds.put(R.id.course_reversal_button, 7);
        sViewsWithIds.put(R.id.pose_ball_container, 8);
        sViewsWithIds.put(R.id.plane_pitching_progress, 9);
        sViewsWithIds.put(R.id.device_north_view, 10);
        sViewsWithIds.put(R.id.plane_angle_seek_bar, 11);
    }
    private final ConstraintLayout rootLayout3;

    public FlightControlBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FlightControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the confirm button found by tag, slot 2 is the included child binding, and
        // slots 3 to 11 are the id-mapped views; slot 0 stays here as the root.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[4]
            , (ImageButton) bindings[7]
            , (DeviceNorthView) bindings[10]
            , (ConstraintLayout) bindings[3]
            , (ImageButton) bindings[6]
            , (CalibrateBinding) bindings[2]
            , (PlaneAngleSeekBar) bindings[11]
            , (BallProgress) bindings[9]
            , (RelativeLayout) bindings[8]
            , (Button) bindings[1]
            , (ImageButton) bindings[5]
            );
        this.confirmButton.setTag(null);
        this.rootLayout3 = (ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setContainedBinding(this.compassPanel);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This binding's own dirty bit is 0x2, and executeBindings tests only that bit.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child here means a full reset of the parent also refreshes the included
        // layout.
        compassPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending child work keeps this true even when the parent's flags are 0, so callers
        // checking the parent also see the child's pending rebind.
        if (compassPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface androidFontNormalCallback = null;
        if ((dirtyFlags & 0x2L) != 0) {

            androidFontNormalCallback = app.util.FontProvider.getTypeface();
        }
        if ((dirtyFlags & 0x2L) != 0) {

            adapter.TypefaceApplier.applyTypeface(this.confirmButton, androidFontNormalCallback);
        }
        // Runs the child's pass on every parent pass, whatever the parent's flags are, so child
        // updates are flushed together with the parent's.
        ViewDataBinding.executeBindingsOn(compassPanel);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
