/*
 * Binds a flight log playback layout and passes its views to AiAutoPhotoBinding. These are a title
 * row with return, sync and delete images, an info area with a playback button and distance,
 * total-time and number texts, a RecyclerView, a no-files text and an X8AiAutoPhotoLoadingView.
 * mapBindings fills the slots by view id, and the private constructor casts and forwards them.
 * executeBindings only clears the pending flag because no expression is bound.
 */
package app.x8s.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiAutoPhotoLoadingView;

public class FlightLogPlaybackBinding extends AiAutoPhotoBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout rootLayout;
    /**
     * All bits start set, so a rebind counts as pending from construction until executeBindings
     * first runs.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Fourteen ids in slots 1 to 14, plus the root at 0, give the 15 slots requested in the
        // public constructor.
        sViewsWithIds.put(R.id.rl_flight_log_list_title, 1);
        sViewsWithIds.put(R.id.x8_img_playback_return, 2);
        sViewsWithIds.put(R.id.x8_tv_playback_title, 3);
        sViewsWithIds.put(R.id.x8_img_playback_syn, 4);
        sViewsWithIds.put(R.id.img_delete, 5);
        sViewsWithIds.put(R.id.x8_prl_flight_log_list_info, 6);
        sViewsWithIds.put(R.id.x8_btn_playback, 7);
        sViewsWithIds.put(R.id.x8_tv_playback_distance_value, 8);
        sViewsWithIds.put(R.id.x8_tv_playback_total_time_value, 9);
        sViewsWithIds.put(R.id.x8_tv_playback_number_value, 10);
        sViewsWithIds.put(R.id.x8_rl_flight_log_list_content, 11);
        sViewsWithIds.put(R.id.x8_ryv_flight_log, 12);
        sViewsWithIds.put(R.id.tv_no_files, 13);
        sViewsWithIds.put(R.id.x8_view_ai_auto_photo_loading, 14);
    }

    public FlightLogPlaybackBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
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

    private FlightLogPlaybackBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The arguments are ordered by id name (img_delete, rl_flight_log_list_title, tv_no_files,
        // x8_btn_playback, ...), so slot 5 comes first and slot 14 last. Any new view must go at
        // its sorted place to line up with the AiAutoPhotoBinding constructor.
        super(bindingComponent, view, 0,
                (ImageView) bindings[5],
                (RelativeLayout) bindings[1],
                (TextView) bindings[13],
                (Button) bindings[7],
                (ImageView) bindings[2],
                (ImageView) bindings[4],
                (RelativeLayout) bindings[6],
                (RelativeLayout) bindings[11],
                (RecyclerView) bindings[12],
                (TextView) bindings[8],
                (TextView) bindings[10],
                (TextView) bindings[3],
                (TextView) bindings[9],
                (X8AiAutoPhotoLoadingView) bindings[14]);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // invalidateAll sets the flag and asks the library to schedule executeBindings, so every
        // new binding gets one pass.
        invalidateAll();
    }
}
