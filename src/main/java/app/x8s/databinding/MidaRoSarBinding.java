/*
 * Binds an eighteen-view panel layout to ButtonSeekBarBinding and sets FontProvider's default
 * typeface on the panel title during rebind passes. Sixteen views, slots 2 to 17, are found by id
 * and go to the superclass in its parameter order. The root ConstraintLayout in slot 0 and the
 * title TextView in slot 1 stay in private fields here. Construction maps the views once, clears
 * the two tagged views' tags, attaches the binding to the root and requests the first pass; later
 * passes run only after another invalidateAll.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import adapter.TypefaceApplier;
import app.util.FontProvider;
import com.briritor.app.x8s.R;

public class MidaRoSarBinding extends ButtonSeekBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes 0 and 1 have no id entry; those two views are located by their binding tags.
        sViewsWithIds.put(R.id.rl_ai_fly_blank, 2);
        sViewsWithIds.put(R.id.rl_ai_fly_content, 3);
        sViewsWithIds.put(R.id.ll_top_view, 4);
        sViewsWithIds.put(R.id.img_ai_return, 5);
        sViewsWithIds.put(R.id.sv_ai_items, 6);
        sViewsWithIds.put(R.id.tv_fly_distance_lable, 7);
        sViewsWithIds.put(R.id.tv_fly_distance, 8);
        sViewsWithIds.put(R.id.tv_fly_time_lable, 9);
        sViewsWithIds.put(R.id.tv_fly_time, 10);
        sViewsWithIds.put(R.id.tv_fly_speed_lable, 11);
        sViewsWithIds.put(R.id.tv_fly_speed, 12);
        sViewsWithIds.put(R.id.seekbar_fly_speed, 13);
        sViewsWithIds.put(R.id.tv_fly_height_label, 14);
        sViewsWithIds.put(R.id.tv_fly_height, 15);
        sViewsWithIds.put(R.id.seekbar_fly_height, 16);
        sViewsWithIds.put(R.id.btn_excute_go, 17);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootView;
    @NonNull
    private final android.widget.TextView mTitle;

    private long mDirtyFlags = -1L;

    public MidaRoSarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private MidaRoSarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two seek bars are cast to different widget types, slot 16 to X8PlusMinusSeekBar3 and
        // slot 13 to X8PlusMinusSeekBar2, so a layout that swaps their classes fails here at
        // construction. The TextViews are passed as slots 8, 7, 15, 14, 12, 11, 10 and 9, with the
        // higher slot of each pair first.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[17]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.view.View) bindings[2]
                , (android.widget.RelativeLayout) bindings[3]
                , (com.briritor.app.x8s.widget.X8PlusMinusSeekBar3) bindings[16]
                , (com.briritor.app.x8s.widget.X8PlusMinusSeekBar2) bindings[13]
                , (android.widget.ScrollView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
        );
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        // The title is kept in this class rather than the superclass, and executeBindings is its
        // only reader.
        this.mTitle = (android.widget.TextView) bindings[1];
        this.mTitle.setTag(null);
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
        // Because the flags are copied and cleared under the lock, an invalidateAll that arrives
        // while the title is being updated is not lost; it schedules another pass.
        long __dirtyFlags = 0;
        synchronized(this) {
            __dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Typeface mTitleMTitleOkTypeface = null;
        // Bit 0x1 is the only flag, so a new value from FontProvider reaches the title only on a
        // pass that follows an invalidateAll.
        if (((__dirtyFlags & 0x1L) != 0)) {
            mTitleMTitleOkTypeface = FontProvider.getDefaultTypeface();
        }
        if ((__dirtyFlags & 0x1L) != 0) {
            TypefaceApplier.setTypeface(this.mTitle, mTitleMTitleOkTypeface);
        }
    }
}
