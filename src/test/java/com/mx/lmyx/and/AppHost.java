/*
 * Helpers shared by the Robolectric tests and the launcher runner. They keep a lazily started
 * SdkServer on the port of the configured SDK server URL and launch MainActivity with a fixed
 * package signature. They also call into the page's calvifen bridge and look up views and WebView
 * URLs by resource name. The static server lives across launches, so its request log can be read
 * after an action; freshLaunch clears that log and the user and channel state, so each test starts
 * the same way.
 */
package com.mx.lmyx.and;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;


import com.calvifen.tools.ResUtil;
import com.fenvoria.User;
import com.fenvoria.utils.AppConfig;
import com.mxsdk.KLSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * The host's part for the launcher and the tests: the SDK server stand-in on the settings' port, a
 * signed install, launches of MainActivity, and calls from the game page.
 */
public final class AppHost {
    /**
     * Null until first needed and again after stopServer; server() and launch() both start it on
     * demand.
     */
    private static SdkServer server;

    private AppHost() {
    }

    public static SdkServer server() throws Exception {
        if (server == null) {
            // URL.getPort returns -1 when the URL names no port, so the configured SDK server URL
            // must give one explicitly.
            server = new SdkServer(new URL(AppConfig.getInstance().getSdkServer()).getPort());
        }
        return server;
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            // Dropping the reference lets the next server() call bind a new server on the same
            // port.
            server = null;
        }
    }

    /** Starts the server stand-in, signs the installed package and launches MainActivity. */
    public static ActivityController<MainActivity> launch() throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        // A fixed signature is set on the installed package before every launch, so code that
        // reads the signing certificate gets the same bytes each time.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("com.mx.lmyx.and release key".getBytes())};
        // setup() takes the activity through create, start, resume and makes it visible before
        // returning the controller.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** A launch in a fresh process; consented = the player agreed on an earlier launch. */
    public static MainActivity freshLaunch(boolean consented) throws Exception {
        // Clears the singletons that outlive an activity within one test process, since a new
        // process would start without them.
        User.getInstance().setUserInfo(null);
        KLSDK.getInstance().account = null;
        KLSDK.getInstance().lastPayment = null;
        KLSDK.getInstance().lastRoleData = null;
        // A permit entry in the MainActivity preferences is what an earlier agreement leaves;
        // without it the activity shows the consent popup. commit writes it before the launch
        // reads it.
        if (consented) {
            Context app = RuntimeEnvironment.getApplication();
            app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putLong("permit", 1).commit();
        }
        server().requests.clear();
        return launch().get();
    }

    /** Calls a method of the page bridge from another thread, as the page's JavaScript does. */
    public static void js(MainActivity activity, String method, String... args) throws Exception {
        // The bridge is whatever object the activity registered on h5WebView under the name
        // calvifen.
        Object bridge = shadowOf(activity.h5WebView).getJavascriptInterface("calvifen");
        if (bridge == null) {
            throw new IllegalStateException("no calvifen bridge on the page yet");
        }
        Method target = null;
        for (Method m : bridge.getClass().getMethods()) {
            // Methods are matched by name and argument count only, and all arguments are passed as
            // strings; if several overloads match, the last one found is used.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                target = m;
            }
        }
        if (target == null) {
            throw new NoSuchMethodException("calvifen." + method + " with " + args.length + " arguments");
        }
        final Method call = target;
        final Exception[] failure = new Exception[1];
        // The call runs on a new thread, as it would from the page's JavaScript. join waits only
        // for the bridge method itself, not for work it posts to the main looper or the pool,
        // which callers wait for with waitFor.
        Thread thread = new Thread(() -> {
            try {
                call.invoke(bridge, (Object[]) args);
            } catch (Exception e) {
                // The failure is rethrown to the caller below; Method.invoke wraps whatever the
                // bridge method threw in an InvocationTargetException.
                failure[0] = e;
            }
        });
        thread.start();
        thread.join();
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** Runs the main looper until the condition holds; false after 5 s. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of one idle plus a 20 ms sleep give about 5 s. The condition is checked right
        // after each idle, so a condition that is already true returns after one idle.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    public static <T extends View> T view(MainActivity activity, String idName) {
        // The id is looked up by name through ResUtil, so the name must match an id resource of
        // the app.
        return activity.findViewById(ResUtil.getId(idName));
    }

    public static String lastUrl(MainActivity activity, String webViewId) {
        // Null when the WebView has loaded nothing; the cast fails if the id names a view that is
        // not a WebView.
        return shadowOf((WebView) view(activity, webViewId)).getLastLoadedUrl();
    }
}
