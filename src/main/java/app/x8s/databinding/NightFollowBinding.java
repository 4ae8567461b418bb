/*
 * Binds an eleven-view bottom bar to MainBottomBinding and applies two FontProvider typefaces on
 * each rebind pass. The toggle typeface goes to four check boxes, the gesture text and one text
 * view, and the default typeface goes to the other text view. Slots 8 to 10 are found by id and
 * slots 0 to 7 by binding tag; ten views go to the superclass and the root LinearLayout stays
 * here. Construction schedules the first pass, and each later invalidateAll schedules another.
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

public class NightFollowBinding extends MainBottomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the three image views are mapped by id; every view that receives a typeface, plus
        // the root, sits in slots 0 to 7.
        sViewsWithIds.put(R.id.iv_night_arrow, 8);
        sViewsWithIds.put(R.id.iv_follow3, 9);
        sViewsWithIds.put(R.id.iv_supper_night, 10);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    private long mDirtyFlags = -1L;

    public NightFollowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private NightFollowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The check boxes are passed as slots 5, 3, 4 and 1 in that order; the superclass
        // parameter order, not the slot number, decides which field each one lands in.
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[5]
                , (android.widget.CheckBox) bindings[3]
                , (android.widget.CheckBox) bindings[4]
                , (android.widget.CheckBox) bindings[1]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[10]
                , (com.briritor.app.x8s.widget.GestureTextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
        );
        // Eight tags are cleared, the seven views that receive typefaces plus the root, which
        // covers slots 0 to 7 exactly.
        this.checkFirst.setTag(null);
        this.checkSecond.setTag(null);
        this.checkThird.setTag(null);
        this.checkFourth.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.gestureText.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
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
        long __dirtyFlags = 0;
        synchronized(this) {
            __dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Two typefaces are fetched once per pass and reused, instead of one getter call per view.
        Typeface checkFirstMTitleOkTypeface = null;
        Typeface textSecondMTitleOkTypeface = null;
        if (((__dirtyFlags & 0x1L) != 0)) {
            checkFirstMTitleOkTypeface = FontProvider.getToggleTypeface();
            textSecondMTitleOkTypeface = FontProvider.getDefaultTypeface();
        }
        if ((__dirtyFlags & 0x1L) != 0) {
            // Six views share the toggle typeface and only textSecond differs; with flags 0x1 all
            // seven setTypeface calls run, and with 0 none do.
            TypefaceApplier.setTypeface(this.checkFirst, checkFirstMTitleOkTypeface);
            TypefaceApplier.setTypeface(this.checkSecond, checkFirstMTitleOkTypeface);
            TypefaceApplier.setTypeface(this.checkThird, checkFirstMTitleOkTypeface);
            TypefaceApplier.setTypeface(this.checkFourth, checkFirstMTitleOkTypeface);
            TypefaceApplier.setTypeface(this.gestureText, checkFirstMTitleOkTypeface);
            TypefaceApplier.setTypeface(this.textFirst, checkFirstMTitleOkTypeface);
            TypefaceApplier.setTypeface(this.textSecond, textSecondMTitleOkTypeface);
        }
    }
}
