package com.briritor.libperson.ui.me.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.briritor.libperson.R;

import app.person.binding.PasswordBindingBase;
import base.BaseFragment;

/**
 * The phone-account password page (fragment_forget_iphone) that LoginMainActivity hosts in
 * fl_fp_iphone. The host shows it from the "forgot" hint of the phone form, prefills the phone,
 * and closes it again through handleBack while its type is IPHONE.
 */
public class PhoneLoginFragment extends BaseFragment {

    public enum PhoneLoginType {
        IPHONE
    }

    interface PhoneLoginListener {
        void showPhoneLogin();
    }

    private PasswordBindingBase binding;
    private PhoneLoginType loginType = PhoneLoginType.IPHONE;
    private String phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_forget_iphone, container, false);
        binding.hintText.setText(phone);
        return binding.getRoot();
    }

    void setPhone(String phone) {
        this.phone = phone;
        if (binding != null) {
            binding.hintText.setText(phone);
        }
    }

    /** Clears what was typed, so the page opens empty next time. */
    void handleBack() {
        binding.oldPasswordInput.setText(null);
        binding.newPasswordInput.setText(null);
        binding.confirmPasswordInput.setText(null);
    }

    public PhoneLoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(PhoneLoginType loginType) {
        this.loginType = loginType;
    }
}
