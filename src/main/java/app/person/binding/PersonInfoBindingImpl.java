/*
 * Binds a fifteen-view profile layout onto the ProfileBinding fields and applies the typeface from
 * FontProvider to the logout button and to the email, phone and level texts. The constructor
 * resolves the views, clears the lookup tags of the root and those four views, registers the
 * binding on the root and marks it dirty, so the first rebind pass sets the fonts. Later passes
 * apply the font again only after invalidateAll sets bit 0x1 once more.
 */
package app.person.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.FontProvider;
import adapter.TypefaceApplier;

import com.briritor.libperson.R;

public class PersonInfoBindingImpl extends ProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 14 are found by id. Slot 0 is the root, and slots 1 to 4 are located by
        // binding tags, which the constructor clears afterwards; together they give the 15 slots
        // passed to mapBindings.
        sViewsWithIds.put(R.id.title_view, 5);
        sViewsWithIds.put(R.id.rl_person_title, 6);
        sViewsWithIds.put(R.id.iv_head, 7);
        sViewsWithIds.put(R.id.tv_copy, 8);
        sViewsWithIds.put(R.id.lv_second_setting, 9);
        sViewsWithIds.put(R.id.lv_third_setting, 10);
        sViewsWithIds.put(R.id.lv_four_setting, 11);
        sViewsWithIds.put(R.id.space_center, 12);
        sViewsWithIds.put(R.id.layout_right, 13);
        sViewsWithIds.put(R.id.tv_reset_newer_guide, 14);
    }

    @NonNull
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public PersonInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    private PersonInfoBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The argument order must match the ProfileBinding constructor. Each cast throws
        // ClassCastException at runtime if the view in that slot has a different type.
        super(bindingComponent, view, 0
                , (android.widget.Button) bindings[4]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.ListView) bindings[11]
                , (android.widget.ListView) bindings[9]
                , (android.widget.ListView) bindings[10]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.view.View) bindings[12]
                , (com.briritor.libperson.widget.TitleView) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[14]
        );
        this.logoutButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emailText.setTag(null);
        this.phoneText.setTag(null);
        this.levelText.setTag(null);
        // Registering on the root lets the data binding utilities find this binding again from the
        // view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the lock keeps a concurrent invalidateAll from
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface appUtilFontFontProviderGetTypeface = null;

        // Example: after construction the flags are 0x1, so the typeface is fetched once and the
        // same instance goes to all four views. With flags at 0, nothing runs.
        if ((dirtyFlags & 0x1L) != 0) {
            appUtilFontFontProviderGetTypeface = FontProvider.getTypeface();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            TypefaceApplier.apply(this.logoutButton, appUtilFontFontProviderGetTypeface);
            TypefaceApplier.apply(this.emailText, appUtilFontFontProviderGetTypeface);
            TypefaceApplier.apply(this.phoneText, appUtilFontFontProviderGetTypeface);
            TypefaceApplier.apply(this.levelText, appUtilFontFontProviderGetTypeface);
        }
    }

}
