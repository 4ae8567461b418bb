/*
 * Binds the gimbal gain settings layout and gives three of its text views the shared body
 * typeface. mapBindings fills a 10-slot array: the root at slot 0, six views found by id at slots
 * 4 to 9, and three views found by binding tags at slots 1 to 3. The three tag-based views are the
 * ones that get the font. Each executeBindings pass snapshots and clears the dirty bits, and only
 * when bit 0x1 was set does it load FontProvider's text typeface and apply it to all three.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapter.TypefaceApplier;
import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.SeekBarView;
import app.util.FontProvider;

public class GimbalGainBindingImpl extends GimbalAdvancedSettingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;
    private final LinearLayout mRootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 4 because slots 1 to 3 are taken by the tag-located text views.
        sViewsWithIds.put(R.id.img_return, 4);
        sViewsWithIds.put(R.id.content_layout, 5);
        sViewsWithIds.put(R.id.tv_gimbal_gain_tips, 6);
        sViewsWithIds.put(R.id.sbv_gimbal_gain, 7);
        sViewsWithIds.put(R.id.tv_gimbal_axis, 8);
        sViewsWithIds.put(R.id.tv_adjust, 9);
    }

    public GimbalGainBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing under one lock keeps any concurrent invalidateAll from being
            // lost or run twice.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Bit 0x1 is the only flag, so any invalidateAll since the last pass triggers the font
        // work. For example, flags of 0x1 give applyFlags of 0x1, while flags of 0 give 0 and
        // nothing runs.
        final long applyFlags = dirtyFlags & 0x1L;
        Typeface font = null;

        if (applyFlags != 0L) {
            font = FontProvider.getTextTypeface();
        }

        if (applyFlags != 0L) {
            // One typeface instance is shared by all three views.
            TypefaceApplier.apply(itemText5, font);
            TypefaceApplier.apply(itemText3, font);
            TypefaceApplier.apply(percentText, font);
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

    private GimbalGainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The tag-located slots 1 to 3 are mixed in with the id-located ones in superclass
        // parameter order. Moving a view therefore means editing both the table and this list.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[5]
            , (ImageView) bindings[4]
            , (SeekBarView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the marker tags of the root and the three font-bound views, which mapBindings
        // used to place them.
        this.mRootLayout.setTag(null);
        this.itemText5.setTag(null);
        this.itemText3.setTag(null);
        this.percentText.setTag(null);
        setRootTag(root);
        // Runs after all fields are set, so the first font pass can reach every view.
        invalidateAll();
    }
}
