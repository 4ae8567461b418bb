/*
 * Checks the first-start guide in a landscape 800x400 dp setup: the start button must launch the
 * paged guide, and the link on its last page must open the flight screen and finish the guide.
 */
package com.briritor.app.x8s.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.briritor.app.x8s.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The first-start guide: its start page, the four pages, and the link on the last one to the flight screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class GuideStartActivityTest {

    @Test
    public void guideWalksFromTheFirstPageToTheFlightScreen() {
        GuideStartActivity start = Robolectric.buildActivity(GuideStartActivity.class).setup().get();
        start.findViewById(R.id.guide_start_button).performClick();
        Intent pages = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(GuideMainActivity.class.getName(), pages.getComponent().getClassName());

        // Robolectric only records started intents, so the guide is built by hand from the intent
        // captured on the start screen.
        GuideMainActivity guide = Robolectric.buildActivity(GuideMainActivity.class, pages).setup().get();
        ViewPager pager = guide.findViewById(1);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of the four pages; idling the main looper lets the page change
        // settle before its views are read.
        pager.setCurrentItem(3);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView enter = guide.findViewById(R.id.guide_enter_flight);
        Spanned link = (Spanned) enter.getText();
        // Calling the first ClickableSpan's onClick acts as a tap on the link; the cast above
        // fails on plain text, and the index fails on text without a link.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(enter);

        Intent flight = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(X8mMainActivity.class.getName(), flight.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
