/*
 * Drives the forgot-password fragment from the login screen against the cloud replacement that
 * CloudRule starts for each test. openForgotPassword builds the login activity, switches it to
 * e-mail mode and presses the forgot link. It then keeps the outer screen binding, the fragment
 * found by its tag and the fragment's own binding. Each test adds an account first, then types
 * into the page and uses CloudRule.await to wait for the fragment's step to move, because replies
 * come back asynchronously.
 */
package com.briritor.libperson.ui.me.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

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

    private ForgotPasswordBinding screen;
    private ForgetPasswordFragment fragment;
    private ForgetPasswordBinding page;

    /** The login screen in e-mail mode, its "forgot password" pressed. */
    private void openForgotPassword() {
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        ViewGroup content = login.findViewById(android.R.id.content);
        // The login layout's root is the first child of the content view. Its binding holds the
        // mode switch and the forgot link.
        screen = DataBindingUtil.getBinding(content.getChildAt(0));
        screen.titleView.getChildAt(2).performClick();   // e-mail mode
        screen.forgotActionText.performClick();
        // The fragment is looked up by the tag forgetPassword, so renaming that tag breaks every
        // test here.
        fragment = (ForgetPasswordFragment) login.getSupportFragmentManager().findFragmentByTag("forgetPassword");
        page = DataBindingUtil.getBinding(fragment.getView());
    }

    @Test
    public void codeFromTheMailSetsANewPasswordAndReturnsToLogin() throws Exception {
        cloud.server().addAccount(EMAIL, "old-secret");
        openForgotPassword();

        page.etFpEmailAccount.setText(EMAIL);
        page.sendButton.performClick();
        CloudRule.await(() -> fragment.getStep() == ForgetPasswordFragment.Step.VERIFICATION_CODE);
        // The code typed here is the one the replacement recorded for this address, read back from
        // the server.
        page.etInputVerficationCode.setText(cloud.server().lastSecurityCode(EMAIL));
        page.confirmButton.performClick();
        CloudRule.await(() -> fragment.getStep() == ForgetPasswordFragment.Step.NEW_PASSWORD);
        page.etNewPassword.setText("new-secret");
        page.etNewPasswordAgain.setText("new-secret");
        // The same confirm button serves both the code step and the password step.
        page.confirmButton.performClick();
        CloudRule.await(() -> fragment.isHidden());

        // Once hidden, the fragment is back at its first step and the login form's next button
        // shows again.
        assertEquals(ForgetPasswordFragment.Step.EMAIL, fragment.getStep());
        assertEquals(View.VISIBLE, screen.nextButton.getVisibility());
    }

    /** An emptied field turns Send off; a space after the address (a keyboard's autocomplete) is not sent. */
    @Test
    public void sendTakesTheAddressWithoutTheSpaceAfterIt() throws Exception {
        cloud.server().addAccount(EMAIL, "old-secret");
        openForgotPassword();

        page.etFpEmailAccount.setText(EMAIL);
        // Clearing the field after a valid address checks that Send follows the text both ways,
        // not only on first input.
        page.etFpEmailAccount.setText("");
        assertFalse(page.sendButton.isEnabled());
        page.etFpEmailAccount.setText(EMAIL + " ");
        page.sendButton.performClick();
        CloudRule.await(() -> fragment.getStep() == ForgetPasswordFragment.Step.VERIFICATION_CODE);
        // A code was issued for the bare address, so the trailing space was dropped before
        // sending.
        assertNotNull(cloud.server().lastSecurityCode(EMAIL));
    }
}
