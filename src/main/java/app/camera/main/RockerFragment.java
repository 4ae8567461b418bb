/*
 * Drives two on-screen rockers whose movements become stick values on SensitivityViewModel.
 * onCreateView fetches the view models, and setupRockers wires both rockers' listeners, the toggle
 * button and the observers. observeFlightState then resets the sticks and watches the drone
 * connection. Wi-Fi mode shows or hides the rockers and the toggle, and in test mode it calls
 * rockerModel.start() when the drone is connected. onResume reapplies the stored hand model, and
 * onDetach cancels the view model's task.
 */
package app.camera.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritor.kernel.store.shared.SPStoreManager;

import app.x8s.databinding.VirtualRemoteFragmentBinding;

import app.model.HandModel;
import app.model.RemoteModel;

import view.ModeChangeListener;

import app.camera.viewmodel.SensitivityViewModel;
import app.camera.viewmodel.DroneViewModel;
import app.camera.viewmodel.UiStateViewModel;

import app.config.AppConfig;

import base.BaseFragment;

/**
 * 虚拟遥控器
 */
public class RockerFragment extends BaseFragment {

    private VirtualRemoteFragmentBinding binding;
    private SensitivityViewModel rockerModel;
    private DroneViewModel flightModel;
    private UiStateViewModel stateModel;
    /**
     * Whether each rocker reports itself enabled; while either one is true, the toggle is hidden
     * and showDialog is set.
     */
    private boolean leftRockerActive;
    private boolean rightRockerActive;

    private void observeFlightState() {
        rockerModel.resetSticks();
        flightModel.getDroneConnected().observe(getViewLifecycleOwner(), enable -> onRockerEnabledChanged(enable));
    }

    private void setupRockers() {
        binding.leftRocker.setModeChangeListener(new ModeChangeListener() {
            @Override
            public void onModeChanged(int top, int right, HandModel handModel, RemoteModel remoteModel) {
                // Maps each axis to 0..1024 around 512 and then inverts it. top 50 gives
                // 50*512/100 + 512 = 768, which becomes a stick value of 256, and top 0 gives 512.
                // Integer division truncates, so top 33 gives 680 and then 344.
                int topValue = top * 512 / 100 + 512;
                int rightValue = right * 512 / 100 + 512;
                short top_value = (short) (1024 - (short) topValue);
                short right_value = (short) (1024 - (short) rightValue);
                // The left rocker's horizontal axis drives leftStickX and its vertical axis drives
                // leftStickY.
                rockerModel.getLeftStickX().setValue(right_value);
                rockerModel.getLeftStickY().setValue(top_value);
            }

            @Override
            public void onEnabledChanged(boolean enable) {
                leftRockerActive = enable;
                updateRockerVisibility();
            }

            @Override
            public void onIndexChanged(int index) {
            }


        });

        binding.rightRocker.setModeChangeListener(new ModeChangeListener() {
            @Override
            public void onModeChanged(int top, int right, HandModel handModel, RemoteModel remoteModel) {
                // Same mapping and inversion as the left rocker.
                int topValue = top * 512 / 100 + 512;
                int rightValue = right * 512 / 100 + 512;
                short top_value = (short) (1024 - (short) topValue);
                short right_value = (short) (1024 - (short) rightValue);
                // The right rocker's horizontal axis drives rightStickX and its vertical axis drives
                // rightStickY.
                rockerModel.getRightStickX().setValue(right_value);
                rockerModel.getRightStickY().setValue(top_value);
            }

            @Override
            public void onEnabledChanged(boolean enable) {
                rightRockerActive = enable;
                updateRockerVisibility();
            }

            @Override
            public void onIndexChanged(int index) {
            }
        });

        binding.toggleButton.setOnClickListener(this::toggleRockers);
        rockerModel.getHandModel().observe(getViewLifecycleOwner(), this::onHandModelChanged);

        flightModel.getWifiMode().observe(getViewLifecycleOwner(), visible -> setRockerVisible(visible));
        stateModel.showProgress.observe(getViewLifecycleOwner(), this::onRemovableChanged);

    }

