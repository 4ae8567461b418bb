/*
 * Binds a layout of 14 view slots onto ViewBindingBase and, on each rebind that needs it, applies
 * the default typeface to valueText. The constructor maps slots with mapBindings, passes twelve of
 * them to ViewBindingBase and keeps the root and a FrameLayout privately. invalidateAll sets a
 * dirty bit, and executeBindings reads and clears it under a lock before calling FontProvider and
 * TypefaceApplier.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

import adapter.TypefaceApplier;
import app.util.FontProvider;

public class MidaRoFragmentBindingImpl extends ViewBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The FrameLayout in slot 2 has no field in the superclass; here it is only used to clear its
     * tag.
     */
    private final android.widget.FrameLayout mboundView2;

    static {
        // The layout has no included layouts.
        sIncludes = null;
        // Slots 3 to 13 are found by resource ID. Slots 0 to 2 are not in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sensityvity_view, 3);
        sViewsWithIds.put(R.id.rl_ai_fly_blank, 4);
        sViewsWithIds.put(R.id.rl_ai_fly_content, 5);
        sViewsWithIds.put(R.id.ll_top_view, 6);
        sViewsWithIds.put(R.id.sv_ai_items, 7);
        sViewsWithIds.put(R.id.rl_head_lock_setangle, 8);
        sViewsWithIds.put(R.id.tv_lock_tip, 9);
        sViewsWithIds.put(R.id.tv_lock_angle, 10);
        sViewsWithIds.put(R.id.img_lock_bg, 11);
        sViewsWithIds.put(R.id.img_lock_angle, 12);
        sViewsWithIds.put(R.id.btn_excute_go, 13);
    }

    public MidaRoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 slots, 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MidaRoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 4 are cast to plain View, so any view class with those IDs fits. The other
        // casts throw ClassCastException if the layout's view type changes.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.view.View) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.view.View) bindings[3]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        // valueText is a superclass field and the only view that executeBindings styles.
        this.valueText.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 so that the first pass styles valueText.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit tested below, so a plain assignment is enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags, including the initial all-ones value, mean a pass is pending.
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
            // Copies and clears under the lock, so an invalidation during the pass keeps its bit
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Typeface valueText1 = null;
        // Example: flags of 0x1 fetch the default typeface and set it on valueText. Flags of 0
        // skip both steps and make no FontProvider call.
        boolean androidBaseJavaLangBooleanTrueValueText1 = (dirtyFlags & 0x1L) != 0;
        if (androidBaseJavaLangBooleanTrueValueText1) {
          valueText1 = FontProvider.getDefaultTypeface();
        }
        if (androidBaseJavaLangBooleanTrueValueText1) {
            TypefaceApplier.setTypeface(this.valueText, valueText1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
