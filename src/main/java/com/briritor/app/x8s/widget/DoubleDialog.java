/*
 * Builds a two-button confirmation dialog from a data-binding layout and reports which button
 * closed it through DoubleDialogListener. Each longer constructor delegates to the next shorter
 * one and then overrides one more piece of the layout: first the right label, then the left label,
 * and finally the checkbox text. That last constructor is the only path that makes the checkbox
 * visible. Both buttons dismiss the dialog before calling the listener, and callers read the
 * checkbox state with isCheckBoxChecked.
 */
package com.briritor.app.x8s.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.briritor.app.x8s.R;

import app.dialog.BaseDialog;

import app.x8s.databinding.DoubleDialogBinding;

public class DoubleDialog extends BaseDialog {
    private final DoubleDialogBinding binding;
    public  boolean isCheckBoxChecked(){
        if (binding!=null){
            return binding.noTipCheckBox.isChecked();
        }
        return false;
    }
    public DoubleDialog(Context context, String title, String content, DoubleDialogListener listener) {
        super(context, R.style.fimisdk_custom_dialog);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.x8_double_dialog_custom, null, false);
        setContentView(binding.getRoot());
        // Hidden by default; only the seven-argument constructor shows it again after this runs.
        binding.noTipCheckBox.setVisibility(View.GONE);
        // A null title leaves the title text from the layout in place.
        if (title != null){
            binding.titleText.setText(title);
        }
        binding.messageText.setText(content);
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoubleDialog.this.dismiss();
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoubleDialog.this.dismiss();
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });

    }

    public DoubleDialog(Context context, String title, String content, String rightContent, DoubleDialogListener listener) {
        this(context,title,content,listener);
        binding.confirmButton.setText(rightContent);
    }
    public DoubleDialog(Context context, String title, String content, String leftContent, String rightContent, DoubleDialogListener listener) {
        this(context,title,content,rightContent,listener);
        binding.cancelButton.setText(leftContent);
    }
    public DoubleDialog(Context context, String title, String content, String leftContent, String rightContent, String checkBoxContent, DoubleDialogListener listener) {
        this(context,title,content,leftContent,rightContent,listener);
        binding.noTipCheckBox.setVisibility(View.VISIBLE);
        binding.noTipCheckBox.setText(checkBoxContent);
    }

    /**
     * onLeftClick has an empty default, so a listener only has to handle the right button.
     */
    public interface DoubleDialogListener {
        void onRightClick();
        default void onLeftClick() {
        }
    }
}
