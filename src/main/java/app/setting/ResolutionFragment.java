/*
 * Shows the video resolutions from CameraViewModel in a RecyclerView and applies a choice by
 * sending a camera command. Picks arrive through ResolutionAdapter's listener. onOptionSelected
 * and onGroupSelected check the mission state for certain entries, record the picked label and
 * call sendResolution. Only a successful reply updates currentIndex, the adapter selection and the
 * shared videoResolution value. The icon button reports the recorded label and index to the
 * OnResolutionPickListener given through setListener.
 */
package app.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import command.CommandResult;

import com.briritor.app.x8s.R;
import com.briritor.widget.X8ToastUtil;

import app.x8s.databinding.VideoSizeBinding;

import app.model.MissionState;

import app.camera.viewmodel.CameraViewModel;
import app.camera.viewmodel.UiStateViewModel;

import app.dialog.MessageDialog;

import base.BaseFragment;

import garrolix.CommandApi;

import app.ui.ResolutionAdapter;

/**
 * 分辨率选择页面，展示支持的分辨率列表，用户点选后通知监听者。
 */
public class ResolutionFragment extends BaseFragment {
    private VideoSizeBinding binding;
    private OnResolutionPickListener listener;
    /**
     * The initial selection passed to the adapter; it stays -1 when the fragment was created
     * without arguments.
     */
    private int resolutionIndex = -1;
    private CameraViewModel cameraViewModel;
    /**
     * selectedResolution changes as soon as an entry is picked, while currentIndex changes only
     * when the command succeeds. Confirming after a failed command therefore reports the new label
     * with the old index, which is -1 if no command has succeeded yet.
     */
    private String selectedResolution;
    private ResolutionAdapter resolutionAdapter;
    private int currentIndex = -1;
    private UiStateViewModel uiStateViewModel;

    public interface OnResolutionPickListener {
        void onResolutionPicked(String param, int index);
    }

    private void onConfirmClick(View iView) {
        if (null != listener)
            listener.onResolutionPicked(selectedResolution, currentIndex);
    }

    /**
     * resolution is captured by the lambda in sendResolution, so the reply updates the value that
     * was actually sent.
     */
    private void onResolutionResult(int resolution, CommandResult result, Object data) {
        if (result.success) {
            resolutionAdapter.refreshSelection();
            currentIndex = resolution;
            cameraViewModel.videoResolution.setValue(resolution);
        }
    }

    public static ResolutionFragment newInstance(int resolutionIndex) {
        ResolutionFragment fragment = new ResolutionFragment();
        Bundle args = new Bundle();
        args.putInt("resolution_index", resolutionIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The index is narrowed to a byte, so it must lie within -128..127; group 32 from
     * onGroupSelected fits.
     */
    private void sendResolution(int resolution) {
        CommandApi.getInstance().sendCommand((byte) 23, (byte) resolution, (r, d) -> onResolutionResult(resolution, r, d));
    }

    private void showConfirmDialog() {
        String recordTitle = this.getString(R.string.x8m_8k_zip_time_record);
        String hintText = this.getString(R.string.x8m_8k_hint);
        MessageDialog messageDialog = new MessageDialog(this.requireContext(), recordTitle, hintText, new MessageDialog.OnSureListener() {
            @Override
            public void onSure() {
            }
        });
        messageDialog.show();
    }

    /**
     * Package-private; until it is called, confirm taps do nothing.
     */
    void setListener(OnResolutionPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            resolutionIndex = getArguments().getInt("resolution_index");
        }
        cameraViewModel = this.getViewModel(CameraViewModel.class);
        uiStateViewModel = this.getViewModel(UiStateViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater iLayoutInflater, ViewGroup iViewGroup, Bundle iBundle) {
        binding = VideoSizeBinding.inflate(iLayoutInflater, iViewGroup, false);
        resolutionAdapter = new ResolutionAdapter(context, resolutionIndex, cameraViewModel.getResolutionData());
        binding.recyclerView.setAdapter(resolutionAdapter);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View iView, Bundle iBundle) {
        super.onViewCreated(iView, iBundle);
        binding.iconView.setOnClickListener(this::onConfirmClick);
        resolutionAdapter.setOnResolutionSelectedListener(new ResolutionAdapter.OnResolutionSelectedListener() {
            @Override
            public boolean onOptionSelected(int params, String resolutionParam) {
                // Entries 6 and 7 are refused during SAR_CONFIRM, returning false with nothing
                // sent. In any other state a notice is shown, but the pick still goes through.
                if (params == 6 || params == 7) {
                    MissionState currentState = uiStateViewModel.getState().getValue();
                    if (currentState == MissionState.SAR_CONFIRM) {
                        X8ToastUtil.showShort(context, R.string.x8_sar_support_tips);
                        return false;
                    } else {
                        X8ToastUtil.showToast(context, R.string.x8m_not_support_focus_mode, Toast.LENGTH_SHORT);
                    }
                }
                selectedResolution = resolutionParam;
                sendResolution(params);
                resolutionAdapter.refreshSelection();
                return true;
            }

            @Override
            public boolean onGroupSelected(int i, String iS) {
                // Only group 32 sends a command, and it needs the mission state to be IDLE. A
                // state with no value yet is null, so it counts as not idle and the pick is
                // refused. Other groups return true without sending anything.
                if (i == 32) {
                    MissionState currentState = uiStateViewModel.getState().getValue();
                    if (currentState != MissionState.IDLE) {
                        X8ToastUtil.showToast(context, R.string.x8_8k_no_ai_fly, Toast.LENGTH_SHORT);
                        return false;
                    }
                    selectedResolution = iS;
                    sendResolution(i);
                    // The hint dialog opens right after sending, before the command's reply
                    // arrives.
                    showConfirmDialog();
                }
                return true;
            }
        });
    }
}
