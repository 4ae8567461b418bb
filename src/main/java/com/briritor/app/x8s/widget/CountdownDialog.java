/*
 * Shows a two-button dialog whose right button counts down once per second and fires the
 * right-button action by itself when the count runs out. show() queues the first tick on
 * tickHandler, each tick updates the label and queues the next, and dismiss() removes any queued
 * tick, so a button press ends the countdown. Either button calls the listener first and then
 * dismisses the dialog.
 */
package com.briritor.app.x8s.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.briritor.app.x8s.R;

import app.dialog.BaseDialog;

public class CountdownDialog extends BaseDialog {
    /**
     * Starting count. The label shows 10 at construction and again on the first tick, so the
     * automatic right action fires about 12 seconds after show(): the ticks at 1 to 11 s show 10
     * down to 0, and the tick at 12 s finds -1.
     */
    private int remainingSeconds = 10;
    private String messageFormat;
    final TextView rightButton;
    private DoubleDialog.DoubleDialogListener listener;

    /**
     * Created with the no-argument Handler constructor during field initialization, so it binds to
     * the looper of the thread that constructs the dialog.
     */
    private Handler tickHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (remainingSeconds >= 0) {
                CountdownDialog.this.rightButton.setText(String.format(messageFormat, remainingSeconds--));
                tickHandler.sendEmptyMessageDelayed(0, 1000);
            }else {
                if (listener != null) {
                    listener.onRightClick();
                }
                CountdownDialog.this.dismiss();
            }
        }
    };

    public CountdownDialog(Context context, String title, String content, DoubleDialog.DoubleDialogListener listener){
        super(context,R.style.fimisdk_custom_dialog);
        setContentView(R.layout.x8_whith_time_double_dialog_custom);
        this.listener = listener;
        messageFormat = context.getString(R.string.x8_battery_ok_time_tip);
        if (title != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        ((TextView) findViewById(R.id.tv_message)).setText(content);
        final View leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        findViewById(R.id.x8_cb_sing_dialog).setVisibility(View.INVISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLeftClick();
                }
                CountdownDialog.this.dismiss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRightClick();
                }
                CountdownDialog.this.dismiss();
            }
        });

        rightButton.setText(String.format(messageFormat, remainingSeconds));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removing the queued tick here keeps a dismissed dialog from firing onRightClick a second
        // time.
        tickHandler.removeMessages(0);
    }

    @Override
    public void show() {
        super.show();
        tickHandler.sendEmptyMessageDelayed(0,1000);
    }
}
