/*
 * Turns a vertical ruler into camera exposure commands for EV, ISO and shutter, with rulerType
 * taken from a restored bundle. loadState picks the shutter options and calls updateRuler, which
 * loads the matching string array and places the ruler at the current value's index times ten.
 * Each ruler move is divided by ten back into an index, sent through CommandApi as command 25, 27
 * or 29, and shown in a toast. A successful acknowledgment for group 2 with one of those ids
 * reports currentValue to the listener. init must run before loadState, because it creates the
 * toast view and loads the ISO and record-shutter arrays.
 */
package app.camera.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import garrolix.CommandApi;
import aircraft.state.DroneManager;
import app.camera.viewmodel.CameraViewModel;
import app.command.CameraCommands;
import app.config.AppConfig;
import app.handler.HandlerFactory;
import app.message.AckCameraCurrentParameters;
import app.message.AckCameraParameterIndex;
import app.message.AckVersion;
import app.model.ShootMode;
import app.util.Logger;
import app.x8s.databinding.GimbalRulerBinding;
import command.CommandResult;
import command.ResultCallback;
import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.VerticalRulerView;
import com.briritor.common.foundation.Timer2;
import com.briritor.x8sdk.entity.X8CameraParamsValue;
import drone.ui.ToastView;
import view.MessageListener;

public class RulerController {

    /**
     * Nineteen entries from +3.0 down to -3.0; the ruler position is index times ten, so the range
     * is 0 to 180.
     */
    private final String[] evValues = {
            "+3.0", "+2.7", "+2.3", "+2.0", "+1.7", "+1.3", "+1.0",
            "+0.7", "+0.3", "0.0", "-0.3", "-0.7", "-1.0", "-1.3", "-1.7",
            "-2.0", "-2.3", "-2.7", "-3.0"
    };
    private final Context context;
    private final GimbalRulerBinding binding;
    private CameraViewModel model;
    private MessageListener listener;
    private ToastView toastView;
    private String[] shutterOptions;
    private String[] recordShutterOptions;
    private String[] isoOptions;
    /**
     * Acknowledgments for the three ids used by the send methods report currentValue, which is the
     * last value the ruler showed, not a value returned by the camera.
     */
    private final ResultCallback cameraCallback = new ResultCallback() {
        @Override
        public void onResult(CommandResult commandResult, Object o) {
            if (commandResult.isSuccess()) {
                AckCameraParameterIndex index = (AckCameraParameterIndex) o;
                if (index.getGroupID() == 2) {
                    int msgId = index.getMsgId();
                    if (msgId == 25 || msgId == 27 || msgId == 29) {
                        notifyValue(currentValue);
                    }
                }
            }
        }
    };
    /**
     * 1 is EV, 2 is ISO, 3 is shutter. With any other value, updateRuler only hides the ruler and
     * onRulerValue shows an empty toast.
     */
    private int rulerType;
    private Timer2 timer;
    /**
     * Set by onRulerValue before the command's acknowledgment arrives.
     */
    private String currentValue;
    private RulerFragment.Callback timeoutCallback;

