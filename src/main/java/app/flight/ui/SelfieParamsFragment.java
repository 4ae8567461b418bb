/*
 * Builds a one-key flight parameter sheet whose title and height picker depend on the flight_type
 * argument: types 0 and 1 show the picker, and any other type hides it. User picks, the two
 * switches and the confirm button all write straight to the shared one-key view model. Confirm
 * also hides the parent container before asking the view model to start. The confirm button
 * follows startedLive, and type 1 shows the live gimbal pitch as a hint.
 */
package app.flight.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.view.ParamValueView;

import app.camera.main.FlightSetContainerFragment;
import app.camera.viewmodel.DroneViewModel;
import app.x8s.databinding.FlightSettingBinding;
import app.util.NumberFormatUtil;
import base.BaseBindingFragment;
import aircraft.state.GimbalState;
import util.UnitFormatter;

public class SelfieParamsFragment extends BaseBindingFragment<FlightSettingBinding> {

    /**
     * Picker index i maps to heightPresets[i], matching the label order built in initData.
     */
    private int[] heightPresets = new int[]{
            20, 25, 30, 35, 40, 45, 50, 60, 70, 80, 90, 100
    };
    /**
     * Filled once in initData with one formatted label per preset.
     */
    private String[] heightTexts = new String[heightPresets.length];
    private int flightType;
    private OneKeyVideoViewModel viewModel;
    private DroneViewModel stateModel;
    private ParamValueView.OnSelectedChangedListener onSelectedChangedListener = new ParamValueView.OnSelectedChangedListener() {
        @Override
        public void onSelectedChanged(ParamValueView valueView, int index, boolean fromUser) {
            // Programmatic selections, such as the one from selectCurrentHeight, are ignored, so
            // only user choices change the distance.
            if (!fromUser) {
                return;
            }
            if (valueView == binding.heightParamView) {
                viewModel.setDistanceValue(heightPresets[index]);
            }
        }
    };

    /**
     * The type travels in the arguments bundle, so onCreate can read it back after the fragment is
     * recreated.
     */
    public static SelfieParamsFragment newInstance(int flightType) {
        SelfieParamsFragment fragment = new SelfieParamsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flight_type", flightType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onConfirmClicked(View view) {
        // The container is hidden first, and only then is the start requested.
        dismissContainer();
        viewModel.tryStartOneKey();
    }

    private void onFirstSwitchChanged(CompoundButton buttonView, boolean checked) {
        viewModel.setAutoReturnEnabled(checked);
    }

    private void onSecondSwitchChanged(CompoundButton buttonView, boolean checked) {
        viewModel.setLoopEnabled(checked);
    }

    private void dismissContainer() {
        Fragment parent = getParentFragment();
        // Only a FlightSetContainerFragment parent is told to hide; any other parent, or none, is
        // left alone.
        if (parent instanceof FlightSetContainerFragment) {
            ((FlightSetContainerFragment) parent).onVisibilityChanged(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x8m_fragment_selfie_params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, flightType stays 0 and the sheet uses the first layout variant.
        if (getArguments() != null) {
            flightType = getArguments().getInt("flight_type");
        }
        viewModel = getViewModel(OneKeyVideoViewModel.class);
        stateModel = getViewModel(DroneViewModel.class);
    }

    @Override
    protected void initData() {
        binding.confirmButton.setOnClickListener(this::onConfirmClicked);
        // Each switch is set before its listener is attached, so the initial sync does not write
        // back to the view model.
        binding.autoReturnCheckBox.setChecked(viewModel.isAutoReturn());
        binding.autoReturnCheckBox.setOnCheckedChangeListener(this::onFirstSwitchChanged);

        binding.countDownCheckBox.setChecked(viewModel.isShortVideoActive());
        binding.countDownCheckBox.setOnCheckedChangeListener(this::onSecondSwitchChanged);

        for (int i = 0; i < heightPresets.length; i++) {
            heightTexts[i] = UnitFormatter.format(heightPresets[i], false);
        }
        binding.heightParamView.setPickerTexts(heightTexts);
        binding.heightParamView.setOnSelectedChangedListener(onSelectedChangedListener);
        // Types 0 and 1 differ only in their titles; any other type hides the picker with
        // INVISIBLE, which keeps its space.
        if (flightType == 0) {
            setTitle(getString(R.string.x8m_main_soaring_flight_title));
            binding.heightParamView.setTitleText(getString(R.string.x8m_main_flight_height));
        } else if (flightType == 1) {
            setTitle(getString(R.string.x8m_main_selfie_flight_title));
            binding.heightParamView.setTitleText(getString(R.string.x8_ai_fly_follow_point_to_point_tip4));
        } else {
            setTitle(getString(R.string.x8m_tail_flick_flight));
            binding.heightParamView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initActivityData() {
        viewModel.startedLive.observe(this, this::setConfirmEnabled);

        stateModel.getGimbalState().observe(this, this::onGimbalAngleChanged);
        // Runs once the view model is available, so the picker shows the distance already stored
        // there.
        refreshHeightViews();
    }

    private void setConfirmEnabled(Boolean enabled) {
        binding.confirmButton.setEnabled(enabled);
    }

    private void setTitle(String title) {
        binding.titleText.setText(title);
    }

    private void onGimbalAngleChanged(GimbalState gimbalState) {
        // The raw pitch is divided by 100 and shown with one decimal, so -4550 becomes -45.5°.
        // This updates for every type, even when the hint is hidden.
        String desc = NumberFormatUtil.formatDecimal(gimbalState.getPitchAngle() / 100.0, 1) + "°";
        Log.d("SelfieParamsFragment", "云台角度：" + desc);
        binding.hintText.setText(desc);
    }

    private void refreshHeightViews() {
        selectCurrentHeight();
        // Value and hint texts show only for type 1; all other types collapse them with GONE.
        if (flightType == 1) {
            binding.valueText.setVisibility(View.VISIBLE);
            binding.hintText.setVisibility(View.VISIBLE);
        } else {
            binding.valueText.setVisibility(View.GONE);
            binding.hintText.setVisibility(View.GONE);
        }
    }

    private void selectCurrentHeight() {
        // Stays -1 when the stored distance is not a preset, for example 33, and that -1 is handed
        // to the picker unchanged.
        int index = -1;
        int distance = viewModel.getDistance();
        for (int i = 0; i < heightPresets.length; i++) {
            if (heightPresets[i] == distance) {
                index = i;
                break;
            }
        }
        binding.heightParamView.setSelectedIndex(index);
    }
}
