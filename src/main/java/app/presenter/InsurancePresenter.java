/*
 * Wraps the insurance calls on InsuranceManager: activation, status check, email update and
 * insurance update. Each reply is parsed into a NetModel. On success, every path except the status
 * check goes straight to queryInsuranceInfo, which parses the data into an InsuranceInfo and
 * passes it to the listener. The status check goes there only when the status is "2". Server error
 * codes become display text through getErrorMessage. Replies go to two callbacks set through
 * setters: view gets activation errors, and listener gets everything else.
 */
package app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briritor.libperson.R;
import com.briritor.libperson.entity.InsuranceInfo;
import com.briritor.network.ErrorMessage;
import com.briritor.network.InsuranceManager;
import com.briritor.network.entity.NetModel;

import java.io.Serializable;
import java.util.Map;

import callback.ErrorCallback;
import callback.InsuranceCallback;
import drone.callback.ApiCallback;
import drone.callback.ResultListener;

public class InsurancePresenter {
    public static boolean enabled=false;
    /**
     * Only activateInsurance reports through this callback, and it calls it without a null check,
     * so setView must come before activateInsurance.
     */
    private ErrorCallback view;

    /**
     * Used by every request except activateInsurance. It may be null, and each use checks it
     * first, so results are silently dropped when no listener is set.
     */
    private InsuranceCallback listener;

    /**
     * The system-wide lookup is tried first and wins whenever it returns non-null. Only after that
     * are the insurance-specific codes matched to string resources. For example, if the system
     * lookup returns null for "91029", the result is libperson_insurance_error_4.
     */
    private String getErrorMessage(Context context, String errCode){
        String msg = ErrorMessage.getSystemErrorMessage(context,errCode);
        if (msg != null) {
            return msg;
        }
        if ("91026".equals(errCode)) {
            return context.getResources().getString(R.string.libperson_insurance_error_1);
        }
        if ("91027".equals(errCode)) {
            return context.getResources().getString(R.string.libperson_insurance_error_2);
        }
        if ("91028".equals(errCode)) {
            return context.getResources().getString(R.string.libperson_insurance_error_3);
        }
        if ("91029".equals(errCode)) {
            return context.getResources().getString(R.string.libperson_insurance_error_4);
        }
        if ("91030".equals(errCode)) {
            return context.getResources().getString(R.string.libperson_insurance_error_5);
        }
        if ("91031".equals(errCode)) {
            return context.getResources().getString(R.string.libperson_insurance_error_6);
        }
        if ("91032".equals(errCode)) {
            return context.getResources().getString(R.string.libperson_insurance_error_7);
        }
        if ("91033".equals(errCode)) {
            return context.getResources().getString(R.string.libperson_insurance_error_9);
        }
        if ("91034".equals(errCode)) {
            return context.getResources().getString(R.string.libperson_insurance_error_10);
        }
        // 91035 and 91036 both resolve to the same text as 91027.
        if ("91035".equals(errCode)) {
            return context.getString(R.string.libperson_insurance_error_2);
        }
        if ("91036".equals(errCode)) {
            return context.getString(R.string.libperson_insurance_error_2);
        }
        if ("91038".equals(errCode)) {
            return context.getString(R.string.libperson_insurance_error_11);
        }
        if ("91003".equals(errCode)) {
            return context.getResources().getString(R.string.libperson_insurance_error_8);
        }
        // An unmatched code comes back unchanged, so the caller shows the raw code, e.g. "90000".
        return errCode;
    }
    /**
     * On success this does not report directly. It chains into queryInsuranceInfo, so the caller
     * hears about it through listener.onInsuranceInfo.
     */
    public void activateInsurance(Context context, String userId, String serialNo, String email) {
        InsuranceManager.getInstance().activceInsurance(userId, serialNo, email, new ApiCallback(new ResultListener() {

            @Override
            public void onSuccess(Object data) {
                NetModel netRt = JSON.parseObject(data.toString(), NetModel.class);
                if (netRt.isSuccess()) {
                    queryInsuranceInfo(context, serialNo);
                } else {
                    view.reportError(false, getErrorMessage(context, netRt.getErrCode()));
                }
            }

            @Override
            public void onFailure(Object data) {
                // Transport failures pass the callback's raw data text to the view, with no
                // error-code mapping.
                view.reportError(false, data.toString());
            }
        }));
    }

