/*
 * Shows a small in-game menu dialog with privacy, contact and close buttons, plus a standalone
 * age-rating notice. ShowDialog records the calling Activity in the shared static myActivity. Once
 * per Activity, it has initView build a new button layout and wraps that layout in a
 * non-cancelable dialog; then it shows the dialog. The privacy button opens showPrivWebContent, a
 * themed Dialog hosting a WebView, and the contact button opens showHelp. Both build their dialogs
 * on myActivity, so ShowDialog must have run first; showPrivWebContent returns early when
 * myActivity is null, while showHelp has no such check.
 */
package com.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GameFloatView {

    /**
     * Holds the last Activity passed to ShowDialog; it is only ever assigned there and is never
     * cleared in this class.
     */
    static Activity myActivity;
    /**
     * Rebuilt by each initView call; ShowDialog compares its context with the caller to tell when
     * a new Activity needs a new dialog.
     */
    static LinearLayout linearLayout_root;
    /**
     * The menu dialog shared between ShowDialog, which creates and shows it, and the close button,
     * which dismisses it.
     */
    static AlertDialog dialog;
    /**
     * The first ShowDialog call clears this flag. After that, later calls from the same Activity
     * reuse the dialog built for it.
     */
    public static boolean isFrist = true;

    /**
     * The first call, and the first from a new Activity (such as one recreated on rotation), build
     * the view and dialog, tied to that Activity. Later calls just show that same dialog. Every
     * call updates myActivity, so showHelp and the privacy page use the newest Activity.
     */
    public static void ShowDialog(Activity context){
        myActivity = context;
        // isFrist must be tested first: on the first call linearLayout_root is still null, and the
        // || skips the getContext call that would otherwise fail.
        if (isFrist || linearLayout_root.getContext() != context){
            isFrist = false;
            initView(context);
            // The theme is looked up by the resource name CustomerTheme of type style.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, ResUtil.getId(context, "CustomerTheme", "style"));
            dialog = builder.create();
            // With cancel turned off, the back key and outside taps do not close the menu; only
            // the close button does.
            dialog.setCancelable(false);
            dialog.setView(linearLayout_root);

        }
        dialog.show();
    }

    /**
     * Each call builds a fresh root layout. ShowDialog calls this once per Activity, so the dialog
     * keeps that layout.
     */
    public static void initView(final Activity activity){
        linearLayout_root = new LinearLayout(activity);

        Button btn_priv = new Button(activity);
        btn_priv.setText("隐私协议");
        btn_priv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the URL held in PublicParams.PrivateService.
                showPrivWebContent(PublicParams.PrivateService);
            }
        });


        Button btn_connet = new Button(activity);
        btn_connet.setText("联系我们");
        btn_connet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHelp();
            }
        });

        Button btn_close = new Button(activity);
        btn_close.setText("关闭");
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing keeps the dialog object, so the next ShowDialog from the same
                // Activity shows it again without rebuilding.
                dialog.dismiss();
            }
        });
        linearLayout_root.setBackgroundColor(Color.WHITE);

        linearLayout_root.setOrientation(LinearLayout.VERTICAL);
        linearLayout_root.removeAllViews();
        linearLayout_root.addView(btn_priv);
        linearLayout_root.addView(btn_connet);
        linearLayout_root.addView(btn_close);
        linearLayout_root.setVisibility(View.VISIBLE);
    }

    public static void showSL(Activity activity){
        // Built on the passed Activity rather than myActivity, so this works even before
        // ShowDialog has run.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("适龄提示");
        builder.setMessage("1）本游戏是一款休闲类游戏，适用于年满12周岁及以上的用户，建议未成年人在家长监护下使用游戏产品。\n" +
                "2）游戏剧情简单，没有基于真实历史和现实事件的改编内容。游戏玩法基于赛车驾驶，鼓励玩家提升和挑战自我。游戏中没有基于文字和语音的陌生人社交系统。\n" +
                "3）本游戏中有用户实名认证系统，认证为未成年人的用户将接受以下管理：\n" +
                "游戏中部分玩法和道具需要付费。未满 8 周岁的用户不能付费；8 周岁以上未满 16 周\n" +
                "岁的未成年人用户，单次充值金额不得超过 50 元人民币，每月充值金额累计不得超过 200\n" +
                "元人民币；16 周岁以上的未成年人用户，单次充值金额不得超过 100 元人民币，每月充值\n" +
                "金额累计不得超过 400 元人民币。\n" +
                "未成年人用户每日 22 点到次日 8 点不得使用，法定节假日每天不得使用超过 3 小时，\n" +
                "其他时间每天不得使用超过 1.5 小时。\n" +
                "4）本游戏以防御为主题，有助于玩家培养玩家的操作能力、应变能力，提高玩家的自信心。");
        builder.setNegativeButton("确定",null);
        builder.create().show();

    }

    public static void showHelp()
    {
        // Depends on myActivity having been set by ShowDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
        builder.setTitle("客服联系方式：");
        builder.setMessage("反馈邮箱：" + PublicParams.Email);
        builder.setNegativeButton("确定",null);
        builder.create().show();
    }

    public static void showPrivWebContent(String url)
    {
        if (myActivity == null)
            return;

        // A new Dialog is made on each call, so each tap on the privacy button opens its own page.
        Dialog webDialog = new Dialog(myActivity, ResUtil.getId(myActivity, "CustomerTheme", "style"));
        LayoutInflater inflater = myActivity.getLayoutInflater();
        // The layout must contain a WebView with id priv_web and a TextView with id sure, or the
        // lookups below fail.
        View view = inflater.inflate(ResUtil.layout(myActivity, "priv_alert_web"), null);
        WebView webView = view.findViewById(ResUtil.id(myActivity, "priv_web"));

        WebSettings webSettings = webView.getSettings();

        // 如果访问的页面中有JavaScript，则webview必须设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        // 启用数据库
        webSettings.setDatabaseEnabled(true);
        // 设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.w("WEBVIEW","onPageFinished: " + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.w("WEBVIEW","onPageStarted: " + url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled, so that page is not loaded.
                handler.cancel();
                Log.w("WEBVIEW","onReceivedSslError: ");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.w("WEBVIEW","shouldOverrideUrlLoading: " + url);
                // 只在当前webview中打开http/https链接, 其他协议直接拦截
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    // Returning true tells the WebView the link is handled, so links with non-web
                    // schemes go nowhere.
                    return true;
                }
                view.loadUrl(url);
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Page alerts are shown as native dialogs built on the WebView's own context.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(message).setPositiveButton("确定", null);
                builder.setCancelable(false);
                builder.create().show();
                // Confirming at once lets the page's script resume without waiting for the user to
                // tap the button; returning true stops the WebView's default alert.
                result.confirm();
                return true;
            }
        });

        // The sure TextView serves as the close control for the web page dialog.
        TextView btn_closeView = view.findViewById(ResUtil.id(myActivity, "sure"));
        btn_closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webDialog.dismiss();
            }
        });
        webDialog.setContentView(view);
        webDialog.show();
    }
}
