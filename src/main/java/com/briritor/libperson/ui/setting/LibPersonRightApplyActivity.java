/*
 * Lets the user type a value and submit it through RegisterEmailPresenter, together with a country
 * from LanguageUtil and the default product name. The submit button is enabled only while the
 * trimmed input passes InputValidator. Submitting shows a loading indicator, and the presenter
 * reports back through onMessage or onWarning, each of which shows a long toast and dismisses that
 * indicator. onCreate inflates the binding, creates the presenter, and only then attaches the
 * listeners.
 */
package com.briritor.libperson.ui.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.libperson.R;
import com.briritor.widget.CustomLoadManage;

import app.config.AppConfig;

import app.person.binding.CentreBaseBinding;

import app.presenter.RegisterEmailPresenter;

import app.util.InputValidator;
import app.util.LanguageUtil;
import app.util.ToastUtils;

import callback.MessageCallback;

public class LibPersonRightApplyActivity extends BaseDatabindingActivity implements MessageCallback {
    private RegisterEmailPresenter presenter;
    private CentreBaseBinding binding;

    private void initPresenter() {
        presenter = new RegisterEmailPresenter(this, this);
        binding.titleBar.setTvTitle(getResources().getString(R.string.libperson_user_right));
        // The button starts disabled so an empty field cannot be submitted before the first text
        // change runs validation.
        setSubmitEnabled(false);
    }

    private void setSubmitEnabled(boolean isEnabled) {
        if (isEnabled){
            binding.saveButton.setEnabled(true);
        }else {
            binding.saveButton.setEnabled(false);
        }
    }

    /**
     * Both callbacks dismiss the indicator started in the click handler, so it closes on either
     * outcome.
     */
    @Override
    public void onMessage(String message) {
        ToastUtils.showToast(this, message, Toast.LENGTH_LONG);
        CustomLoadManage.dismiss();
    }

    @Override
    public void onWarning(String message) {
        ToastUtils.showToast(this, message, Toast.LENGTH_LONG);
        CustomLoadManage.dismiss();
    }

    public void bindListeners(){
        binding.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Validation checks the trimmed text, and the click handler submits the same
                // trimmed text.
                if (InputValidator.isValid(binding.inputField.getText().toString().trim())) {
                    setSubmitEnabled(true);
                } else {
                    setSubmitEnabled(false);
                }
            }
        });

        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indicator is shown before the request and is dismissed only in onMessage or
                // onWarning.
                CustomLoadManage.x8ShowNoClick(LibPersonRightApplyActivity.this);
                // The product argument is the enum constant name in lower case, so a constant
                // named FOO would be sent as "foo".
                presenter.sendRegisterEmail(
                        binding.inputField.getText().toString().trim(),
                        LanguageUtil.getInstance().getInternalCoutry(),
                        AppConfig.defaultProduct.name().toLowerCase()
                );
            }
        });
    }

    public void initView() {
        initPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.libperson_right_apply_activity);
        initView();
        // Listeners are attached after initView so the presenter exists before any click can reach
        // sendRegisterEmail.
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
