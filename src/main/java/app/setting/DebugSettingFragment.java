/*
 * Screen of debug controls that reads and writes a device's dis configuration, and sends link and
 * vehicle commands typed into text fields. On start, initData binds a ClickHandler and issues two
 * async queries whose replies fill the fields and views. The fields cropRate, level, strength,
 * disEnable, expose and shutter form one shared snapshot. Every dis change, from a switch or a
 * ClickHandler button, resends all six through CommandApi.sendParams, so each update carries
 * whatever the other fields hold at that moment. The results of these sends are only logged and
 * are never written back into the views.
 */
package app.setting;

import android.text.TextUtils;

import command.CommandResult;
import command.ResultCallback;
import app.command.RepeaterVehicleCommands;
import app.gps.AppSettings;
import app.message.AckBandFrequency;
import app.message.AckDisConfig;
import app.util.ClickGuard;
import app.util.Logger;
import app.x8s.databinding.RemoteSettingsBinding;

import garrolix.CommandApi;
import garrolix.MiscCommandFacade;

import base.BaseBindingFragment;

import com.briritor.app.x8s.R;

import session.SessionManager;

/**
 * 图传调试
 */
public class DebugSettingFragment extends BaseBindingFragment<RemoteSettingsBinding> {

    /**
     * Crop rate of the dis config, sent narrowed to a byte. It is loaded from the device, and the
     * ClickHandler buttons never step it above 100 or below 50.
     */
    private int cropRate;

    /**
     * Level of the dis config, sent narrowed to a short. The buttons step it by 100, so a value
     * past the short range wraps when sent; for example, 32800 goes out as -32736.
     */
    private int level;

    /**
     * Strength of the dis config, held as a short and stepped by 10 with the ClickHandler buttons.
     */
    private short strength;

    /**
     * 1 when dis is enabled and 0 otherwise; disEnableSwitch mirrors this value.
     */
    private byte disEnable;

    private FragmentListener listener;

    /**
     * expose and shutter come from the reply's two reserved fields. They are sent back unchanged
     * unless submitDisConfig reads new values from their text views.
     */
    private int expose;
    private int shutter;

    /**
     * Builds the vehicle command payloads that applyDebugSettings hands to SessionManager.
     */
    private final RepeaterVehicleCommands vehicleCommands = new RepeaterVehicleCommands();

    /**
     * On a successful band/frequency query, checks frequencySwitch when the reply's frequency is 1
     * and writes the band into bandwidthInput. On failure the views keep their current content.
     */
    private void loadBandFrequency() {
        MiscCommandFacade.getInstance().queryBandFrequency(new ResultCallback() {
            @Override
            public void onResult(CommandResult result, Object data) {
                if (result.success) {
                    AckBandFrequency frequency = (AckBandFrequency) data;
                    binding.frequencySwitch.setChecked(frequency.getFrequency() == 1);
                    binding.bandwidthInput.setText(String.valueOf(frequency.getBand()));
                }
            }
        });
    }

    /**
     * Queries the device and casts a successful reply to AckDisConfig. It copies the values into
     * the shared fields before updating the views, so later sends start from the device's values.
     */
    private void loadDisConfig() {
        CommandApi.getInstance().queryBattery(new ResultCallback() {
            @Override
            public void onResult(CommandResult result, Object data) {
                if (result.success) {
                    AckDisConfig disConfig = (AckDisConfig) data;
                    Logger.log("DebugSettingFragment", "get dis config => " + disConfig);
                    disEnable = disConfig.getEnable();
                    cropRate = disConfig.getCropRate();
                    level = disConfig.getLevel();
                    strength = disConfig.getStrength();

                    expose = disConfig.getReserved1();
                    shutter = disConfig.getReserved2();

                    binding.cropRateText.setText(String.valueOf(cropRate));
                    binding.levelText.setText(String.valueOf(level));
                    binding.strengthText.setText(String.valueOf(strength));

                    // This setChecked does not trigger a send, because the switch listener ignores
                    // changes that are not made by a press.
                    binding.disEnableSwitch.setChecked(disEnable == 1);

                    // shown as unsigned 32-bit values
                    binding.exposeText.setText(String.valueOf(expose& 0xFF_FF_FF_FFL));
                    // Shutter gets the same masking as expose. For example, a stored -1 shows as
                    // 4294967295, and submitDisConfig parses that back with Long.parseLong and an
                    // int cast to -1.
                    binding.shutterText.setText(String.valueOf(shutter& 0xFF_FF_FF_FFL));
                } else {
                    Logger.log("DebugSettingFragment", "get dis config failed" + data);
                }

            }
        });
    }

    public static DebugSettingFragment newInstance() {
        return new DebugSettingFragment();
    }

