package com.briritor.libperson.ui.me.login;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.briritor.network.CloudRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.person.binding.ForgetPasswordBinding;
import app.person.binding.ForgotPasswordBinding;

/** "Forgot password" on the login screen: e-mail, the mailed code, a new password, then back to the login form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class ForgetPasswordFragmentTest {
    private static final String EMAIL = "pilot@example.com";
    @Rule
    public CloudRule cloud = new CloudRule();

    @Test
    public void codeFromTheMailSetsANewPasswordAndReturnsToLogin() throws Exception {
        cloud.server().addAccount(EMAIL, "old-secret");
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        ViewGroup content = login.findViewById(android.R.id.content);
        ForgotPasswordBinding screen = DataBindingUtil.getBinding(content.getChildAt(0));
        screen.titleView.getChildAt(2).performClick();   // e-mail mode
        screen.forgotActionText.performClick();
        ForgetPasswordFragment fragment = (ForgetPasswordFragment) login.getSupportFragmentManager().findFragmentByTag("forgetPassword");
        ForgetPasswordBinding page = DataBindingUtil.getBinding(fragment.getView());

        page.etFpEmailAccount.setText(EMAIL);
        page.sendButton.performClick();
        CloudRule.await(() -> fragment.getStep() == ForgetPasswordFragment.Step.VERIFICATION_CODE);
        page.etInputVerficationCode.setText(cloud.server().lastSecurityCode(EMAIL));
        page.confirmButton.performClick();
        CloudRule.await(() -> fragment.getStep() == ForgetPasswordFragment.Step.NEW_PASSWORD);
        page.etNewPassword.setText("new-secret");
        page.etNewPasswordAgain.setText("new-secret");
        page.confirmButton.performClick();
        CloudRule.await(() -> fragment.isHidden());

        assertEquals(ForgetPasswordFragment.Step.EMAIL, fragment.getStep());
        assertEquals(View.VISIBLE, screen.nextButton.getVisibility());
    }
}
