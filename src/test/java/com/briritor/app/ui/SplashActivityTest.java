/*
 * Drives the launcher's SplashActivity through its privacy-consent dialog under Robolectric and
 * checks, through the activity's shadow, which screen it starts next. Each test builds a fresh
 * activity with start(), then taps a button of the dialog fragment tagged privacy_policy through
 * tap(), which idles the main looper so work posted by the click runs before the assertions. The
 * shared SPStoreManager is reset before each test, so no test depends on another's stored consent
 * or account type.
 */
package com.briritor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.briritor.app.R;
import com.briritor.app.ui.main.HostNewMainActivity;
import com.briritor.kernel.store.shared.SPStoreManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.config.AppConfig;

/**
 * The start: the launcher activity asks for consent once, keeps it, and goes on by the stored
 * account type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class SplashActivityTest {

    /** The store outlives each test's Application: start each test as a fresh install. */
    @Before
    public void freshStart() {
        // Both keys are saved, not removed, so a test reads false and Guest unless it saves other
        // values itself.
        SPStoreManager.getInstance().saveBoolean(SplashActivity.SP_PRIVACY_AGREED, false);
        SPStoreManager.getInstance().saveInt("sp_person_user_type", AppConfig.AccountType.Guest.ordinal());
    }

    private static SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The idle lets a dialog fragment shown during setup, whose commit is posted, reach the
        // fragment manager before a test looks it up by tag.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static void tap(SplashActivity splash, int id) {
        // If no privacy dialog is showing, dialog is null and getView throws a
        // NullPointerException, which fails the calling test.
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("privacy_policy");
        View button = dialog.getView().findViewById(id);
        button.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartAsksConsentThenReachesTheHomeScreen() {
        SplashActivity splash = start();
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag("privacy_policy"));
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());

        // Agreeing must start the home screen and finish the splash; the home screen is then built
        // from that same intent and must show the model name of index 1.
        tap(splash, R.id.btn_positive);

        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(HostNewMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        HostNewMainActivity home = Robolectric.buildActivity(HostNewMainActivity.class, next).setup().get();
        assertEquals(AppConfig.getModelName(1), ((android.widget.TextView) home.findViewById(R.id.tv_model_name)).getText().toString());
    }

    @Test
    public void refusingTwiceClosesTheAppWithoutConsent() {
        SplashActivity splash = start();
        // The first refusal keeps the splash open; only the second finishes it, with nothing
        // started and the consent flag still false.
        tap(splash, R.id.btn_negative);
        assertFalse(splash.isFinishing());
        tap(splash, R.id.btn_negative);

        assertTrue(splash.isFinishing());
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        assertFalse(SPStoreManager.getInstance().getBoolean(SplashActivity.SP_PRIVACY_AGREED, false));
    }

    @Test
    public void storedConsentGoesOnByTheStoredAccountType() {
        SPStoreManager.getInstance().saveBoolean(SplashActivity.SP_PRIVACY_AGREED, true);
        SplashActivity splash = start();
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("privacy_policy"));
        assertEquals(HostNewMainActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // With the stored type switched to Ideal, a second start() builds a new activity that
        // reads the new value and goes to the login screen instead.
        SPStoreManager.getInstance().saveInt("sp_person_user_type", AppConfig.AccountType.Ideal.ordinal());
        splash = start();
        assertEquals(com.briritor.libperson.ui.me.login.LoginMainActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