    /**
     * Sends the integer in cameraRateInput through CommandApi.setLevel, and an empty field sends
     * nothing. The local level shadows the field, so the dis snapshot is not changed.
     */
    private void setCameraRate() {
        String levelStr = binding.cameraRateInput.getText().toString().trim();
        if (!TextUtils.isEmpty(levelStr)) {
            int level = Integer.parseInt(levelStr);
            CommandApi.getInstance().setLevel(level, new ResultCallback() {
                @Override
                public void onResult(CommandResult result, Object data) {
                    Logger.log("DebugSettingFragment", "setCameraRate " + result.success + "返回：" + data);
                }
            });
        }
    }

    /**
     * Reads three inputs and sends one independent command per non-empty field, in the order
     * bandwidth, channel, altitude. Non-numeric text makes Integer.parseInt throw before that
     * field's command is sent.
     */
    private void applyDebugSettings() {
        String bandwidthStr = binding.bandwidthInput.getText().toString().trim();
        String channelStr = binding.channelInput.getText().toString().trim();
        String altitudeStr = binding.altitudeInput.getText().toString().trim();
        if (!TextUtils.isEmpty(bandwidthStr)) {
            // The input is parsed as an int and then narrowed to a byte, so 200 becomes -56. The
            // channel below is narrowed the same way.
            byte bandwidth = (byte) Integer.parseInt(bandwidthStr);
            Logger.log("DebugSettingFragment", "bandwidth=" + bandwidth);

            // The second byte of setVehicleMode is 1 when frequencySwitch is checked and 0
            // otherwise.
            byte sDriver = (byte) (binding.frequencySwitch.isChecked() ? 1 : 0);

            SessionManager.getInstance().sendCommand(vehicleCommands.setVehicleMode(bandwidth, sDriver));
        }
        if (!TextUtils.isEmpty(channelStr)) {
            byte channel = (byte) Integer.parseInt(channelStr);
            Logger.log("DebugSettingFragment", "channel=" + channel);

            // The channel is stored in AppSettings before its command is sent.
            AppSettings
                    .getInstance()
                    .setV3RelayChannel(channel);

            SessionManager.getInstance().sendCommand(vehicleCommands.setVehicleSpeed(channel));

        }
        if (!TextUtils.isEmpty(altitudeStr)) {
            // Altitude is passed as a full int with no narrowing.
            int altitude = Integer.parseInt(altitudeStr);
            Logger.log("DebugSettingFragment", "bandwidth=" + altitude);
            SessionManager.getInstance().sendCommand(vehicleCommands.setVehicleAltitude(altitude));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x8m_main_setting_debug_fragment;
    }

    @Override
    protected void initListener() {

        // Every change of smoothSwitch, whether from the user or from code, sends queryItem with 1
        // for on and 0 for off. Only the result is logged.
        binding.smoothSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            CommandApi.getInstance().queryItem(isChecked ? 1 : 0, new ResultCallback() {
                @Override
                public void onResult(CommandResult result, Object data) {
                    Logger.log("DebugSettingFragment", "x8d平滑开关返回：" + result.success);
                }
            });
        });

        binding.disEnableSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Skips changes not made by a press, such as setChecked in loadDisConfig, which would
            // otherwise resend the config just read.
            if (!buttonView.isPressed()) {
                return;
            }
            Logger.log("DebugSettingFragment",
                    "当前disconfig: disEnable=" + disEnable
                            + ",cropRate=" + cropRate
                            + ",level=" + level);

