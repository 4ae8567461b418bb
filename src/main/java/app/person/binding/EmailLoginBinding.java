/*
 * Binds the email login layout and sets one typeface on its account input, hint and error texts.
 * The public constructor gathers the views into a 7-slot array with ViewDataBinding.mapBindings.
 * The private constructor casts them into the EmailLoginBaseBinding fields, clears the binding
 * tags and calls invalidateAll. The lock-guarded pendingFlags carries the request from
 * invalidateAll to executeBindings, which zeroes it and applies the FontProvider typeface.
 */
package app.person.binding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.util.FontProvider;
import adapter.TypefaceApplier;
import com.briritor.libperson.R;

public class EmailLoginBinding extends EmailLoginBaseBinding {
    private static final ViewDataBinding.IncludedLayouts NO_COMPONENT = null;
    private static final SparseIntArray viewIdMap;
    private long pendingFlags;

    static {
        // The check box is mapped here too, as slot 6, so slots 4 to 6 are the id-found views and
        // slots 1 to 3 are tagged.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.et_email_password, 4);
        viewIdMap.put(R.id.iv_show_password, 5);
        viewIdMap.put(R.id.cb_email_select_service, 6);
    }

    public EmailLoginBinding(DataBindingComponent bindingComponent, View view) {
        // Seven slots, indices 0 to 6, cover the root, three tagged views and three id-found
        // views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, NO_COMPONENT, viewIdMap));
    }

    private EmailLoginBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot 0 is the root and is passed as container. The password input and
        // show-password icon come from viewIdMap.
        super(bindingComponent, view, 0, (CheckBox) objArr[6], (EditText) objArr[1], (EditText) objArr[4], (ImageView) objArr[5], (RelativeLayout) objArr[0], (TextView) objArr[2], (TextView) objArr[3]);
        pendingFlags = -1;
        // Only the root and the three tagged views carry binding tags, so only they are cleared;
        // the id-found views keep whatever tag they have.
        this.accountEdit.setTag(null);
        this.container.setTag(null);
        this.hintText.setTag(null);
        this.errorText.setTag(null);
        setRootTag(view);
        // Sets the flags to 1 over the -1 above and requests the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        Typeface typeface = null;
        // Reading and clearing under the lock keeps a concurrent invalidateAll from being lost: if
        // it comes after the snapshot, it sets the flag again and asks for another pass.
        synchronized (this) {
            flags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        // For flags 1, 1 & 1 = 1, so the typeface is fetched; on a pass with flags 0 both blocks
        // are skipped.
        if ((1 & flags) != 0) {
            typeface = FontProvider.getTypeface();
        }
        if ((flags & 1) != 0) {
            // Only the tagged text views get the typeface; passwordEdit, passwordToggle and
            // autoSelectCheck are left unchanged here.
            TypefaceApplier.apply(this.accountEdit, typeface);
            TypefaceApplier.apply(this.hintText, typeface);
            TypefaceApplier.apply(this.errorText, typeface);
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
        // Bit 0 is the only flag, so setting 1 marks the whole layout dirty before requestRebind
        // schedules the pass.
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }
}
