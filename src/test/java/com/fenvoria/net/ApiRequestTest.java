/*
 * Checks ApiRequest's failover across the configured API servers. While the first server is down a
 * report goes to the second, and later reports start at the server that last answered. When that
 * one stops they fall back to the other. With every server down report must throw; it runs on a
 * separate thread with a 20-second limit so that a hang fails the test.
 */
package com.fenvoria.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenvoria.utils.AppConfig;
import com.mx.lmyx.and.AppHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    @Test
    public void requestsFailOverAndResumeAtLastServerThatAnswered() throws Exception {
        List<String> servers = AppConfig.getInstance().getApiServerList();
        assertTrue(servers.size() >= 2);
        // AppHost's server is stopped, so at first only the second listed server answers.
        AppHost.stopServer();
        SdkServer second = new SdkServer(new URL(servers.get(1)).getPort());
        ExecutorService caller = Executors.newSingleThreadExecutor();
        try {
            JSONObject role = new JSONObject("{uid:u1,appid:1024,type:2,server_id:s1,server_name:S1,"
                    + "role_id:r1,role_name:Hero,power:9,level:3,vip_level:0,time:1700000000}");
            ApiRequest api = new ApiRequest();
            api.updateServerList();
            api.report("sn", role);
            assertEquals(1, second.requests.size());

            // Bringing the first server back does not pull requests to it: the next report still
            // goes to the second, which answered last.
            SdkServer first = AppHost.server();
            api.report("sn", role);
            assertEquals(2, second.requests.size());
            assertEquals(0, first.requests.size());

            // With the second stopped, the report falls back to the first.
            second.stop();
            api.report("sn", role);
            assertEquals(1, first.requests.size());

            AppHost.stopServer();
            // Run on another thread so that get's 20 s limit bounds a hang; the expected outcome
            // is report's exception wrapped in ExecutionException.
            Future<ApiResult> allDown = caller.submit(() -> api.report("sn", role));
            try {
                allDown.get(20, TimeUnit.SECONDS);
                fail("every server is down");
            } catch (ExecutionException expected) {
            }
        } finally {
            // shutdownNow interrupts a report still running, and second is stopped here as well in
            // case an assertion failed before its own stop.
            caller.shutdownNow();
            second.stop();
        }
    }
}
