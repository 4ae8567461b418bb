/*
 * Binds the controller settings layout to typed view references and sets one typeface on twelve of
 * its text views. The public constructor builds a 36-slot view array and hands most slots to
 * FlyInspectionBinding. It keeps the root plus three text views of its own, clears their binding
 * tags and calls invalidateAll. invalidateAll sets bit 0 and requests a rebind; executeBindings
 * then consumes the flags under the instance lock and, if bit 0 was set, applies the typeface from
 * FontProvider. hasPendingBindings reports whether that bit is still waiting.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FontProvider;
import adapter.TypefaceApplier;
import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.X8mSegmentView;

public class ControllerSettingsBinding extends FlyInspectionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * The root stays in this class and not in the superclass; after construction it is used only
     * for the tag reset.
     */
    private final RelativeLayout rootLayout;
    /**
     * titleText2, subtitleText2 and hintText are slots 1, 2 and 5; they have binding tags rather
     * than entries in sViewsWithIds.
     */
    private final TextView titleText2;
    private final TextView subtitleText2;
    private final TextView hintText;

    static {
        sViewsWithIds = new SparseIntArray();
        sIncludes = null;
        // Ids cover slots 13 to 35; slots 0 to 12 are the root and the tagged views that receive
        // the typeface.
        sViewsWithIds.put(R.id.layout_connected, 13);
        sViewsWithIds.put(R.id.space_check, 14);
        sViewsWithIds.put(R.id.tv_inspection_result, 15);
        sViewsWithIds.put(R.id.wifi_connect_container, 16);
        sViewsWithIds.put(R.id.tv_wifi_connect, 17);
        sViewsWithIds.put(R.id.layout_tips, 18);
        sViewsWithIds.put(R.id.layout_signal_tips, 19);
        sViewsWithIds.put(R.id.layout_error_code_tips, 20);
        sViewsWithIds.put(R.id.recycler_view_err_code, 21);
        sViewsWithIds.put(R.id.iv_more, 22);
        sViewsWithIds.put(R.id.tv_return_height, 23);
        sViewsWithIds.put(R.id.sb_return_altitude, 24);
        sViewsWithIds.put(R.id.segment_lose_deal, 25);
        sViewsWithIds.put(R.id.tv_rocker_pattern, 26);
        sViewsWithIds.put(R.id.sgv_rocker_pattern, 27);
        sViewsWithIds.put(R.id.btn_format_sdcard, 28);
        sViewsWithIds.put(R.id.layout_not_connect, 29);
        sViewsWithIds.put(R.id.tv_disconnect_title, 30);
        sViewsWithIds.put(R.id.iv_disconnect, 31);
        sViewsWithIds.put(R.id.tv_connect_title, 32);
        sViewsWithIds.put(R.id.tv_connect_hint, 33);
        sViewsWithIds.put(R.id.tv_connect_check, 34);
        sViewsWithIds.put(R.id.tv_connect_check_hint, 35);
    }

    public ControllerSettingsBinding(DataBindingComponent bindingComponent, View view) {
        // 36 equals the highest slot (35, tv_connect_check_hint) plus one; a new id entry past 35
        // requires raising this.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 36, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are snapshotted and reset atomically, so a concurrent invalidateAll lands in
        // the next pass rather than being cleared unseen.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Example: right after construction the flags are 1, so 1 & 1 is nonzero, the typeface is
        // fetched and all twelve setTypeface calls run; a second pass with flags 0 fetches nothing
        // and changes nothing.
        Typeface typeface = (dirtyFlags & 1) != 0L ? FontProvider.getTypeface() : null;
        if ((dirtyFlags & 1) != 0L) {
            TypefaceApplier.setTypeface(this.titleText2, typeface);
            TypefaceApplier.setTypeface(this.subtitleText2, typeface);
            TypefaceApplier.setTypeface(this.hintText, typeface);
            TypefaceApplier.setTypeface(this.titleText, typeface);
            TypefaceApplier.setTypeface(this.valueFiveText, typeface);
            TypefaceApplier.setTypeface(this.valueSixText, typeface);
            TypefaceApplier.setTypeface(this.valueSevenText, typeface);
            TypefaceApplier.setTypeface(this.valueNineText, typeface);
            TypefaceApplier.setTypeface(this.valueTenText, typeface);
            TypefaceApplier.setTypeface(this.valueElevenText, typeface);
            TypefaceApplier.setTypeface(this.valueFourteenText, typeface);
            TypefaceApplier.setTypeface(this.valueFifteenText, typeface);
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
            // Assigning 1 replaces the -1 set in the constructor; only bit 0 is ever tested.
            this.mDirtyFlags = 1L;
        }
        // The bindings run on a later pass, not inside this call.
        requestRebind();
    }

    private ControllerSettingsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The casts fix the layout contract: slot 24 must be a SeekBar, slots 25 and 27
        // X8mSegmentView, slot 21 a RecyclerView and slot 13 a ScrollView; a mismatch throws
        // ClassCastException during construction.
        super(bindingComponent, view, 0, (Button) bindings[28], (ImageView) bindings[31], (ImageView) bindings[22], (ScrollView) bindings[13], (RelativeLayout) bindings[20], (ScrollView) bindings[29], (LinearLayout) bindings[19], (LinearLayout) bindings[18], (RecyclerView) bindings[21], (SeekBar) bindings[24], (X8mSegmentView) bindings[25], (X8mSegmentView) bindings[27], (Space) bindings[14], (TextView) bindings[9], (TextView) bindings[34], (TextView) bindings[35], (TextView) bindings[33], (TextView) bindings[32], (TextView) bindings[30], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[15], (TextView) bindings[12], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[23], (TextView) bindings[26], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[17], (RelativeLayout) bindings[16]);
        // Every bit is dirty until invalidateAll at the end resets the flags to 1.
        this.mDirtyFlags = -1L;
        RelativeLayout root = (RelativeLayout) bindings[0];
        this.rootLayout = root;
        root.setTag(null);
        TextView titleView = (TextView) bindings[1];
        this.titleText2 = titleView;
        titleView.setTag(null);
        TextView subtitleView = (TextView) bindings[2];
        this.subtitleText2 = subtitleView;
        subtitleView.setTag(null);
        TextView hintView = (TextView) bindings[5];
        this.hintText = hintView;
        hintView.setTag(null);
        // The inherited text views are cleared too, since they are the tagged slots that the
        // typeface pass updates.
        this.titleText.setTag(null);
        this.valueFiveText.setTag(null);
        this.valueSixText.setTag(null);
        this.valueSevenText.setTag(null);
        this.valueNineText.setTag(null);
        this.valueTenText.setTag(null);
        this.valueElevenText.setTag(null);
        this.valueFourteenText.setTag(null);
        this.valueFifteenText.setTag(null);
        setRootTag(view);
        // This is called after all fields are set, because the rebind it schedules reads them.
        invalidateAll();
    }
}