    public RulerController(Context context, GimbalRulerBinding binding) {
        this.context = context;
        this.binding = binding;
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.stop();
        }
    }

    /**
     * Null input and a value not in the array both give 0, so an unknown value places the ruler at
     * the first entry.
     */
    private int indexOfValue(String[] appValues, String value) {
        if (appValues == null || value == null)
            return 0;
        int len = appValues.length;
        for (int i = 0; i < len; i++) {
            if (value.equals(appValues[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Reads photoState from the model, so setModel must be called before any shutter handling.
     */
    private boolean isRecording() {
        return model.photoState.getValue() == ShootMode.RECORD || model.photoState.getValue() == ShootMode.RECORDING;
    }

    private void onRulerChanged(int position, int value) {
        onRulerValue(value);
    }

    /**
     * Stops the repeating timer after its first firing. The timeout is skipped while rulerView is
     * not idle, and only the next touch finish starts the count again.
     */
    private void onRulerTimeout() {
        Logger.info("ruler", "3秒结束");
        timer.stop();
        if (binding.rulerView.isIdle()) {
            notifyTimeout();
        }
    }

    private void notifyTimeout() {
        if (timeoutCallback != null) {
            timeoutCallback.onTimeout();
        }
    }

    private void sendEvValue(String v) {
        // The EV string is sent as its position in CameraCommands.evCycleOrder, matched without
        // regard to case, not as its position in evValues.
        CommandApi.getInstance().sendCommand((byte) 25, (byte) CameraCommands.indexOfIgnoreCase(CameraCommands.evCycleOrder, v), cameraCallback);
    }

    private void sendIsoValue(int v) {
        CommandApi.getInstance().sendCommand((byte) 29, (byte) v, cameraCallback);
    }

    /**
     * While recording, a nonzero index is shifted by 22; for example, record index 3 goes out as
     * 25. Index 0 is sent unchanged. Every value is cast to byte.
     */
    private void sendShutterValue(int value) {
        if (isRecording() && value != 0) {
            CommandApi.getInstance().sendCommand((byte) 27, (byte) (value + 22), cameraCallback);
        } else {
            CommandApi.getInstance().sendCommand((byte) 27, (byte) value, cameraCallback);
        }
    }

    /**
     * Sends event 2 with the ruler type and value; setListener must have been called first.
     */
    private void notifyValue(String value) {
        Bundle bundle = new Bundle();
        bundle.putInt("ruler_type", rulerType);
        bundle.putString("ruler_value", value);
        listener.onEvent(2, bundle);
    }

    /**
     * The view is hidden while its values and maximum are swapped, then shown again. For shutter,
     * photo states use shutterOptions and record states use recordShutterOptions; in any other
     * state the old values stay but the view is still shown.
     */
    private void updateRuler(String value) {
        binding.rulerView.setVisibility(View.GONE);
        if (rulerType == 1) {
            binding.rulerView.setRulerValues(evValues);
            binding.rulerView.setMax((evValues.length - 1) * 10);
            binding.rulerView.setVisibility(View.VISIBLE);
            int position = indexOfValue(evValues, value) * 10;
            binding.rulerView.setNumber(position);
            toastView.setIcon(R.drawable.x8m_main_toast_ev);
        } else if (rulerType == 2) {
            binding.rulerView.setRulerValues(isoOptions);
            binding.rulerView.setMax((isoOptions.length - 1) * 10);
            binding.rulerView.setVisibility(View.VISIBLE);
            int position = indexOfValue(isoOptions, value) * 10;
            binding.rulerView.setNumber(position);
            toastView.setIcon(R.drawable.x8m_main_toast_iso);
        } else if (rulerType == 3) {
            if (model.photoState.getValue() == ShootMode.TAKE_PHOTO || model.photoState.getValue() == ShootMode.TAKING_PHOTO) {
                binding.rulerView.setRulerValues(shutterOptions);
                binding.rulerView.setMax((shutterOptions.length - 1) * 10);
                int position = indexOfValue(shutterOptions, value) * 10;
                binding.rulerView.setNumber(position);
            } else if (model.photoState.getValue() == ShootMode.RECORD || model.photoState.getValue() == ShootMode.RECORDING) {
                binding.rulerView.setRulerValues(recordShutterOptions);
                binding.rulerView.setMax((recordShutterOptions.length - 1) * 10);
                int position = indexOfValue(recordShutterOptions, value) * 10;
                binding.rulerView.setNumber(position);
            }
            binding.rulerView.setVisibility(View.VISIBLE);
            toastView.setIcon(R.drawable.x8m_main_toast_shutter);
        }
    }

    /**
     * Built lazily with a delay and period of 3.0 on a main handler. Calling stop before start
     * makes each call restart the countdown.
     */
    private void startTimer() {
        if (timer == null) {
            timer = Timer2.builder()
                    .setDelay(3.0)
                    .setPeriod(3.0)
                    .setCallback(HandlerFactory.getInstance().newMainHandler(), this::onRulerTimeout)
                    .build();
        }
        if (timer != null) {
            timer.stop();
            timer.start();
        }
    }


    private void onRulerValue(int value) {
        // Example: a ruler value of 95 gives index 9, which is "0.0" for EV. A negative or
        // out-of-range index returns without sending anything or changing currentValue.
        int index = value / 10;
        if (index < 0) {
            return;
        }
        String rulerValue;
        // 记录当前尺子的内容
        if (rulerType == 1) {
            if (index >= evValues.length) {
                return;
            }
            rulerValue = evValues[index];
            sendEvValue(rulerValue);
        } else if (rulerType == 2) {
            if (index >= isoOptions.length) {
                return;
            }
            rulerValue = isoOptions[index];
            // ISO is sent as the array index itself.
            sendIsoValue(index);
        } else if (rulerType == 3) {
            if (isRecording()) {
                if (index >= recordShutterOptions.length) {
                    return;
                }
                rulerValue = recordShutterOptions[index];
                sendShutterValue(index);
            } else {
                if (index >= shutterOptions.length) {
                    return;
                }
                rulerValue = shutterOptions[index];
                // For photo shutter on model 13, the index plus 0x17 (23) is sent, so index 2
                // becomes 25. Otherwise the value comes from getShutterIndex for the label. This
                // branch only runs when not recording, so sendShutterValue adds nothing more.
                int shutterValue = X8CameraParamsValue.getShutterIndex(rulerValue);
                AckVersion version = DroneManager.getInstance().getVersionState().getAckVersion();
                if (version != null && version.getModel() == 13) {
                    sendShutterValue(index + ((byte) 0x17));
                } else {
                    sendShutterValue(shutterValue);
                }
            }
        } else {
            rulerValue = "";
        }
        currentValue = rulerValue;
        // update toast
        toastView.show(rulerValue);
    }

    /**
     * Touch start cancels the timeout timer and touch finish restarts it, so the ruler is not
     * dismissed while it is being dragged.
     */
    public void init() {
        toastView = ToastView.create(context, 0);
        recordShutterOptions = context.getResources().getStringArray(R.array.x8_recoder_shutter_options);
        isoOptions = context.getResources().getStringArray(R.array.x8_iso_options);
        binding.rulerView.setRuleListener(this::onRulerChanged);
        binding.rulerView.setOnTouchFinishListener(new VerticalRulerView.OnTouchFinishListener() {
            @Override
            public void onTouchFinish() {
                startTimer();
            }

            @Override
            public void onTouchStart() {
                cancelTimer();
            }
        });
    }

    public void setPaused(boolean isPause) {
        if (isPause) {
            cancelTimer();
        } else {
            startTimer();
        }
    }

    /**
     * A null bundle changes nothing. On version model 13, the photo shutter options use the x8mr
     * array. Otherwise, modelIndex 1 uses x8mr when photo size is 2 and format is 1 and x8mv3 in
     * other cases, and any other modelIndex uses the x8 array. The options are reloaded on every
     * call.
     */
    public void loadState(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        AckVersion version = DroneManager.getInstance().getVersionState().getAckVersion();
        if (version != null && version.getModel() == 13) {
            shutterOptions = context.getResources().getStringArray(R.array.x8mr_shutter_options);
        } else {
            AckCameraCurrentParameters cameraCurrentParameters = X8CameraParamsValue.getInstance().getAckCameraCurrentParameters();
            if (AppConfig.modelIndex == 1) {
                if (cameraCurrentParameters.getCameraPhotoSize() == 2 && cameraCurrentParameters.getCameraPhotoFormat() == 1) {
                    shutterOptions = context.getResources().getStringArray(R.array.x8mr_shutter_options);
                } else {
                    shutterOptions = context.getResources().getStringArray(R.array.x8mv3_photo_shutter_options);
                }
            } else {
                shutterOptions = context.getResources().getStringArray(R.array.x8_shutter_options);
            }
        }
        rulerType = bundle.getInt("ruler_type");
        updateRuler(bundle.getString("ruler_value"));
    }

    public void setModel(CameraViewModel model) {
        this.model = model;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public void setTimeoutListener(RulerFragment.Callback callback) {
        this.timeoutCallback = callback;
    }
}
