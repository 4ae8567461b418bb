package com.briritor.libperson.ui.setting;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.briritor.libperson.R;
import com.briritor.network.CloudRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.person.binding.CentreBaseBinding;

/** The user-right request: an e-mail address is sent to the cloud replacement, which confirms it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class LibPersonRightApplyActivityTest {
    @Rule
    public CloudRule cloud = new CloudRule();

    /** Types the address into the form, sends it and gives the toast that answers. */
    private static String send(String address) throws Exception {
        LibPersonRightApplyActivity page = Robolectric.buildActivity(LibPersonRightApplyActivity.class).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        CentreBaseBinding screen = DataBindingUtil.getBinding(content.getChildAt(0));

        screen.inputField.setText(address);
        screen.saveButton.performClick();
        CloudRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void requestIsSentAndConfirmed() throws Exception {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.libperson_send_hint_one), send("pilot@example.com"));
    }

    /** Spaces around the address (a keyboard's autocomplete) pass the form's check, and the address goes without them. */
    @Test
    public void addressWithSpacesAroundItIsSentWithoutThem() throws Exception {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.libperson_send_hint_one), send(" pilot@example.com "));
    }
}
