package com.briritor.widget;

import android.content.Context;

import app.dialog.LoadingDialog;

/**
 * One loading dialog at a time that taps and back do not close; dismiss closes it.
 */
public class CustomLoadManage {
    private static LoadingDialog dialog;

    public static void x8ShowNoClick(Context context) {
        dismiss();
        dialog = new LoadingDialog(context);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
