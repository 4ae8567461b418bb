/*
 * Lays a full-size landing track view over the given root view and passes each track-rectangle
 * message on to it. The close-tip view is only looked up here. The root must be a ViewGroup,
 * because the constructor casts it to add the track view.
 */
package ai.flight.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.AccurateLandingTrackView;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;

import app.message.AckVcSetRectF2;
import view.BaseControlView;

public class AccurateLandingHolder extends BaseControlView {
    private View root;
    private X8AiTipWithCloseView closeTipView;
    private final AccurateLandingTrackView trackView;

    public AccurateLandingHolder(View view) {
        super(view);
        root = view;
        closeTipView = view.findViewById(R.id.accurate_landing_tip_close_view);
        // The track view is built in code rather than found in the layout. Because it is added as
        // the root's last child, it draws above the children the layout already has.
        trackView = new AccurateLandingTrackView(view.getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((ViewGroup) root).addView(trackView, lp);
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void initViews() {
    }

    /**
     * The message goes straight to the track view with no checks here, so null handling is up to
     * setTrackData.
     */
    public void updateTrack(AckVcSetRectF2 trackState) {
        trackView.setTrackData(trackState);
    }
}
