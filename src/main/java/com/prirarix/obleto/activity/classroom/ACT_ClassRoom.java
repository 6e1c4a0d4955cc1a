/*
 * Shows a WebView page from the buyers site and plays its HTML5 video full screen in a separate
 * container in landscape. MyWebChromeClient swaps the WebView for the video's custom view in
 * videoView and back again, and xCustomView is the shared marker of whether video is showing; the
 * back key and hideCustomView read the same field. MyWebViewClient replaces a failed load with a
 * bundled error page. The lifecycle methods pause, resume and tear down the WebView, and onScroll
 * shows or hides the back button based on scroll direction and on whether the bottom of the page
 * is reached.
 */
package com.prirarix.obleto.activity.classroom;

import com.obleto.prirarix.personalized.AppUrlConfig;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.view.BaseWebView;

public class ACT_ClassRoom extends ACT_Base implements BaseWebView.OnScrollListener {

    private BaseWebView detailWebView;
    private FrameLayout videoView;
    private ImageView backImg;
    private View xCustomView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private MyWebChromeClient xwebchromeclient;
    private String webUrl;
    /**
     * Holds the current orientation, updated in onConfigurationChanged; true means portrait.
     */
    private boolean islandport = true;
    /**
     * The scroll position last acted on; onScroll measures movement against it, not against the
     * previous event.
     */
    private int oldScrollY;
    /**
     * Minimum scroll distance before the back button's visibility changes.
     */
    private int maxScrollLength = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_classroom);
        // The millisecond timestamp makes each launch request a distinct URL, so a cached copy of
        // the page is not reused.
        webUrl = AppUrlConfig.BUYERS_URL + "yunjicollege.xhtml?rd=" + System.currentTimeMillis();
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        detailWebView = (BaseWebView) findViewById(R.id.classroom_webview);
        backImg = (ImageView) findViewById(R.id.classroom_back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        detailWebView.requestFocus();
        videoView = (FrameLayout) findViewById(R.id.classroom_video_view);
        final WebSettings ws = detailWebView.getSettings();
        ws.setBuiltInZoomControls(true);
        ws.setDomStorageEnabled(true);
        ws.setSupportZoom(false);
        ws.setJavaScriptEnabled(true);// 是否允许执行JavaScript脚本
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setDatabaseEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSavePassword(true);
        ws.setSaveFormData(false);
        ws.setGeolocationEnabled(true); // 启用地理定位
        ws.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        ws.setAppCacheEnabled(true);
        ws.setSupportMultipleWindows(false);
        xwebchromeclient = new MyWebChromeClient();
        detailWebView.setWebChromeClient(xwebchromeclient);
        detailWebView.setWebViewClient(new MyWebViewClient());
        // setData runs last so both clients are installed before the first load.
        setData();
    }

    private void setData() {
        detailWebView.loadUrl(webUrl);
        detailWebView.setListener(this);
    }

    /** 监听 标题变化 */
    class MyWebChromeClient extends WebChromeClient {

        private View xprogressvideo;

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            if (islandport) {
            }
            // 设置横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The page stays hidden while video is full screen, and onHideCustomView shows it
            // again.
            detailWebView.setVisibility(View.INVISIBLE);

            // 如果一个视图已经存在，那么立刻终止
            if (xCustomView != null) {
                // Only one custom view is kept: a second request is declined at once by reporting
                // it hidden, and the first stays in place.
                callback.onCustomViewHidden();
                return;
            } else {
                // The video view goes into its own container, and the callback is kept so
                // onHideCustomView can report the close.
                videoView.addView(view);
                xCustomView = view;
                xCustomViewCallback = callback;
                videoView.setVisibility(View.VISIBLE);

            }
        }

        @SuppressLint("InflateParams")
        @Override
        public View getVideoLoadingProgressView() {
            // Inflated once, then reused for each later video load.
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(ACT_ClassRoom.this);
                xprogressvideo = inflater.inflate(R.layout.loading_dialog, null);
            }
            return xprogressvideo;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            ACT_ClassRoom.this.setTitle(title);
        }

        @Override
        public void onHideCustomView() {
            // Returns early when no video is showing, so calling it twice has no further effect.
            if (xCustomView == null)
                return;
            // Hide the custom view.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            xCustomView.setVisibility(View.GONE);
            // Remove the custom view from its container.
            videoView.removeView(xCustomView);
            // Clearing the field before the callback marks video as closed for inCustomView and
            // onShowCustomView.
            xCustomView = null;
            videoView.setVisibility(View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            // Show the content view.
            detailWebView.setVisibility(View.VISIBLE);
        }
    }

    /** 监听 返回事件 */
    public boolean inCustomView() {
        return (xCustomView != null);
    }

    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
        // Portrait is requested here as well, even when onHideCustomView returned early.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first leaves full-screen video and consumes the key; otherwise the page is
            // blanked and the default back handling follows.
            if (inCustomView()) {
                hideCustomView();
                return true;
            } else {
                detailWebView.loadUrl("about:blank");

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 监听 Webview加载错误时的情况 */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // A failed load is stopped and replaced by a local error page from the app's assets.
            view.stopLoading();
            view.loadUrl("file:///android_asset/error/error.html");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: drop the video views, blank and stop the page, detach both clients so no
        // callback reaches this activity, then destroy the WebView and null the field.
        videoView.removeAllViews();
        detailWebView.loadUrl("about:blank");
        detailWebView.stopLoading();
        detailWebView.setWebChromeClient(null);
        detailWebView.setWebViewClient(null);
        detailWebView.destroy();
        detailWebView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            detailWebView.onPause();
            // pauseTimers affects all WebViews in the process; the catch repeats it so timers are
            // paused even if onPause throws.
            detailWebView.pauseTimers();
        } catch (Exception e) {
            e.printStackTrace();
            // 保证webview在pause中执行pauseTimers
            detailWebView.pauseTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            detailWebView.onResume();
            // Mirrors onPause, so timers resume even if onResume throws.
            detailWebView.resumeTimers();
        } catch (Exception e) {
            e.printStackTrace();
            // 保证webview在resume中执行resumeTimers
            detailWebView.resumeTimers();
        }
        // Portrait is forced unless landscape was requested for video, so coming back mid-video
        // keeps landscape.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 当前是横屏
            islandport = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 当前是竖屏
            islandport = true;
        }
    }

    @Override
    public void onScroll(int oldY, int nowY) {
        try {
            // Distance is measured from the position last acted on. With oldScrollY at 0, reaching
            // 6 changes nothing, but reaching 12 gives 12 ≥ 10, stores 12, and because oldY < nowY
            // (scrolling down) hides the back button.
            int Offset = Math.abs(oldScrollY - nowY);
            if (Offset >= maxScrollLength) {
                this.oldScrollY = nowY;
                // Direction comes from the event's own oldY, while the threshold uses the stored
                // oldScrollY.
                if (oldY > nowY) {
                    backImg.setVisibility(View.VISIBLE);
                } else if (oldY < nowY) {
                    backImg.setVisibility(View.INVISIBLE);
                }
            }
            // (webview.getContentHeight()*webview.getScale()) 得到WebView内容的总高度
            // (webview.getHeight()+webview.getScrollY()) 得到当前webview界面底部的Y坐标
            float webViewContentHeight = detailWebView.getContentHeight() * detailWebView.getScale();
            float webViewCurrentHeight = detailWebView.getHeight() + detailWebView.getScrollY();
            // Bottom test: content of 2000 at scale 1.5 gives 3000, and a view height of 1200 plus
            // scrollY 1800 also gives 3000; the difference 0 is below 1, so the button shows even
            // if the direction check just hid it.
            if ((webViewContentHeight - webViewCurrentHeight) < 1) {// 滑到底部
                backImg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception while measuring is logged and swallowed, so scrolling carries on.
            LogCatUtils.setLog(e);
            e.printStackTrace();
        }
    }

}
