/*
 * Binds the update layout and applies one typeface to its labels, value texts and update texts.
 * The public constructor gathers the views into a 17-slot array with ViewDataBinding.mapBindings.
 * The private constructor casts them into UpdateBaseBinding fields, clears the binding tags and
 * calls invalidateAll. invalidateAll sets the lock-guarded pendingFlags and requests a rebind, and
 * executeBindings consumes the flags to apply the FontProvider typeface.
 */
package app.person.binding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.util.FontProvider;
import adapter.TypefaceApplier;
import com.briritor.libperson.R;
import com.briritor.libperson.widget.TitleView;

public class UpdateBinding extends UpdateBaseBinding {
    private static final ViewDataBinding.IncludedLayouts NO_COMPONENT = null;
    private static final SparseIntArray viewIdMap;
    private long pendingFlags;

    static {
        // Slots 11 to 16 hold the views found by id; slots 1 to 10 are tagged views and slot 0 is
        // the root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_view, 11);
        viewIdMap.put(R.id.view_one, 12);
        viewIdMap.put(R.id.device_update_button, 13);
        viewIdMap.put(R.id.device_update_icon, 14);
        viewIdMap.put(R.id.email_update_button, 15);
        viewIdMap.put(R.id.email_update_icon, 16);
    }

    public UpdateBinding(DataBindingComponent bindingComponent, View view) {
        // Seventeen slots cover indices 0 to 16; a higher id index would need a larger size.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, NO_COMPONENT, viewIdMap));
    }

    private UpdateBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot order differs from field order. For example, slot 8 becomes snLabel and slot 7
        // becomes tvDroneSn, while slot 0, the root, becomes updateBlock. The id-found
        // device_update_button and email_update_button containers (13 and 15) become
        // btnEditDroneSn and btnEditEmail, and their icons (14 and 16) become the matching edit
        // icons.
        super(bindingComponent, view, 0, (TextView) objArr[8], (TextView) objArr[7], (TextView) objArr[10], (TextView) objArr[9], (TextView) objArr[6], (TextView) objArr[5], (RelativeLayout) objArr[13], (ImageView) objArr[14], (RelativeLayout) objArr[15], (ImageView) objArr[16], (TextView) objArr[2], (TextView) objArr[1], (RelativeLayout) objArr[0], (TitleView) objArr[11], (TextView) objArr[4], (TextView) objArr[3], (View) objArr[12]);
        pendingFlags = -1;
        // Clears the binding tags on the ten tagged views and the root, the views mapBindings
        // found by tag.
        this.snLabel.setTag(null);
        this.tvDroneSn.setTag(null);
        this.tvInsuranceSn.setTag(null);
        this.snError.setTag(null);
        this.emailLabel.setTag(null);
        this.tvEmail.setTag(null);
        this.deviceUpdateText.setTag(null);
        this.emailUpdateText.setTag(null);
        this.updateBlock.setTag(null);
        this.tvRetainedCount.setTag(null);
        this.tvRetainedTime.setTag(null);
        setRootTag(view);
        // Overwrites the -1 above with 1 and requests the first rebind so the typeface is applied.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        Typeface typeface = null;
        // Taking and zeroing the flags under one lock means an invalidateAll after the snapshot
        // sets the flag again and leads to another pass rather than being lost.
        synchronized (this) {
            flags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        // Only bit 0 is defined: with flags 1, 1 & 1 = 1 and the typeface is loaded, while flags 0
        // skips both blocks.
        if ((1 & flags) != 0) {
            typeface = FontProvider.getTypeface();
        }
        if ((flags & 1) != 0) {
            // The ten tagged text views get the typeface; updateBlock, the edit buttons and their
            // icons do not.
            TypefaceApplier.apply(this.snLabel, typeface);
            TypefaceApplier.apply(this.tvDroneSn, typeface);
            TypefaceApplier.apply(this.tvInsuranceSn, typeface);
            TypefaceApplier.apply(this.snError, typeface);
            TypefaceApplier.apply(this.emailLabel, typeface);
            TypefaceApplier.apply(this.tvEmail, typeface);
            TypefaceApplier.apply(this.deviceUpdateText, typeface);
            TypefaceApplier.apply(this.emailUpdateText, typeface);
            TypefaceApplier.apply(this.tvRetainedCount, typeface);
            TypefaceApplier.apply(this.tvRetainedTime, typeface);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending = false;
        synchronized (this) {
            if (this.pendingFlags != 0) {
                pending = true;
            }
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        // Since only bit 0 exists, assigning 1 marks the whole layout dirty before requestRebind
        // schedules the pass.
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }
}
