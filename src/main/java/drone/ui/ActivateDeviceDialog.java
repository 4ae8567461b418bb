/*
 * Runs the device-activation flow for one drone serial number. An activate tap is routed on local
 * state: once activated it swaps to the free-exchange layout, while airborne it flashes the result
 * text, and otherwise it asks InsuranceManager for the server-side status. A successful server
 * response sends the serial to the drone as payload command 2 through FlightCommandFacade. A drone
 * result of 0 marks the dialog activated, reports the activation to the server and switches the UI
 * to its success state. Heartbeats passed to onDroneStateChanged keep onGround current, and the
 * close button is delegated to an optional listener.
 */
package drone.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import command.CommandResult;

import com.alibaba.fastjson.JSON;
import com.briritor.app.x8s.R;
import com.briritor.network.InsuranceManager;
import com.briritor.network.entity.NetModel;

import garrolix.FlightCommandFacade;

import app.dialog.BaseDialog;
import app.message.AckNoPayload;
import app.message.FcHeartbeat;
import app.message.X8BaseMessage;
import router.Router;
import app.util.Logger;

import drone.callback.ApiCallback;
import drone.callback.ResultListener;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 激活设备弹窗
 */
public class ActivateDeviceDialog extends BaseDialog {
    private View activateLayout;
    private View freeExchangeLayout;
    private TextView snText;
    private TextView tipsText;
    private ImageView successIcon;
    private TextView resultText;
    private TextView jumpText;
    private TextView snLabel;
    private Button activateButton;
    private Button bindInsuranceButton;
    /**
     * Set only when the drone answers with result 0; after that, an activate tap opens the
     * free-exchange layout instead of sending again.
     */
    private boolean activated;
    /**
     * Starts true so activation is allowed before the first heartbeat arrives; only
     * onDroneStateChanged changes it.
     */
    private boolean onGround = true;
    private final String droneSn;
    /**
     * Loaded once here and replayed on the result text each time activation is tapped while the
     * drone is airborne.
     */
    private final Animation flashAnim;
    /**
     * May stay null, in which case the close button does nothing: the dialog never dismisses
     * itself from that click.
     */
    private OnCloseListener listener;

    public ActivateDeviceDialog(Context context, String droneSn) {
        super(context, R.style.fimisdk_custom_dialog);
        this.droneSn = droneSn;
        flashAnim = AnimationUtils.loadAnimation(context, R.anim.flash_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside touches are ignored, so the only exits are the close listener, the jump
        // text and callers.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.x8m_activate_device_layout);
        activateLayout = findViewById(R.id.layout_activate);
        freeExchangeLayout = findViewById(R.id.layout_free_exchange);
        snText = findViewById(R.id.tv_drone_sn);
        tipsText = findViewById(R.id.tv_activate_tips);
        successIcon = findViewById(R.id.iv_success);
        resultText = findViewById(R.id.tv_result);
        jumpText = findViewById(R.id.tv_jump);
        snLabel = findViewById(R.id.label_activate_sn);
        activateButton = findViewById(R.id.btn_activate);
        bindInsuranceButton = findViewById(R.id.btn_bind_insurance);
        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);
        activateButton.setOnClickListener(this::onActivateClick);
        bindInsuranceButton.setOnClickListener(this::onBindInsuranceClick);
        jumpText.setOnClickListener(this::onJumpClick);
        snText.setText(droneSn);
    }

    @Override
    public void show() {
        super.show();
        expandToFullScreen();
    }

