/*
 * Parses the typed text when the keyboard's done action fires and sends the result to the one
 * listener. onDraw paints the suffix right after the measured text.
 */
package com.briritor.app.x8s.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * Number field with a fixed suffix drawn after the text (e.g. "%"). When the user is done, a
 * whole number goes to onEditValueChanged and anything else to onInputRejected.
 */
public class X8FixedEditText extends EditText {

    public interface OnInputChangedListener {
        void onEditValueChanged(int id, int value);

        void onInputRejected(EditText editText, int value, String reason);
    }

    private String fixedText = "";
    private OnInputChangedListener listener;

    public X8FixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && listener != null) {
                String text = getText().toString();
                try {
                    // Digits with an optional sign parse. Empty text, spaces, decimals or values
                    // beyond int range throw and go to onInputRejected with value 0 and the
                    // exception message.
                    listener.onEditValueChanged(getId(), Integer.parseInt(text));
                } catch (NumberFormatException e) {
                    listener.onInputRejected(this, 0, e.getMessage());
                }
            }
            // Returning false leaves the done action to the default handling.
            return false;
        });
    }

    public void setFixedText(String fixedText) {
        this.fixedText = fixedText;
        invalidate();
    }

    public void setOnInputChangedListener(OnInputChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The suffix starts where the text ends. With left padding 8 and "45" measuring 20, it is
        // drawn at x 28 on the text's baseline with the text's paint.
        float x = getPaddingLeft() + getPaint().measureText(getText().toString());
        canvas.drawText(fixedText, x, getBaseline(), getPaint());
    }
}
