/*
 * Checks the language page end to end. The item click must save the choice as an object, send one
 * local broadcast and finish the page; a home screen built afterwards then shows the chosen
 * language. The receiver is registered before the page starts, so no broadcast is missed.
 */
package com.briritor.libperson.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.briritor.app.ui.main.HostNewMainActivity;
import com.briritor.kernel.language.LanguageManager;
import com.briritor.kernel.language.LanguageModel;
import com.briritor.kernel.store.shared.SPStoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.person.binding.LeftSettingBinding;

/** Picking a language keeps it, tells the home screen, and closes the page; the home screen then speaks it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class LanguageSettingActivityTest {

    @Test
    public void pickedLanguageIsSavedAndAnnounced() {
        List<Intent> heard = new ArrayList<>();
        // Local broadcasts, not system ones, carry the change, and the action string must match
        // the sender's exactly.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("com.briritor.app.changelanguge"));
        LanguageSettingActivity page = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        LeftSettingBinding screen = DataBindingUtil.getBinding(content.getChildAt(0));
        ListView list = screen.listView;
        // The list rows follow LanguageManager.SUPPORTED_LANGUAGES, so the last row's index also
        // indexes that array.
        int last = list.getCount() - 1;   // not the device's language (English)

        // A real row view is passed, so the click listener sees what a tap would give it.
        list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
        // The page acts after a delay; 600 ms of main-looper time lets it save, broadcast and
        // finish.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        LanguageModel saved = SPStoreManager.getInstance().getObject("select_languagetype", LanguageModel.class);
        assertEquals(LanguageManager.SUPPORTED_LANGUAGES[last].getLanguageCode(), saved.getLanguageCode());
        // Each pick sends exactly one broadcast.
        assertEquals(1, heard.size());
        assertTrue(page.isFinishing());

        HostNewMainActivity home = Robolectric.buildActivity(HostNewMainActivity.class).setup().get();
        // Konto is the account button's text in the last language, read from the saved choice when
        // the home screen is built.
        assertEquals("Konto", ((TextView) home.findViewById(com.briritor.app.R.id.btn_account)).getText().toString());
    }
}
