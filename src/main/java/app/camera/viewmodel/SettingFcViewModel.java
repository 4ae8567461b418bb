/*
 * Exposes the aircraft's flight-controller settings as LiveData for a settings screen.
 * registerListeners sends one query per setting plus a lamp-brightness query. Each reply goes to
 * an on... handler, which on success writes the LiveData and, for some settings, the shared drone
 * state. Each set... method sends a command whose callback captures the requested value, and on
 * success that requested value, not one read back, is stored; some also log the change through
 * X8AppSettingLog. errorCode receives the aircraft's error code when an obstacle-avoidance or
 * return-height command fails with a reply.
 */
package app.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;

import garrolix.DroneCommandFacade;
import aircraft.state.DroneManager;
import command.CommandResult;
import app.command2.DroneState;
import app.util.EventHub;
import app.message.AckAccurateLanding;
import app.message.AckGetBrightness;
import app.message.AckGetFcParam;
import app.message.AckGetFloatValue;
import app.message.AckGetIntValue;
import app.message.AckGetSportMode;
import app.message.AckIntField2;
import app.message.FcParamAck;
import app.message.X8BaseMessage;
import app.message2.AckFollowRp;
import app.util.Logger;
import base.KeyValue;

import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.x8sdk.entity.X8AppSettingLog;

public class SettingFcViewModel extends BaseViewModel {

    /**
     * Holds a display index mapped from the drone value: 0 shows as 2, 2 as 1, and any other value
     * as 0.
     */
    public MutableLiveData<Integer> lostActionMode = new MutableLiveData<>();
    /**
     * Starts at 3 until the speed-limit query answers; the other LiveData start empty.
     */
    public final MutableLiveData<Float> speedLimit = new MutableLiveData<>(3f);
    public final MutableLiveData<Float> distanceLimit = new MutableLiveData<>();
    public final MutableLiveData<Float> heightLimit = new MutableLiveData<>();
    public final MutableLiveData<Float> returnHeight = new MutableLiveData<>();
    public final MutableLiveData<Boolean> newbieMode = new MutableLiveData<>();
    public final MutableLiveData<Boolean> sportMode = new MutableLiveData<>();
    public final MutableLiveData<Boolean> followRpFlag = new MutableLiveData<>();
    public final MutableLiveData<Boolean> obstacleAvoid = new MutableLiveData<>();
    public final MutableLiveData<Boolean> accurateLanding = new MutableLiveData<>();
    public final MutableLiveData<Boolean> paramsReset = new MutableLiveData<>();

    public final MutableLiveData<Boolean> lampEnabled = new MutableLiveData<>();
    /**
     * Written only by the obstacle-avoidance and return-height failure paths.
     */
    public final MutableLiveData<Integer> errorCode = new MutableLiveData<>();
    public final MutableLiveData<Integer> rthState = new MutableLiveData<>();

    private void queryLampState() {
        DroneCommandFacade.getInstance().getBrightness((result, data) -> {
            onLampState(result, data);
        });
    }

    private void onLampState(CommandResult result, Object data) {
        if (result.isSuccess()) {
            AckGetBrightness response = (AckGetBrightness) data;
            // Any brightness above zero counts as on, so the lamp reads only as on or off.
            lampEnabled.setValue(response.getBrightness() > 0);
        }
    }

    private void onReturnHeightLimit(CommandResult result, AckGetFloatValue data) {
        if (result.isSuccess()) {
            // Drone state is updated on every successful reply, but the LiveData only while the
            // state is not in pilot mode, so the screen can show an older value than the shared
            // state.
            DroneManager.getDrone().getState().setReturnHeight(data.getValue());
            if (!DroneManager.getDrone().getState().isPilotMode()) {
                returnHeight.setValue(data.getValue());
            }
            Logger.info("SettingFcViewModel", "返航高度限制：" + data.getValue());
        }
    }

    private void onHeightLimit(CommandResult result, AckGetFcParam data) {
        if (result.isSuccess()) {
            // Only parameter index 5 is accepted; the distance and speed handlers accept only 7
            // and 3, so each reply is filtered by its index.
            if (data.getParamIndex() == 5) {
                DroneManager.getDrone().getState().setHeightLimit(data.getParamData());
                // The same pilot-mode gate as the return height applies; the distance and speed
                // limits have no such gate.
                if (!DroneManager.getDrone().getState().isPilotMode()) {
                    heightLimit.setValue(data.getParamData());
                }
                Logger.info("SettingFcViewModel", "高度限制：" + data.getParamData());
            }
        }
    }

