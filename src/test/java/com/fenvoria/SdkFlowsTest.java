/*
 * Robolectric tests of the SDK flows the page drives through the calvifen bridge: login and its
 * failures, logout, role reporting, payment, real-name checks, the gameStart checkpoint, the exit
 * dialog and crash reporting. The channel side is the KLSDK singleton. Its account field decides
 * whether a channel login succeeds, and its signedIn, lastRoleData and lastPayment fields record
 * what the channel received. AppHost's SdkServer request log shows what the SDK sent. Each test
 * begins with freshLaunch(true), which clears that state and skips the consent popup, so the tests
 * do not depend on their order.
 */
package com.fenvoria;

import static com.mx.lmyx.and.AppHost.js;
import static com.mx.lmyx.and.AppHost.lastUrl;
import static com.mx.lmyx.and.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvoria.entity.RoleInfo;
import com.fenvoria.exception.CrashCollector;
import com.fenvoria.sdkadapter.xiaoyu.UserAdapter;
import com.fenvoria.utils.AppConfig;
import com.mx.lmyx.and.AppHost;
import com.mx.lmyx.and.MainActivity;
import com.mxsdk.KLSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class SdkFlowsTest {
    /**
     * Read once at class load; it is the last segment of the per-app server paths checked below.
     */
    private static final int KY_APPID = AppConfig.getInstance().getKyAppid();

    /**
     * Builds the role JSON the page would pass, with only type varying. time and roleCreateTime
     * are the values later expected back as create_time, rolelevelmtime and rolectime.
     */
    private static String role(String type) throws Exception {
        return new JSONObject().put("uid", "u1").put("channelUid", "u1").put("appid", "1024").put("roleId", "r1")
                .put("roleName", "剑客").put("roleLevel", 10).put("vipLevel", 2).put("serverID", "s1")
                .put("serverName", "一区").put("chapter", "1").put("rolePower", "5000").put("rolePoint", 0)
                .put("balance", "100").put("partName", "").put("careerId", 1).put("region", "cn").put("type", type)
                .put("time", 1765800100).put("roleCreateTime", 1765800000).put("guildId", "").put("guildName", "")
                .toString();
    }

    /**
     * String.valueOf turns a null last URL (nothing loaded yet) into the text null, so the prefix
     * check returns false instead of throwing.
     */
    private static boolean pageGot(MainActivity activity, String call) throws Exception {
        return waitFor(() -> String.valueOf(lastUrl(activity, "mainX5WebView")).startsWith("javascript:" + call));
    }

    /**
     * Sets the channel account before login so the channel reports success, then waits until the
     * page gets onLoginSuccess.
     */
    private static MainActivity signedIn(String uid) throws Exception {
        MainActivity activity = AppHost.freshLaunch(true);
        KLSDK.getInstance().account = uid;
        js(activity, "login");
        assertTrue(pageGot(activity, "onLoginSuccess("));
        return activity;
    }

    @Test
    public void loginIsCheckedByServerAndReachesPage() throws Exception {
        MainActivity activity = signedIn("u1");
        String url = lastUrl(activity, "mainX5WebView");
        // ext is itself a JSON string inside the login payload, so it is parsed a second time.
        JSONObject data = new JSONObject(url.substring(url.indexOf('(') + 1, url.lastIndexOf(')')));
        assertEquals("u1", data.getString("uid"));
        assertEquals("u1", new JSONObject(data.getString("ext")).getString("uid"));
        assertEquals("u1", User.getInstance().getUserInfo().getUid());
        // The login must be checked by exactly one request to the login path, whose account_id is
        // the channel account.
        List<SdkServer.Request> checks = AppHost.server().requestsTo("/android/login/ky_appid/" + KY_APPID);
        assertEquals(1, checks.size());
        assertEquals("u1", checks.get(0).params.get("account_id"));
    }

    @Test
    public void loginWithoutChannelAccountFails() throws Exception {
        MainActivity activity = AppHost.freshLaunch(true);
        js(activity, "login");
        assertTrue(pageGot(activity, "onLoginFailed("));
        assertNull(User.getInstance().getUserInfo());
        // With no channel account the failure comes before any server check, so no request reaches
        // the login path.
        assertTrue(AppHost.server().requestsTo("/android/login").isEmpty());
    }

    @Test
    public void loginFailureCode30001OnlyToasts() throws Exception {
        MainActivity activity = AppHost.freshLaunch(true);
        // Code 30001 in the trace is only shown as a toast; any other code, such as 30002, reaches
        // the page as onLoginFailed with message and trace in JSON.
        CalviFenNotifier.getInstance().getLoginNotifier().onFailed("账号已冻结", "code=30001");
        waitFor(() -> true);
        assertEquals("账号已冻结", ShadowToast.getTextOfLatestToast());
        // The game URL is still the last one loaded, which shows that no javascript: callback was
        // sent for 30001.
        assertFalse(lastUrl(activity, "mainX5WebView").startsWith("javascript:"));

        CalviFenNotifier.getInstance().getLoginNotifier().onFailed("服务器错误", "code=30002");
        assertTrue(pageGot(activity, "onLoginFailed({\"message\":\"服务器错误\",\"trace\":\"code=30002\"})"));
    }

    @Test
    public void logoutClearsUserAndCallsPage() throws Exception {
        MainActivity activity = signedIn("u1");
        js(activity, "logout");
        assertTrue(pageGot(activity, "LogoutCallbak()"));
        // Logout clears both the SDK's user and the channel's signed-in state.
        assertNull(User.getInstance().getUserInfo());
        assertNull(KLSDK.getInstance().signedIn);
    }

    @Test
    public void roleIsSentOnlyWhenSignedIn() throws Exception {
        MainActivity activity = AppHost.freshLaunch(true);
        // Before login the role is dropped, so lastRoleData stays null.
        js(activity, "setRoleInfo", role("create"));
        waitFor(() -> true);
        assertNull(KLSDK.getInstance().lastRoleData);

        KLSDK.getInstance().account = "u1";
        js(activity, "login");
        assertTrue(pageGot(activity, "onLoginSuccess("));
        js(activity, "setRoleInfo", role("create"));
        String path = "/android/enter_role_event/ky_appid/" + KY_APPID;
        SdkServer server = AppHost.server();
        // After login a create role yields exactly one enter_role_event request with type 1,
        // create_time taken from the role's time, and the uid. The role name is also kept on
        // CrashCollector for crash reports.
        assertTrue(waitFor(() -> !server.requestsTo(path).isEmpty()));
        assertEquals(1, server.requestsTo(path).size());
        Map<String, String> params = server.requestsTo(path).get(0).params;
        assertEquals("1", params.get("type"));
        assertEquals("1765800100", params.get("create_time"));
        assertEquals("u1", params.get("uid"));
        assertEquals("剑客", CrashCollector.gameRoleName);
        // The channel receives a create as its createRole scene.
        assertTrue(KLSDK.getInstance().lastRoleData.toString().contains("scene_Id=createRole"));
    }

    @Test
    public void roleTypesPickTheChannelScene() throws Exception {
        // Calls the adapter directly to check each type's mapping: login becomes enterServer; upLv
        // becomes levelUp, with roleCreateTime as rolectime and time as rolelevelmtime; logout
        // sends nothing, so lastRoleData stays the very same object.
        MainActivity activity = AppHost.freshLaunch(true);
        UserAdapter adapter = UserAdapter.getInstance();
        adapter.setRole(activity, new RoleInfo().update(role("login")), false);
        assertTrue(KLSDK.getInstance().lastRoleData.toString().contains("scene_Id=enterServer"));
        adapter.setRole(activity, new RoleInfo().update(role("upLv")), false);
        String upLv = KLSDK.getInstance().lastRoleData.toString();
        assertTrue(upLv.contains("scene_Id=levelUp") && upLv.contains("rolectime=1765800000")
                && upLv.contains("rolelevelmtime=1765800100"));
        Object before = KLSDK.getInstance().lastRoleData;
        adapter.setRole(activity, new RoleInfo().update(role("logout")), false);
        assertSame(before, KLSDK.getInstance().lastRoleData);
    }

    @Test
    public void payHandsOrderToChannelInWholeUnits() throws Exception {
        MainActivity activity = signedIn("u1");
        // The order amount 600 must reach the channel as amount=6, i.e. divided by 100 into whole
        // units. sdkOrderId must arrive as billno, together with the role's uid and roleId.
        String order = new JSONObject().put("sdkCallbackUrl", "").put("channelSign", "").put("sdkOrderId", "SDK1")
                .put("cpOrderID", "CP1").put("count", 1).put("amount", 600).put("callbackUrl", "")
                .put("channelGoodsId", "g6").put("goodsID", "g6").put("goodsName", "60钻石").put("goodsDesc", "")
                .put("extParams", "e").put("attachParams", "").put("sign", "s").toString();
        // pay takes the order JSON and the role JSON as two separate bridge arguments.
        js(activity, "pay", order, role("login"));
        assertTrue(waitFor(() -> KLSDK.getInstance().lastPayment != null));
        String payment = KLSDK.getInstance().lastPayment.toString();
        assertTrue(payment, payment.contains("amount=6,") && payment.contains("billno=SDK1")
                && payment.contains("uid=u1") && payment.contains("roleid=r1"));
    }

    @Test
    public void realNameNeedsSignedInUser() throws Exception {
        MainActivity activity = AppHost.freshLaunch(true);
        // Without a signed-in user the verification fails; after login it succeeds and reports the
        // uid.
        js(activity, "verifyRealName");
        assertTrue(pageGot(activity, "onRealNameVerifyFailed("));

        activity = signedIn("u1");
        js(activity, "verifyRealName");
        assertTrue(pageGot(activity, "onRealNameVerifySuccess({\"uid\":\"u1\"})"));
    }

    @Test
    public void gameStartSendsCheckpoint() throws Exception {
        MainActivity activity = AppHost.freshLaunch(true);
        // gameStart must send a GET to the checkpoint path with node=gameStart and the configured
        // product code.
        js(activity, "gameStart");
        SdkServer server = AppHost.server();
        assertTrue(waitFor(() -> !server.requestsTo("/android/checkpoint").isEmpty()));
        SdkServer.Request request = server.requestsTo("/android/checkpoint").get(0);
        assertEquals("GET", request.method);
        assertEquals("gameStart", request.params.get("node"));
        assertEquals(AppConfig.getInstance().getProductCode(), request.params.get("productCode"));
    }

    @Test
    public void exitAsksBeforeFinishing() throws Exception {
        MainActivity activity = AppHost.freshLaunch(true);
        js(activity, "exit");
        // The exit dialog is posted to the main thread, so the test waits for it; the negative
        // button only closes it.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(waitFor(() -> !dialog.isShowing()));
        assertFalse(activity.isFinishing());

        js(activity, "exit");
        // Waiting until the latest dialog differs from the first makes sure the new one is
        // clicked; its positive button finishes the activity.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(activity::isFinishing));
    }

    @Test
    public void crashIsReportedThenHandedOn() throws Exception {
        Throwable[] handedOn = new Throwable[1];
        // Set before launch, since the test expects the app to pass the crash on to whatever
        // default handler was in place.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
        AppHost.freshLaunch(true);
        // The second launch checks that one crash still yields exactly one report.
        AppHost.launch();
        CrashCollector.gameRoleName = "剑客";
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        // The uncaught handlers run on the dying thread before it ends, so once join returns the
        // report must already be on the server.
        thread.join();

        assertTrue(handedOn[0] instanceof IllegalStateException);
        List<SdkServer.Request> reports = AppHost.server().requestsTo("/android/post_crash_data");
        assertEquals(1, reports.size());
        // Decrypts the data parameter the way JsonData.encrypt built it: Base64-decode, then
        // AES/ECB/PKCS5 with the MD5 digest of appkey as key.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] key = MessageDigest.getInstance("MD5")
                .digest(AppConfig.getInstance().getConfigValue("appkey").getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        JSONObject data = new JSONObject(new String(
                cipher.doFinal(Base64.getDecoder().decode(reports.get(0).params.get("data"))), StandardCharsets.UTF_8));
        assertEquals("剑客", data.getString("roleName"));
        assertTrue(data.getString("eTrace").contains("boom"));
    }
}
