/*
 * Builds a one-key flight parameter sheet with a two-icon direction segment; flight_type 0 also
 * gets a distance picker and an auto-return switch. Every control writes directly to the shared
 * one-key view model, and start hides the parent container before asking the view model to begin.
 * The start button tracks startedLive, and the sheet closes itself whenever the drone connection
 * stream reports false.
 */
package app.flight.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.ParamValueView;
import com.briritor.widget.X8ToastUtil;

import app.camera.main.FlightSetContainerFragment;
import app.camera.viewmodel.DroneViewModel;
import app.x8s.databinding.ParamSegmentBinding;
import app.view.ModeListFactory;
import base.BaseBindingFragment;
import aircraft.state.DroneManager;
import util.UnitFormatter;

public class SpiralParamsFragment extends BaseBindingFragment<ParamSegmentBinding> {

    private int flightType;
    private DroneViewModel stateModel;
    private OneKeyVideoViewModel viewModel;
    private ParamValueView.OnSelectedChangedListener onSelectedChangedListener = new ParamValueView.OnSelectedChangedListener() {
        @Override
        public void onSelectedChanged(ParamValueView valueView, int index, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            if (valueView == binding.paramValueView) {
                // Picker index i maps to EV_VALUES[i], matching the label order built in initData.
                viewModel.setDistanceValue(ModeListFactory.EV_VALUES[index]);
            }
        }
    };

    public static SpiralParamsFragment newInstance(int flightType) {
        SpiralParamsFragment fragment = new SpiralParamsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flight_type", flightType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x8m_fragment_spiral_params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            flightType = getArguments().getInt("flight_type");
        }
        stateModel = getViewModel(DroneViewModel.class);
        viewModel = getViewModel(OneKeyVideoViewModel.class);
    }

    @Override
    protected void initData() {
        // The segment reports 0 for the first icon and 1 for the second, and that index goes to
        // the view model unchanged.
        int[] imageIds = new int[]{
                R.drawable.x8m_rotate_clockwise_selector,
                R.drawable.x8m_rotate_anticlockwise_selector
        };

        binding.segmentView.setIconItems(imageIds);
        // Direction is restored before the listener is attached, so restoring it does not write
        // back.
        binding.segmentView.setSelect(viewModel.getDirection());
        binding.segmentView.setOnSelectChangedListener(this::onDirectionChanged);

        // Only type 0 builds the picker labels and wires the first switch; other types hide both
        // the row and the picker.
        if (flightType == 0) {
            binding.textLabel.setText(R.string.x8m_main_fix_point_screw);
            String[] texts = new String[ModeListFactory.EV_VALUES.length];
            for (int i = 0; i < texts.length; i++) {
                int speed = ModeListFactory.EV_VALUES[i];
                texts[i] = UnitFormatter.format(speed, false);
            }
            binding.paramValueView.setPickerTexts(texts);
            binding.paramValueView.setOnSelectedChangedListener(onSelectedChangedListener);
            binding.rowLayout.setVisibility(View.VISIBLE);
            binding.checkBoxFirst.setChecked(viewModel.isAutoReturn());
            binding.checkBoxFirst.setOnCheckedChangeListener(this::onFirstSwitchChanged);
        } else {
            binding.rowLayout.setVisibility(View.GONE);
            binding.paramValueView.setVisibility(View.GONE);
            binding.textLabel.setText(R.string.x8m_main_fix_point_surround);
        }
        binding.confirmButton.setOnClickListener(this::onStartClicked);
        // Here the listener is attached before setChecked, so restoring the loop state also calls
        // setLoopEnabled with the value it already has.
        binding.checkBoxSecond.setOnCheckedChangeListener(this::onSecondSwitchChanged);
        binding.checkBoxSecond.setChecked(viewModel.isShortVideoActive());
    }

    @Override
    protected void initActivityData() {
        // Fires on every drone-connection update, but only false closes the sheet.
        stateModel.getDroneConnected().observe(this, this::onFinishedChanged);
        viewModel.startedLive.observe(this, this::setStartEnabled);
    }

    private void setStartEnabled(Boolean enabled) {
        binding.confirmButton.setEnabled(enabled);
    }

    private void onFirstSwitchChanged(CompoundButton buttonView, boolean checked) {
        viewModel.setAutoReturnEnabled(checked);
    }

    private void onDirectionChanged(int direction) {
        // The segment index is passed to setSpeedValue as is, for example 1 for the second icon.
        viewModel.setSpeedValue(direction);
    }

    private void onStartClicked(View view) {
        // Type 1 refuses to start below an altitude of 5.0 and shows a toast instead; 3.2 is
        // refused, while 5.0 passes.
        if (flightType == 1 && DroneManager.getInstance().getAircraftState().getAltitude() < 5.0F) {
            X8ToastUtil.showToast(context, getString(R.string.height_tip), Toast.LENGTH_SHORT);
            return;
        }
        dismissContainer();
        viewModel.tryStartOneKey();
    }

    private void onSecondSwitchChanged(CompoundButton buttonView, boolean checked) {
        viewModel.setLoopEnabled(checked);
    }

    private void onFinishedChanged(Boolean finished) {
        // True leaves the sheet open; only false hides the container.
        if (finished) {
            return;
        }
        dismissContainer();
    }

    private void dismissContainer() {
        Fragment parent = getParentFragment();
        if (parent instanceof FlightSetContainerFragment) {
            ((FlightSetContainerFragment) parent).onVisibilityChanged(false);
        }
    }

    private int indexOfSpeed(int speed) {
        for (int i = 0; i < ModeListFactory.EV_VALUES.length; i++) {
            if (speed == ModeListFactory.EV_VALUES[i]) {
                return i;
            }
        }
        // A distance missing from EV_VALUES yields 0, so the picker falls back to its first entry.
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reselects on every resume so that changes made elsewhere appear; this runs even for
        // types other than 0, whose picker is hidden.
        int distance = viewModel.getDistance();
        int index = indexOfSpeed(distance);
        binding.paramValueView.setSelectedIndex(index);
    }
}
