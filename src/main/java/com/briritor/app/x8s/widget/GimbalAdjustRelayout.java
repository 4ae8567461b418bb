/*
 * Creates its four children in code and hands each one out through a getter. The view sets no
 * listeners and no values itself, so the owning screen wires up the buttons and the field.
 */
package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briritor.app.x8s.R;

/**
 * One axis of the gimbal adjustment: the axis name, a minus button, the value field and a plus
 * button.
 */
public class GimbalAdjustRelayout extends LinearLayout {

    private final TextView tvGimbalModel;
    private final Button btnSub;
    private final EditText etxValue;
    private final Button btnAdd;

    public GimbalAdjustRelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvGimbalModel = new TextView(context);
        btnSub = new Button(context);
        btnSub.setText(R.string.layouts_minus);
        etxValue = new EditText(context);
        btnAdd = new Button(context);
        btnAdd.setText(R.string.layouts_plus);
        // The children are added in this order. With LinearLayout's default horizontal orientation
        // they read name, minus, value, plus from left to right, unless the layout attributes set
        // another orientation.
        addView(tvGimbalModel);
        addView(btnSub);
        addView(etxValue);
        addView(btnAdd);
    }

    public TextView getTvGimbalModel() {
        return tvGimbalModel;
    }

    public Button getBtnSub() {
        return btnSub;
    }

    public EditText getEtxValue() {
        return etxValue;
    }

    public Button getBtnAdd() {
        return btnAdd;
    }
}
