/*
 * Concrete binding for x8m_midaro_choice_fragment. Construction maps the view tree into thirteen
 * slots, casts them into the superclass fields and two private container fields, registers the
 * five includes as child bindings, and invalidates. Each executeBindings pass applies
 * FontProvider's typeface to titleText when bit 0x20 is set, then runs the five includes' pending
 * bindings. hasPendingBindings reports true while this binding or any include still has work.
 */
package app.x8s.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.app.x8s.R;

import adapter.TypefaceApplier;
import app.util.FontProvider;

public class MidaroChoiceFragmentBindingImpl extends MidaroChoiceFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: 0 is the root ConstraintLayout, 1 a LinearLayout, 2 titleText, 3
        // scrollView, 4 to 8 the includes, and 9 to 12 the id-mapped views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // Four includes are children of the LinearLayout in slot 1 and fill slots 5 to 8. The
        // constructor casts slot 5 to ThreeImageBinding, 6 to ImageStripBinding, 7 to
        // SettingsItemBinding and 8 to LockAngleBaseBinding.
        sIncludes.setIncludes(1, 
            new String[] {"x8m_midaro_line_choice_view", "x8m_midaro_follow_choice_view", "x8m_midaro_chioce_comfirm_view", "x8m_midaro_headinglock_comfirm_view"},
            new int[] {5, 6, 7, 8},
            new int[] {R.layout.x8m_midaro_line_choice_view,
                R.layout.x8m_midaro_follow_choice_view,
                R.layout.x8m_midaro_chioce_comfirm_view,
                R.layout.x8m_midaro_headinglock_comfirm_view});
        // The choice view include lives inside the ScrollView in slot 3 and fills slot 4, which is
        // cast to PlaybackBindingBase.
        sIncludes.setIncludes(3, 
            new String[] {"x8m_midaro_choice_view"},
            new int[] {4},
            new int[] {R.layout.x8m_midaro_choice_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: x8m_rl_main_ai_fly_blank goes to slot 9, which the constructor passes as
        // contentPanel; img_ai_return goes to slot 12 and becomes topBar.
        sViewsWithIds.put(R.id.x8m_rl_main_ai_fly_blank, 9);
        sViewsWithIds.put(R.id.x8m_rl_main_ai_fly_content, 10);
        sViewsWithIds.put(R.id.ll_top_view, 11);
        sViewsWithIds.put(R.id.img_ai_return, 12);
    }
    /**
     * Starts with every bit set. invalidateAll at the end of construction narrows it to 0x20, the
     * one bit executeBindings tests.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The abstract class has no field for the root or the slot 1 LinearLayout, so this class keeps
     * them privately. They are used here only to clear their tags.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public MidaroChoiceFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MidaroChoiceFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed to super equals the number of included bindings registered just below.
        super(bindingComponent, root, 5
            , (app.x8s.databinding.PlaybackBindingBase) bindings[4]
            , (app.x8s.databinding.SettingsItemBinding) bindings[7]
            , (app.x8s.databinding.LockAngleBaseBinding) bindings[8]
            , (app.x8s.databinding.ImageStripBinding) bindings[6]
            , (app.x8s.databinding.ThreeImageBinding) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            );
        setContainedBinding(this.choiceView);
        setContainedBinding(this.chioceComfirmView);
        setContainedBinding(this.headingLockComfirmView);
        setContainedBinding(this.followChoiceView);
        setContainedBinding(this.lineChoiceView);
        // Slots 0 to 3 were found through layout binding tags, and clearing those tags here
        // finishes the lookup for them.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Each include is invalidated as well, so one call here forces a rebind of the whole tree.
        choiceView.invalidateAll();
        lineChoiceView.invalidateAll();
        followChoiceView.invalidateAll();
        chioceComfirmView.invalidateAll();
        headingLockComfirmView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks each include in turn and stops at the first one with pending work.
        if (choiceView.hasPendingBindings()) {
            return true;
        }
        if (lineChoiceView.hasPendingBindings()) {
            return true;
        }
        if (followChoiceView.hasPendingBindings()) {
            return true;
        }
        if (chioceComfirmView.hasPendingBindings()) {
            return true;
        }
        if (headingLockComfirmView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so an invalidateAll arriving during this pass schedules
        // another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface typeface = null;
        // The typeface is looked up only when 0x20 is set, then set on titleText (slot 2).
        if ((dirtyFlags & 0x20L) != 0) {
            typeface = FontProvider.getTypeface();
        }
        if ((dirtyFlags & 0x20L) != 0) {
            TypefaceApplier.apply(this.titleText, typeface);
        }
        // Children run after the title typeface is set, in the same order invalidateAll uses.
        executeBindingsOn(choiceView);
        executeBindingsOn(lineChoiceView);
        executeBindingsOn(followChoiceView);
        executeBindingsOn(chioceComfirmView);
        executeBindingsOn(headingLockComfirmView);
    }
}