    private void onCloseClick(View view) {
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * activated is checked first, so after success the button opens the free-exchange layout even
     * if the drone has taken off.
     */
    private void onActivateClick(View view) {
        if (activated) {
            showFreeExchange();
        } else if (!onGround) {
            resultText.startAnimation(flashAnim);
        } else {
            checkActiveStatus();
        }
    }

    private void onBindInsuranceClick(View view) {
        openInsurancePage();
    }

    private void onJumpClick(View view) {
        dismiss();
    }

    private void checkActiveStatus() {
        // Only a response that parses to a NetModel with isSuccess() true leads to the on-drone
        // activation command; otherwise the raw response is only logged.
        InsuranceManager.getInstance().checkDroneActiveStatus(droneSn, new ApiCallback(new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                NetModel netModel = JSON.parseObject(obj.toString(), NetModel.class);
                if (netModel.isSuccess()) {
                    Map map = JSON.parseObject(netModel.getData().toString(), Map.class);
                    String str = (String) map.get("status");
                    sendActivationRequest();
                }
                Logger.log("ActivateDeviceDialog", "监测服务器端是否激活：" + obj);
            }

            @Override
            public void onFailure(Object obj) {
                // A network failure only changes the message, and the button stays active so the
                // user can retry.
                resultText.setText(R.string.x8m_activate_no_net);
            }
        }));
    }

    private void showFreeExchange() {
        activateLayout.setVisibility(View.GONE);
        freeExchangeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * activated is already true when this runs, so the button now labelled ensure leads to
     * showFreeExchange on its next tap.
     */
    private void showActivateSuccess() {
        resultText.setText(R.string.x8m_activate_success);
        resultText.setTextColor(Color.WHITE);
        activateButton.setText(R.string.ensure);
        successIcon.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.GONE);
        snText.setVisibility(View.GONE);
        snLabel.setVisibility(View.GONE);
    }

    private void openInsurancePage() {
        Intent intent = Router.build(getContext(), "activity://person.insurance");
        getContext().startActivity(intent);
    }

    private void sendActivationRequest() {
        // The serial is sent as UTF-8 bytes under command id 2, and onActivateResponse receives
        // the reply.
        byte[] payload = droneSn.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        FlightCommandFacade.getInstance()
            .sendPayloadCommand(2, payload, this::onActivateResponse);
    }

    /**
     * Maps the drone's answer to UI: 0 means activated, 2 shows the land-first message, and any
     * other code or a failed transport shows the failure text; for example, a reply of 2 leaves
     * activated false so a later tap retries.
     */
    private void onActivateResponse(CommandResult result, Object data) {
        if (result.success) {
            X8BaseMessage ack = (AckNoPayload) data;
            if (ack.getResult() == 0) {
                activated = true;
                // The server report runs before the UI update, and its outcome is only logged, so
                // a failed report does not undo the local success.
                reportActivation();
                showActivateSuccess();
            } else if (ack.getResult() == 2) {
                resultText.setText(R.string.x8m_activate_need_land_off);
            } else {
                resultText.setText(R.string.x8m_activate_failed);
            }
        } else {
            resultText.setText(R.string.x8m_activate_failed);
        }
        Logger.log("ActivateDeviceDialog", "激活飞机：" + data);
    }

    private void reportActivation() {
        InsuranceManager.getInstance().activeDevice(droneSn, new ApiCallback(new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                NetModel netModel = JSON.parseObject(obj.toString(), NetModel.class);
                boolean success = netModel.isSuccess();
                Logger.log("ActivateDeviceDialog", "告知飞机已激活：" + obj);
            }

            @Override
            public void onFailure(Object obj) {
            }
        }));
    }

    /**
     * Ignored while the dialog is hidden, so onGround can be stale when it reappears; only changes
     * of the ground state update the UI.
     */
    public void onDroneStateChanged(FcHeartbeat heartbeat) {
        if (!isShowing()) {
            return;
        }
        if (heartbeat.isOnGround() != onGround) {
            onGround = heartbeat.isOnGround();
            if (onGround) {
                // Landing stops any flash animation and clears the land-first message so the user
                // can tap activate again.
                resultText.clearAnimation();
                resultText.setText("");
            } else {
                resultText.setText(R.string.x8m_activate_need_land_off);
            }
        }
    }

    /**
     * Replaces any earlier listener; pass null to make the close button do nothing.
     */
    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
