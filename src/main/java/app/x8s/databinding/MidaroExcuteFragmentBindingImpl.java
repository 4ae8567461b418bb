/*
 * Concrete binding for a layout with a ConstraintLayout root, seven id-mapped children and no
 * binding expressions. The public constructor has mapBindings resolve an eight-slot array. The
 * private constructor casts slots 1 to 7 into the base fields and keeps slot 0 as rootLayout. It
 * then tags the root with this binding and schedules a first pass, and that pass only clears
 * mDirtyFlags.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.TwoStateImageView;

// --- MidaRo 执行页面（x8m_midaro_excute_fragment）
public class MidaroExcuteFragmentBindingImpl extends MidaroExcuteFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts searchViews = null;
    private static final SparseIntArray mapViews;
    static {
        // Ids take slots 1 to 7 because slot 0 is the root. The count 8 passed to mapBindings must
        // stay one more than the highest slot.
        mapViews = new SparseIntArray();
        mapViews.put(R.id.rl_flag_small,1);
        mapViews.put(R.id.img_ai_flag_small,2);
        mapViews.put(R.id.tv_ai_p2p_tip,3);
        mapViews.put(R.id.img_midaro_back,4);
        mapViews.put(R.id.btn_pause,5);
        mapViews.put(R.id.btn_resume,6);
        mapViews.put(R.id.excute_fragment_container,7);
    }

    // root view.
    private final ConstraintLayout rootLayout;
    /**
     * Starts as -1, with every bit set. invalidateAll in the constructor replaces it with 1 before
     * any pass runs, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public MidaroExcuteFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, searchViews, mapViews));
    }
    private MidaroExcuteFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[5]
                , (Button) bindings[6]
                , (FrameLayout) bindings[7]
                , (TwoStateImageView) bindings[2]
                , (TwoStateImageView) bindings[4]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
