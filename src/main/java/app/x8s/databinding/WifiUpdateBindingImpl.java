/*
 * Binds the Wi-Fi update form, applies the regular font to six of its views and routes taps on
 * showPasswordImage to the handler. Two dirty bits are used. invalidateAll() sets 0x2, which makes
 * executeBindings() attach the click listener and apply the fonts; setHandler() sets 0x1, which
 * only schedules a rebind. _internalCallbackOnClick() reads mWifiModel when it runs, so a handler
 * set after binding needs no new listener.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briritor.app.x8s.R;

import adapter.TypefaceApplier;
import app.setting.WifiSettingFragment;
import app.startup.BindingIds;
import callback.ClickListener;
import app.util.FontProvider;

public class WifiUpdateBindingImpl extends WifiUpdateBinding implements ClickListener.ClickCallback  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 8 to 12 are found by id. Slots 1 to 7 are found by binding tag, which is why the
        // constructor clears those tags.
        sViewsWithIds.put(R.id.layout_top, 8);
        sViewsWithIds.put(R.id.wifi_name_label, 9);
        sViewsWithIds.put(R.id.clear_name_button, 10);
        sViewsWithIds.put(R.id.clear_password_button, 11);
        sViewsWithIds.put(R.id.wifi_update_hint, 12);
    }
    // views
    @NonNull
	private final android.widget.LinearLayout mBoundView0;
	/**
	 * mTitleView (slot 3) and mSubtitleView (slot 5) are held only here, not in WifiUpdateBinding,
	 * and are used only to apply the regular font.
	 */
	@NonNull
	private final android.widget.TextView mTitleView;
	@NonNull
	private final android.widget.TextView mSubtitleView;
    // listeners
    @Nullable
	private final android.view.View.OnClickListener mOnClickListener;

    public WifiUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private WifiUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[12]
            );
        this.showPasswordImage.setTag(null);
        this.mBoundView0 = (android.widget.LinearLayout) bindings[0];
        this.mBoundView0.setTag(null);
        this.mTitleView = (android.widget.TextView) bindings[3];
        this.mTitleView.setTag(null);
        this.mSubtitleView = (android.widget.TextView) bindings[5];
        this.mSubtitleView.setTag(null);
        this.submitButton.setTag(null);
        this.wifiPasswordLabel.setTag(null);
        this.wifiNameInput.setTag(null);
        this.wifiPasswordInput.setTag(null);
        setRootTag(root);
        // listeners
        mOnClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * -1 sets every bit, including 0x2, so the first executeBindings() attaches the listener and applies the
     * typefaces.
     */
    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2, the bit that executeBindings() acts on; bit 0x1 belongs to
            // setHandler().
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // wifiModel
        WifiSettingFragment.FragmentSwitcher wifiModel = mWifiModel;
        // wifiModel != null
        boolean wifiModelJavaLangObjectNull = false;

        // The handler was copied to a local before this check, so the test and the call use the
        // same value even if setHandler() runs meanwhile. A null handler makes the tap do nothing.
        wifiModelJavaLangObjectNull = (wifiModel) != (null);
        if (wifiModelJavaLangObjectNull) {
            wifiModel.notifyParent();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface rootRegular = null;

        // Example: after setHandler() alone the snapshot is 0x1, and 0x1 & 0x2 is 0, so nothing is
        // reapplied and the flags are only cleared. After construction the snapshot is 0x2, so
        // both blocks run.
        if ((dirtyFlags & 0x2L) != 0) {
            rootRegular = FontProvider.getRegularTypeface();
        }

        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is attached here rather than in the constructor, so it is set again on
            // each pass that follows invalidateAll().
            this.showPasswordImage.setOnClickListener(mOnClickListener);
            TypefaceApplier.apply(this.mTitleView, rootRegular);
            TypefaceApplier.apply(this.mSubtitleView, rootRegular);
            TypefaceApplier.apply(this.submitButton, rootRegular);
            TypefaceApplier.apply(this.wifiPasswordLabel, rootRegular);
            TypefaceApplier.apply(this.wifiNameInput, rootRegular);
            TypefaceApplier.apply(this.wifiPasswordInput, rootRegular);
        }
    }
    // api setter
    @Override
    public void setHandler(@Nullable WifiSettingFragment.FragmentSwitcher wifiModel) {
        this.mWifiModel = wifiModel;
        synchronized (this) {
            // ORs rather than assigns, so a pending 0x2 from invalidateAll() survives and the
            // fonts are still applied.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that the wifiModel id changed, then schedules a rebind. That
        // pass clears bit 0x1 without touching any view.
        notifyPropertyChanged(BindingIds.wifiModel);
        super.requestRebind();
    }

}