            // The new flag is stored before the send, so later button sends carry it as well. The
            // switch is not reverted if the send fails.
            disEnable = (byte) (isChecked ? 1 : 0);
            CommandApi.getInstance().sendParams(disEnable, (byte) cropRate, (short) level, strength, expose, shutter, new ResultCallback() {
                @Override
                public void onResult(CommandResult result, Object data) {
                    Logger.log("DebugSettingFragment",
                            "开关：" + isChecked
                                    + ",result=>" + result);
                }
            });

        });

    }

    @Override
    protected void initData() {
        // ClickHandler is bound before the queries start. Until their replies arrive, the unloaded
        // fields still hold zero, and an early button press would send those zeros.
        binding.setViewModel(new ClickHandler());
        loadDisConfig();
        loadBandFrequency();
    }


    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Handlers handed to the binding. Each dis button first reparses its value from its text view,
     * so typed edits are picked up; it then steps the value, sends the full snapshot and writes
     * the new value back.
     */
    public class ClickHandler {
        public void increaseCropRate() {
            // The text must hold an int. Unlike the level and strength handlers there is no
            // empty-text fallback, so empty text throws NumberFormatException.
            cropRate = Integer.parseInt(binding.cropRateText.getText().toString().trim());
            // Upper bound: 99 steps to 100, and at 100 or above nothing is sent and the view is
            // left as it is.
            if (cropRate < 100) {
                cropRate++;
                CommandApi.getInstance().sendParams(disEnable, (byte) cropRate, (short) level, strength, expose, shutter, new ResultCallback() {
                    @Override
                    public void onResult(CommandResult result, Object data) {
                        Logger.log("DebugSettingFragment", "add_crop_rate=>" + result);
                    }
                });
                binding.cropRateText.setText(String.valueOf(cropRate));
            }
        }

        public void decreaseCropRate() {
            cropRate = Integer.parseInt(binding.cropRateText.getText().toString().trim());
            // Lower bound: 51 steps to 50, and at 50 or below nothing is sent.
            if (cropRate > 50) {
                cropRate--;
                CommandApi.getInstance().sendParams(disEnable, (byte) cropRate, (short) level, strength, expose, shutter, new ResultCallback() {
                    @Override
                    public void onResult(CommandResult result, Object data) {
                        Logger.log("DebugSettingFragment", "sub_crop_rate=>" + result);
                    }
                });
                binding.cropRateText.setText(String.valueOf(cropRate));
            }
        }

        public void increaseLevel() {
            String levelStr = binding.levelText.getText().toString().trim();
            // Empty text counts as 0, so the first press sends a level of 100.
            if (TextUtils.isEmpty(levelStr)) {
                level = 0;
            } else {
                level = Integer.parseInt(levelStr);
            }
            level += 100;
            CommandApi.getInstance().sendParams(disEnable, (byte) cropRate, (short) level, strength, expose, shutter, new ResultCallback() {
                @Override
                public void onResult(CommandResult result, Object data) {
                    Logger.log("DebugSettingFragment", "add_level=>" + result);
                }
            });
            binding.levelText.setText(String.valueOf(level));
        }

        public void decreaseLevel() {
            String levelStr = binding.levelText.getText().toString().trim();
            if (TextUtils.isEmpty(levelStr)) {
                level = 0;
            } else {
                level = Integer.parseInt(levelStr);
            }
            level -= 100;
            CommandApi.getInstance().sendParams(disEnable, (byte) cropRate, (short) level, strength, expose, shutter, new ResultCallback() {
                @Override
                public void onResult(CommandResult result, Object data) {
                    Logger.log("DebugSettingFragment", "sub_level=>" + result);
                }
            });
            binding.levelText.setText(String.valueOf(level));
        }

        public void increaseStrength() {
            String strengthStr = binding.strengthText.getText().toString().trim();
            if (TextUtils.isEmpty(strengthStr)) {
                strength = 0;
            } else {
                // Short.parseShort throws for text outside -32768 to 32767.
                strength = Short.parseShort(strengthStr);
            }
            // The compound assignment narrows back to short implicitly; for example, 0 becomes 10
            // and then 20.
            strength += 10;
            CommandApi.getInstance().sendParams(disEnable, (byte) cropRate, (short) level, strength, expose, shutter, new ResultCallback() {
                @Override
                public void onResult(CommandResult result, Object data) {
                    Logger.log("DebugSettingFragment", "add_strength=>" + result);
                }
            });
            binding.strengthText.setText(String.valueOf(strength));
        }

        public void decreaseStrength() {
            String strengthStr = binding.strengthText.getText().toString().trim();
            if (TextUtils.isEmpty(strengthStr)) {
                strength = 0;
            } else {
                strength = Short.parseShort(strengthStr);
            }
            // Empty text counts as 0, so the first press sends a strength of -10.
            strength -= 10;
            CommandApi.getInstance().sendParams(disEnable, (byte) cropRate, (short) level, strength, expose, shutter, new ResultCallback() {
                @Override
                public void onResult(CommandResult result, Object data) {
                    Logger.log("DebugSettingFragment", "sub_strength=>" + result);
                }
            });
            binding.strengthText.setText(String.valueOf(strength));
        }

        /**
         * Reparses all five text views, keeps disEnable from the switch state, and sends
         * everything as one update. An empty or non-numeric view throws before anything is sent.
         */
        public void submitDisConfig() {

            cropRate = Integer.parseInt(binding.cropRateText.getText().toString().trim());
            level = Integer.parseInt(binding.levelText.getText().toString().trim());
            strength = Short.parseShort(binding.strengthText.getText().toString().trim());
            // Long parsing accepts the unsigned display values above Integer.MAX_VALUE, and the
            // int cast keeps their low 32 bits.
            expose = (int) Long.parseLong(binding.exposeText.getText().toString().trim());
            shutter = (int) Long.parseLong(binding.shutterText.getText().toString().trim());
            CommandApi.getInstance().sendParams(disEnable, (byte) cropRate, (short) level, strength, expose, shutter, new ResultCallback() {
                @Override
                public void onResult(CommandResult result, Object data) {
                    Logger.log("DebugSettingFragment", "设置disConfig：result=>" + result);
                }
            });

            // Runs right after the send is issued, without waiting for its result.
            ClickGuard.reset(requireContext());
        }

        public void onDisConfigReset() {
            vehicleCommands.resetVehicle();
        }

        /**
         * Asks the host listener to replace this fragment; this does nothing if setListener was
         * never called.
         */
        public void onBackClick() {
            if (listener != null) {
                listener.onReplaceFragment(DebugSettingFragment.this);
            }
        }

        public void onSetCameraRate() {
            setCameraRate();
        }

        public void onApplyDebugSettings() {
            applyDebugSettings();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
