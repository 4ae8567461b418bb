/*
 * Checks which map view the no-fly-zone screen adds to its map frame, by building the activity
 * twice with the stored map choice switched between the two builds.
 */
package com.briritor.app.ui;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.FrameLayout;

import com.briritor.app.R;
import com.briritor.kernel.store.shared.SPStoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The no-fly-zone screen shows the Google map, or the AMap map when "fimi.gaode.map" is set. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class NoFlyZoneMapTest {

    /**
     * The frame's last child is taken as the shown map, so the map view must be the last view
     * added to frame_layout_map; the idle first runs work posted during setup, so a map added by
     * posted work is already there.
     */
    private static Class<?> shownMap() {
        NoFlyZoneActivity activity = Robolectric.buildActivity(NoFlyZoneActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        FrameLayout frame = activity.findViewById(R.id.frame_layout_map);
        return frame.getChildAt(frame.getChildCount() - 1).getClass();
    }

    @Test
    public void googleMapByDefaultAmapWhenChosen() {
        SPStoreManager.getInstance().saveBoolean("fimi.gaode.map", false);
        assertEquals(com.google.android.gms.maps.MapView.class, shownMap());
        // Each shownMap call builds a new activity, so this second build reads the flag as true.
        SPStoreManager.getInstance().saveBoolean("fimi.gaode.map", true);
        assertEquals(com.amap.api.maps.MapView.class, shownMap());
    }
}
