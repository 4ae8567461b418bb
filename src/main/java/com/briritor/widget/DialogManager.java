package com.briritor.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import app.dialog.MessageDialog;

/**
 * A notice with a title, a message and one button that closes it.
 */
public class DialogManager {
    private final Context context;
    private final MessageDialog dialog;
    private boolean verticalScreen;

    public DialogManager(Context context, String title, String message, String buttonText) {
        this.context = context;
        this.dialog = new MessageDialog(context, title, message, buttonText, false, () -> { });
    }

    /** On a portrait screen the dialog takes 85% of the screen width. */
    public void setVerticalScreen(boolean verticalScreen) {
        this.verticalScreen = verticalScreen;
    }

    public void setClickOutIsCancle(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void showDialog() {
        dialog.show();
        Window window = dialog.getWindow();
        if (verticalScreen && window != null) {
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
