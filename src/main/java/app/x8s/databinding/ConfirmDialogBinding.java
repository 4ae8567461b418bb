/*
 * Wires a confirmation layout into the SettingsItemBinding fields through a ten-slot views array:
 * a flag image, six text lines, a checkbox and a button. The root RelativeLayout is held in a
 * field here because the superclass constructor call does not receive it. No values are bound:
 * invalidateAll marks the binding dirty and requests a rebind, executeBindings only clears the
 * flag, and hasPendingBindings reads it.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public class ConfirmDialogBinding extends SettingsItemBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final RelativeLayout mRootLayout;

    /**
     * Ids fill slots 1 to 9. Slot 0, the root, is found from its layout tag, which is why
     * mapBindings is asked for 10 slots.
     */
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_flag,1);
        sViewsWithIds.put(R.id.tv_confirm_title1,2);
        sViewsWithIds.put(R.id.tv_confirm_title2,3);
        sViewsWithIds.put(R.id.tv_confirm_title3,4);
        sViewsWithIds.put(R.id.tv_confirm_title4,5);
        sViewsWithIds.put(R.id.tv_confirm_title5,6);
        sViewsWithIds.put(R.id.tv_confirm_title6,7);
        sViewsWithIds.put(R.id.cb_confirm_ok,8);
        sViewsWithIds.put(R.id.btn_confirm_ok,9);
    }
    public ConfirmDialogBinding(DataBindingComponent bindingComponent, View view)
    {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private ConfirmDialogBinding(DataBindingComponent bindingComponent, View view, Object views[])
    {
        // Arguments follow the superclass parameter order, not slot order: the button at slot 9
        // and the checkbox at slot 8 come first, then the image and the six text views in slot
        // order. Moving an index binds a field to the wrong view.
        super(bindingComponent, view, 0, (Button)views[9], (CheckBox)views[8], (ImageView)views[1], (TextView)views[2], (TextView)views[3], (TextView)views[4], (TextView)views[5], (TextView)views[6], (TextView)views[7]);
        // -1 marks every bit dirty until invalidateAll below narrows the flags to 1.
        mDirtyFlags = -1L;
        mRootLayout = (RelativeLayout)views[0];
        // Clears the binding tag that mapBindings used to find the root view.
        mRootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings()
    {
        synchronized(this){
            // No bindings depend on the flags, so a rebind just marks the binding clean.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this){
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized(this){
            // Assigning 1 replaces whatever was set before. That is enough because
            // hasPendingBindings only tests for nonzero.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
