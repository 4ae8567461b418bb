/*
 * Binds the update progress layout. Three id-mapped views at slots 7 to 9 and six tagged views at
 * slots 1 to 6 are split between the base class and this class, which keeps the root layout and a
 * second status text. Each rebind triggered by invalidateAll fetches a bold and a regular typeface
 * once and applies them to six views. It then leaves the dirty flag at 0 until the next
 * invalidation.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.widget.DownRoundProgress;

public class UpdateProgressBinding extends DownloadBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only slots 7 to 9 come from ids. Slots 1 to 6 are matched by binding tags, which is why
        // those six views have their tags cleared in the constructor.
        sViewsWithIds.put(R.id.progress_container, 7);
        sViewsWithIds.put(R.id.img_update_result, 8);
        sViewsWithIds.put(R.id.rpb_update_progress, 9);
    }
    private final com.briritor.kernel.percent.PercentRelativeLayout rootLayout;
    private final TextView statusText2;

    public UpdateProgressBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root at 0, tagged views at 1 to 6, and id-mapped views at 7 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private UpdateProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[7]
            , (Button) bindings[5]
            , (DownRoundProgress) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.cancelButton.setTag(null);
        this.rootLayout = (com.briritor.kernel.percent.PercentRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 is not passed to the base, so this class keeps it in order to give it the bold
        // face later.
        this.statusText2 = (TextView) bindings[1];
        this.statusText2.setTag(null);
        // The base's text views also came from tagged slots, so their tags are cleared the same
        // way.
        this.titleText.setTag(null);
        this.percentText.setTag(null);
        this.sizeText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface androidAppUiTypefaceApplierAppUtilFontProviderGetBoldTypeface27 = null;
        android.graphics.Typeface androidFontNormalCallback = null;
        // Both faces are fetched once per pass and shared, so a pass makes two FontProvider calls
        // however many views use them.
        if ((dirtyFlags & 0x1L) != 0) {

                androidAppUiTypefaceApplierAppUtilFontProviderGetBoldTypeface27 = app.util.FontProvider.getBoldTypeface();
                androidFontNormalCallback = app.util.FontProvider.getTypeface();
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Only statusText2 gets the bold face; the button and the four base text views all get
            // the regular one.
            adapter.TypefaceApplier.applyTypeface(this.statusText2, androidAppUiTypefaceApplierAppUtilFontProviderGetBoldTypeface27);
            adapter.TypefaceApplier.applyTypeface(this.cancelButton, androidFontNormalCallback);
            adapter.TypefaceApplier.applyTypeface(this.titleText, androidFontNormalCallback);
            adapter.TypefaceApplier.applyTypeface(this.percentText, androidFontNormalCallback);
            adapter.TypefaceApplier.applyTypeface(this.sizeText, androidFontNormalCallback);
            adapter.TypefaceApplier.applyTypeface(this.statusText, androidFontNormalCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
