/*
 * Binds a layout of twenty mapped views and passes eighteen of them to SpeedSettingBaseBinding,
 * keeping the root and one status text view in its own fields. mapBindings fills a 20-slot array:
 * the root at slot 0, the status text at slot 1 from its binding tag, and eighteen ids at slots 2
 * to 19. Each executeBindings pass snapshots and clears the dirty bits. When bit 0x1 was set, it
 * fetches FontProvider's text typeface and applies it to the status text alone.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapter.TypefaceApplier;
import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8SpeedPlusMinusSeekBar;
import app.util.FontProvider;

public class TrajectoryExecuteBindingImpl extends SpeedSettingBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRootLayout;
    /**
     * Held here rather than in the superclass; it is the only view this binding styles.
     */
    private final TextView mStatusText;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 2 because slot 0 is the root and slot 1 is the tag-located status
        // text.
        sViewsWithIds.put(R.id.rl_ai_fly_blank, 2);
        sViewsWithIds.put(R.id.rl_ai_fly_content, 3);
        sViewsWithIds.put(R.id.ll_top_view, 4);
        sViewsWithIds.put(R.id.img_ai_return, 5);
        sViewsWithIds.put(R.id.sv_ai_items, 6);
        sViewsWithIds.put(R.id.tv_fly_distance_lable, 7);
        sViewsWithIds.put(R.id.tv_fly_distance, 8);
        sViewsWithIds.put(R.id.tv_fly_speed_lable, 9);
        sViewsWithIds.put(R.id.tv_fly_speed, 10);
        sViewsWithIds.put(R.id.seekbar_fly_speed, 11);
        sViewsWithIds.put(R.id.tv_rotation1_label, 12);
        sViewsWithIds.put(R.id.sp_vr, 13);
        sViewsWithIds.put(R.id.tv_clockwise, 14);
        sViewsWithIds.put(R.id.tv_anti_clockwise, 15);
        sViewsWithIds.put(R.id.tv_rotation2_label, 16);
        sViewsWithIds.put(R.id.tv_orientation_free, 17);
        sViewsWithIds.put(R.id.tv_orientation_center, 18);
        sViewsWithIds.put(R.id.btn_excute_go, 19);
    }

    public TrajectoryExecuteBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 20 is one more than the highest slot, 19; a smaller count would leave slots out of
        // range for the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing inside the lock keeps bits set by a concurrent invalidateAll
            // from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // If invalidateAll ran since the last pass, bit 0x1 is set and the font is applied again.
        // A second pass with no new invalidation sees 0 and does nothing.
        final long applyFlags = dirtyFlags & 0x1L;
        Typeface font = null;

        if (applyFlags != 0L) {
            font = FontProvider.getTextTypeface();
        }

        if (applyFlags != 0L) {
            // font is never null here, because both blocks test the same flag.
            TypefaceApplier.apply(mStatusText, font);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private TrajectoryExecuteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eighteen slots are passed in superclass parameter order. For example, slot 19
        // (btn_excute_go) goes first and slot 16 goes last. The ten TextView slots share a type,
        // so a misordered pair compiles without complaint.
        super(bindingComponent, root, 0
            , (Button) bindings[19]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[4]
            , (View) bindings[2]
            , (RelativeLayout) bindings[3]
            , (X8SpeedPlusMinusSeekBar) bindings[11]
            , (Space) bindings[13]
            , (ScrollView) bindings[6]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[18]
            , (TextView) bindings[17]
            , (TextView) bindings[12]
            , (TextView) bindings[16]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mStatusText = (TextView) bindings[1];
        // Clears the status text's marker tag, which mapBindings used to place it in slot 1.
        this.mStatusText.setTag(null);
        setRootTag(root);
        // Called last, so the first font pass finds mStatusText already assigned.
        invalidateAll();
    }
}
