/*
 * Robolectric tests of the shell's visible behaviour: the first-launch consent popup and its
 * agreement links, starting the game after consent, and the bridge calls init, debugInfo, SetURL,
 * CleanCache, ShowExtraWebView and closeApp. Each test starts from AppHost.freshLaunch, which
 * resets the SDK singletons and the server's request log. The tests then click views or call the
 * calvifen bridge and check the last URL each WebView loaded or the requests SdkServer recorded.
 * Bridge calls return before work they post elsewhere is done, so those results are polled with
 * waitFor.
 */
package com.calvifen.h5game;

import static com.mx.lmyx.and.AppHost.js;
import static com.mx.lmyx.and.AppHost.lastUrl;
import static com.mx.lmyx.and.AppHost.view;
import static com.mx.lmyx.and.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.fenvoria.utils.AppConfig;
import com.mx.lmyx.and.AppHost;
import com.mx.lmyx.and.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.Map;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class H5ShellTest {
    /**
     * Read once when the class loads; consented launches are expected to load exactly this URL
     * into mainX5WebView.
     */
    private static final String GAME_URL = AppConfig.getInstance().getConfigValue("gameUrl");

    private static void clickLink(MainActivity activity, int index) {
        TextView text = view(activity, "textOne");
        Spanned spanned = (Spanned) text.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            // A link is picked by where its span starts in textOne: index 1 selects the span at
            // offset 54, any other index the one at 63. These offsets must follow the text's
            // wording, because a span at neither offset is never clicked.
            if (spanned.getSpanStart(span) == (index == 1 ? 54 : 63)) {
                span.onClick(text);
            }
        }
    }

    @Test
    public void firstLaunchShowsConsentPopupWithAgreementLinks() throws Exception {
        // freshLaunch(false) stores no consent, so the popup (supView) shows and the agreement
        // page (supView2) starts hidden.
        MainActivity activity = AppHost.freshLaunch(false);
        assertEquals(View.VISIBLE, view(activity, "supView").getVisibility());
        assertEquals(View.GONE, view(activity, "supView2").getVisibility());

        // The first link opens supView2 with the user agreement; PopBtn hides it, and the second
        // link then loads the privacy agreement into the same AgreementWebView.
        clickLink(activity, 1);
        assertEquals(View.VISIBLE, view(activity, "supView2").getVisibility());
        assertEquals(AppConfig.getInstance().getConfigValue("userProto"), lastUrl(activity, "AgreementWebView"));
        view(activity, "PopBtn").performClick();
        assertEquals(View.GONE, view(activity, "supView2").getVisibility());
        clickLink(activity, 2);
        assertEquals(AppConfig.getInstance().getConfigValue("privateProto"), lastUrl(activity, "AgreementWebView"));

        // Declining consent finishes the activity.
        view(activity, "QuitBtn").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeStartsGameAndLaterLaunchSkipsPopup() throws Exception {
        MainActivity activity = AppHost.freshLaunch(false);
        // Nothing loads into the game WebView until the player agrees.
        assertEquals(null, lastUrl(activity, "mainX5WebView"));
        view(activity, "AgreeBtn").performClick();
        assertEquals(View.GONE, view(activity, "supView").getVisibility());
        assertEquals(GAME_URL, lastUrl(activity, "mainX5WebView"));

        // launch() keeps the preferences, so the consent saved by AgreeBtn must make the next
        // activity skip the popup and load the game at once.
        MainActivity later = AppHost.launch().get();
        assertEquals(View.GONE, view(later, "supView").getVisibility());
        assertEquals(GAME_URL, lastUrl(later, "mainX5WebView"));
    }

    @Test
    public void pageInitReportsDeviceToServer() throws Exception {
        MainActivity activity = AppHost.freshLaunch(true);
        assertEquals(GAME_URL, lastUrl(activity, "mainX5WebView"));
        // The page's init call must produce exactly one POST to the init path with device facts;
        // Robolectric reports its device brand as robolectric.
        js(activity, "init");
        String path = "/android/init/ky_appid/" + AppConfig.getInstance().getKyAppid();
        SdkServer server = AppHost.server();
        assertTrue(waitFor(() -> server.requestsTo(path).size() == 1));
        Map<String, String> params = server.requestsTo(path).get(0).params;
        assertEquals("POST", server.requestsTo(path).get(0).method);
        assertEquals("robolectric", params.get("device_brand"));
        assertTrue(params.containsKey("network_type") && params.containsKey("device_sn"));
    }

    @Test
    public void debugInfoSendsAppFactsAndSigningSha1() throws Exception {
        MainActivity activity = AppHost.freshLaunch(true);
        js(activity, "debugInfo");
        assertTrue(waitFor(() -> lastUrl(activity, "mainX5WebView").startsWith("javascript:onDebugMessage(")));
        String url = lastUrl(activity, "mainX5WebView");
        // The argument of onDebugMessage(...) is the JSON between the first '(' and the last ')'.
        org.json.JSONObject info = new org.json.JSONObject(url.substring(url.indexOf('(') + 1, url.lastIndexOf(')')));
        assertEquals("com.mx.lmyx.and", info.getString("PackageName"));
        assertEquals("H5游戏", info.getString("AppName"));
        assertEquals(1, info.getInt("VersionCode"));
        assertEquals("1.0.0", info.getString("VersionName"));
        // AppHost.launch set a fixed signature, so the expected SHA-1 is computed from those same
        // bytes. Only the first two bytes are compared, plus the length: 20 bytes as two uppercase
        // hex digits each, joined by 19 colons, give 40 + 19 = 59 characters.
        byte[] cert = activity.getPackageManager().getPackageInfo("com.mx.lmyx.and", 0).signatures[0].toByteArray();
        byte[] digest = MessageDigest.getInstance("SHA1").digest(cert);
        assertTrue(info.getString("SHA1").startsWith(String.format("%02X:%02X:", digest[0], digest[1])));
        assertEquals(60, info.getString("SHA1").length());
    }

    @Test
    public void setUrlIsLoadedByTheNextLaunch() throws Exception {
        MainActivity activity = AppHost.freshLaunch(true);
        // SetURL leaves the current page as it is and changes only what the next launch loads, so
        // the URL must be stored across launches.
        js(activity, "SetURL", "http://127.0.0.1:18080/game/v2.html");
        assertEquals(GAME_URL, lastUrl(activity, "mainX5WebView"));
        assertEquals("http://127.0.0.1:18080/game/v2.html", lastUrl(AppHost.launch().get(), "mainX5WebView"));
    }

    @Test
    public void cleanCacheAndExtraWebViewAndCloseApp() throws Exception {
        MainActivity activity = AppHost.freshLaunch(true);
        js(activity, "CleanCache");
        // CleanCache must reach clearCache on the game WebView.
        assertTrue(waitFor(() -> shadowOf(activity.h5WebView).wasClearCacheCalled()));

        js(activity, "ShowExtraWebView", "http://127.0.0.1:18080/notice.html");
        // A condition that is already true makes waitFor idle the main looper once, so the posted
        // startActivity runs.
        waitFor(() -> true);
        // ShowExtraWebView hands the URL to an ACTION_VIEW intent instead of loading it in the
        // app.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1:18080/notice.html", intent.getDataString());

        js(activity, "closeApp");
        // Waited for because the bridge call runs off the main thread and the finish can land
        // later.
        assertTrue(waitFor(activity::isFinishing));
    }
}
