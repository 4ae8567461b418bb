/*
 * Fetches the no-fly list from the cloud replacement and stores it, doing in the callback what the
 * flight screen does with the reply. setUp opens the database and writes nfz.json after
 * CloudRule's before step, which JUnit runs ahead of @Before, so the data folder already exists.
 * The test then waits twice: once for the callback to report the version, and again for the rows
 * to appear.
 */
package com.briritor.network;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.briritor.kernel.store.sqlite.entity.DynamicNFZ;
import com.briritor.kernel.store.sqlite.helper.DynamicNFZHelper;
import com.briritor.kernel.store.sqlite.helper.core.DbCore;
import com.briritor.network.entity.DynamicNFZEntity;
import com.briritor.network.entity.NetModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import drone.callback.ApiCallback;
import drone.callback.ResultListener;

/** No-fly zones: the cloud's list read as the flight screen reads it, then stored in the database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DynamicNFZManagerTest {
    @Rule
    public CloudRule cloud = new CloudRule();

    @Before
    public void setUp() throws Exception {
        DbCore.init(RuntimeEnvironment.getApplication());
        // Two zones under version 7, which the assertions later count and compare.
        cloud.write("nfz.json", "{\"version\":7,\"dynamicZoneDtos\":["
                + "{\"deviceType\":\"1\",\"encryptValue\":\"AAEC\",\"latitude\":22.5,\"logitude\":113.9,\"noFlyType\":1,\"limitHeight\":120},"
                + "{\"deviceType\":\"1\",\"encryptValue\":\"AwQF\",\"latitude\":22.6,\"logitude\":114.0,\"noFlyType\":2,\"limitHeight\":0}]}");
    }

    @Test
    public void zonesAreFetchedAndStored() throws Exception {
        // A one-slot array lets the callback write the version from inside the anonymous class; -1
        // means no reply yet.
        int[] version = {-1};
        DynamicNFZManager.getInstance().getDynamicNoflyPois("1", "", new ApiCallback(new ResultListener() {
            @Override
            public void onSuccess(Object report) {
                NetModel netModel = JSON.parseObject(report.toString(), NetModel.class);
                // The envelope's data is itself an object holding the version and the zone array.
                Map<String, Object> result = JSON.parseObject(netModel.getData().toString(), Map.class);
                JSONArray array = (JSONArray) result.get("dynamicZoneDtos");
                DynamicNFZManager.getInstance().saveNFZDataToDatabase(JSON.parseArray(array.toJSONString(), DynamicNFZEntity.class));
                version[0] = (Integer) result.get("version");
            }

            @Override
            public void onFailure(Object report) {
            }
        }));
        CloudRule.await(() -> version[0] != -1);
        assertEquals(7, version[0]);
        // The rows are polled rather than read once, so the check holds whether the save lands at
        // once or later.
        CloudRule.await(() -> DynamicNFZHelper.getInstance().queryData().size() == 2);
        List<DynamicNFZ> rows = DynamicNFZHelper.getInstance().queryData();
        // The first stored row keeps the first zone's encryptValue as sent.
        assertEquals("AAEC", rows.get(0).getEncryptValue());
    }
}
