/*
 * Checks the app's key-value store in two ways: through AppSettings for the tip choice, and
 * directly through the SPStoreManager singleton for ints, strings and objects stored as JSON. Each
 * test first reads a key to show it is absent, then saves a value and reads it back. setUp gives
 * AppContextHolder the Robolectric application before any store call is made.
 */
package com.briritor.kernel.store.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briritor.kernel.language.LanguageModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

import app.config.AppContextHolder;
import app.gps.AppSettings;

/** What is saved is read back; a missing key gives the caller's default. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SPStoreManagerTest {

    @Before
    public void setUp() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tipChoiceSurvivesThroughAppSettings() {
        // A fresh store reports tips as shown. The setter takes the box's checked state, so
        // passing true turns the getter to false.
        assertTrue(AppSettings.getInstance().getShowScrewTips());
        // the tip dialog's box is "do not show again"
        AppSettings.getInstance().setShowScrewTips(true);
        assertFalse(AppSettings.getInstance().getShowScrewTips());
    }

    @Test
    public void valuesRoundTrip() {
        SPStoreManager sp = SPStoreManager.getInstance();
        // A missing key returns the default the caller passes, 188 here. The same default is
        // passed again after the save, which shows that the stored 150 wins over it.
        assertEquals(188, sp.getInt("v3_relay_channel", 188));
        sp.saveInt("v3_relay_channel", 150);
        sp.saveString("home_lost_coordinate", "22.5,113.9");
        assertEquals(150, sp.getInt("v3_relay_channel", 188));
        assertEquals("22.5,113.9", sp.getString("home_lost_coordinate", ""));
        // The one-argument getString gives null for a key that was never saved.
        assertNull(sp.getString("access_token_sp"));
    }

    @Test
    public void objectsRoundTripAsJson() {
        SPStoreManager sp = SPStoreManager.getInstance();
        // getObject on a missing key gives null rather than an empty model.
        assertNull(sp.getObject("select_languagetype", LanguageModel.class));
        sp.saveObject("select_languagetype", new LanguageModel("Portugu\u00eas(Brasil)", new Locale("pt", "BR"), "br"));
        LanguageModel back = sp.getObject("select_languagetype", LanguageModel.class);
        assertEquals("br", back.getInternalCoutry());
        assertEquals(new Locale("pt", "BR"), back.getLocale());
    }
}
