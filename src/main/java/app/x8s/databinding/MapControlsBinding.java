/*
 * Binds a map controls layout with a ConstraintLayout root and passes its views to
 * MainMapOptionFragmentBinding. These are compass, map layer, location and return buttons, an
 * ai_fly button and a scale view. Each of the map layer, location and return groups also has a
 * point image and a LinearLayout container of choice buttons. mapBindings fills slots 1 to 20 by
 * id, and the private constructor casts and forwards them. executeBindings only clears the flag
 * because nothing is bound by expression.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.map.view.google.FimiGMapScaleView;

public class MapControlsBinding extends MainMapOptionFragmentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.compass_button, 1);
        sViewsWithIds.put(R.id.maplayer_button, 2);
        sViewsWithIds.put(R.id.maplayer_point, 3);
        sViewsWithIds.put(R.id.maplayer_container, 4);
        // Each container's choices follow it: maplayer_container at 4 then 5 to 7,
        // location_container at 10 then 11 to 13, and return_container at 16 then 17 and 18.
        sViewsWithIds.put(R.id.ordinary_map, 5);
        sViewsWithIds.put(R.id.satellite_map, 6);
        sViewsWithIds.put(R.id.comlpex_map, 7);
        sViewsWithIds.put(R.id.location_button, 8);
        sViewsWithIds.put(R.id.location_point, 9);
        sViewsWithIds.put(R.id.location_container, 10);
        sViewsWithIds.put(R.id.drone_location, 11);
        sViewsWithIds.put(R.id.phone_location, 12);
        sViewsWithIds.put(R.id.return_location, 13);
        sViewsWithIds.put(R.id.return_button, 14);
        sViewsWithIds.put(R.id.return_point, 15);
        sViewsWithIds.put(R.id.return_container, 16);
        sViewsWithIds.put(R.id.drone_return_point, 17);
        sViewsWithIds.put(R.id.phone_return_point, 18);
        sViewsWithIds.put(R.id.ai_fly_ibtn, 19);
        sViewsWithIds.put(R.id.googlemap_scale_view, 20);
    }

    public MapControlsBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 21 is the 20 id slots plus the root at index 0.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 21, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private MapControlsBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The arguments follow the ids sorted by name, for example ai_fly_ibtn (19), then
        // comlpex_map (7), then compass_button (1). comlpex_map sorts before compass_button
        // because "l" precedes "m".
        super(bindingComponent, view, 0,
                (ImageButton) bindings[19],
                (ImageButton) bindings[7],
                (ImageButton) bindings[1],
                (ImageButton) bindings[11],
                (ImageButton) bindings[17],
                (FimiGMapScaleView) bindings[20],
                (ImageButton) bindings[8],
                (LinearLayout) bindings[10],
                (ImageView) bindings[9],
                (ImageButton) bindings[2],
                (LinearLayout) bindings[4],
                (ImageView) bindings[3],
                (ImageButton) bindings[5],
                (ImageButton) bindings[12],
                (ImageButton) bindings[18],
                (ImageButton) bindings[14],
                (LinearLayout) bindings[16],
                (ImageButton) bindings[13],
                (ImageView) bindings[15],
                (ImageButton) bindings[6]);
        // The root must really be a ConstraintLayout, or this cast throws.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
