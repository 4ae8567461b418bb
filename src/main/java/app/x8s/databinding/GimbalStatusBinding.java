/*
 * Binds a gimbal status layout and passes its views to InfoPanelBinding. The LinearLayout root
 * holds a top bar with a return image and title, plus six blocks: gyro, acceleration, gyro
 * variance and three electric machinery sets. Each block has a layout, a title and x, y, z and k
 * texts. mapBindings places the 40 views that have ids into slots 1 to 40, and the private
 * constructor casts and forwards them. There are no expressions, so executeBindings only clears
 * the pending flag.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritor.app.x8s.R;

public class GimbalStatusBinding extends InfoPanelBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;
    /**
     * All bits start set, so a rebind is pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 1);
        sViewsWithIds.put(R.id.img_return, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.title_layout, 4);
        // Each block takes six consecutive slots in the order layout, title, x, y, z, k, starting
        // at 5, 11, 17, 23, 29 and 35. For example, electric_machinery2_y is 29 + 3 = 32.
        sViewsWithIds.put(R.id.gimbal_gyro_layout, 5);
        sViewsWithIds.put(R.id.gimbal_gyro_title, 6);
        sViewsWithIds.put(R.id.gimbal_gyro_x, 7);
        sViewsWithIds.put(R.id.gimbal_gyro_y, 8);
        sViewsWithIds.put(R.id.gimbal_gyro_z, 9);
        sViewsWithIds.put(R.id.gimbal_gyro_k, 10);
        sViewsWithIds.put(R.id.gimbal_acceleration_layout, 11);
        sViewsWithIds.put(R.id.gimbal_acceleration_title, 12);
        sViewsWithIds.put(R.id.gimbal_acceleration_x, 13);
        sViewsWithIds.put(R.id.gimbal_acceleration_y, 14);
        sViewsWithIds.put(R.id.gimbal_acceleration_z, 15);
        sViewsWithIds.put(R.id.gimbal_acceleration_k, 16);
        sViewsWithIds.put(R.id.gimbal_gyro_variance_layout, 17);
        sViewsWithIds.put(R.id.gimbal_gyro_variance_title, 18);
        sViewsWithIds.put(R.id.gimbal_gyro_variance_x, 19);
        sViewsWithIds.put(R.id.gimbal_gyro_variance_y, 20);
        sViewsWithIds.put(R.id.gimbal_gyro_variance_z, 21);
        sViewsWithIds.put(R.id.gimbal_gyro_variance_k, 22);
        sViewsWithIds.put(R.id.gimbal_electric_machinery1_layout, 23);
        sViewsWithIds.put(R.id.gimbal_electric_machinery1_title, 24);
        sViewsWithIds.put(R.id.gimbal_electric_machinery1_x, 25);
        sViewsWithIds.put(R.id.gimbal_electric_machinery1_y, 26);
        sViewsWithIds.put(R.id.gimbal_electric_machinery1_z, 27);
        sViewsWithIds.put(R.id.gimbal_electric_machinery1_k, 28);
        sViewsWithIds.put(R.id.gimbal_electric_machinery2_layout, 29);
        sViewsWithIds.put(R.id.gimbal_electric_machinery2_title, 30);
        sViewsWithIds.put(R.id.gimbal_electric_machinery2_x, 31);
        sViewsWithIds.put(R.id.gimbal_electric_machinery2_y, 32);
        sViewsWithIds.put(R.id.gimbal_electric_machinery2_z, 33);
        sViewsWithIds.put(R.id.gimbal_electric_machinery2_k, 34);
        sViewsWithIds.put(R.id.gimbal_electric_machinery3_layout, 35);
        sViewsWithIds.put(R.id.gimbal_electric_machinery3_title, 36);
        sViewsWithIds.put(R.id.gimbal_electric_machinery3_x, 37);
        sViewsWithIds.put(R.id.gimbal_electric_machinery3_y, 38);
        sViewsWithIds.put(R.id.gimbal_electric_machinery3_z, 39);
        sViewsWithIds.put(R.id.gimbal_electric_machinery3_k, 40);
    }

    public GimbalStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 41 is the highest slot, 40, plus one for the root at index 0.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 41, sIncludes, sViewsWithIds));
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

    private GimbalStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The arguments follow the ids sorted by name, so each block's k text comes before its
        // layout and title; the acceleration block gives 16, 11, 12, 13, 14, 15. The gyro x, y and
        // z slots 7 to 9 come after the whole gyro_variance block, because gimbal_gyro_variance
        // sorts before gimbal_gyro_x.
        super(bindingComponent, view, 0,
                (TextView) bindings[16],
                (LinearLayout) bindings[11],
                (TextView) bindings[12],
                (TextView) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (TextView) bindings[28],
                (LinearLayout) bindings[23],
                (TextView) bindings[24],
                (TextView) bindings[25],
                (TextView) bindings[26],
                (TextView) bindings[27],
                (TextView) bindings[34],
                (LinearLayout) bindings[29],
                (TextView) bindings[30],
                (TextView) bindings[31],
                (TextView) bindings[32],
                (TextView) bindings[33],
                (TextView) bindings[40],
                (LinearLayout) bindings[35],
                (TextView) bindings[36],
                (TextView) bindings[37],
                (TextView) bindings[38],
                (TextView) bindings[39],
                (TextView) bindings[10],
                (LinearLayout) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[22],
                (LinearLayout) bindings[17],
                (TextView) bindings[18],
                (TextView) bindings[19],
                (TextView) bindings[20],
                (TextView) bindings[21],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (ImageView) bindings[2],
                (RelativeLayout) bindings[1],
                (LinearLayout) bindings[4],
                (TextView) bindings[3]);
        // The cast must match the layout's root element type, or it throws ClassCastException.
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // Schedules the first executeBindings pass through requestRebind.
        invalidateAll();
    }
}
