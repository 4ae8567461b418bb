package com.briritor.app.x8s.ui.view;

import android.content.Context;
import android.widget.RadioButton;

/**
 * Segment button of SegmentView: a RadioButton without its round mark, text and icon centred.
 */
public class CenterRadioButton extends RadioButton {

    public CenterRadioButton(Context context) {
        super(context);
    }
}
