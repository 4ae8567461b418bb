/*
 * A gimbal gain panel: a seek bar picks a gain from 1 to 200 percent, and the value is sent when
 * the bar is released. A reset button sends zeroed gimbal parameters and, on success, closes the
 * settings dialog and notifies the host activity. The connection LiveData observed in
 * onViewCreated calls onEnabledChanged. That enables the controls and, when connected, reads the
 * current gain back into the seek bar and label. A failed gain write triggers a fresh read so the
 * shown value matches the gimbal.
 */
package app.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import garrolix.CameraSettingsFacade;

import app.camera.viewmodel.DroneViewModel;
import app.message.AckGetGimbalGain;

import aircraft.state.DroneManager;

import app.x8s.databinding.GimbalAdvancedSettingBinding;

import com.briritor.app.x8s.ui.view.SeekBarView;

import base.BaseFragment;

import command.CommandResult;
import command.ResultCallback;

import view.MessageListener;

/**
 * 云台参数Fragment
 */
public class ProgressSettingFragment extends BaseFragment {

    private FragmentListener listener; //标题栏回调
    private MessageListener callback; //事件回调
    private DroneViewModel viewModel;
    private GimbalAdvancedSettingBinding binding;

    private void resetGain() {
        // All four values sent are zero. Only a successful result closes the dialog; a failure
        // leaves the panel as it is.
        CameraSettingsFacade.getInstance().setGimbalParams(0, 0.0F, 0.0F, 0.0F, new ResultCallback() {
            @Override
            public void onResult(CommandResult commandResult, Object o) {
                if (commandResult.success) {
                    dismissParent();
                }
            }
        });
    }

    private void loadGimbalGain() {
        CameraSettingsFacade.getInstance().getGimbalGain(new ResultCallback() {
            @Override
            public void onResult(CommandResult commandResult, Object o) {
                if (commandResult.isSuccess()) {
                    AckGetGimbalGain ack = (AckGetGimbalGain) o;
                    // The seek bar is zero-based while the gain starts at 1, so a gain of 50 puts
                    // the thumb at 49 and the label reads 50%.
                    binding.seekBarView.setProgress(ack.getData() - 1);
                    binding.percentText.setText(ack.getData() + "%");
                }
            }
        });
    }

    /**
     * 关闭父窗口
     */
    private void dismissParent() {
        // Looks two fragment levels up and dismisses that ancestor only if it is a
        // SettingDialogFragment. Allowing state loss keeps the dismissal from throwing if the
        // reply arrives after state was saved.
        if (getParentFragment() != null) {
            Fragment grandFather = getParentFragment().getParentFragment();
            if (grandFather instanceof SettingDialogFragment) {
                ((SettingDialogFragment) grandFather).dismissAllowingStateLoss();
            }
        }

        if (callback != null) {
            // Event 12 asks the hosting activity for the gimbal's level (XYZ) adjustment, now that
            // the settings are closed. It is skipped once detached.
            callback.onEvent(12, null);
        }
    }

    public static ProgressSettingFragment newInstance() {
        return new ProgressSettingFragment();
    }

    /**
     * Controls follow the connection state, and each connect re-reads the gain so the bar shows
     * the gimbal's current value.
     */
    private void onEnabledChanged(boolean enabled) {
        updateButtons(enabled);
        if (enabled) {
            loadGimbalGain();
        }
    }

    /**
     * SeekBarView 调节完成后发送调节值
     */
    private void sendSeekValue(int level) {
        CameraSettingsFacade.getInstance().setGimbalGain(level, new ResultCallback() {
            @Override
            public void onResult(CommandResult result, Object data) {
                // On failure the gain is read back, which snaps the bar and label back to the
                // value the gimbal kept.
                if (!result.isSuccess()) {
                    loadGimbalGain();
                }
            }
        });
    }

    private void updateButtons(boolean canControl) {
        // The seek bar follows the connection only, while reset also needs control of the
        // aircraft; a disabled reset is dimmed to 0.4 alpha.
        binding.seekBarView.setEnabled(canControl);
        //获得控制权
        boolean hasControl = DroneManager.getInstance().getState().hasControl();

        if (canControl && hasControl) {
            binding.resetButton.setAlpha(1);
            binding.resetButton.setEnabled(true);
        } else {
            binding.resetButton.setAlpha(0.4F);
            binding.resetButton.setEnabled(false);
        }
    }

    void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host activity that implements MessageListener gets events; otherwise callback
        // stays null and dismissParent skips the notification.
        if (context instanceof MessageListener) {
            callback = (MessageListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GimbalAdvancedSettingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplaceFragment(ProgressSettingFragment.this);
                }
            }
        });

        //Seekbar
        binding.seekBarView.setMaxProgress(201 - 1 - 1);
        // Max progress 199 with the +1 offset gives gains 1 to 200. onValueSelected sends the
        // value on release, while onValueChanged only updates the label during a drag.
        binding.seekBarView.setOnSeekBarViewChangeListener(new SeekBarView.OnSeekBarViewChangeListener() {
            @Override
            public void onValueSelected(int progress) {
                sendSeekValue(progress + 1);
                binding.percentText.setText(progress + 1 + "%");
            }

            @Override
            public void onValueChanged(int progress) {
                binding.percentText.setText(progress + 1 + "%");
            }
        });

        binding.percentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label acts as a toggle: its selected state decides whether the seek bar is
                // visible or gone.
                boolean selected = !v.isSelected();
                v.setSelected(selected);
                binding.seekBarView.setVisibility(selected ? View.VISIBLE : View.GONE);
            }
        });

        //Reset
        binding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetGain();
            }
        });

        viewModel = getViewModel(DroneViewModel.class);
        // Tied to the view lifecycle, so binding is touched only while the view exists.
        viewModel.getDroneConnected().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                onEnabledChanged(aBoolean);
            }
        });
    }
}
