package com.briritor.app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.briritor.libperson.ui.me.login.LoginMainActivity;
import com.briritor.app.R;
import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.kernel.store.shared.SPStoreManager;

import app.config.AppConfig;
import router.Router;

/**
 * The launcher screen. On the first start it asks for consent to the user agreement and privacy
 * policy (PrivacyPolicyDialog) and keeps the answer; refusing closes the app. Then it opens the
 * login screen when the stored account type is Ideal (the settings page and the black-box list set
 * it before they come here to sign in), else the home screen.
 */
public class SplashActivity extends BaseDatabindingActivity implements PrivacyPolicyDialog.PrivacyDialogListener {
    static final String SP_PRIVACY_AGREED = "sp_privacy_agreed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        DataBindingUtil.setContentView(this, R.layout.activity_splash);
        if (SPStoreManager.getInstance().getBoolean(SP_PRIVACY_AGREED, false)) {
            openNext();
        } else {
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
            dialog.setListener(this);
            dialog.show(getSupportFragmentManager(), "privacy_policy");
        }
    }

    @Override
    public void onAgree() {
        SPStoreManager.getInstance().saveBoolean(SP_PRIVACY_AGREED, true);
        openNext();
    }

    @Override
    public void onDisagree() {
        finish();
    }

    private void openNext() {
        int userType = SPStoreManager.getInstance().getInt("sp_person_user_type", AppConfig.AccountType.Guest.ordinal());
        Intent intent;
        if (userType == AppConfig.AccountType.Ideal.ordinal()) {
            intent = new Intent(this, LoginMainActivity.class);
        } else {
            intent = Router.build(this, "activity://app.main");
        }
        startActivity(intent);
        finish();
    }
}
