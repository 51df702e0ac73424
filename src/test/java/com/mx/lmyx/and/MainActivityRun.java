/*
 * Runs the app as a scripted session under Robolectric. It launches MainActivity against SdkServer
 * and replays the actions read from the file named by the actions system property. After each
 * action it prints the popup, both WebView URLs, the toast, dialog, started intent, new server
 * requests and channel state. A failing action is printed and the run goes on. restart replaces
 * controller, so every action reads the current activity from it.
 */
package com.mx.lmyx.and;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mxsdk.KLSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import sdkserver.SdkServer;

/**
 * Starts the app: MainActivity under Robolectric, with the SDK server stand-in, then the actions of
 * the file given by -Dactions=FILE, one a line (see README). Not named like a test, so plain
 * `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRun {
    private ActivityController<MainActivity> controller;
    /**
     * How many of the server's requests have been printed, so each report lists only the new ones.
     */
    private int requestsShown;

    @Test
    public void run() throws Exception {
        // The platform's own handler, which a crash reaches after the app's handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> System.out.println("  [system] 应用已停止: " + ex));
        SdkServer server = AppHost.server();
        controller = AppHost.launch();
        show("launch", server);
        String file = System.getProperty("actions");
        // Without -Dactions only the launch is shown.
        List<String> lines = file == null ? List.of() : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            try {
                perform(line);
            } catch (Exception e) {
                System.out.println("  ! " + line + ": " + e);
            }
            show(line, server);
        }
    }

    private void perform(String line) throws Exception {
        MainActivity activity = controller.get();
        // The action word is split from its argument at the first space or tab; for example, click
        // AgreeBtn gives click and AgreeBtn.
        String[] parts = line.split("[ \t]", 2);
        String arg = parts.length > 1 ? parts[1].trim() : "";
        switch (parts[0]) {
            case "click":
                AppHost.view(activity, arg).performClick();
                break;
            case "link":
                TextView text = AppHost.view(activity, "textOne");
                Spanned spanned = (Spanned) text.getText();
                ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
                // Links are numbered by span start, so link 1 is the first link in the text; an
                // out-of-range number throws and is printed as a failed action.
                Arrays.sort(links, Comparator.comparingInt(spanned::getSpanStart));
                links[Integer.parseInt(arg) - 1].onClick(text);
                break;
            case "account":
                // An empty argument clears the channel account, so the next login fails.
                KLSDK.getInstance().account = arg.isEmpty() ? null : arg;
                break;
            case "js":
                // Bridge arguments are separated by tabs so they may contain spaces; the first
                // field names the method, and the -1 limit keeps trailing empty fields as empty
                // arguments. For example, js SetURL followed by a tab and a URL calls SetURL with
                // that one URL.
                String[] call = parts.length > 1 ? parts[1].split("\t", -1) : new String[]{""};
                AppHost.js(activity, call[0].trim(), Arrays.copyOfRange(call, 1, call.length));
                break;
            case "dialog":
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // Any argument other than ok presses the negative button; with no dialog yet
                // shown, getLatestAlertDialog is null and the action fails.
                dialog.getButton("ok".equals(arg) ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)
                        .performClick();
                break;
            case "restart":
                // An activity that is already finishing is not taken down again; either way a new
                // launch replaces controller.
                if (!activity.isFinishing()) {
                    controller.pause().stop().destroy();
                }
                controller = AppHost.launch();
                break;
            case "crash":
                // The exception is uncaught on its own thread, so it goes to the
                // uncaught-exception handlers rather than to run's catch; join waits until they
                // have run.
                Thread thread = new Thread(() -> {
                    throw new IllegalStateException("crash from the action file");
                });
                thread.start();
                thread.join();
                break;
            default:
                throw new IllegalArgumentException("unknown action");
        }
    }

    /** Lets the main looper and the pool's requests settle, then prints what a person would see. */
    private void show(String action, SdkServer server) throws InterruptedException {
        // Settling means the request count stayed the same for 15 checks in a row, about 300 ms
        // plus idle time. seen starts at -1, so the first check never counts as quiet. waitFor
        // gives up after 5 s, and the state is printed anyway.
        int[] seen = {-1};
        int[] quiet = {0};
        AppHost.waitFor(() -> {
            quiet[0] = server.requests.size() == seen[0] ? quiet[0] + 1 : 0;
            seen[0] = server.requests.size();
            return quiet[0] >= 15;
        });
        MainActivity activity = controller.get();
        System.out.println("== " + action);
        System.out.println("  popup: " + shown(AppHost.view(activity, "supView"))
                + ", agreement page: " + shown(AppHost.view(activity, "supView2")));
        System.out.println("  mainX5WebView: " + AppHost.lastUrl(activity, "mainX5WebView"));
        System.out.println("  AgreementWebView: " + AppHost.lastUrl(activity, "AgreementWebView"));
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("  dialog: " + shadowOf(dialog).getMessage() + (dialog.isShowing() ? " (on screen)" : " (closed)"));
        }
        System.out.println("  finishing: " + activity.isFinishing());
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // printed once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent != null) {
            System.out.println("  started: " + intent.getAction() + " " + intent.getData());
        }
        List<SdkServer.Request> requests = server.requests;
        for (; requestsShown < requests.size(); requestsShown++) {
            System.out.println("  server got: " + requests.get(requestsShown));
        }
        KLSDK channel = KLSDK.getInstance();
        System.out.println("  channel: signed in " + channel.signedIn + ", payment " + channel.lastPayment
                + ", role " + channel.lastRoleData);
    }

    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
