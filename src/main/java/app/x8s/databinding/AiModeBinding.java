/*
 * Binds the AI-mode panel layout to typed view references and applies one shared typeface to its
 * thirteen text views. The public constructor maps the inflated tree into a 31-slot array and
 * passes most slots to PlaybackBindingBase. It then keeps the root and title itself, clears the
 * binding tags and calls invalidateAll. invalidateAll marks bit 0 dirty and requests a rebind. The
 * later executeBindings pass takes and resets the flags under the instance lock and, when bit 0
 * was set, fetches the typeface and applies it. mDirtyFlags is the only state these methods share,
 * and every access to it synchronizes on the instance.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.FontProvider;
import adapter.TypefaceApplier;
import com.briritor.app.x8s.R;

public class AiModeBinding extends PlaybackBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 14 through 30 are listed here by view id; slots 0 through 13 are not, so they hold the
     * root and the views mapBindings finds by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0 is the only bit read here and means "reapply the typeface"; it is read and written
     * only while holding the instance lock.
     */
    private long mDirtyFlags;
    private final ConstraintLayout rootLayout;
    private final TextView aiModeTitle;

    static {
        sViewsWithIds = new SparseIntArray();
        sIncludes = null;
        sViewsWithIds.put(R.id.ll_ai_item2, 14);
        sViewsWithIds.put(R.id.img_ai_point_to_point, 15);
        sViewsWithIds.put(R.id.img_ai_rout, 16);
        sViewsWithIds.put(R.id.layout_ai_follow, 17);
        sViewsWithIds.put(R.id.img_ai_follow, 18);
        sViewsWithIds.put(R.id.ll_ai_item3, 19);
        sViewsWithIds.put(R.id.img_ai_surround_to_point, 20);
        sViewsWithIds.put(R.id.img_ai_screw, 21);
        sViewsWithIds.put(R.id.img_trajectory_delay, 22);
        sViewsWithIds.put(R.id.ll_flight_mode, 23);
        sViewsWithIds.put(R.id.ll_ai_item4, 24);
        sViewsWithIds.put(R.id.img_ai_aerial_photograph, 25);
        sViewsWithIds.put(R.id.img_ai_tripod, 26);
        sViewsWithIds.put(R.id.img_ai_heading_lock, 27);
        sViewsWithIds.put(R.id.ll_ai_item5, 28);
        sViewsWithIds.put(R.id.img_ai_fixed_wing, 29);
        sViewsWithIds.put(R.id.img_ai_sar, 30);
    }

    public AiModeBinding(DataBindingComponent bindingComponent, View view) {
        // 31 is the array length, one more than the highest slot used (30, img_ai_sar), so adding
        // a slot means raising this count.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 31, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing in one locked step means an invalidateAll arriving mid-pass sets
        // bits for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The typeface is fetched once per pass and shared by all thirteen views; it is null only
        // when bit 0 is clear, and then the block below does not run.
        Typeface typeface = (dirtyFlags & 1) != 0L ? FontProvider.getTypeface() : null;
        if ((dirtyFlags & 1) != 0L) {
            TypefaceApplier.setTypeface(this.aiModeTitle, typeface);
            TypefaceApplier.setTypeface(this.textOne, typeface);
            TypefaceApplier.setTypeface(this.textTwo, typeface);
            TypefaceApplier.setTypeface(this.textThree, typeface);
            TypefaceApplier.setTypeface(this.textFour, typeface);
            TypefaceApplier.setTypeface(this.textFive, typeface);
            TypefaceApplier.setTypeface(this.textSix, typeface);
            TypefaceApplier.setTypeface(this.textSeven, typeface);
            TypefaceApplier.setTypeface(this.textEight, typeface);
            TypefaceApplier.setTypeface(this.textNine, typeface);
            TypefaceApplier.setTypeface(this.textTen, typeface);
            TypefaceApplier.setTypeface(this.textEleven, typeface);
            TypefaceApplier.setTypeface(this.textTwelve, typeface);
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
            // This assigns instead of OR-ing; because bit 0 is the only flag this class reads,
            // nothing else is lost, and the constructor's -1 collapses to 1 here.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private AiModeBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast must match the widget type at that slot in the layout, or construction fails
        // with ClassCastException; for example slot 17 (layout_ai_follow) must be a RelativeLayout
        // and slot 14 (ll_ai_item2) a LinearLayout.
        super(bindingComponent, view, 0, (ImageView) bindings[25], (ImageView) bindings[29], (ImageView) bindings[18], (ImageView) bindings[27], (ImageView) bindings[15], (ImageView) bindings[16], (ImageView) bindings[30], (ImageView) bindings[21], (ImageView) bindings[20], (ImageView) bindings[26], (ImageView) bindings[22], (RelativeLayout) bindings[17], (LinearLayout) bindings[14], (LinearLayout) bindings[19], (LinearLayout) bindings[24], (LinearLayout) bindings[28], (RelativeLayout) bindings[23], (TextView) bindings[9], (TextView) bindings[12], (TextView) bindings[3], (TextView) bindings[11], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[13], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[10], (TextView) bindings[4], (TextView) bindings[7]);
        // All bits are set while the fields are being assigned; invalidateAll on the last line
        // narrows this to bit 0.
        this.mDirtyFlags = -1L;
        ConstraintLayout root = (ConstraintLayout) bindings[0];
        this.rootLayout = root;
        // This clears the tag mapBindings used to find the view, leaving the tag free for other
        // use.
        root.setTag(null);
        TextView titleView = (TextView) bindings[8];
        this.aiModeTitle = titleView;
        titleView.setTag(null);
        this.textOne.setTag(null);
        this.textTwo.setTag(null);
        this.textThree.setTag(null);
        this.textFour.setTag(null);
        this.textFive.setTag(null);
        this.textSix.setTag(null);
        this.textSeven.setTag(null);
        this.textEight.setTag(null);
        this.textNine.setTag(null);
        this.textTen.setTag(null);
        this.textEleven.setTag(null);
        this.textTwelve.setTag(null);
        setRootTag(view);
        // This must stay last, since the rebind it requests reads aiModeTitle and the inherited
        // text fields assigned above.
        invalidateAll();
    }
}
