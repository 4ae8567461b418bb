/*
 * Overlays a tap-through beginner guide on the activity's decor view. The constructor inflates the
 * layout and wires the tap handler, and show attaches the layout once. Each tap reveals the next
 * image/text pair and hides the rest. A tap after the last pair removes the overlay, records that
 * the first start is over, and calls the dismiss listener if one is set.
 */
package app.view;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritor.app.x8s.R;

import app.gps.AppSettings;

public class NoviceGuideView {

    private ViewGroup decorView;

    private View guideView;

    /**
     * Index of the pair the next tap reveals. It starts at 1, so the first tap shows the second
     * pair.
     */
    private int step = 1;

    private OnDismissListener dismissListener;

    public interface OnDismissListener{
        void onDismiss();

    }

    private SparseArray<int[]> stepViews;

    public NoviceGuideView(Activity activity) {
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        guideView = LayoutInflater.from(activity).inflate(R.layout.x8m_main_novice_guid_view, null);
        initSteps();
    }

    /**
     * Clears the first-start setting even when the overlay was never attached.
     */
    private void removeGuide() {
        if (guideView.getParent() != null) {
            decorView.removeView(guideView);
        }
        AppSettings.getInstance().setAppFirstStart(false);
    }


    /**
     * The tap handler reads stepViews, which is filled later in this method. It must hold keys 0
     * through 5, because a missing key returns null and indexing it would throw.
     */
    private void initSteps() {
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With taps at step 1 to 5 revealing pairs 1 to 5, step reaches 6 after five taps,
                // and the sixth tap dismisses.
                if (step < 6) {
                    for (int i = 0; i < 6; i++) {
                        int[] stepIds = stepViews.get(i);
                        if (i == step) {
                            guideView.findViewById(stepIds[0]).setVisibility(View.VISIBLE);
                            guideView.findViewById(stepIds[1]).setVisibility(View.VISIBLE);
                        } else {
                            guideView.findViewById(stepIds[0]).setVisibility(View.GONE);
                            guideView.findViewById(stepIds[1]).setVisibility(View.GONE);
                        }
                    }
                    step++;
                } else {
                    removeGuide();
                    if(dismissListener!=null){
                        dismissListener.onDismiss();
                    }
                }
            }
        });

        stepViews = new SparseArray<int[]>(5);
        stepViews.put(0, new int[]{R.id.img_guid_1, R.id.tv_guid_1});
        stepViews.put(1, new int[]{R.id.img_guid_2, R.id.tv_guid_2});
        stepViews.put(2, new int[]{R.id.img_guid_3, R.id.tv_guid_3});
        stepViews.put(3, new int[]{R.id.img_guid_4, R.id.tv_guid_4});
        stepViews.put(4, new int[]{R.id.img_guid_5, R.id.tv_guid_5});
        stepViews.put(5, new int[]{R.id.img_guid_6, R.id.layout_guid_6});
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The parent check stops a second call from adding the same view again, which Android rejects
     * for a view that already has a parent.
     */
    public void show() {
        if (guideView.getParent() == null) {
            decorView.addView(guideView);
        }
    }

}
