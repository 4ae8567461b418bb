/*
 * Runs the reset-password flow against UserManager: sending a security code, verifying it, and
 * setting the new password. Each step reports through its own ProgressCallback method:
 * sendSecurityCode through reportYield, verifyCode through reportUpdate and resetPassword through
 * reportProgress. A success is reported as true with a null message. A failure is reported as
 * false with either mapped server text or the network-exception text.
 */
package app.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.briritor.libperson.R;
import com.briritor.network.ErrorMessage;
import com.briritor.network.UserManager;
import com.briritor.network.entity.NetModel;
import com.briritor.network.entity.RestPswDto;

import drone.callback.ApiCallback;
import drone.callback.ResultListener;
import callback.ProgressCallback;

public class ResetPasswordPresenter {
    private ProgressCallback view;

    Context context;

    public ResetPasswordPresenter(ProgressCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void resetPassword(String email, String code, String password, String confirmPassword) {
        // The comparison is exact and case-sensitive. password must be non-null, or equals throws
        // before any request.
        if (!password.equals(confirmPassword)) {
            view.reportProgress(false, context.getString(R.string.login_input_password_different_hint));
            return;
        }
        // No checkPsw is set here, unlike verifyCode, which sets it to "0" on the same request
        // type.
        RestPswDto restPswDto = new RestPswDto();
        restPswDto.setEmail(email);
        restPswDto.setCode(code);
        restPswDto.setPassword(password);
        restPswDto.setConfirmPassword(confirmPassword);
        UserManager.getIntance().resetPassword(restPswDto, new ApiCallback(new ResultListener() {

            @Override
            public void onSuccess(Object data) {
                NetModel netRt = JSON.parseObject(data.toString(), NetModel.class);

                if (netRt.isSuccess()) {
                    view.reportProgress(true, null);
                } else {
                    view.reportProgress(false, ErrorMessage.getUserModeErrorMessage(context, netRt.getErrCode()));
                }
            }

            @Override
            public void onFailure(Object data) {
                view.reportProgress(false, context.getString(R.string.network_exception));
            }
        }));
    }

    /**
     * Reuses the resetPassword endpoint with checkPsw "0" and empty passwords, so the server is
     * sent only the email and code.
     */
    public void verifyCode(String email, String code) {
        RestPswDto restPswDto = new RestPswDto();
        restPswDto.setEmail(email);
        restPswDto.setCode(code);
        restPswDto.setCheckPsw("0");
        restPswDto.setPassword("");
        restPswDto.setConfirmPassword("");
        UserManager.getIntance().resetPassword(restPswDto, new ApiCallback(new ResultListener() {

            @Override
            public void onSuccess(Object data) {
                NetModel netRt = JSON.parseObject(data.toString(), NetModel.class);

                if (netRt.isSuccess()) {
                    view.reportUpdate(true, null);
                } else {
                    view.reportUpdate(false, ErrorMessage.getUserModeErrorMessage(context, netRt.getErrCode()));
                }
            }

            @Override
            public void onFailure(Object data) {
                view.reportUpdate(false, context.getString(R.string.network_exception));
            }
        }));
    }

    public void sendSecurityCode(String email) {
        // Only this callback catches parse exceptions; they are reported as the network-exception
        // text through reportYield.
        UserManager.getIntance().getSecurityCode(email, "1", "1", new ApiCallback(new ResultListener() {

            @Override
            public void onSuccess(Object data) {
                // Parse errors are reported through a failed reportYield call.
                try {

                    NetModel netRt = JSON.parseObject(data.toString(), NetModel.class);

                    if (netRt.isSuccess()) {
                        view.reportYield(true, null);
                    } else {
                        view.reportYield(false, ErrorMessage.getUserModeErrorMessage(context, netRt.getErrCode()));
                    }
                } catch (Exception e) {
                    view.reportYield(false, context.getString(R.string.network_exception));
                }
            }

            @Override
            public void onFailure(Object data) {
                view.reportYield(false, context.getString(R.string.network_exception));
            }
        }));
    }
}
