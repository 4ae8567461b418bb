/*
 * Logs a user in by email or by phone through UserManager.loginFmUser, sending type "1" for email
 * and "0" for phone. Input is checked locally before any request. On success the user detail,
 * login type and identifier are stored in HostConstants, and fetchFirmwareDetail runs. That
 * fetch's callbacks call view.onLoginComplete. Failures go to the view: reportFailure plus
 * onToggle for email, and reportDetail for phone.
 */
package app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.briritor.host.HostConstants;
import com.briritor.host.HostLogBack;
import com.briritor.libperson.R;
import com.briritor.network.ErrorMessage;
import com.briritor.network.FwManager;
import com.briritor.network.UserManager;
import com.briritor.network.entity.NetModel;
import com.briritor.network.entity.NetResult;
import com.briritor.network.entity.UpfirewareDto;
import com.briritor.network.entity.UserDto;

import java.util.ArrayList;
import java.util.List;

import app.util.Logger;
import app.util.InputValidator;
import callback.StateCallback;
import drone.callback.ApiCallback;
import drone.callback.ResultListener;

public class LoginPresenter {
    private StateCallback view;
    private Context context;

    public LoginPresenter(StateCallback view) {
        this.view = view;
        // The view doubles as the Context for string lookups, so the StateCallback passed in must
        // also be a Context or this cast throws.
        context =(Context) view;
    }

    /**
     * Stored firmware details are reset to an empty list before the request. As a result, a failed
     * fetch, an unsuccessful reply or null data all leave an empty list rather than older entries.
     */
    private void fetchFirmwareDetail() {
        FwManager fwManager = new FwManager();
        HostConstants.saveFirmwareDetail(new ArrayList<UpfirewareDto>());
        fwManager.getX9FwNetDetail(new ApiCallback(new ResultListener() {

            @Override
            public void onSuccess(Object data) {
                try {
                    NetModel netRt = JSON.parseObject(data.toString(), NetModel.class);
                    if (netRt.isSuccess()) {
                        if (netRt.getData() != null) {
                            List<UpfirewareDto> datas = JSON.parseArray(netRt.getData().toString(), UpfirewareDto.class);
                            HostConstants.saveFirmwareDetail(datas);
                        }
                    }
                } catch (Exception e) {
                    // If parsing throws, the list is reset to empty again, in case
                    // saveFirmwareDetail was not reached, and the message is logged.
                    HostConstants.saveFirmwareDetail(new ArrayList<UpfirewareDto>());
                    HostLogBack.getInstance().writeLog("固件Json转换异常：" + e.getMessage());
                } finally {
                    // The finally block makes every onSuccess outcome end the login with
                    // onLoginComplete.
                    if (view != null) {
                        view.onLoginComplete();
                    }
                }
            }

            // A transport failure also completes the login, so a firmware fetch error never blocks
            // it.
            @Override
            public void onFailure(Object data) {
                if (view != null) {
                    view.onLoginComplete();
                }
            }
        }));
    }
    /**
     * Empty input is checked before format, so an empty email gets the not-null message rather
     * than the format message.
     */
    public void loginByEmail(String email, String password) {
        if (TextUtils.isEmpty(email)) {
            view.reportFailure(false,context.getString(R.string.register_email_not_null));
            return;
        } else if (!InputValidator.isValidEmail(email)) {
            view.reportFailure(false,context.getString(R.string.register_input_right_email));
            return;
        }
        // The password is sent without any local check; only the email is validated.
        UserManager.getIntance().loginFmUser(email, password, "1", new ApiCallback(new ResultListener() {

            @Override
            public void onSuccess(Object data) {
                try {

                    NetResult<UserDto> netRt = JSON.<NetResult<UserDto>>parseObject(data.toString(), new TypeReference<NetResult<UserDto>>() {
                    });

                    // A successful login does not notify the view here. onLoginComplete comes later from
                    // fetchFirmwareDetail's callbacks.
                    if (netRt.getSuccess()) {
                        HostConstants.saveUserDetail(netRt.getData());
                        HostConstants.saveUserInfo("1", email);
                        fetchFirmwareDetail();
                        // The token is assigned after the user detail is saved and the firmware
                        // fetch is started. Null data throws here and is reported as a failure.
                        HostConstants.FIMI_ID_TOKEN = netRt.getData().getFimiIdToken();
                    } else {
                        //登陆失败
                        view.reportFailure(false,ErrorMessage.getUserModeErrorMessage(context, netRt.getErrCode()));

                        // After the failure text is reported, onToggle is always called once, with
                        // true only for error code "91016".
                        if ("91016".equals(netRt.getErrCode())) {
                            view.onToggle(true);
                        }else {
                            view.onToggle(false);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are logged and reported to the view as a failure.
                    Logger.d("longin","loginByEmail",e);
                    view.reportFailure(false,context.getString(R.string.network_exception));
                }
            }

            @Override
            public void onFailure(Object data) {
                view.reportFailure(false,context.getString(R.string.network_exception));
            }
        }));
    }

    /**
     * Mirrors loginByEmail with type "0", but every failure goes through reportDetail and there is
     * no onToggle call.
     */
    public void loginByPhone(String phone, String password) {
        if (TextUtils.isEmpty(phone)) {
          view.reportDetail(false,context.getString(R.string.login_hint_iphone));
            return;
        } else if (!InputValidator.isValidPhone(phone)) {
          view.reportDetail(false,context.getString(R.string.register_input_right_phone));
            return;
        }
        UserManager.getIntance().loginFmUser(phone, password, "0", new ApiCallback(new ResultListener() {


            @Override
            public void onSuccess(Object data) {
                try {


                    NetResult<UserDto> netRt =
                            JSON.<NetResult<UserDto>>parseObject(data.toString(), new TypeReference<NetResult<UserDto>>() {
                            });

                    if (netRt.getSuccess()) {
                        HostConstants.saveUserDetail(netRt.getData());
                        HostConstants.saveUserInfo("0", phone);
                        fetchFirmwareDetail();
                        // As in the email path, the token comes from the same UserDto that was
                        // saved just above.
                        HostConstants.FIMI_ID_TOKEN = netRt.getData().getFimiIdToken();
                    } else {
             // Server errors use the same user-mode lookup as the email path.
             view.reportDetail(false,ErrorMessage.getUserModeErrorMessage(context, netRt.getErrCode()));
                    }
                } catch (Exception e) {
                    Logger.d("login","loginByPhone exception",e);
                    view.reportDetail(false,context.getString(R.string.network_exception));
                }
            }

            @Override
            public void onFailure(Object data) {
                view.reportDetail(false,context.getString(R.string.network_exception));
            }
        }));
    }
}
