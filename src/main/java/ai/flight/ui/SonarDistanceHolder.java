/*
 * Shows the downward sonar distance with a colour-coded warning, only for modelIndex 1 and while
 * not on the ground. updateHeight reads the distance from the sport state's reserve3 field in
 * tenths, hides the display outside 1 to 50, and picks yellow, orange or red by band. bindView
 * caches the text and image views, so it must have run before updateHeight.
 */
package ai.flight.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.briritor.app.x8s.R;

import app.config.AppConfig;
import app.message.FcHeartbeat;
import app.message.FcSportState;
import aircraft.state.DroneManager;
import util.UnitFormatter;
import view.BaseControlView;

/**
 * 下视声呐距离显示
 */
public class SonarDistanceHolder extends BaseControlView {
    private TextView distanceText;
    private String distancePrefix;
    private View lowImageView;

    public SonarDistanceHolder(View view) {
        super(view);
    }

    @Override
    public void bindView(View view) {
        this.view=view;
        distanceText = view.findViewById(R.id.tv_sonar_distance);
        distancePrefix = view.getContext().getString(R.string.x8m_sonar_distance_below);
        lowImageView = view.findViewById(R.id.low_img_view);
    }

    @Override
    public void initViews() {

    }

    public void updateHeight(FcSportState state){
        if (AppConfig.modelIndex != 1) {
            hide();
            return;
        }
        FcHeartbeat heartbeat = DroneManager.getInstance().getControlState().getHeartbeat();
        // A missing heartbeat is not treated as on the ground, so the display can still show.
        if (heartbeat != null && heartbeat.isOnGround()) {
            hide();
            return;
        }

        // Bands on the raw value: 31 to 50 yellow, 11 to 30 orange, 1 to 10 red; anything above
        // 50, or 0 and below, hides the display.
        short reserve3 = state.getReserve3();
        // Example: a raw value of 25 becomes 2.5, which falls in the 11 to 30 band and shows in
        // orange with the orange low-height image.
        float distance = reserve3 / 10.f;
        if (reserve3 > 50) {
            hide();
        } else if (reserve3 > 30) {
            show();
            String unit = UnitFormatter.formatDistance(distance, 1, false);
            distanceText.setTextColor(Color.parseColor("#FFBA00"));
            distanceText.setText(distancePrefix + unit);
            lowImageView.setBackgroundResource(R.drawable.x8_low_height_yellow);
        } else if (reserve3 > 10) {
            show();
            String unit = UnitFormatter.formatDistance(distance, 1, false);
            distanceText.setTextColor(Color.parseColor("#FF7C24"));
            distanceText.setText(distancePrefix + unit);
            lowImageView.setBackgroundResource(R.drawable.x8_low_height_orange);
        } else if (reserve3 > 0) {
            show();
            String unit = UnitFormatter.formatDistance(distance, 1, false);
            distanceText.setTextColor(Color.parseColor("#F10100"));
            distanceText.setText(distancePrefix + unit);
            lowImageView.setBackgroundResource(R.drawable.x8_low_height_red);
        } else {
            hide();
        }
    }
}
