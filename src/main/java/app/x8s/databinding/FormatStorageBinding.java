/*
 * Binds the format-storage layout and forwards clicks from seven views to a presenter. Its views
 * come from mapBindings and are sent to ProgressStatusBinding's fields. The constructor creates
 * one ClickListener per id, and executeBindings attaches them on the pass that follows
 * invalidateAll. The presenter is read at click time, so setting it after the listeners are
 * attached still routes later clicks to it.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import app.setting.MidaRoContract;
import app.startup.BindingIds;
import callback.ClickListener;

/**
 * Binds the format-storage layout and routes clicks from seven of its views to the presenter. Each
 * listener passes its own id back into _internalCallbackOnClick.
 */
public class FormatStorageBinding extends ProgressStatusBinding implements ClickListener.ClickCallback {

    /**
     * There are no included layouts, so the include table stays null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray viewIdMap;

    /**
     * Bit 0x2 is the flag that attaches listeners and bit 0x1 is the one setPresenter sets. The
     * initial -1 has both bits set.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;
    /**
     * The listeners are created once in the constructor and reused on every pass. The number in
     * each name is the id that the listener reports.
     */
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener7;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener6;

    static {
        sIncludes = null;

        viewIdMap = new SparseIntArray();
        // Slots 8 to 14 are mapped by id. Slots 1 to 7 are the click views, which mapBindings
        // finds through their binding tags.
        viewIdMap.put(R.id.layout_top, 8);
        viewIdMap.put(R.id.tv_title, 9);
        viewIdMap.put(R.id.tv_format_storage_title, 10);
        viewIdMap.put(R.id.iv_format_storage, 11);
        viewIdMap.put(R.id.tv_format_storage_dec, 12);
        viewIdMap.put(R.id.pb_format_storage, 13);
        viewIdMap.put(R.id.aircraft_calibration_layout, 14);
    }

    public FormatStorageBinding(
            DataBindingComponent bindingComponent, View root) {
        // There are 15 slots, indices 0 to 14, and index 0 is the root LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15,
                FormatStorageBinding.sIncludes, viewIdMap));
    }

    @Override
    public void setPresenter(MidaRoContract.Presenter presenter) {
        // Stores the presenter in the field inherited from the parent, which
        // _internalCallbackOnClick reads on each click.
        this.presenter = presenter;
        synchronized (this) {
            // ORs in bit 0x1 rather than assigning, so a pending 0x2 from invalidateAll is kept.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of the presenter property, then schedules a rebind through the
        // parent.
        notifyPropertyChanged(BindingIds.presenter);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // Reads the field once so that the null check and the call use the same reference.
                // A click that arrives before a presenter is set does nothing.
                MidaRoContract.Presenter presenterCallbackArg_02 = presenter;
                if (presenterCallbackArg_02 != null) {
                    presenterCallbackArg_02.onLeftIconClick();
                }
                break;
            }
            case 2: {
                MidaRoContract.Presenter presenterCallbackArg_01 = presenter;
                if (presenterCallbackArg_01 != null) {
                    presenterCallbackArg_01.onStatusTextClick();
                }
                break;
            }
            case 3: {
                MidaRoContract.Presenter presenterCallbackArg_06 = presenter;
                if (presenterCallbackArg_06 != null) {
                    presenterCallbackArg_06.onDetailTextClick();
                }
                break;
            }
            case 4: {
                MidaRoContract.Presenter presenterCallbackArg_03 = presenter;
                if (presenterCallbackArg_03 != null) {
                    presenterCallbackArg_03.onTitleTextClick();
                }
                break;
            }
            case 5: {
                MidaRoContract.Presenter presenterCallbackArg_04 = presenter;
                if (presenterCallbackArg_04 != null) {
                    presenterCallbackArg_04.onProgressLayoutClick();
                }
                break;
            }
            case 6: {
                MidaRoContract.Presenter presenterCallbackArg_05 = presenter;
                if (presenterCallbackArg_05 != null) {
                    presenterCallbackArg_05.onConfirmClick();
                }
                break;
            }
            case 7: {
                MidaRoContract.Presenter presenterCallbackArg_07 = presenter;
                if (presenterCallbackArg_07 != null) {
                    presenterCallbackArg_07.onHintTextClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Takes the flags and clears them under the lock. A setPresenter call during the pass sets
        // a bit again, and its rebind request schedules another pass.
        synchronized (this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // Bit 0x2 comes from invalidateAll and from the initial -1. A pass that sees only bit 0x1
        // attaches nothing.
        if ((dirtyFlagsLocal & 0x2L) != 0) {
            this.confirmButton.setOnClickListener(clickListener6);
            this.progressLayout.setOnClickListener(clickListener5);
            this.leftIcon.setOnClickListener(clickListener1);
            this.titleText.setOnClickListener(clickListener4);
            this.statusText.setOnClickListener(clickListener2);
            this.detailText.setOnClickListener(clickListener3);
            this.hintText.setOnClickListener(clickListener7);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 and drops 0x1, so the next pass attaches the listeners.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private FormatStorageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow ProgressStatusBinding's parameter order, not slot order. For
        // example, slot 14, aircraft_calibration_layout, is passed first, and slot 9, tv_title, is
        // passed last.
        super(bindingComponent, root, 0
              , (RelativeLayout) bindings[14]
              , (Button) bindings[6]
              , (RelativeLayout) bindings[5]
              , (ImageView) bindings[1]
              , (ImageView) bindings[11]
              , (RelativeLayout) bindings[8]
              , (ProgressBar) bindings[13]
              , (TextView) bindings[4]
              , (TextView) bindings[12]
              , (TextView) bindings[10]
              , (TextView) bindings[2]
              , (TextView) bindings[3]
              , (TextView) bindings[7]
              , (TextView) bindings[9]
        );
        // Clears the binding tags on the seven click views and the root before setRootTag puts the
        // binding on the root.
        this.confirmButton.setTag(null);
        this.progressLayout.setTag(null);
        this.leftIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.statusText.setTag(null);
        this.detailText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // The ids 1 to 7 must match the cases in _internalCallbackOnClick. An unmatched id is ignored.
        clickListener2 = new ClickListener(this, 2);
        clickListener3 = new ClickListener(this, 3);
        clickListener1 = new ClickListener(this, 1);
        clickListener7 = new ClickListener(this, 7);
        clickListener4 = new ClickListener(this, 4);
        clickListener5 = new ClickListener(this, 5);
        clickListener6 = new ClickListener(this, 6);
        // Runs after all listeners exist, because the pass it schedules attaches them.
        invalidateAll();
    }

}