    private void onDistanceLimit(CommandResult result, AckGetFcParam data) {
        if (result.isSuccess()) {
            if (data.getParamIndex() == 7) {
                DroneManager.getDrone().getState().setDistanceLimit(data.getParamData());
                distanceLimit.setValue(data.getParamData());
                Logger.info("SettingFcViewModel", "飞行距离限制：" + data.getParamData());
            }
        }
    }

    private void onNewbieMode(CommandResult result, FcParamAck data) {
        if (result.isSuccess()) {
            int pilotMode = data.getPilotMode();
            // Pilot mode 0 shows as newbie mode on, and every other value as off.
            if (pilotMode == 0) {
                newbieMode.setValue(true);
            } else {
                newbieMode.setValue(false);
            }
            Logger.info("SettingFcViewModel", "新手模式：" + (pilotMode == 0));
        }
    }

    private void onSportMode(CommandResult result, Object data) {
        // The cast happens before the success check, so data must be an AckGetSportMode on every
        // reply.
        AckGetSportMode response = (AckGetSportMode) data;
        if (result.isSuccess()) {
            // Value 1 is on and anything else is off; the log then reads back what was just
            // stored.
            if (response.getSportMode() == 1) {
                sportMode.setValue(true);
            } else {
                sportMode.setValue(false);
            }

            Logger.info("SettingFcViewModel", "运动模式：" + sportMode.getValue());
        }
    }

    private void onSpeedLimit(CommandResult result, AckGetFcParam data) {
        if (result.isSuccess()) {
            if (data.getParamIndex() == 3) {
                DroneManager.getDrone().getState().setSpeedLimit(data.getParamData());
                speedLimit.setValue(data.getParamData());
                Logger.info("SettingFcViewModel", "飞行速度限制：" + data.getParamData());
            }
        }
    }

    private void onFollowRpFlagChanged(CommandResult result, AckFollowRp response) {
        if (result.isSuccess()) {
            // Only value 1 counts as enabled.
            if (response.getValue() == 1) {
                followRpFlag.setValue(true);
            } else {
                followRpFlag.setValue(false);
            }
        }
    }

    private void onObstacleAvoidChanged(CommandResult result, AckGetIntValue response) {
        if (result.isSuccess()) {
            if (response.getValue() == 1) {
                obstacleAvoid.setValue(true);
            } else {
                obstacleAvoid.setValue(false);
            }
        }
    }

    private void onLostActionChanged(CommandResult result, AckIntField2 data) {
        if (result.isSuccess()) {
            int lostAciton = data.getValue();
            // Example: a drone value of 2 shows as index 1, and a value of 1 shows as index 0.
            if (lostAciton == 0) {
                lostActionMode.setValue(2);
            } else if (lostAciton == 2) {
                lostActionMode.setValue(1);
            } else {
                lostActionMode.setValue(0);
            }
        }
    }

    private void onAccurateLandingChanged(CommandResult result, AckAccurateLanding data) {
        if (result.isSuccess()) {
            // Only state 1 counts as enabled.
            if (data.getState() == 1) {
                accurateLanding.setValue(true);
            } else {
                accurateLanding.setValue(false);
            }
        }
    }

    private void onParamsReset(CommandResult result, Object data) {
        // This is written on failure too, so it reads false whenever the reset request fails.
        paramsReset.setValue(result.isSuccess());
    }

    private void onAccurateLandingOn(CommandResult result, Object data) {
        if (result.isSuccess()) {
            // The change is logged first, then published.
            X8AppSettingLog.onChangeAccurateLanding(true);
            accurateLanding.setValue(true);
        }
    }

    private void onAccurateLandingOff(CommandResult result, Object data) {
        if (result.isSuccess()) {
            X8AppSettingLog.onChangeAccurateLanding(false);
            accurateLanding.setValue(false);
        }
    }

    private void onFollowRpModeChanged(int mode, CommandResult result, Object data) {
        if (result.isSuccess()) {
            // Only mode 1 counts as enabled, for both the LiveData and the log; mode comes from
            // the request, not from the reply.
            followRpFlag.setValue(mode == 1);
            X8AppSettingLog.onChangeFollowRP(mode == 1);
        }
    }

