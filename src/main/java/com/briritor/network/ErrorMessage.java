package com.briritor.network;

import android.content.Context;

import com.briritor.app.x8s.R;

/**
 * Texts for the cloud's error codes. 900xx are system-wide, 910xx belong to the account calls.
 */
public class ErrorMessage {

    /**
     * The text of a system-wide code, or null when the code is not one.
     */
    public static String getSystemErrorMessage(Context context, String errCode) {
        if ("90001".equals(errCode)) {
            return context.getString(R.string.network_error_system);
        }
        if ("90002".equals(errCode)) {
            return context.getString(R.string.network_error_params);
        }
        if ("90003".equals(errCode)) {
            return context.getString(R.string.network_error_token);
        }
        return null;
    }

    /**
     * The text of an account code; a system code gives its own text, any other code a general text
     * naming the code.
     */
    public static String getUserModeErrorMessage(Context context, String errCode) {
        if ("91001".equals(errCode)) {
            return context.getString(R.string.network_error_account);
        }
        if ("91002".equals(errCode)) {
            return context.getString(R.string.network_error_password);
        }
        if ("91008".equals(errCode)) {
            return context.getString(R.string.network_error_code);
        }
        if ("91009".equals(errCode)) {
            return context.getString(R.string.network_error_code_expired);
        }
        String msg = getSystemErrorMessage(context, errCode);
        return msg != null ? msg : context.getString(R.string.network_error_unknown, errCode);
    }
}
