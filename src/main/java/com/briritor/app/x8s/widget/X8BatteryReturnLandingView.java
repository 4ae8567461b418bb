package com.briritor.app.x8s.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Battery readout of the top bar that leads to landing or returning home. Holds the click
 * listeners for both and the dialogs it opened, so that the screen can dismiss them.
 */
public class X8BatteryReturnLandingView extends TextView {

    public interface LandingClickListener {
        void onLandingClick();
    }

    public interface ReturnHomeClickListener {
        void onReturnHomeClick();
    }

    private LandingClickListener landingClickListener;
    private ReturnHomeClickListener returnHomeClickListener;
    private Dialog dialogLanding;
    private Dialog dialogReturn;

    public X8BatteryReturnLandingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLandingClickListener(LandingClickListener listener) {
        this.landingClickListener = listener;
    }

    public void setReturnHomeClickListener(ReturnHomeClickListener listener) {
        this.returnHomeClickListener = listener;
    }

    public Dialog getDialogLanding() {
        return dialogLanding;
    }

    public Dialog getDialogReturn() {
        return dialogReturn;
    }

    public void updateBattery(int dischargeCycle, int chargeCycle, int totalCapacity, int percent) {
        setText(percent + "%");
    }

    public void resetViews() {
        setText("");
    }
}
