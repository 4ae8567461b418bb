/*
 * Binds the change-password layout and applies a shared typeface to its fields, inputs, texts and
 * icons. The public constructor gathers the views into a 21-slot array with
 * ViewDataBinding.mapBindings. The private constructor casts them into the fields of
 * PasswordBindingBase, clears their binding tags and calls invalidateAll. invalidateAll sets
 * pendingFlags and requests a rebind, and the rebind runs executeBindings, which zeroes the flags
 * and applies the FontProvider typeface. hasPendingBindings reads the same lock-guarded flags.
 */
package app.person.binding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.util.FontProvider;
import adapter.TypefaceApplier;
import com.briritor.kernel.percent.PercentRelativeLayout;
import com.briritor.libperson.R;

public class ChangePasswordBinding extends PasswordBindingBase {
    private static final ViewDataBinding.IncludedLayouts NO_COMPONENT = null;
    /**
     * Lists the nine views found by id rather than by binding tag, giving them slots 12 to 20
     * after the tagged views.
     */
    private static final SparseIntArray viewIdMap;
    private final PercentRelativeLayout rootLayout;
    private long pendingFlags;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.view1, 12);
        viewIdMap.put(R.id.view2, 13);
        viewIdMap.put(R.id.v_np_divider, 14);
        viewIdMap.put(R.id.iv_show_password, 15);
        viewIdMap.put(R.id.iv_new_password_unified, 16);
        viewIdMap.put(R.id.v_divide, 17);
        viewIdMap.put(R.id.v_np_again_divider, 18);
        viewIdMap.put(R.id.iv_show_password_again, 19);
        viewIdMap.put(R.id.iv_new_password_again_unified, 20);
    }

    public ChangePasswordBinding(DataBindingComponent bindingComponent, View view) {
        // The array size of 21 must exceed the largest slot in viewIdMap, which is 20.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, NO_COMPONENT, viewIdMap));
    }

    private ChangePasswordBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slots go in the order the base constructor declares its parameters, so a reordered cast
        // hands a view to the wrong field without a compile error when the types match. Slot 0,
        // the inflated root, is not passed up and is kept in rootLayout.
        super(bindingComponent, view, 0, (Button) objArr[11], (EditText) objArr[3], (EditText) objArr[5], (EditText) objArr[8], (EditText) objArr[9], (TextView) objArr[6], (ImageView) objArr[20], (ImageView) objArr[16], (ImageView) objArr[15], (ImageView) objArr[19], (TextView) objArr[4], (TextView) objArr[7], (TextView) objArr[10], (TextView) objArr[2], (TextView) objArr[1], (View) objArr[17], (View) objArr[18], (View) objArr[14], (View) objArr[12], (View) objArr[13]);
        pendingFlags = -1;
        // Clears the binding tags that mapBindings used to find these views, leaving each view's
        // tag free for other use.
        this.submitButton.setTag(null);
        this.oldPasswordInput.setTag(null);
        this.newPasswordInput.setTag(null);
        this.confirmPasswordInput.setTag(null);
        this.passwordHintInput.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (PercentRelativeLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.confirmPasswordIcon.setTag(null);
        this.newPasswordIcon.setTag(null);
        this.showPasswordIcon.setTag(null);
        this.showConfirmPasswordIcon.setTag(null);
        this.hintText.setTag(null);
        setRootTag(view);
        // Replaces the -1 above with 1 and schedules the first executeBindings, so the typeface is
        // set as soon as the binding runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        Typeface typeface = null;
        // The flags are taken and reset under one lock so a concurrent invalidateAll either lands
        // before the snapshot and is handled now, or after it and triggers another pass.
        synchronized (this) {
            flags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        // Bit 0 is the only flag; for example flags 1 gives 1 & 1 = 1, so the typeface is fetched
        // once and applied below, while flags 0 leaves typeface null and skips both blocks.
        if ((1 & flags) != 0) {
            typeface = FontProvider.getTypeface();
        }
        if ((flags & 1) != 0) {
            // Every view whose tag was cleared in the constructor gets the typeface, apart from
            // the root.
            TypefaceApplier.apply(this.submitButton, typeface);
            TypefaceApplier.apply(this.oldPasswordInput, typeface);
            TypefaceApplier.apply(this.newPasswordInput, typeface);
            TypefaceApplier.apply(this.confirmPasswordInput, typeface);
            TypefaceApplier.apply(this.passwordHintInput, typeface);
            TypefaceApplier.apply(this.titleText, typeface);
            TypefaceApplier.apply(this.confirmPasswordIcon, typeface);
            TypefaceApplier.apply(this.newPasswordIcon, typeface);
            TypefaceApplier.apply(this.showPasswordIcon, typeface);
            TypefaceApplier.apply(this.showConfirmPasswordIcon, typeface);
            TypefaceApplier.apply(this.hintText, typeface);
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
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }
}