    private void onDistanceLimitChanged(float value, CommandResult result, Object data) {
        if (result.isSuccess()) {
            // Drone state is written before the LiveData, so observers that read the shared state
            // see the new limit.
            DroneManager.getDrone().getState().setDistanceLimit(value);
            distanceLimit.setValue(value);
        }
    }

    private void onHeightLimitChanged(float value, CommandResult result, Object data) {
        if (result.isSuccess()) {
            DroneManager.getDrone().getState().setHeightLimit(value);
            heightLimit.setValue(value);
        }
    }

    private void onObstacleModeChanged(int mode, CommandResult result, Object data) {
        if (result.isSuccess()) {
            // The shared state keeps the raw mode, while the LiveData reduces it to mode == 1.
            DroneManager.getDrone().getState().setObstacleAvoid(mode);
            obstacleAvoid.setValue(mode == 1);
        } else if (data != null) {
            X8BaseMessage response = (X8BaseMessage) data;
            errorCode.setValue(response.getErrorCode());
        }
    }

    private void onLostActionModeChanged(int mode, CommandResult result, Object data) {
        if (result.isSuccess()) {
            // Uses the same mapping as onLostActionChanged, applied to the requested mode, while
            // the raw mode goes to the log; e.g. a successful setLostActionMode(2) stores index 1.
            if (mode == 0) {
                lostActionMode.setValue(2);
            } else if (mode == 2) {
                lostActionMode.setValue(1);
            } else {
                lostActionMode.setValue(0);
            }
            X8AppSettingLog.onChangeLostAciton(mode);
        }
    }

    private void onPilotModeChanged(int mode, CommandResult result, Object data) {
        if (result.isSuccess()) {
            // Drone state stores the raw mode, and newbie means mode 0.
            boolean isNewbie = (mode == 0);
            DroneManager.getDrone().getState().setPilotMode(mode);
            newbieMode.setValue(isNewbie);
            X8AppSettingLog.setPilotMode(isNewbie);
        }
    }

    private void onReturnHeightChanged(float mode, CommandResult result, Object data) {
        if (result.isSuccess()) {
            DroneManager.getDrone().getState().setReturnHeight(mode);
            returnHeight.setValue(mode);
        } else {
            if (data != null) {
                X8BaseMessage response = (X8BaseMessage) data;
                errorCode.setValue(response.getErrorCode());
            }
            returnHeight.setValue(DroneManager.getDrone().getState().getReturnHeight());
        }
    }

    private void onSpeedLimitChanged(float mode, CommandResult result, Object data) {
        if (result.isSuccess()) {
            DroneManager.getDrone().getState().setSpeedLimit(mode);
            speedLimit.setValue(mode);
        }
    }

    private void onSportModeChanged(int mode, CommandResult result, Object data) {
        if (result.isSuccess()) {
            // Changes the value only when it is already known and differs; if no sport-mode reply
            // has set it yet, it stays null even after a successful command. Mode 0 means off and
            // any other mode on.
            if (mode == 0) {
                if (sportMode.getValue() != null && sportMode.getValue()) {
                    sportMode.setValue(false);
                }
            } else {
                if (sportMode.getValue() != null && !sportMode.getValue()) {
                    sportMode.setValue(true);
                }
            }
        }
    }

    private void onLampEnabledChanged(boolean mode, CommandResult result, Object data) {
        if (result.success) {
            // Publishes the requested boolean; nothing is read back from the lamp.
            lampEnabled.setValue(mode);
        }
    }

    /**
     * 注册飞控设置的查询回调
     */
    public void registerListeners() {
        // 返航高度限制
        DroneCommandFacade.getInstance().getReturnHeight((result, ack) -> {
            // Each query is independent; its handler writes only its own LiveData and, for return
            // height and the height, distance and speed limits, also the shared drone state.
            onReturnHeightLimit(result, ack);
        });
        // 高度限制
        DroneCommandFacade.getInstance().getHeightLimit((result, ack) -> {
            onHeightLimit(result, ack);
        });
        // 飞行距离限制
        DroneCommandFacade.getInstance().getDistanceLimit((result, ack) -> {
            onDistanceLimit(result, ack);
        });
        // 新手模式
        DroneCommandFacade.getInstance().getPilotMode((result, ack) -> {
            onNewbieMode(result, ack);
        });
        // 运动模式
        DroneCommandFacade.getInstance().getSportMode((result, data) -> {
            onSportMode(result, data);
        });
        // 飞行速度限制
        DroneCommandFacade.getInstance().getSpeedLimit((result, ack) -> {
            onSpeedLimit(result, ack);
        });
        DroneCommandFacade.getInstance().getFollowRp((result, ack) -> {
            onFollowRpFlagChanged(result, ack);
        });
        DroneCommandFacade.getInstance().getObstacleAvoid((result, ack) -> {
            onObstacleAvoidChanged(result, ack);
        });
        DroneCommandFacade.getInstance().getLostAction((result, ack) -> {
            onLostActionChanged(result, ack);
        });
        // 精准降落模式
        DroneCommandFacade.getInstance().getAccurateLanding((result, ack) -> {
            onAccurateLandingChanged(result, ack);
        });

        // Lamp state is read through brightness, not through the switch flags used by
        // setLampEnabled.
        queryLampState();
    }

