/*
 * Binds the lock screen layout. Ten views found by id fill slots 2 to 11 and go to the base,
 * together with slot 1, the history text; slot 0, the root ConstraintLayout, stays here. The flow
 * is the same single-bit cycle as in the other bindings: the constructor's invalidateAll sets 0x1
 * and schedules a rebind. executeBindings then clears the flag and sets the regular typeface on
 * historyText.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public class MidaRoLockBinding extends MidaroMainBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order given here, from rl_ai_fly_blank at 2 to btn_excute_go at 11, and
        // the constructor's casts depend on that numbering.
        sViewsWithIds.put(R.id.rl_ai_fly_blank, 2);
        sViewsWithIds.put(R.id.rl_ai_fly_content, 3);
        sViewsWithIds.put(R.id.ll_top_view, 4);
        sViewsWithIds.put(R.id.sv_ai_items, 5);
        sViewsWithIds.put(R.id.rl_head_lock_setangle, 6);
        sViewsWithIds.put(R.id.tv_lock_tip, 7);
        sViewsWithIds.put(R.id.tv_lock_angle, 8);
        sViewsWithIds.put(R.id.img_lock_bg, 9);
        sViewsWithIds.put(R.id.img_lock_angle, 10);
        sViewsWithIds.put(R.id.btn_excute_go, 11);
    }
    private final ConstraintLayout rootLayout;

    public MidaRoLockBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MidaRoLockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast only to View, so any view type fits there. The other casts throw
        // ClassCastException if the layout's view types differ.
        super(bindingComponent, root, 0
            , (Button) bindings[11]
            , (ImageView) bindings[10]
            , (ImageView) bindings[9]
            , (RelativeLayout) bindings[4]
            , (View) bindings[2]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[6]
            , (ScrollView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            );
        // Only slot 1 is matched by tag, so its tag is the only one cleared apart from the root's.
        this.historyText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting inside the lock keeps a concurrent invalidateAll from having its bit wiped
            // after it sets it.
            mDirtyFlags = 0;
        }
        android.graphics.Typeface androidFontNormalCallback = null;
        // With flags 0, no typeface is fetched and historyText keeps whatever face it already has.
        if ((dirtyFlags & 0x1L) != 0) {

            androidFontNormalCallback = app.util.FontProvider.getTypeface();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            adapter.TypefaceApplier.applyTypeface(this.historyText, androidFontNormalCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
