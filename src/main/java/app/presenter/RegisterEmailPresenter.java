/*
 * Requests a registration email after checking the address locally: empty input first, then
 * format, each rejected with onWarning and no request sent. The passwords are forwarded unchecked.
 * A successful reply shows the send hint through onMessage. A server error shows the mapped error
 * text, and a transport or parse failure shows the network-exception text, both through onWarning.
 */
package app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briritor.libperson.R;
import com.briritor.network.ErrorMessage;
import com.briritor.network.UserManager;
import com.briritor.network.entity.NetModel;

import app.util.InputValidator;
import callback.MessageCallback;
import drone.callback.ApiCallback;
import drone.callback.ResultListener;

public class RegisterEmailPresenter {
    MessageCallback view;
    Context context;

    /**
     * Unlike LoginPresenter, the Context is passed separately, so the view need not be a Context.
     */
    public RegisterEmailPresenter(MessageCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void sendRegisterEmail(String email, String password, String confirmPassword) {
        if (TextUtils.isEmpty(email)) {
            view.onWarning(context.getString(R.string.register_email_not_null));
            return;
        } else if (!InputValidator.isValidEmail(email)) {
            view.onWarning(context.getString(R.string.register_input_right_email));
            return;
        }
        UserManager.getIntance().sendEmail(email, password, confirmPassword, new ApiCallback(new ResultListener() {

            @Override
            public void onSuccess(Object data) {
                // Parse errors are printed and reported to the view as a warning.
                try {
                    NetModel netRt = JSON.parseObject(data.toString(), NetModel.class);

                    if (netRt.isSuccess()) {
                        view.onMessage(context.getString(R.string.libperson_send_hint_one));
                    } else {
                        view.onWarning(ErrorMessage.getUserModeErrorMessage(context, netRt.getErrCode()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.onWarning(context.getString(R.string.network_exception));
                }
            }

            @Override
            public void onFailure(Object data) {
                view.onWarning(context.getString(R.string.network_exception));
            }
        }));
    }
}
