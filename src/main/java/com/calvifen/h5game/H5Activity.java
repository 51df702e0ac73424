/*
 * Hosts the game page in a WebView behind a one-time consent dialog. initView reads the stored
 * "permit" preference. While it is 0, the consent panel is wired up and the WebView is left
 * without clients or bridge. Once it is set, the panel is hidden and the WebView is set up at
 * once. The Agree button does the same WebView setup, stores the consent, calls beforeInit and
 * hides the panel. A second panel shows either agreement URL from AppConfig in its own WebView.
 */
package com.calvifen.h5game;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvifen.tools.ResUtil;
import com.fenvoria.utils.AppConfig;

public class H5Activity extends BaseH5Activity {
    private final String TAG = "MainActivity";
    public H5WebView h5WebView;
    /**
     * Both constructors create the two clients, so they exist before initH5WebView attaches them.
     */
    private WebViewClient h5WebViewClient;
    private WebChromeClient h5WebChromeClient;

    public H5Activity() {
        h5WebViewClient = new H5WebViewClient(this);
        h5WebChromeClient = new H5WebChromeClient(this);
    }

    public H5Activity(String downloadPath, String dbPath) {
        super(downloadPath, dbPath);
        this.h5WebViewClient = new H5WebViewClient(this);
        this.h5WebChromeClient = new H5WebChromeClient(this);
    }


    @Override
    protected void initView() {
        main = this;
        setContentView(ResUtil.getLayout("activity_h5"));
        h5WebView = findViewById(ResUtil.getId("mainX5WebView"));
        // A transparent background lets whatever the layout places behind the WebView show through
        // transparent page areas.
        h5WebView.setBackgroundColor(Color.TRANSPARENT);

        // ShowProtoPopWin also hides the consent panel when consent was already given, so exactly
        // one branch runs and the WebView is set up at most once here.
        if(ShowProtoPopWin()){
            setSupViewSubColor();
        }else{
            initH5WebView();
        }



        // The base initView runs last, after the view tree exists and the WebView is either
        // configured or deferred until Agree.
        super.initView();
    }

    /**
     * Must run before loadGame, because addJavascriptInterface only takes effect for pages loaded
     * after it. It is reached from initView or from the Agree button.
     */
    public void initH5WebView() {
        initWebCallInfo();
        h5WebView.setWebViewClient(this.h5WebViewClient);
        h5WebView.setWebChromeClient(this.h5WebChromeClient);
        // Page scripts reach the H5Javascript methods through the global object named calvifen.
        h5WebView.addJavascriptInterface(new H5Javascript(this), "calvifen");

    }


    @Override
    public void loadGame(String url) {
        super.loadGame(url);
        h5WebView.loadUrl(url);
    }

    @Override
    public void sendJS(String method, String data) {
        super.sendJS(method, data);
        // Builds a javascript: URL. For example, method "onDebugMessage" with data {"a":1} gives
        // javascript:onDebugMessage({"a":1}). Data is inserted unquoted, so it must already be a
        // valid JavaScript expression.
        String formatArg = "javascript:" + method + "(%s)";
        h5WebView.loadUrl(String.format(formatArg, data));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    public void addLoginButtonListener() {
    }

    /**
     * Empty here. initH5WebView calls it before attaching the clients, so an override can prepare
     * state first.
     */
    public void initWebCallInfo() {
    }

    public boolean CreateProtoWin() {
        return false;
    }

    /**
     * Consent text for textOne. The spans in setSupViewSubColor use fixed character offsets into
     * it, so any change to this text must move those offsets too.
     */
    public final static String POP_STRING_TEXT = "            欢迎下载本游戏，我们非常重视个人信息和隐私保护。请在使用我们的服务前，详细阅读并同意《用户服务协议》和《隐私政策》\n\n为了更好的为您提供游戏服务，需要允许我们在服务过程中获得以下权限:";
    /**
     * Read once, when the class initializes, from the AppConfig keys userProto and privateProto.
     */
    public final static String AGREEMENT_STRING_URL_1 = AppConfig.getInstance().getConfigValue("userProto");
    public final static String AGREEMENT_STRING_URL_2 = AppConfig.getInstance().getConfigValue("privateProto");

    /**
     * getLong returns 0 when "permit" is absent, so a first launch returns true. Otherwise it
     * hides supView as a side effect and returns false. getPreferences is private to this
     * activity.
     */
    public boolean ShowProtoPopWin() {
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        long prop = sp.getLong("permit", 0);
        if (prop == 0) {
            return true;
        }
        hiddenPopView(true);
        return false;
    }

    private void setSupViewSubColor() {
        TextView textViewOne = findViewById(ResUtil.getId("textOne"));
        // The transparent highlight stops a tapped link from flashing a background colour.
        textViewOne.setHighlightColor(getResources().getColor(android.R.color.transparent));
        SpannableString spannableString = new SpannableString(POP_STRING_TEXT);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showAndHiddenAgreementPopView(false, AGREEMENT_STRING_URL_1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 54, 62, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showAndHiddenAgreementPopView(false, AGREEMENT_STRING_URL_2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 63, 69, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Colour spans use the same ranges as the clickable spans, so the links stand out.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#06BE77")), 54, 62, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#06BE77")), 63, 69, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textViewOne.setText(spannableString);
        // Without LinkMovementMethod, taps on a ClickableSpan never reach its onClick.
        textViewOne.setMovementMethod(LinkMovementMethod.getInstance());

        Button QuitBtn = findViewById(ResUtil.getId("QuitBtn"));
        QuitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quitting stores nothing, so the consent dialog appears again on the next launch.
                finish();
            }
        });
        setViewRadius(QuitBtn, 20);

        Button AgreeBtn = findViewById(ResUtil.getId("AgreeBtn"));
        AgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WebView is set up before beforeInit runs. commit writes synchronously, so
                // the flag is saved before the activity moves on.
                initH5WebView();
                SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
                editor.putLong("permit", 1);
                editor.commit();
                beforeInit();
                hiddenPopView(true);

            }
        });
        setViewRadius(AgreeBtn, 20);

        Button PopBtn = findViewById(ResUtil.getId("PopBtn"));
        PopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true hides supView2; the empty URL is ignored on that path. supView is
                // then made visible again.
                showAndHiddenAgreementPopView(true, "");
                hiddenPopView(false);
            }
        });
        setViewRadius(PopBtn, 20);

        RelativeLayout relativeLayout1 = findViewById(ResUtil.getId("supView"));
        setViewRadius(relativeLayout1, 30);

        RelativeLayout relativeLayout2 = findViewById(ResUtil.getId("supView2"));
        setViewRadius(relativeLayout2, 30);
    }

    private void hiddenPopView(boolean hiddenFlag) {
        RelativeLayout relativeLayout = findViewById(ResUtil.getId("supView"));
        if (hiddenFlag == true) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Despite the name, true hides supView2. False shows it and loads the URL in AgreementWebView
     * at 80% text zoom.
     */
    private void showAndHiddenAgreementPopView(boolean hiddenFlag, String url) {
        RelativeLayout relativeLayout = findViewById(ResUtil.getId("supView2"));
        if (hiddenFlag == true) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            WebView AgreementWebView = findViewById(ResUtil.getId("AgreementWebView"));
            AgreementWebView.getSettings().setTextZoom(80);
            AgreementWebView.loadUrl(url);

        }
    }

    /**
     * The outline is computed from the view's current width and height whenever it is requested,
     * so it follows layout changes. The radius is in pixels.
     */
    private void setViewRadius(View view, int radius) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

}