    public void resetParams() {
        // Both low-power flags are set locally before the request is sent and are not restored if
        // it fails.
        DroneState.getInstance().setLowPowerReturn(true);
        DroneState.getInstance().setLowPowerLanding(true);
        DroneCommandFacade.getInstance().sendTelemetryRequest((result, data) -> {
            onParamsReset(result, data);
        });
    }


    public void setAccurateLanding(boolean open) {
        // 设置精准降落模式
        if (open) {
            // Opening and closing are separate commands, each with its own success handler.
            DroneCommandFacade.getInstance().openAccurateLanding((result, data) -> {
                onAccurateLandingOn(result, data);
            });
        } else {
            DroneCommandFacade.getInstance().closeAccurateLanding((result, data) -> {
                onAccurateLandingOff(result, data);
            });
        }
    }

    public void setFollowRpMode(int mode) {
        // The captured mode, not the reply, decides the stored flag.
        DroneCommandFacade.getInstance().setFollowRp(mode, (result, data) -> {
            onFollowRpModeChanged(mode, result, data);
        });
    }

    public void setDistanceLimit(float distance) {
        // The facade takes the callback first and the value second; the captured distance is what
        // gets stored on success.
        DroneCommandFacade.getInstance().setDistanceLimit((result, data) -> {
            onDistanceLimitChanged(distance, result, data);
        }, distance);
    }

    public void setHeightLimit(float height) {
        DroneCommandFacade.getInstance().setHeightLimit((result, data) -> {
            onHeightLimitChanged(height, result, data);
        }, height);
    }

    public void setObstacleMode(int mode) {
        DroneCommandFacade.getInstance().setObstacleAvoid(mode, (result, data) -> {
            onObstacleModeChanged(mode, result, data);
        });
    }

    public void setLostActionMode(int mode) {
        DroneCommandFacade.getInstance().setLostAction((result, data) -> {
            onLostActionModeChanged(mode, result, data);
        }, mode);
    }

    public void setPilotMode(int mode) {
        DroneCommandFacade.getInstance().setPilotMode((result, data) -> {
            // The mode is narrowed to a byte for the command, so only values in -128..127 are sent
            // unchanged, while the callback still receives the original int.
            onPilotModeChanged(mode, result, data);
        }, (byte) mode);
    }

    public void setReturnHeight(float mode) {
        DroneCommandFacade.getInstance().setReturnHeight((result, data) -> {
            onReturnHeightChanged(mode, result, data);
        }, mode);
    }

    public void setSpeedLimit(float mode) {
        DroneCommandFacade.getInstance().setSpeedLimit((result, data) -> {
            onSpeedLimitChanged(mode, result, data);
        }, mode);
    }

    public void setSportMode(int mode) {
        // This sends the sport mode; the reply updates sportMode through onSportModeChanged.
        DroneCommandFacade.getInstance().setSportMode((result, data) -> {
            onSportModeChanged(mode, result, data);
        }, mode);
    }

    public void setLampEnabled(boolean mode) {
        // The lamp is driven through the switch-flags command, with 1024 when enabling and 0 when
        // disabling; the callback receives the boolean.
        int params = mode ? 1024 : 0;
        DroneCommandFacade.getInstance().setSwitchFlags((result, data) -> {
            onLampEnabledChanged(mode, result, data);
        }, params);
    }

    public void saveFpvHomeSwitch(boolean isChecked) {
        // The flag is persisted first and then posted on EventHub under the same key, so a
        // listener that rereads storage sees the new value.
        SPStoreManager.getInstance().saveBoolean("key_switch_fpv_home", isChecked);
        EventHub.getInstance().post(new KeyValue<Boolean>("key_switch_fpv_home", isChecked));
    }
}
