/*
 * Follows two list taps: row 1 on the account settings page must start the service page, and row 0
 * there must start the user-right request. The service intent is reused to build the next
 * activity, so that activity gets what the account page sent.
 */
package com.briritor.libperson.ui.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.briritor.libperson.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The account page's Service row opens the service page (its route), whose rows open their requests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class ServiceSettingActivityTest {
    @Test
    public void serviceRowLeadsToTheUserRightRequest() {
        PersonSettingNewActivity account = Robolectric.buildActivity(PersonSettingNewActivity.class).setup().get();
        ListView rows = account.findViewById(R.id.lv_second_setting);
        // Row 1 is the Service row. The handler is given no view, only the position and id.
        rows.performItemClick(null, 1, 1);
        Intent service = Shadows.shadowOf(account).getNextStartedActivity();
        assertEquals(ServiceSettingActivity.class.getName(), service.getComponent().getClassName());

        ServiceSettingActivity page = Robolectric.buildActivity(ServiceSettingActivity.class, service).setup().get();
        // The service page's content is the ListView itself, not a data-binding root.
        ListView list = (ListView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Row 0's item is the label string itself.
        assertEquals(page.getString(R.string.libperson_user_right), list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals(LibPersonRightApplyActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
