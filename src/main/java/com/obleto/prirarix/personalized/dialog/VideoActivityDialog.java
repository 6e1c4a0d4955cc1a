/*
 * A full-screen Activity plays a video in a WebView. Callers start it through start,
 * startWithNetworkCheck or launch, which all pass the source URL as the "url" extra. onCreate
 * sizes the root layout to the screen so that a tap anywhere closes it. It then calls loadVideo,
 * which extracts a video id and loads a hosted player page. finish tears down the WebView before
 * the activity ends.
 */
package com.obleto.prirarix.personalized.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.prirarix.utils.CompatUtils;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.URLUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.view.audio.AudioService;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;

/**
 * 播放视频的dialog
 */

public class VideoActivityDialog extends Activity implements View.OnClickListener{

    public LinearLayout contentLayout;
    public WebView webView;

    public static void start(Context context, String url) {
        launch(context, url);
    }

    /**
     * On Wi-Fi this launches straight away. Otherwise it shows a mobile-data prompt, and the video
     * starts only from that prompt's onCancelClick callback; onConfirmClick does nothing.
     */
    public static void startWithNetworkCheck(final Context context, final String url) {
        if (!NetworkUtils.isWifiConnected()) {
            new YJDialog(context)
                    .setContentText("当前使用网络流量，建议使用wifi以节约流量哦~")
                    .setCancelText(R.string.cancel)
                    .setConfirmText("继续")
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                            VideoActivityDialog.start(context,url);
                        }

                        @Override
                        public void onConfirmClick() {
                        }
                    })
                    .showWithStyle(YJDialog.Style.Style2);
        } else {
            launch(context,url);
        }
    }
    /**
     * The URL travels as the "url" extra, which onCreate reads back and passes to loadVideo.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, VideoActivityDialog.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }
    public final void closeDialog() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before super.onCreate.
        CompatUtils.fixBug2O(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yj_core_dialog_video);
        contentLayout = (LinearLayout) findViewById(R.id.popwin_layout);
        // Sizing the root to the full screen width and height lets the click listener on it catch
        // taps over the whole window.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PhoneUtils.getScreenWidth(this), PhoneUtils.getScreenHeight(this));
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.popwin_webview_video);
        loadVideo(getIntent().getStringExtra("url"));
        AudioService.postAudioFloatsEvent();
    }


    public void loadVideo(String url){
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath( "/data/data/org.itri.html5webview/databases/" );
        webSettings.setAppCacheEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        // Cache mode: the stored version flag selects the default mode; without it, a connected
        // device bypasses the cache and an offline device reads only from the cache.
        if(AppPreference.getInstance().getVersionInfo().isUserHtmlCache()){
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else if(CommonTools.isNetworkConnected(this)){
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }else{
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        webView.setWebChromeClient(new YJWebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        // Only the extracted video id reaches the player page, not the full incoming URL.
        final String vid = URLUtils.getVid(url);
        YjLog.appInfoLog("VideoActivityDialog", vid);
        try {
            String responseText = "https://static.videohost.example/html/app-video/appVideoPageHttps.html?video=";
            // The height is half the screen width in dp, but never below 225. For example, if half
            // the width converts to 180dp, 225 is sent. The width parameter is left empty, and t
            // carries the current time so each request URL is distinct.
            String url1 = responseText+vid+"&height="+Math.max(DpUtil.px2dp ((int) (PhoneUtils.getScreenWidth(this)*0.5)),225)+"&width=&t="+System.currentTimeMillis();
            webView.loadUrl(url1);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // The WebView is cleaned up before super.finish, so every close path releases it,
        // including taps on the background.
        WebViewUtils.deleteWebView(webView);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // The view id is not used; a click on any view closes the activity.
        v.getId();
        closeDialog();
    }


}
