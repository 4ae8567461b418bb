/*
 * Binds a dialog-style layout whose title and message text views receive the shared typeface. The
 * constructor maps 14 slots and passes most to ScrollDialogBindingBase. It keeps the root and a
 * content frame itself, clears the tagged views' tags and calls invalidateAll. invalidateAll sets
 * bit 0 and requests a rebind. executeBindings then consumes the flags under the lock and applies
 * the typeface to the two text views when bit 0 was set.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.FontProvider;
import adapter.TypefaceApplier;
import com.briritor.app.x8s.R;

public class MidaRoExecuteBinding extends ScrollDialogBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;
    /**
     * contentFrame is slot 2, a tagged view between the title (slot 1) and the message (slot 3).
     */
    private final FrameLayout contentFrame;

    static {
        sViewsWithIds = new SparseIntArray();
        sIncludes = null;
        // Ids occupy slots 4 to 13; slots 0 to 3 come from binding tags.
        sViewsWithIds.put(R.id.midaro_excute_go, 4);
        sViewsWithIds.put(R.id.interest_point_view, 5);
        sViewsWithIds.put(R.id.attribute_point_view, 6);
        sViewsWithIds.put(R.id.rl_ai_fly_blank, 7);
        sViewsWithIds.put(R.id.rl_ai_fly_content, 8);
        sViewsWithIds.put(R.id.ll_top_view, 9);
        sViewsWithIds.put(R.id.img_ai_return, 10);
        sViewsWithIds.put(R.id.sv_ai_items, 11);
        sViewsWithIds.put(R.id.cb_no_tip, 12);
        sViewsWithIds.put(R.id.btn_excute_go, 13);
    }

    public MidaRoExecuteBinding(DataBindingComponent bindingComponent, View view) {
        // 14 slots: the highest used is 13 (btn_excute_go), plus one.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // A single locked read-and-reset keeps an invalidation raised mid-pass for the next
            // pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only two text views take the typeface, and the lookup is skipped on passes where bit 0
        // is clear.
        Typeface typeface = (dirtyFlags & 1) != 0L ? FontProvider.getTypeface() : null;
        if ((dirtyFlags & 1) != 0L) {
            TypefaceApplier.setTypeface(this.titleText, typeface);
            TypefaceApplier.setTypeface(this.messageText, typeface);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 1 is enough, since bit 0 is the only flag executeBindings tests.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private MidaRoExecuteBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 4, 5, 6 and 7 are passed as plain View and need no narrower type, while slot 12
        // must be a CheckBox and slot 11 a ScrollView.
        super(bindingComponent, view, 0, (View) bindings[4], (View) bindings[6], (Button) bindings[13], (CheckBox) bindings[12], (ImageView) bindings[10], (View) bindings[5], (RelativeLayout) bindings[9], (View) bindings[7], (RelativeLayout) bindings[8], (ScrollView) bindings[11], (TextView) bindings[1], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        ConstraintLayout root = (ConstraintLayout) bindings[0];
        this.rootLayout = root;
        root.setTag(null);
        // The frame receives no bindings after construction; its tag is cleared like the other
        // tagged views.
        FrameLayout frame = (FrameLayout) bindings[2];
        this.contentFrame = frame;
        frame.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(view);
        // Called last, after titleText and messageText exist in the superclass, since the
        // requested pass uses them.
        invalidateAll();
    }
}
