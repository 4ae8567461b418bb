package com.briritor.kernel.store.sqlite.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briritor.kernel.store.sqlite.entity.X8AiLinePointInfo;
import com.briritor.kernel.store.sqlite.entity.X8AiLinePointLatlngInfo;
import com.briritor.kernel.store.sqlite.helper.core.DbCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Saved routes in the database: a route and its points come back by id, map type and save flag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class X8AiLinePointInfoHelperTest {

    private static X8AiLinePointLatlngInfo point(int number, double latitude) {
        X8AiLinePointLatlngInfo point = new X8AiLinePointLatlngInfo();
        point.setNumber(number);
        point.setLatitude(latitude);
        point.setLongitude(113.9);
        point.setAltitude(30);
        return point;
    }

    @Test
    public void routeAndPointsRoundTrip() {
        DbCore.init(RuntimeEnvironment.getApplication());
        X8AiLinePointInfoHelper helper = X8AiLinePointInfoHelper.getIntance();
        // the helper is one per process: routes other tests stored stay, so counts are relative
        int googleHistory = helper.getLastItem(0, true).size();
        int amapHistory = helper.getLastItem(1, true).size();
        int amapSaved = helper.getLastItem(1).size();
        // As AiLineExecutor.saveLineInfo stores a flown route on the AMap (map type 1).
        X8AiLinePointInfo line = new X8AiLinePointInfo();
        line.setTime(1000L);
        line.setType(2);
        line.setSpeed(5);
        line.setMapType(1);
        List<X8AiLinePointLatlngInfo> points = new ArrayList<>();
        points.add(point(1, 22.51));
        points.add(point(0, 22.50));
        helper.addLineDatas(line, points);

        X8AiLinePointInfo stored = helper.getLineInfoById(line.getId());
        assertEquals(2, stored.getType());
        assertEquals(5, stored.getSpeed());
        List<X8AiLinePointLatlngInfo> read = helper.getLatlngByLineId(1, line.getId());
        assertEquals(2, read.size());
        assertEquals(22.50, read.get(0).getLatitude(), 1e-9);
        assertEquals(22.51, read.get(1).getLatitude(), 1e-9);
        // The Google map (type 0) neither sees the points nor lists the route.
        assertTrue(helper.getLatlngByLineId(0, line.getId()).isEmpty());
        assertEquals(googleHistory, helper.getLastItem(0, true).size());

        // Flown routes are history; only a save flag of 1 puts it in the saved list.
        assertEquals(amapHistory + 1, helper.getLastItem(1, true).size());
        assertEquals(amapSaved, helper.getLastItem(1).size());
        helper.updatelineSaveFlag(1, line.getId());
        assertEquals(amapSaved + 1, helper.getLastItem(1).size());
    }
}
