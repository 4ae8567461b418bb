/*
 * Binds a debug settings screen with eleven clickable views and nineteen id-only views, and routes
 * every click to the DebugSettingFragment.ClickHandler held in viewModel. The constructor fills a
 * 31-slot array with mapBindings, passes thirty views to RemoteSettingsBinding and keeps the root
 * itself. It also builds one numbered ClickListener per clickable view. executeBindings attaches
 * those listeners when the all-bindings flag is set, and _internalCallbackOnClick switches on the
 * number to call the matching handler method. mDirtyFlags, guarded by synchronized(this), carries
 * the pending flags between setViewModel, invalidateAll and executeBindings.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import app.setting.DebugSettingFragment;
import app.startup.BindingIds;

import com.briritor.app.x8s.R;

public class FpvSettingsBinding extends RemoteSettingsBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 12 to 30 are located by resource id rather than by binding tag, and their tags are
        // never cleared below. Slots 0 to 11 come from tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 12);
        sViewsWithIds.put(R.id.tv_title, 13);
        sViewsWithIds.put(R.id.tv_band_width, 14);
        sViewsWithIds.put(R.id.edt_band_width, 15);
        sViewsWithIds.put(R.id.tg_frequency, 16);
        sViewsWithIds.put(R.id.tv_channel, 17);
        sViewsWithIds.put(R.id.edt_channel, 18);
        sViewsWithIds.put(R.id.tv_rate, 19);
        sViewsWithIds.put(R.id.edt_rate, 20);
        sViewsWithIds.put(R.id.tv_camera_rate, 21);
        sViewsWithIds.put(R.id.edt_camera_rate, 22);
        sViewsWithIds.put(R.id.toggle_btn_fpv_smooth, 23);
        sViewsWithIds.put(R.id.gyroscope_set_layout, 24);
        sViewsWithIds.put(R.id.edt_crop_rate, 25);
        sViewsWithIds.put(R.id.edt_input_level, 26);
        sViewsWithIds.put(R.id.edt_input_strength, 27);
        sViewsWithIds.put(R.id.edt_focal_lenx, 28);
        sViewsWithIds.put(R.id.edt_focal_leny, 29);
        sViewsWithIds.put(R.id.sw_dis_config, 30);
    }
    @NonNull
    private final LinearLayout mRootLayout;
    /**
     * The number in each field name is the one passed to its ClickListener and matched by a case
     * in _internalCallbackOnClick.
     */
    @NonNull
    private final View.OnClickListener mCallback5;
    @NonNull
    private final View.OnClickListener mCallback7;
    @NonNull
    private final View.OnClickListener mCallback9;
    @NonNull
    private final View.OnClickListener mCallback11;
    @NonNull
    private final View.OnClickListener mCallback3;
    @NonNull
    private final View.OnClickListener mCallback4;
    @NonNull
    private final View.OnClickListener mCallback2;
    @NonNull
    private final View.OnClickListener mCallback6;
    @NonNull
    private final View.OnClickListener mCallback8;
    @NonNull
    private final View.OnClickListener mCallback10;
    @NonNull
    private final View.OnClickListener mCallback1;

    public FpvSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the array size mapBindings fills: slot 0 holds the root and one slot holds each of
        // the thirty views handed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private FpvSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base class's parameter order position by position. The ten
        // Buttons and the nine EditTexts are same-typed runs, so a swapped index compiles and
        // silently binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[10]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[22]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[25]
            , (android.widget.EditText) bindings[28]
            , (android.widget.EditText) bindings[29]
            , (android.widget.EditText) bindings[26]
            , (android.widget.EditText) bindings[27]
            , (android.widget.EditText) bindings[20]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.Switch) bindings[30]
            , (android.widget.ToggleButton) bindings[16]
            , (android.widget.ToggleButton) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            );
        // These are the views found by binding tag in slots 1 to 11; clearing the tags used for
        // mapping frees them for other use.
        this.increaseCropRateButton.setTag(null);
        this.increaseLevelButton.setTag(null);
        this.increaseStrengthButton.setTag(null);
        this.submitDisConfigButton.setTag(null);
        this.resetDisConfigButton.setTag(null);
        this.setCameraRateButton.setTag(null);
        this.applyDebugSettingsButton.setTag(null);
        this.decreaseCropRateButton.setTag(null);
        this.decreaseLevelButton.setTag(null);
        this.decreaseStrengthButton.setTag(null);
        this.backView.setTag(null);
        // The root is kept here rather than passed to the base. Its tag is cleared like the others
        // before setRootTag stores this binding on it.
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickListener(this, 5);
        mCallback7 = new ClickListener(this, 7);
        mCallback9 = new ClickListener(this, 9);
        mCallback11 = new ClickListener(this, 11);
        mCallback3 = new ClickListener(this, 3);
        mCallback4 = new ClickListener(this, 4);
        mCallback2 = new ClickListener(this, 2);
        mCallback6 = new ClickListener(this, 6);
        mCallback8 = new ClickListener(this, 8);
        mCallback10 = new ClickListener(this, 10);
        mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means all bindings, and it alone triggers listener attachment in
                // executeBindings. Plain assignment also drops a pending 0x1, which nothing in
                // executeBindings reads.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from setViewModel, even though
            // executeBindings acts only on 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DebugSettingFragment.ClickHandler ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and zeroing the field inside one lock means bits set by
            // invalidateAll or setViewModel either land in this snapshot or stay for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {

            // Example: after construction the snapshot is 0x2, and 0x2 & 0x2 is nonzero, so all
            // eleven listeners are set. After only setViewModel the snapshot is 0x1 and this block
            // is skipped. Each view gets the callback whose case it needs, for example backView
            // gets mCallback1 and thus onBackClick.
            this.increaseCropRateButton.setOnClickListener(mCallback5);
            this.increaseLevelButton.setOnClickListener(mCallback7);
            this.increaseStrengthButton.setOnClickListener(mCallback9);
            this.submitDisConfigButton.setOnClickListener(mCallback11);
            this.resetDisConfigButton.setOnClickListener(mCallback3);
            this.setCameraRateButton.setOnClickListener(mCallback4);
            this.applyDebugSettingsButton.setOnClickListener(mCallback2);
            this.decreaseCropRateButton.setOnClickListener(mCallback6);
            this.decreaseLevelButton.setOnClickListener(mCallback8);
            this.decreaseStrengthButton.setOnClickListener(mCallback10);
            this.backView.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number of the ClickListener that fired, and callbackArg_0 is not used.
        // There is no default case, so a number outside 1 to 11 does nothing.
        switch(sourceId) {
            case 1: {
                // Copying the field into a local makes the null check and the call use the same
                // reference even if setViewModel runs in between. A null handler means the click
                // is ignored.
                DebugSettingFragment.ClickHandler viewModel = FpvSettingsBinding.this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {







                    viewModel.onBackClick();
                }
                break;
            }
            // Cases 2 to 11 repeat the same read, check and call steps; only the handler method
            // differs.
            case 2: {
                DebugSettingFragment.ClickHandler viewModel = FpvSettingsBinding.this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {







                    viewModel.onApplyDebugSettings();
                }
                break;
            }
            case 3: {
                DebugSettingFragment.ClickHandler viewModel = FpvSettingsBinding.this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {







                    viewModel.onDisConfigReset();
                }
                break;
            }
            case 4: {
                DebugSettingFragment.ClickHandler viewModel = FpvSettingsBinding.this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {







                    viewModel.onSetCameraRate();
                }
                break;
            }
            // Cases 5 to 10 form increase and decrease pairs for crop rate, level and strength,
            // matching the paired buttons wired in executeBindings.
            case 5: {
                DebugSettingFragment.ClickHandler viewModel = FpvSettingsBinding.this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {







                    viewModel.increaseCropRate();
                }
                break;
            }
            case 6: {
                DebugSettingFragment.ClickHandler viewModel = FpvSettingsBinding.this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {







                    viewModel.decreaseCropRate();
                }
                break;
            }
            case 7: {
                DebugSettingFragment.ClickHandler viewModel = FpvSettingsBinding.this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {







                    viewModel.increaseLevel();
                }
                break;
            }
            case 8: {
                DebugSettingFragment.ClickHandler viewModel = FpvSettingsBinding.this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {







                    viewModel.decreaseLevel();
                }
                break;
            }
            case 9: {
                DebugSettingFragment.ClickHandler viewModel = FpvSettingsBinding.this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {







                    viewModel.increaseStrength();
                }
                break;
            }
            case 10: {
                DebugSettingFragment.ClickHandler viewModel = FpvSettingsBinding.this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {







                    viewModel.decreaseStrength();
                }
                break;
            }
            case 11: {
                DebugSettingFragment.ClickHandler viewModel = FpvSettingsBinding.this.viewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {







                    viewModel.submitDisConfig();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): all bindings
    flag mapping end*/
}
