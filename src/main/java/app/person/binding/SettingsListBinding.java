/*
 * Binds the settings list layout and applies one typeface to its submit button and two text views.
 * The public constructor collects the views into an 8-slot array with ViewDataBinding.mapBindings.
 * The private constructor casts them into SettingsListBaseBinding fields, keeps the root in
 * rootLayout, clears the binding tags and calls invalidateAll. pendingFlags, guarded by the
 * instance lock, carries the request from invalidateAll to executeBindings, which zeroes it and
 * applies the FontProvider typeface.
 */
package app.person.binding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.util.FontProvider;
import adapter.TypefaceApplier;
import com.briritor.libperson.R;
import com.briritor.libperson.widget.TitleView;

public class SettingsListBinding extends SettingsListBaseBinding {
    private static final ViewDataBinding.IncludedLayouts NO_COMPONENT = null;
    private static final SparseIntArray viewIdMap;
    private final RelativeLayout rootLayout;
    private long pendingFlags;

    static {
        // The title, the two dividers and the list are found by id in slots 4 to 7, after the root
        // in slot 0 and the tagged views in slots 1 to 3.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_view, 4);
        viewIdMap.put(R.id.v_one, 5);
        viewIdMap.put(R.id.lv_main_setting, 6);
        viewIdMap.put(R.id.v_two, 7);
    }

    public SettingsListBinding(DataBindingComponent bindingComponent, View view) {
        // Eight slots cover indices 0 to 7; the size must grow if viewIdMap gets a higher index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, NO_COMPONENT, viewIdMap));
    }

    private SettingsListBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slot 1 becomes infoText and slot 2 becomes hintText, the reverse of the order in which
        // the base declares those fields.
        super(bindingComponent, view, 0, (Button) objArr[3], (TextView) objArr[2], (TextView) objArr[1], (ListView) objArr[6], (TitleView) objArr[4], (View) objArr[5], (View) objArr[7]);
        pendingFlags = -1;
        // Clears the binding tags on the three tagged views; the root's tag is cleared once
        // rootLayout is assigned below.
        this.submitButton.setTag(null);
        this.hintText.setTag(null);
        this.infoText.setTag(null);
        this.rootLayout = (RelativeLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Sets the flags to 1 over the -1 above and requests the first rebind.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags;
        Typeface typeface = null;
        // Taking and zeroing the flags under the lock keeps an invalidateAll from another thread
        // from being dropped: if it comes later, it sets the flag again and triggers another pass.
        synchronized (this) {
            flags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        // For flags 1, 1 & 1 = 1 and the typeface is fetched and applied below; for flags 0
        // neither block runs.
        if ((1 & flags) != 0) {
            typeface = FontProvider.getTypeface();
        }
        if ((flags & 1) != 0) {
            // Only the button and the two text views get the typeface; the list items are not
            // affected by this binding.
            TypefaceApplier.apply(this.submitButton, typeface);
            TypefaceApplier.apply(this.hintText, typeface);
            TypefaceApplier.apply(this.infoText, typeface);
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
        // With one flag bit, assigning 1 marks all dirty, and requestRebind schedules the pass.
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }
}
