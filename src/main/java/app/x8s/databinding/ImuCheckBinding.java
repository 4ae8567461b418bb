/*
 * Maps a panel with a top bar (return image, title, check button) and rows of text values into the
 * DetailPanelBinding fields. The rows are grouped under the gyro, gyro2, accel, accel2, magx, baro
 * and tof ids. Slots 1 to 45 come from layout ids, and slot 0 is the root LinearLayout, which is
 * held here. No values are bound in this class. invalidateAll, executeBindings and
 * hasPendingBindings only set, clear and test mDirtyFlags under a lock on this.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;

public class ImuCheckBinding extends DetailPanelBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    private final LinearLayout mRootLayout;

    /**
     * Each group takes consecutive slots: a layout, a title and then its value views. For example,
     * gyro has its layout at 6, title at 7, x, y and z at 8 to 10, and mode at 11. The baro group
     * has two value views after its title, and tof has four.
     */
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_top,1);
        sViewsWithIds.put(R.id.img_return,2);
        sViewsWithIds.put(R.id.tv_title,3);
        sViewsWithIds.put(R.id.btn_imu_check,4);
        sViewsWithIds.put(R.id.title_layout,5);
        sViewsWithIds.put(R.id.gyro_layout,6);
        sViewsWithIds.put(R.id.gyro_title,7);
        sViewsWithIds.put(R.id.gyro_x,8);
        sViewsWithIds.put(R.id.gyro_y,9);
        sViewsWithIds.put(R.id.gyro_z,10);
        sViewsWithIds.put(R.id.gyro_mode,11);
        sViewsWithIds.put(R.id.gyro2_layout,12);
        sViewsWithIds.put(R.id.gyro2_title,13);
        sViewsWithIds.put(R.id.gyro2_x,14);
        sViewsWithIds.put(R.id.gyro2_y,15);
        sViewsWithIds.put(R.id.gyro2_z,16);
        sViewsWithIds.put(R.id.gyro2_mode,17);
        sViewsWithIds.put(R.id.AcceL_layout,18);
        sViewsWithIds.put(R.id.accel_title,19);
        sViewsWithIds.put(R.id.accel_x,20);
        sViewsWithIds.put(R.id.accel_y,21);
        sViewsWithIds.put(R.id.accel_z,22);
        sViewsWithIds.put(R.id.accel_mode,23);
        sViewsWithIds.put(R.id.AcceL2_layout,24);
        sViewsWithIds.put(R.id.accel2_title,25);
        sViewsWithIds.put(R.id.accel2_x,26);
        sViewsWithIds.put(R.id.accel2_y,27);
        sViewsWithIds.put(R.id.accel2_z,28);
        sViewsWithIds.put(R.id.accel2_mode,29);
        sViewsWithIds.put(R.id.MagX_layout,30);
        sViewsWithIds.put(R.id.magx_title,31);
        sViewsWithIds.put(R.id.magx_x,32);
        sViewsWithIds.put(R.id.magx_y,33);
        sViewsWithIds.put(R.id.magx_z,34);
        sViewsWithIds.put(R.id.magx_mode,35);
        sViewsWithIds.put(R.id.baro_layout,36);
        sViewsWithIds.put(R.id.baro_title,37);
        sViewsWithIds.put(R.id.baro_tmpe,38);
        sViewsWithIds.put(R.id.baro_altitude,39);
        sViewsWithIds.put(R.id.tof_layout,40);
        sViewsWithIds.put(R.id.tof_title,41);
        sViewsWithIds.put(R.id.tof_dis,42);
        sViewsWithIds.put(R.id.tof_amp,43);
        sViewsWithIds.put(R.id.tof_tmpe,44);
        sViewsWithIds.put(R.id.tof_amb,45);
    }

    public ImuCheckBinding(DataBindingComponent bindingComponent, View view)
    {
        // 46 is the highest slot, 45, plus one, so the array also has room for the root at slot 0.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 46, sIncludes, sViewsWithIds));
    }

    private ImuCheckBinding(DataBindingComponent bindingComponent, View view, Object views[])
    {
        // Arguments follow the superclass parameter order rather than slot order. The first three
        // are the layouts at slots 24, 18 and 30, and the last is the title at slot 3. Moving one
        // index binds a field to the wrong view, and a type mismatch throws ClassCastException
        // here.
        super(bindingComponent, view, 0, (LinearLayout)views[24], (LinearLayout)views[18], (LinearLayout)views[30], (TextView)views[29], (TextView)views[25], (TextView)views[26], (TextView)views[27], (TextView)views[28], (TextView)views[23], (TextView)views[19], (TextView)views[20], (TextView)views[21], (TextView)views[22], (TextView)views[39], (LinearLayout)views[36], (TextView)views[37], (TextView)views[38], (Button)views[4], (LinearLayout)views[12], (TextView)views[17], (TextView)views[13], (TextView)views[14], (TextView)views[15], (TextView)views[16], (LinearLayout)views[6], (TextView)views[11], (TextView)views[7], (TextView)views[8], (TextView)views[9], (TextView)views[10], (ImageView)views[2], (RelativeLayout)views[1], (TextView)views[35], (TextView)views[31], (TextView)views[32], (TextView)views[33], (TextView)views[34], (LinearLayout)views[5], (TextView)views[45], (TextView)views[43], (TextView)views[42], (LinearLayout)views[40], (TextView)views[41], (TextView)views[44], (TextView)views[3]);
        mDirtyFlags = -1L;
        // The root is not passed to the superclass, so this class holds it in its own field.
        mRootLayout = (LinearLayout)views[0];
        // Only the root's tag is cleared here; every other view was located by id.
        mRootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings()
    {
        synchronized(this){
            // Nothing reads the flags except hasPendingBindings, so a rebind just marks the
            // binding clean.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this){
            // True from construction until the first rebind, and again after each invalidateAll.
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
            // Assigning 1 discards any other bits. Only the zero test in hasPendingBindings reads
            // them.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
