/*
 * Exercises the login activity's two modes, e-mail and phone, which each click on the title view's
 * third child toggles. One test signs in by e-mail against the cloud replacement and checks that
 * the started activity is the home screen. The other fills in both modes and checks that each
 * mode's login button still follows its own fields after switching back and forth.
 */
package com.briritor.libperson.ui.me.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.briritor.app.ui.main.HostNewMainActivity;
import com.briritor.network.CloudRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.person.binding.ForgotPasswordBinding;

/** The login screen signs in by e-mail against the cloud replacement and goes on to the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class LoginMainActivityTest {
    @Rule
    public CloudRule cloud = new CloudRule();

    @Test
    public void emailLoginRoutesToTheHomeScreen() throws Exception {
        cloud.server().addAccount("pilot@example.com", "secret123");
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        ViewGroup content = login.findViewById(android.R.id.content);
        ForgotPasswordBinding screen = DataBindingUtil.getBinding(content.getChildAt(0));

        screen.titleView.getChildAt(2).performClick();   // the mode switch: e-mail
        screen.emailAccountSection.accountEdit.setText("pilot@example.com");
        screen.emailAccountSection.passwordEdit.setText("secret123");
        // The privacy box must be ticked, as well as the fields filled, before next can log in.
        screen.privacyCheckBox.setChecked(true);
        screen.nextButton.performClick();

        // The sign-in reply arrives later, so the test waits for any started activity before
        // reading it.
        CloudRule.await(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(HostNewMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Switching modes keeps each mode's rule for its login button: a valid address or number and a password of 8 or more. */
    @Test
    public void eachModeKeepsItsLoginRuleAcrossSwitches() {
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        ViewGroup content = login.findViewById(android.R.id.content);
        ForgotPasswordBinding screen = DataBindingUtil.getBinding(content.getChildAt(0));

        screen.titleView.getChildAt(2).performClick();   // e-mail
        // pilot is not an address, so e-mail mode's button must stay off when the test returns to
        // that mode.
        screen.emailAccountSection.accountEdit.setText("pilot");
        screen.emailAccountSection.passwordEdit.setText("secret123");
        screen.titleView.getChildAt(2).performClick();   // phone
        // An 11-digit number and an 8-character password meet the phone mode's rule.
        screen.iphoneAccountSection.accountEdit.setText("13800138000");
        screen.iphoneAccountSection.passwordEdit.setText("secret123");
        // In phone mode the login button is the binding's cancelButton, as these assertions use
        // it; e-mail mode uses nextButton.
        assertTrue(screen.cancelButton.isEnabled());
        screen.titleView.getChildAt(2).performClick();   // e-mail: the address is not one
        assertFalse(screen.nextButton.isEnabled());
        screen.titleView.getChildAt(2).performClick();   // phone again
        assertTrue(screen.cancelButton.isEnabled());
    }
}
