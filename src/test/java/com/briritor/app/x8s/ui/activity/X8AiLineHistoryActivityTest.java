/*
 * Stores one saved route in the local database, opens the route picker on a plain intent, taps its
 * first row and checks that the picker finishes with RESULT_OK and the stored route's id in the
 * "id" extra.
 */
package com.briritor.app.x8s.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.briritor.app.x8s.R;
import com.briritor.kernel.store.sqlite.entity.X8AiLinePointInfo;
import com.briritor.kernel.store.sqlite.helper.X8AiLinePointInfoHelper;
import com.briritor.kernel.store.sqlite.helper.core.DbCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.command2.DroneState;
import x8.DeviceInfo;

/** The saved-route picker: tapping a stored route hands its id back to the flight screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class X8AiLineHistoryActivityTest {

    @Test
    public void tappingASavedRouteReturnsItsId() {
        // The route helper writes through DbCore, so DbCore is set up against the test application
        // before anything is stored.
        DbCore.init(RuntimeEnvironment.getApplication());
        X8AiLinePointInfo line = new X8AiLinePointInfo();
        line.setTime(1000L);
        line.setLocality("Dock");
        line.setDistance(120f);
        line.setSaveFlag(1);
        // The map type comes from the provider the drone state reports when the test runs: 1 for
        // AMap, 0 for any other provider.
        line.setMapType(DroneState.getInstance().getMapProvider() == DeviceInfo.AMap ? 1 : 0);
        // The route is stored with an empty point list, and the last assertion reads line.getId()
        // after this call.
        X8AiLinePointInfoHelper.getIntance().addLineDatas(line, new ArrayList<>());

        Activity picker = Robolectric.buildActivity(X8AiLineHistoryActivity.class, new Intent()).setup().get();
        // Runs the work posted to the main looper during setup, so the list is filled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView saved = picker.findViewById(R.id.recycleview);
        // A RecyclerView attaches no child views until it is measured and laid out, so without
        // these two calls getChildAt(0) would be null.
        saved.measure(0, 0);
        saved.layout(0, 0, 1000, 1000);
        saved.getChildAt(0).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The default of 0 makes a missing "id" extra fail the check unless the stored id were
        // itself 0.
        assertEquals((long) line.getId(), shadowOf(picker).getResultIntent().getLongExtra("id", 0));
    }
}
