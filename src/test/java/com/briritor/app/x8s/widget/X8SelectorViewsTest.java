/*
 * Builds each selector widget in code with the application context and a null attribute set,
 * drives it by code and by simulated clicks, and records what its listener receives. The segment
 * view gets its listener before its selections by code, while the tab host is selected by code
 * before its listener is set.
 */
package com.briritor.app.x8s.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.TextView;

import com.briritor.app.x8s.ui.view.X8mSegmentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the AI-mode and settings screens rest on when they read and set their selectors: a
 * segment or tab set by code is shown but not reported back (else the screen would resend it to the
 * drone), a user's choice is reported once, seek bar values are offset by the range's minimum, and a
 * tip the user closed stays marked closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class X8SelectorViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void segmentReportsOnlyTheUsersChoice() {
        X8mSegmentView segment = new X8mSegmentView(context, null);
        segment.setItems(new String[]{"hover", "land", "return"});
        List<Integer> reported = new ArrayList<>();
        segment.setOnSelectChangedListener(reported::add);

        segment.setSelectedIndex(2);
        segment.setSelectedIndex(1);
        // Index 7 is past the three items; the test only requires that the call neither throws nor
        // reports.
        segment.setSelectedIndex(7);
        ((RadioButton) segment.getChildAt(0)).performClick();

        // Only the click on the first button is reported, none of the three calls above.
        assertEquals(List.of(0), reported);
        assertTrue(((RadioButton) segment.getChildAt(0)).isChecked());
    }

    @Test
    public void tabHostTellsNewTextAndPreviousIndex() {
        X8TabHost tabs = new X8TabHost(context, null);
        for (String name : new String[]{"GPS", "ATTI", "Sport"}) {
            TextView tab = new TextView(context);
            tab.setText(name);
            tabs.addView(tab);
        }
        // Called by hand because the tabs were added in code rather than inflated, and only after
        // all three are added.
        tabs.onFinishInflate();
        // Setting the selection before the listener keeps it out of events; it still becomes the
        // "last" index of the click.
        tabs.setSelect(1);
        List<String> events = new ArrayList<>();
        tabs.setOnSelectListener((index, text, last) -> events.add(index + ":" + text + ":" + last));

        tabs.getChildAt(2).performClick();

        // Read as index:text:last: the new index 2, its text Sport, and the previous index 1 set
        // by code.
        assertEquals(List.of("2:Sport:1"), events);
        assertEquals(2, tabs.getSelectIndex());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
    }

    @Test
    public void plusMinusSeekBarWorksInItsRange() {
        X8PlusMinusSeekBar2 bar = new X8PlusMinusSeekBar2(context, null);
        List<Integer> changes = new ArrayList<>();
        // The cast picks the OnSeekChangeListener overload of setListener for the lambda.
        bar.setListener((X8PlusMinusSeekBar2.OnSeekChangeListener) (id, progress) -> changes.add(progress));

        bar.setRange(10, 140);
        // Clearing after setRange leaves out anything the range change reported, so only the
        // setProgress calls are counted.
        changes.clear();
        bar.setProgress(30);
        assertEquals(30, bar.getProgress());
        bar.setProgress(5);
        // 5 is below the minimum and reads back as 10; 500 above the maximum reads back as 140,
        // and the listener gets these clamped values.
        assertEquals(10, bar.getProgress());
        bar.setProgress(500);
        assertEquals(140, bar.getProgress());
        assertEquals(List.of(30, 10, 140), changes);
    }

    @Test
    public void tipStaysClosedUntilTheScreenResetsIt() {
        X8AiTipWithCloseView tip = new X8AiTipWithCloseView(context);
        tip.setTipText("Select a point");

        tip.getCloseView().performClick();
        assertTrue(tip.isClosed());
        assertFalse(tip.isShowing());

        tip.showTip();
        assertTrue(tip.isShowing());
        // showTip shows the tip again but keeps the closed mark; only setClose(false) clears it.
        assertTrue(tip.isClosed());
        tip.setClose(false);
        assertFalse(tip.isClosed());
    }
}
