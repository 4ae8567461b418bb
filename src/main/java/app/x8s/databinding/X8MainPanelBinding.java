/*
 * Binds a large panel layout to the BaseX8MainPanelBinding fields through a 56-slot views array.
 * The layout includes a FrameLayout, constraint bars, battery and electric views, image buttons, a
 * seek bar, a simulator view and a progress bar. Slots 21 to 55 are found by layout id, and slots
 * 0 to 20 by layout tag. The only bound value is the primary FontProvider typeface, which
 * executeBindings applies to twenty text view fields on a full rebind. After construction,
 * mDirtyFlags is shared by invalidateAll, executeBindings and hasPendingBindings and is read and
 * written under a lock on this.
 */
package app.x8s.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.RemotesimulatorView;
import com.briritor.app.x8s.widget.X8BatteryReturnLandingView;
import com.briritor.app.x8s.widget.X8MainElectricView;
import app.util.FontProvider;
import adapter.TypefaceApplier;

public class X8MainPanelBinding extends BaseX8MainPanelBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    /**
     * Ids cover slots 21 to 55 only. Slots 1 to 20 hold the text views that get the typeface and
     * are located by binding tags, and slot 0 is the root.
     */
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map_fragment,21);
        sViewsWithIds.put(R.id.flight_top_bars,22);
        sViewsWithIds.put(R.id.top_container_layout,23);
        sViewsWithIds.put(R.id.return_button,24);
        sViewsWithIds.put(R.id.x8m_rl_main_top_drone_status,25);
        sViewsWithIds.put(R.id.drone_status_icon,26);
        sViewsWithIds.put(R.id.x8m_iv_main_top_drone_height,27);
        sViewsWithIds.put(R.id.x8m_rl_main_top_drone_distance,28);
        sViewsWithIds.put(R.id.x8m_iv_main_top_drone_distance,29);
        sViewsWithIds.put(R.id.x8m_rl_main_top_drone_hd_speed,30);
        sViewsWithIds.put(R.id.x8m_rl_main_top_drone_gps,31);
        sViewsWithIds.put(R.id.x8m_iv_main_top_drone_gps,32);
        sViewsWithIds.put(R.id.x8m_rl_main_top_fpv_signal,33);
        sViewsWithIds.put(R.id.x8m_iv_main_top_fpv_signal,34);
        sViewsWithIds.put(R.id.x8m_rl_main_top_fc_signal,35);
        sViewsWithIds.put(R.id.x8m_iv_main_top_fc_signal,36);
        sViewsWithIds.put(R.id.layout_4g,37);
        sViewsWithIds.put(R.id.iv_drone_4g,38);
        sViewsWithIds.put(R.id.iv_phone_net,39);
        sViewsWithIds.put(R.id.tv_4g,40);
        sViewsWithIds.put(R.id.x8m_rl_main_top_drone_battery,41);
        sViewsWithIds.put(R.id.x8m_iv_main_top_drone_battery,42);
        sViewsWithIds.put(R.id.collect_button,43);
        sViewsWithIds.put(R.id.electric_view,44);
        sViewsWithIds.put(R.id.battery_view,45);
        sViewsWithIds.put(R.id.plane_battery_rl,46);
        sViewsWithIds.put(R.id.play_status,47);
        sViewsWithIds.put(R.id.x8_btn_paly,48);
        sViewsWithIds.put(R.id.show_more_remote_status,49);
        sViewsWithIds.put(R.id.show_more_gps_status,50);
        sViewsWithIds.put(R.id.show_more_battery_status,51);
        sViewsWithIds.put(R.id.x8_seebar_paly,52);
        sViewsWithIds.put(R.id.x8_remote_simulator,53);
        sViewsWithIds.put(R.id.x8_progress_loading,54);
        sViewsWithIds.put(R.id.load_data,55);
    }

    public X8MainPanelBinding(DataBindingComponent bindingComponent, View view)
    {
        // 56 is the highest slot, 55, plus one. Raising a slot number without raising this count
        // would index past the array.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 56, sIncludes, sViewsWithIds));
    }

    private X8MainPanelBinding(DataBindingComponent bindingComponent, View view, Object[] views)
    {
        // Arguments follow the superclass parameter order, not slot order. For example, the first
        // is the X8BatteryReturnLandingView at slot 45. The text views for slots 1 to 20 are
        // scattered among the others, such as 13, 14, 11 and 12 in the middle and 10, 3, 8 and 2
        // near the end. Each cast throws ClassCastException if the layout holds a different view
        // type at that slot.
        super(bindingComponent, view, 0, (X8BatteryReturnLandingView)views[45], (ImageButton)views[43], (ImageView)views[26], (X8MainElectricView)views[44], (RelativeLayout)views[0], (ConstraintLayout)views[22], (ImageView)views[38], (ImageView)views[39], (ConstraintLayout)views[37], (ProgressBar)views[55], (FrameLayout)views[21], (RelativeLayout)views[46], (RelativeLayout)views[47], (ImageButton)views[24], (ImageView)views[51], (ImageView)views[50], (ImageView)views[49], (ConstraintLayout)views[23], (TextView)views[40], (TextView)views[13], (TextView)views[14], (TextView)views[11], (TextView)views[12], (TextView)views[15], (TextView)views[16], (TextView)views[17], (TextView)views[18], (ImageView)views[48], (TextView)views[19], (TextView)views[20], (RelativeLayout)views[54], (RemotesimulatorView)views[53], (SeekBar)views[52], (ImageView)views[42], (ImageView)views[29], (ImageView)views[32], (ImageView)views[27], (ImageView)views[36], (ImageView)views[34], (RelativeLayout)views[41], (LinearLayout)views[28], (LinearLayout)views[31], (RelativeLayout)views[30], (RelativeLayout)views[25], (RelativeLayout)views[35], (RelativeLayout)views[33], (TextView)views[10], (TextView)views[3], (TextView)views[8], (TextView)views[2], (TextView)views[5], (TextView)views[4], (TextView)views[1], (TextView)views[9], (TextView)views[7], (TextView)views[6]);
        // Every bit is set until invalidateAll below overwrites the flags with 1.
        mDirtyFlags = -1L;
        // Clears the binding tags on the relativeLayout field and the twenty tag-located text
        // views after mapBindings has used them.
        relativeLayout.setTag(null);
        textView1.setTag(null);
        textView2.setTag(null);
        textView3.setTag(null);
        textView4.setTag(null);
        textView5.setTag(null);
        textView6.setTag(null);
        textView7.setTag(null);
        textView8.setTag(null);
        textView9.setTag(null);
        textView10.setTag(null);
        textView11.setTag(null);
        textView12.setTag(null);
        textView13.setTag(null);
        textView14.setTag(null);
        textView15.setTag(null);
        textView16.setTag(null);
        textView17.setTag(null);
        textView18.setTag(null);
        textView19.setTag(null);
        textView20.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(view);
        // Schedules the first rebind, which applies the typeface to all twenty text views.
        invalidateAll();
    }

    @Override
    protected void executeBindings()
    {
        long l;
        Typeface typeface;
        // Copying and zeroing under the lock keeps an invalidateAll on another thread from being
        // lost: it sets the bit again, and a later rebind sees it.
        synchronized(this){
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        typeface = null;
        // Example: the first rebind after construction has l = 1, so the typeface is fetched once
        // and shared by all twenty calls below. With l = 0 it stays null and nothing is applied.
        if ((l & 1L) != 0L) {
            typeface = FontProvider.getTypeface();
        }
        if ((l & 1L) != 0L)
        {
            // textView1 through textView20 all get the same typeface. Other text views, such as
            // the one at slot 40 from tv_4g, are left untouched.
            TypefaceApplier.setTypeface(textView1, typeface);
            TypefaceApplier.setTypeface(textView2, typeface);
            TypefaceApplier.setTypeface(textView3, typeface);
            TypefaceApplier.setTypeface(textView4, typeface);
            TypefaceApplier.setTypeface(textView5, typeface);
            TypefaceApplier.setTypeface(textView6, typeface);
            TypefaceApplier.setTypeface(textView7, typeface);
            TypefaceApplier.setTypeface(textView8, typeface);
            TypefaceApplier.setTypeface(textView9, typeface);
            TypefaceApplier.setTypeface(textView10, typeface);
            TypefaceApplier.setTypeface(textView11, typeface);
            TypefaceApplier.setTypeface(textView12, typeface);
            TypefaceApplier.setTypeface(textView13, typeface);
            TypefaceApplier.setTypeface(textView14, typeface);
            TypefaceApplier.setTypeface(textView15, typeface);
            TypefaceApplier.setTypeface(textView16, typeface);
            TypefaceApplier.setTypeface(textView17, typeface);
            TypefaceApplier.setTypeface(textView18, typeface);
            TypefaceApplier.setTypeface(textView19, typeface);
            TypefaceApplier.setTypeface(textView20, typeface);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized(this){
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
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
            // Only bit 1 is ever tested, so assigning 1 is enough to take the full font path in
            // executeBindings.
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings rather than running it at once, so several
        // invalidations before the next frame collapse into one pass.
        requestRebind();
    }
}
