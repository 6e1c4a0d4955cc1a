/*
 * Shows a web preview of the current shop in a WebView. The page address is built from the
 * AppUrlConfig buyer base, the shop id and a timestamp. The WebViewClient keeps links inside the
 * view, cancels pages with certificate errors and steps back on load errors. MyWebChromeClient
 * moves full-screen video into videoView, switches to landscape and hides the WebView until the
 * video exits. The back key leaves full screen first, and the lifecycle methods pause, resume and
 * finally destroy the WebView.
 */
package com.prirarix.obleto.activity.myshop;

import com.obleto.prirarix.personalized.AppUrlConfig;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.prirarix.obleto.view.PublicNavigationView;

import java.lang.reflect.Method;

/**
 * 动效店铺
 */
@SuppressLint("SetJavaScriptEnabled")
public class ACT_ShopPreview extends ACT_Base {

    private WebView wv;
    private FrameLayout videoView;

    /**
     * Non-null only while a full-screen video view is shown; inCustomView and onHideCustomView
     * both test this.
     */
    private View xCustomView;
    /**
     * Saved so the page can be told when full-screen playback ends.
     */
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private MyWebChromeClient xwebchromeclient;
    private String previewUrl = AppUrlConfig.BUYERS_URL + "getpreviewshop.xhtml";
    /**
     * True in portrait and false in landscape, updated from configuration changes.
     */
    private boolean islandport = true;

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ACT_ShopPreview.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shoppreview);

        wv = (WebView) findViewById(R.id.shoppreview_wv);
        videoView = (FrameLayout) findViewById(R.id.shopperview_video_view);
        // The timestamp makes each load a distinct URL. The app must already hold a shop summary,
        // because its id is read here.
        String url = previewUrl + "?shopId=" + ObleToApp.getInstance().getShopSummaryBo().getShopId() + "&t="
                + System.currentTimeMillis();

        wv.getSettings();
        WebViewUtils.setupWebView(wv, this);

        wv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                super.onReceivedSslError(view, handler, error);

                // Refuses the page whenever its certificate is rejected.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                try {
                    wv.stopLoading();
                    wv.clearView();
                } catch (Exception e) {

                    e.printStackTrace();
                }

                // After a failed load the view is cleared and, if there is history, returns to the
                // previous page.
                if (wv.canGoBack())
                    wv.goBack();
            }
        });

        xwebchromeclient = new MyWebChromeClient();
        wv.setWebChromeClient(xwebchromeclient);


        wv.loadUrl(url);


        PublicNavigationView navigationView = new PublicNavigationView(this, R.string.shop_preview, new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first leaves full-screen video and consumes the key. Otherwise a blank page
            // stops any playback before the default handling closes the screen.
            if (inCustomView()) {
                hideCustomView();
                return true;
            }
            wv.loadUrl("about:blank");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: detach the video view, blank and stop the page, clear both clients, then
        // destroy the WebView and drop the reference.
        videoView.removeAllViews();
        wv.loadUrl("about:blank");
        wv.stopLoading();
        wv.setWebChromeClient(null);
        wv.setWebViewClient(null);
        wv.destroy();
        wv = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // onPause is called directly and again by reflection. If either call throws, timers
            // are still paused; pauseTimers affects every WebView in the process.
            wv.onPause();
            wv.pauseTimers();
            Method method = wv.getClass().getMethod("onPause");
            method.invoke(wv, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
            wv.pauseTimers();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            wv.onResume();
            wv.resumeTimers();
            Method method = wv.getClass().getMethod("onResume");
            method.invoke(wv, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
            wv.resumeTimers();
        }
        // Forces portrait on return unless landscape was requested, for example during full-screen
        // video.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }


    public boolean inCustomView() {
        return (xCustomView != null);
    }


    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            islandport = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            islandport = true;
        }
    }


    class MyWebChromeClient extends WebChromeClient {
        private Bitmap xdefaltvideo;//视频信息
        private View xprogressvideo;//视频载入页面

        @Override
        public void onShowCustomView(View view,
                                     CustomViewCallback callback) {
            if (islandport) {

            }
            // The orientation change and hiding of the WebView happen before the duplicate check,
            // so they also apply when a second view is rejected.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            wv.setVisibility(View.GONE);
            // if a view already exists then immediately terminate the new one
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            videoView.addView(view);
            xCustomView = view;
            xCustomViewCallback = callback;
            videoView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            if (xCustomView == null)//不是全屏播放状态
                return;
            // Returns to portrait, removes the video view, tells the page through the saved
            // callback, then shows the WebView again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            videoView.removeView(xCustomView);
            xCustomView = null;
            videoView.setVisibility(View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            wv.setVisibility(View.VISIBLE);
        }


        @Override
        public Bitmap getDefaultVideoPoster() {
            if (xdefaltvideo == null) {
            }
            // Returning null leaves the WebView's default poster in place.
            return null;
        }

        @Override
        public View getVideoLoadingProgressView() {

            // The loading view is inflated on first use and reused afterwards.
            if (xprogressvideo == null)
                xprogressvideo = LayoutInflater.from(ACT_ShopPreview.this).inflate(R.layout.loading_dialog, null);


            return xprogressvideo;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page's title becomes the activity title.
            ACT_ShopPreview.this.setTitle(title);
        }

    }

}
