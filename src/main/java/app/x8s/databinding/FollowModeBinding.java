/*
 * Maps a seventeen-view follow-mode layout onto MidaRoFollowBinding's fields; no value is bound to
 * any view. The public constructor fills a 17-slot array from the root tree. The private one
 * passes all seventeen slots up in the superclass's parameter order rather than slot order, and
 * clears the tag on the root ConstraintLayout. The dirty flag only records whether a pass is still
 * scheduled, and executeBindings merely clears it.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.SpeedBallView;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;

public class FollowModeBinding extends MidaRoFollowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 16 are resolved by id; slot 0, the root, is the only view located by its
        // binding tag.
        sViewsWithIds.put(R.id.speed_ball_view, 1);
        sViewsWithIds.put(R.id.rg_follow_mode, 2);
        sViewsWithIds.put(R.id.rb_track, 3);
        sViewsWithIds.put(R.id.rb_parallel, 4);
        sViewsWithIds.put(R.id.layout_follow_type, 5);
        sViewsWithIds.put(R.id.layout_follow3, 6);
        sViewsWithIds.put(R.id.tv_follow, 7);
        sViewsWithIds.put(R.id.tv_lock, 8);
        sViewsWithIds.put(R.id.tv_surround, 9);
        sViewsWithIds.put(R.id.tv_go_follow, 10);
        sViewsWithIds.put(R.id.tv_stop, 11);
        sViewsWithIds.put(R.id.tv_go_surround, 12);
        sViewsWithIds.put(R.id.layout_triangle, 13);
        sViewsWithIds.put(R.id.iv_triangle, 14);
        sViewsWithIds.put(R.id.tv_go_tips, 15);
        sViewsWithIds.put(R.id.content_tip, 16);
    }

    /**
     * All bits are set at creation; the constructor's invalidateAll reduces the value to 0x1, and
     * the first executeBindings brings it to 0.
     */
    private long mDirtyFlags = -1L;

    public FollowModeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FollowModeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not the slot numbers: slot 16,
        // the tip view, comes first and slot 9 comes last. Reordering either list misassigns views
        // of the same type, such as the seven TextViews, without any cast failing.
        super(bindingComponent, root, 0
                , (X8AiTipWithCloseView) bindings[16]
                , (ImageView) bindings[14]
                , (ConstraintLayout) bindings[0]
                , (LinearLayout) bindings[6]
                , (RelativeLayout) bindings[5]
                , (FrameLayout) bindings[13]
                , (RadioButton) bindings[4]
                , (RadioButton) bindings[3]
                , (RadioGroup) bindings[2]
                , (SpeedBallView) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[10]
                , (TextView) bindings[12]
                , (TextView) bindings[15]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
        );
        // constraintRoot is the superclass field that holds slot 0, so this clears the root's
        // binding tag.
        this.constraintRoot.setTag(null);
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
        // requestRebind schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
