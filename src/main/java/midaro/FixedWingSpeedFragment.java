/*
 * Shows a closable tip about fixed-wing speed and changes its text as the flight status changes.
 * onCreateView inflates the layout and shows the first tip, which gives a lower and an upper
 * speed. After that, a caller drives updateSpeedTip. That method reads the drone's current target
 * pair and uses speedTipStage to decide whether the follow-up text must be forced into view.
 */
package midaro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;

import app.x8s.databinding.FixedWingExecuteBinding;

import java.util.Objects;

import base.BaseFragment;

import app.message.AckIntPair;

import util.UnitFormatter;

import aircraft.state.DroneManager;

public class FixedWingSpeedFragment extends BaseFragment {

    private FixedWingExecuteBinding binding;

    /**
     * Starts at 0. It becomes 1 once the first tip is shown again while valueA is 0, and 2 after
     * the follow-up text has been shown for that change.
     */
    private int speedTipStage = 0;
    private X8AiTipWithCloseView tipView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FixedWingExecuteBinding.inflate(inflater, container, false);
        context = getContext();
        prepareLayout();
        initTipView();
        prepareAnimation();
        return binding.getRoot();
    }

    private void prepareLayout() {
    }

    private void initTipView() {
        tipView = binding.tipView;
        showSpeedTip();
    }

    private void showSpeedTip() {

        // The values 3 and 5 fill the two placeholders of the tip string in that order. A null
        // context fails at requireNonNull rather than inside getString.
        String lowestSpeed = UnitFormatter.formatSpeed(3f, 0, false);
        String biggestOfSpeed = UnitFormatter.formatSpeed(5f, 0, false);
        Context context = getContext();
        Objects.requireNonNull(context);
        String text = String.format(context.getString(R.string.x8_ai_fixedwing_speed_tip1), lowestSpeed, biggestOfSpeed);
        tipView.setTipText(text);
        tipView.showTip();
    }

    private void prepareAnimation() {
    }

    public FixedWingExecuteBinding getBinding() {
        return binding;
    }


    public void updateSpeedTip() {
        // Calls made before onCreateView, or while no target is reported, change nothing.
        if (binding == null || tipView == null)
            return;
        AckIntPair pair = DroneManager.getInstance().getFlightStatus().getTarget();
        if (pair == null)
            return;
        if (pair.getValueA() == 0) {
            if (!tipView.isClosed()) {
                speedTipStage = 1;
                showSpeedTip();
            }
        } else {
            // When coming from stage 1, the follow-up text is shown even if the user closed the
            // tip. Later updates only refresh it while the tip is still open.
            if (speedTipStage == 1) {
                speedTipStage = 2;
                Context context = getContext();
                Objects.requireNonNull(context);
                tipView.setTipText(context.getString(R.string.x8_ai_fixedwing_speed_tip3));
                tipView.showTip();
            } else if (!tipView.isClosed()) {
                Context context = getContext();
                Objects.requireNonNull(context);
                tipView.setTipText(context.getString(R.string.x8_ai_fixedwing_speed_tip3));
                tipView.showTip();
            }
        }
    }
}