    /**
     * Only the "2" status leads on to the info query. Other statuses and server errors both go to
     * listener.onInsuranceError.
     */
    public void checkInsuranceStatus(Context context, String serialNo) {
        InsuranceManager.getInstance().checkInsurance(serialNo, new ApiCallback(new ResultListener() {

            @Override
            public void onSuccess(Object data) {
                NetModel netRt = JSON.parseObject(data.toString(), NetModel.class);
                if (netRt.isSuccess()) {
                    // The data payload is parsed a second time as a plain map so that only the
                    // status field is read.
                    Map<String, Serializable> map = JSON.parseObject(netRt.getData().toString(), Map.class);
                    String status = (String) map.get("status");
                    // The status is trimmed before comparing, so " 2 " also counts; a missing
                    // status goes to the else branch.
                    if (status != null && status.trim().equals("2")) {
                        queryInsuranceInfo(context, serialNo);
                    } else {
                        // A null message marks a status other than "2", which the listener can
                        // tell apart from a server error that carries mapped text.
                        if (listener != null)
                            listener.onInsuranceError(null);
                    }
                } else {
                    if (listener != null) {
                        listener.onInsuranceError(getErrorMessage(context, netRt.getErrCode()));
                    }
                }
            }

            @Override
            public void onFailure(Object data) {
            }
        }));
    }

    /**
     * Shared final step of the activate, status, email and update flows; it turns the data payload
     * into an InsuranceInfo.
     */
    private void queryInsuranceInfo(final Context context, String serialNo) {
        InsuranceManager.getInstance().getInsuranceInfo(serialNo, new ApiCallback(new ResultListener() {

            @Override
            public void onSuccess(Object data) {
                NetModel netRt = JSON.parseObject(data.toString(), NetModel.class);
                if (netRt.isSuccess()) {
                    // A successful reply with null data reaches neither listener method.
                    if (netRt.getData() != null) {
                        InsuranceInfo info = JSON.parseObject(netRt.getData().toString(), InsuranceInfo.class);
                        if (listener != null)
                            listener.onInsuranceInfo(info);
                    }
                } else {
                    if (listener != null)
                        listener.onInsuranceError(getErrorMessage(context, netRt.getErrCode()));
                }
            }

            @Override
            public void onFailure(Object data) {
            }
        }));
    }

    public boolean isValidEmail(String em) {
        String regMsg = "^[a-zA-Z0-9][\\w.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\" + ".[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(em))
            return false;
        return em.matches(regMsg);
    }

    public void setView(ErrorCallback view) {
        this.view = view;
    }

    public void setListener(InsuranceCallback listener) {
        this.listener = listener;
    }

    /**
     * Follows the same pattern as updateInsurance: on success it re-queries the info, and on a
     * server error it reports mapped text to the listener.
     */
    public void updateInsuranceEmail(Context context, String userId, String serialNo, String email) {
        InsuranceManager.getInstance().updateEmail(userId, serialNo, email, new ApiCallback(new ResultListener() {

            @Override
            public void onSuccess(Object data) {
                NetModel netRt = JSON.parseObject(data.toString(), NetModel.class);
                if (netRt.isSuccess()) {
                    queryInsuranceInfo(context, serialNo);
                } else {
                    if (listener != null)
                        listener.onInsuranceError(getErrorMessage(context, netRt.getErrCode()));
                }
            }

            @Override
            public void onFailure(Object data) {
            }
        }));
    }

    public void updateInsurance(final Context context, String userId, String serialNo) {
        InsuranceManager.getInstance().updateInsurance(userId, serialNo, new ApiCallback(new ResultListener() {

            @Override
            public void onSuccess(Object data) {
                NetModel netRt = JSON.parseObject(data.toString(), NetModel.class);
                if (netRt.isSuccess()) {
                    queryInsuranceInfo(context, serialNo);
                } else {
                    if (listener != null)
                        listener.onInsuranceError(getErrorMessage(context, netRt.getErrCode()));
                }
            }

            @Override
            public void onFailure(Object data) {
            }
        }));
    }
}
