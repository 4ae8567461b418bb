/*
 * Checks that both drone activation calls on InsuranceManager come back refused when CloudRule
 * stands in for the cloud. Each call gets its own ApiCallback around one shared listener, which
 * parses every success payload into a NetModel and adds it to a list. The test waits for two
 * replies, then checks that each one carries a failure and the REFUSED code.
 */
package com.briritor.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSON;
import com.briritor.cloud.CloudServer;
import com.briritor.network.entity.NetModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import drone.callback.ApiCallback;
import drone.callback.ResultListener;

/** Drone activation is a licence-like check: the cloud replacement refuses both of its calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InsuranceManagerTest {
    @Rule
    public CloudRule cloud = new CloudRule();


    @Test
    public void activationIsRefused() throws Exception {
        List<NetModel> replies = new ArrayList<>();
        ResultListener collect = new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                // The refusal arrives through onSuccess as a body whose fields say it failed, so
                // the list only fills here.
                replies.add(JSON.parseObject(obj.toString(), NetModel.class));
            }

            @Override
            public void onFailure(Object obj) {
            }
        };
        InsuranceManager.getInstance().checkDroneActiveStatus("SN0001", new ApiCallback(collect));
        InsuranceManager.getInstance().activeDevice("SN0001", new ApiCallback(collect));
        CloudRule.await(() -> replies.size() == 2);
        // Every reply gets the same check, so the order in which the two calls answer does not
        // matter.
        for (NetModel reply : replies) {
            assertFalse(reply.isSuccess());
            assertEquals(CloudServer.REFUSED, reply.getErrCode());
        }
    }
}
