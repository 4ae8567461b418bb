/*
 * Hosts one panel that shows the gimbal control, an exposure ruler or a progress view, chosen by
 * the ruler_type in the bundle passed to restoreState. initView builds a RulerController and a
 * GimbalRulerController over the same binding. Both controllers and progressView share one timeout
 * callback, which hides this fragment and sends event 2 with a null bundle to the activity. The
 * activity must implement MessageListener, which onAttach checks. Observers hide the panels on
 * disconnect, pass on the gimbal attitude, dismiss the panel on the recording flag, and keep the
 * progress and its maximum current.
 */
package app.camera.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import aircraft.state.DroneManager;
import aircraft.state.GimbalState;
import app.camera.viewmodel.CameraViewModel;
import app.camera.viewmodel.DroneViewModel;
import app.camera.viewmodel.UiStateViewModel;
import app.config.AppConfig;
import app.message.AckCameraCurrentParameters;
import app.message.AckVersion;
import app.model.ShootMode;
import app.x8s.databinding.GimbalRulerBinding;
import base.BaseBindingFragment;
import com.briritor.app.x8s.R;
import view.MessageListener;
import view.StateRestorable;

public class RulerFragment extends BaseBindingFragment<GimbalRulerBinding>
        implements StateRestorable {

    private CameraViewModel model;
    private UiStateViewModel uiStateViewModel;
    private DroneViewModel viewModel;
    private MessageListener listener;
    /**
     * Created once in the constructor as dismissSelf, so both controllers and the progress view
     * share the same hide path.
     */
    private final Callback timeoutCallback;
    private boolean shouldDismiss;
    private RulerController rulerController;
    private GimbalRulerController gimbalController;

    public interface Callback {

        void onTimeout();
    }

    public RulerFragment() {
        timeoutCallback = this::dismissSelf;
    }

    /**
     * Hides instead of removing, so the views and controllers are kept for the next restoreState.
     * commitAllowingStateLoss lets a timer callback run this even after state was saved.
     */
    private void dismissSelf() {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction()
                    .hide(this)
                    .commitAllowingStateLoss();
        }
        if (listener != null) {
            listener.onEvent(2, null);
        }
    }

    /**
     * Only a disconnect acts here; reconnecting does not show the views again.
     */
    private void onPanelVisibility(Boolean isConnected) {
        if (!isConnected) {
            binding.rulerView.setVisibility(View.GONE);
            binding.gimbalView.setVisibility(View.GONE);
        }
    }

    private void onAttitudeChanged(GimbalState state) {
        gimbalController.onAttitudeUpdate(state);
    }

    /**
     * While true, ruler type 4 no longer gets the gimbal layout in restoreState.
     */
    private void onDismissFlag(Boolean flag) {
        this.shouldDismiss = flag;
        if (flag) {
            dismissSelf();
        }
    }

    private void onShutterChanged(ShootMode shootMode) {
        updateMaxProgress(shootMode);
    }

    private void onProgressChanged(Integer progress) {
        binding.progressView.updateProgress(progress);
    }

    public static RulerFragment newInstance() {
        RulerFragment fragment = new RulerFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Only TAKE_PHOTO changes the maximum: 240 for version model 13 or modelIndex 1, 120 for
     * modelIndex 2, and 60 otherwise. Other modes keep the previous maximum.
     */
    private void updateMaxProgress(ShootMode mode) {
        if (mode == ShootMode.TAKE_PHOTO) {
            AckVersion version = DroneManager.getInstance().getVersionState().getAckVersion();
            if (version != null && version.getModel() == 13) {
                binding.progressView.setMaxProgress(240);
            } else {
                int modelIndex = AppConfig.modelIndex;
                if (modelIndex == 1) {
                    binding.progressView.setMaxProgress(240);
                } else if (modelIndex == 2) {
                    binding.progressView.setMaxProgress(120);
                } else {
                    binding.progressView.setMaxProgress(60);
                }
            }
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Type 4 shows the gimbal view (only in test mode) and, since setVisible(false) means not
        // hidden, starts its three-second timeout. Type 0 hides everything, 5 shows progress, and
        // other types show the exposure ruler. Type 4 with shouldDismiss set falls to the last
        // branch, where updateRuler inside loadState hides the ruler again because no ruler type
        // matches.
        int rulerType = bundle.getInt("ruler_type");
        if (rulerType == 4 && !shouldDismiss) {
            if (AppConfig.testMode) {
                binding.gimbalView.setVisibility(View.VISIBLE);
            } else {
                binding.gimbalView.setVisibility(View.GONE);
            }
            binding.rulerView.setVisibility(View.GONE);
            binding.progressView.setVisibility(View.GONE);

            gimbalController.setVisible(false);
            rulerController.setPaused(true);
            binding.progressView.setTouchEnabled(true);
        } else if (rulerType == 0) {
            binding.gimbalView.setVisibility(View.GONE);
            binding.rulerView.setVisibility(View.GONE);
            binding.progressView.setVisibility(View.GONE);

            gimbalController.setVisible(true);
            rulerController.setPaused(true);
            binding.progressView.setTouchEnabled(true);
        } else if (rulerType == 5) {
            binding.gimbalView.setVisibility(View.GONE);
            binding.rulerView.setVisibility(View.GONE);

            gimbalController.setVisible(true);
            rulerController.setPaused(true);
            binding.progressView.setTouchEnabled(false);
            binding.progressView.setVisibility(View.VISIBLE);
            AckCameraCurrentParameters camParams = model.cameraParams.getValue();
            if (camParams != null) {
                int value = camParams.getCameraVideoScene();
                // The progress shown is the video scene value plus 20; scene 0 shows 20.
                binding.progressView.setProgress(value + 20);
            }
            updateMaxProgress(model.photoState.getValue());
        } else {
            binding.gimbalView.setVisibility(View.GONE);
            binding.progressView.setVisibility(View.GONE);
            binding.rulerView.setVisibility(View.VISIBLE);

            gimbalController.setVisible(true);
            rulerController.setPaused(false);
            binding.progressView.setTouchEnabled(true);
            rulerController.loadState(bundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x8m_main_ruler_fragment;
    }

    @Override
    protected void initView() {
        model = getViewModel(CameraViewModel.class);
        uiStateViewModel = getViewModel(UiStateViewModel.class);
        viewModel = getViewModel(DroneViewModel.class);
        // Uses the inherited context and the listener set in onAttach, so the fragment must be
        // attached before this runs.
        rulerController = new RulerController(context, binding);
        rulerController.setListener(listener);
        rulerController.setModel(model);
        rulerController.setTimeoutListener(timeoutCallback);
        gimbalController = new GimbalRulerController(binding);
        gimbalController.setTimeoutListener(timeoutCallback);
    }

    @Override
    protected void initData() {
        rulerController.init();
        gimbalController.bindListeners();
        binding.progressView.setOnTimeoutListener(timeoutCallback);
    }

    @Override
    protected void initActivityData() {
        viewModel.getDroneConnected().observe(this, this::onPanelVisibility);
        viewModel.getGimbalState().observe(this, this::onAttitudeChanged);
        uiStateViewModel.getRecording().observe(this, this::onDismissFlag);
        // These camera observers use the view lifecycle owner, while the drone and recording
        // observers above use the fragment itself.
        model.photoState.observe(getViewLifecycleOwner(), this::onShutterChanged);
        model.progressValue.observe(getViewLifecycleOwner(), this::onProgressChanged);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MessageListener) {
            listener = (MessageListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Passes the hidden flag unchanged to showProgress.
        uiStateViewModel.showProgress.setValue(hidden);
    }
}
