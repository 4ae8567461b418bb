/*
 * Concrete binding for the guide layout. It maps 20 view slots, passes sixteen of them to the
 * superclass and keeps four more privately. On each rebind that needs it, it sets typefaces on all
 * sixteen text views in slots 1 to 16. invalidateAll sets a dirty bit and requests a rebind.
 * executeBindings then takes and clears the bit under a lock and, when bit 0x1 was set, fetches
 * two typefaces from FontProvider and applies them through TypefaceApplier.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

import adapter.TypefaceApplier;
import app.util.FontProvider;

public class GuideFourFragmentBindingImpl extends GuideFourFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slots 1, 2 and 16 are text views with no public field. They are held here so that
     * executeBindings can style them.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView16;
    private final android.widget.TextView mboundView2;

    static {
        // The layout has no included layouts.
        sIncludes = null;
        // Only slots 17 to 19, the two rocker images and the guideline, are found by resource ID.
        // Slots 0 to 16 are not in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_rocker_left, 17);
        sViewsWithIds.put(R.id.vr_center_guideline, 18);
        sViewsWithIds.put(R.id.img_rocker_right, 19);
    }

    public GuideFourFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 20 slots, 0 to 19; the constructor below casts every one of them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private GuideFourFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order here follows the superclass parameters, not the field order. For example
        // tvEnterMain is slot 5, tvLeftRockerDown slot 3, tvLeftRockerUp slot 14, centerGuideline slot 18. Changing a
        // slot requires the matching cast to move with it.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            );
        // Clears the tag on the root and on all sixteen text views. The images and the guideline,
        // found by ID, are not touched.
        this.tvEnterMain.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvLeftRockerDown.setTag(null);
        this.tvRockerHint.setTag(null);
        this.tvRockerSwitch.setTag(null);
        this.tvLeftRockerLeft.setTag(null);
        this.tvRightRockerUp.setTag(null);
        this.tvLeftRockerRight.setTag(null);
        this.tvRightRockerLeft.setTag(null);
        this.tvRightRockerRight.setTag(null);
        this.tvRightRockerDown.setTag(null);
        this.tipText.setTag(null);
        this.tvOtherRocker.setTag(null);
        this.tvLeftRockerUp.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 so that the first pass styles every text view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit executeBindings tests, so a plain assignment is enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so an invalidateAll during styling keeps its
        // bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The default typeface, applied to fourteen of the sixteen text views.
        Typeface tipJavaLangObjectNullabletv = null;
        // The secondary typeface. It stays null when bit 0x1 is clear, but in that case it is
        // never applied.
        Typeface valueJavaLangObjectNullabletuptDwt = null;
        // Example: flags of 0x1 after invalidateAll make this true, so both typefaces are fetched
        // and all sixteen views are set. Flags of 0 skip both steps and make no FontProvider call.
        boolean androidBaseJavaLangBooleanTrueTip = (dirtyFlags & 0x1L) != 0;
        if (androidBaseJavaLangBooleanTrueTip) {
          // The secondary typeface goes only to mboundView1 and tvRockerSwitch. Every other view gets the
          // default one.
          valueJavaLangObjectNullabletuptDwt = FontProvider.getSecondaryTypeface();
          tipJavaLangObjectNullabletv = FontProvider.getDefaultTypeface();
        }
        // Uses the same condition as the fetch, so the views are touched only in a pass that
        // fetched the typefaces.
        if (androidBaseJavaLangBooleanTrueTip) {
            TypefaceApplier.setTypeface(this.tvEnterMain, tipJavaLangObjectNullabletv);
            TypefaceApplier.setTypeface(this.mboundView1, valueJavaLangObjectNullabletuptDwt);
            TypefaceApplier.setTypeface(this.mboundView16, tipJavaLangObjectNullabletv);
            TypefaceApplier.setTypeface(this.mboundView2, tipJavaLangObjectNullabletv);
            TypefaceApplier.setTypeface(this.tvLeftRockerDown, tipJavaLangObjectNullabletv);
            TypefaceApplier.setTypeface(this.tvRockerHint, tipJavaLangObjectNullabletv);
            TypefaceApplier.setTypeface(this.tvRockerSwitch, valueJavaLangObjectNullabletuptDwt);
            TypefaceApplier.setTypeface(this.tvLeftRockerLeft, tipJavaLangObjectNullabletv);
            TypefaceApplier.setTypeface(this.tvRightRockerUp, tipJavaLangObjectNullabletv);
            TypefaceApplier.setTypeface(this.tvLeftRockerRight, tipJavaLangObjectNullabletv);
            TypefaceApplier.setTypeface(this.tvRightRockerLeft, tipJavaLangObjectNullabletv);
            TypefaceApplier.setTypeface(this.tvRightRockerRight, tipJavaLangObjectNullabletv);
            TypefaceApplier.setTypeface(this.tvRightRockerDown, tipJavaLangObjectNullabletv);
            TypefaceApplier.setTypeface(this.tipText, tipJavaLangObjectNullabletv);
            TypefaceApplier.setTypeface(this.tvOtherRocker, tipJavaLangObjectNullabletv);
            TypefaceApplier.setTypeface(this.tvLeftRockerUp, tipJavaLangObjectNullabletv);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
