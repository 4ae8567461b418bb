/*
 * Binds the map screen's views. mapBindings fills ten slots, with the FrameLayout root at index 0
 * and nine views found by id, and the constructor passes them in the superclass parameter order.
 * There are no variables, so invalidateAll(), executeBindings() and hasPendingBindings() only
 * record whether a pass is pending.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public class MapBinding extends ImageButtonPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout rootLayout;
    private long mDirtyFlags;

    static {
        // View ids mapped to their index in the bindings array
        sViewsWithIds.put(R.id.frame_layout_map, 1);
        sViewsWithIds.put(R.id.layout_title, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.compass_button, 4);
        sViewsWithIds.put(R.id.map_layer_button, 5);
        sViewsWithIds.put(R.id.location_button, 6);
        sViewsWithIds.put(R.id.tv_lost_coordinate, 7);
        sViewsWithIds.put(R.id.btn_map_navigator, 8);
        // btn_chirp takes the highest index, 9, which is why mapBindings is asked for 10 slots.
        sViewsWithIds.put(R.id.btn_chirp, 9);
    }

    public MapBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, sIncludes, sViewsWithIds));
    }

    private MapBinding(DataBindingComponent component, View view, Object[] objects) {
        // Slots 9 and 8 are both Buttons, and slots 4, 6 and 5 are all ImageButtons. Reordering
        // them here would compile but put views into the wrong fields.
        super(component, view, 0
            , (Button) objects[9]
            , (Button) objects[8]
            , (ImageButton) objects[4]
            , (FrameLayout) objects[1]
            , (ImageView) objects[3]
            , (RelativeLayout) objects[2]
            , (ImageButton) objects[6]
            , (ImageButton) objects[5]
            , (TextView) objects[7]
        );
        // invalidateAll() overwrites this before the constructor returns.
        mDirtyFlags = -1;
        rootLayout = (FrameLayout) objects[0];
        // Only the root's tag is cleared; the nine other slots come from ids.
        rootLayout.setTag(null);
        setRootTag(view);
        // Example: the flags go from -1 to 1 here and hasPendingBindings() returns true. After the
        // scheduled executeBindings() it returns false.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
                // There are no bound expressions, so clearing lets hasPendingBindings() report false until invalidateAll()
                // marks it again.
                mDirtyFlags = 0;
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