    /**
     * Outside AppConfig.testMode the connection state is ignored. In test mode a connection starts
     * the stick task and a disconnection resets the sticks. enable is unboxed, so it must not be
     * null.
     */
    private void onRockerEnabledChanged(Boolean enable) {
        if (!AppConfig.testMode) {
            return;
        }
        if (enable) {
            rockerModel.start();
        } else {
            rockerModel.resetSticks();
        }
    }

    /**
     * Uses the button's selected state as the toggle: when selected, both rockers are hidden and
     * the selection is cleared; otherwise both are shown and it is set.
     */
    private void toggleRockers(View v) {
        if (binding.toggleButton.isSelected()) {
            binding.leftRocker.setVisibility(View.GONE);
            binding.rightRocker.setVisibility(View.GONE);
            binding.toggleButton.setSelected(false);
        } else {
            binding.leftRocker.setVisibility(View.VISIBLE);
            binding.rightRocker.setVisibility(View.VISIBLE);
            binding.toggleButton.setSelected(true);
        }
    }

    private void setRockerVisible(boolean visible) {
        // Wi-Fi mode updates can arrive before the view is bound.
        if (binding == null || binding.toggleButton == null) {
            return;
        }
        binding.toggleButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Every Wi-Fi mode change sets this global flag to true, whether it shows or hides the
        // rockers.
        AppConfig.simulatorMode = true;
        if (visible) {
            binding.leftRocker.setVisibility(View.VISIBLE);
            binding.rightRocker.setVisibility(View.VISIBLE);
            binding.toggleButton.setSelected(true);
            // The Wi-Fi connect type can come after the connection: the sticks start then.
            onRockerEnabledChanged(Boolean.TRUE.equals(flightModel.getDroneConnected().getValue()));
        } else {
            binding.leftRocker.setVisibility(View.GONE);
            binding.rightRocker.setVisibility(View.GONE);
            binding.toggleButton.setSelected(false);
        }
    }

    private void onHandModelChanged(HandModel handModel) {
        binding.leftRocker.setHandModel(handModel);
        binding.leftRocker.invalidate();
        binding.rightRocker.setHandModel(handModel);
        binding.rightRocker.invalidate();
    }

    private void onRemovableChanged(Boolean aBoolean) {
        binding.leftRocker.setRemovable(aBoolean);
        binding.rightRocker.setRemovable(aBoolean);

    }

    private void restoreRockerMode() {
        // The stored value is used as a HandModel ordinal and defaults to 1; it must lie within
        // HandModel.values(), or the array access throws. The view model is updated too, so the
        // hand model observer applies the same value to both rockers again.
        int ordinal = SPStoreManager.getInstance().getInt("sp_key_rocker_mode", 1);
        HandModel[] handModels = HandModel.values();
        binding.leftRocker.setHandModel(handModels[ordinal]);
        binding.rightRocker.setHandModel(handModels[ordinal]);
        rockerModel.getHandModel().setValue(handModels[ordinal]);
    }

    private void updateRockerVisibility() {
        // showDialog is true while either rocker is enabled, and the toggle is hidden for that
        // time.
        boolean visible = leftRockerActive || rightRockerActive;
        stateModel.showDialog.setValue(visible);
        binding.toggleButton.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VirtualRemoteFragmentBinding.inflate(inflater, container, false);
        rockerModel = getViewModel(SensitivityViewModel.class);
        flightModel = getViewModel(DroneViewModel.class);
        stateModel = getViewModel(UiStateViewModel.class);
        // setupRockers must run before observeFlightState, because the sticks are reset and
        // observed only after the listeners exist.
        setupRockers();
        observeFlightState();
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the stick task when the fragment leaves its activity.
        rockerModel.cancelTask();
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreRockerMode();
    }

}
