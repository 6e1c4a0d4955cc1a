/*
 * Shows a web page in one of two modes chosen by jumpType. Mode 1 loads packUrl under a share
 * title, and mode 2 loads obletoUrl under an introduction title. openActivity puts the mode, both
 * URLs and itemId into the Intent, and initView reads them back, sets up the title bar share
 * action, adjusts the URL for the environment, writes cookies for it and loads it. While the page
 * runs, MyWebViewClient captures obleto links to open another instance, share, replace itemId or
 * hide the loading overlay. MyWebChromeClient feeds load progress to progressBarHelper. A
 * main-frame load error shows a retry view that reloads the same url, and the back paths stop mode
 * 2's video before finishing.
 */
package com.obleto.prirarix.community.activity.invite;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import butterknife.BindView;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.loadprogressbar.LoadProgressBarHelper;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.utils.InviteShopUtil;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.CacheWebViewClient;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;

import io.reactivex.rxjava3.functions.Consumer;

import java.net.URLDecoder;

/**
 * 邀请开店大礼包页面.
 */
public class ACT_InviteShopWebView extends BaseActivity {

    /**
     * Only 1 and 2 are handled. Any other value leaves the title and the loaded URL empty and
     * makes the share button do nothing.
     */
    public int jumpType;

    public String packUrl;

    /**
     * Starts as the Intent value. A selectRecruitPackage link can overwrite it later, and the mode
     * 1 and purchase share calls use whatever value it holds at that moment.
     */
    public String itemId;

    /**
     * 请求开店链接.
     */
    public String url;

    /**
     * Assigned by ACT_InviteShopWebView_ViewBinding from the layout view pack_detail_webview.
     */
    @BindView(R.id.pack_detail_webview)
    BaseWebView mPacksWebview;

    /**
     * 底层进度条蒙层帮助类.
     */
    public LoadProgressBarHelper progressBarHelper;

    /**
     * The extra keys written here must match the ones initView reads. typeJump is stored as
     * "jumpType".
     */
    public static void openActivity(Activity currentActivity, int typeJump, String packUrl, String obletoUrl, String itemId) {
        Intent intent = new Intent(currentActivity, ACT_InviteShopWebView.class);
        intent.putExtra("itemId", itemId);
        intent.putExtra("jumpType", typeJump);
        //使用大礼包地址
        intent.putExtra("packUrl", packUrl);
        intent.putExtra("obletoUrl", obletoUrl);
        currentActivity.startActivity(intent);
    }

    @Override
    public void initView() {
        jumpType = getIntent().getIntExtra("jumpType", 0);
        //使用大礼包地址
        packUrl = getIntent().getStringExtra("packUrl");
        String obletoUrl = getIntent().getStringExtra("obletoUrl");
        itemId = getIntent().getStringExtra("itemId");

        String title = "";
        // For example, jumpType 2 gives the introduction title, while jumpType 0 keeps the empty
        // string.
        if (jumpType == 1) {
            title = "分享开店大礼包";
        } else if (jumpType == 2) {
            title = "星河官方介绍";
        }
        NewTitleView newTitleView = new NewTitleView(this, title, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                stopVideoAndFinish();
            }
        });

        newTitleView.setRightImageRes(R.drawable.icon_good_share);
        newTitleView.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View v) {
                // Mode 1 shares with type 4 and the current itemId. Mode 2 shares the web view
                // with type 2 and an empty id.
                if (jumpType == 1) {
                    InviteShopUtil shareUtil = new InviteShopUtil(ACT_InviteShopWebView.this);
                    shareUtil.share(v, 4, itemId);
                } else if (jumpType == 2) {
                    InviteShopUtil shareUtil = new InviteShopUtil(ACT_InviteShopWebView.this);
                    shareUtil.share(mPacksWebview, 2, "");
                }
            }
        });

        WebViewUtils.setupWebView(mPacksWebview, this);
        mPacksWebview.setWebChromeClient(new MyWebChromeClient());
        // The client gets the web view instance itself so that CacheWebViewClient can be built
        // with it together with this activity.
        mPacksWebview.setWebViewClient(new MyWebViewClient(mPacksWebview));

        String webUrl = "";
        // The mode picks which Intent URL is loaded. packUrl is kept in a field, while obletoUrl
        // is only used here.
        if (jumpType == 1) {
            webUrl = packUrl;
        } else if (jumpType == 2) {
            webUrl = obletoUrl;
        }

        //调整环境地址
        url = BaseYJConstants.adjustEnvUrl(webUrl);
        BaseYJWebViewUtils.writeCookies(url);
        mPacksWebview.loadUrl(url);

        // The helper is created after loadUrl has been called, which is why every callback that
        // uses it checks for null first.
        progressBarHelper = new LoadProgressBarHelper(mPacksWebview, true);
    }

    public class MyWebViewClient extends CacheWebViewClient {

        public MyWebViewClient(WebView webView) {
            super(webView, ACT_InviteShopWebView.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            YjLog.appInfoLog(TAG, "ACT_InviteShopWebView onPageFinished()");
        }

        @Override
        public boolean shouldInterceptUrl(WebView view, String url) {
            if (url.startsWith("obleto://")) {

                // The url query parameter is URL-decoded and opened in a new instance as mode 1,
                // with no oblotoUrl and an empty itemId. Any parsing exception is printed and
                // ignored.
                if (url.startsWith("obleto://recruit/goToRecruit")) {
                    try {
                        Uri uri = Uri.parse(url);
                        String linkUrl = uri.getQueryParameter("url");
                        if (!TextUtils.isEmpty(linkUrl)) {
                            linkUrl = URLDecoder.decode(linkUrl);
                            openActivity(ACT_InviteShopWebView.this, 1, linkUrl, null, "");
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("obleto://recruit/shareIntrod")) {
                    InviteShopUtil shareUtil = new InviteShopUtil(ACT_InviteShopWebView.this);
                    shareUtil.share(mPacksWebview, 2, "");
                } else if (url.startsWith("obleto://selectRecruitPackage")) {
                    try {
                        Uri uri = Uri.parse(url);
                        // Uri.getQueryParameter returns null when the parameter is absent, so a
                        // link without itemId clears the field.
                        itemId = uri.getQueryParameter("itemId");
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("obleto://dismissLoading")) {
                    YjLog.appInfoLog(TAG, "obleto://dismissLoading, " + System.currentTimeMillis());
                    hideProgressFromView();
                }

                return true;
            }
            else if (url.startsWith("obleto:purchaseForShopKeeper//share")) {
                InviteShopUtil shareUtil = new InviteShopUtil(ACT_InviteShopWebView.this);
                shareUtil.share(view, 1, itemId);
                return true;
            }else{
                return false;
            }
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failures of sub-resources such as images are ignored, so only a failure of the page
            // itself shows the retry view.
            if (!request.isForMainFrame()) {
                return;
            }
            view.stopLoading();
            hideProgressFromView();
            retryAfterError();
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode,
                                    final String description,
                                    final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Limiting this to below API 23 leaves newer devices to the request-based override
            // above, so the error handling does not run twice.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//android 23以下有效
                view.stopLoading();
                hideProgressFromView();
                retryAfterError();
            }
        }
    }

    public final void hideProgressFromView(){
        if(progressBarHelper != null){
            progressBarHelper.finishProgress();
        }
    }

    public class MyWebChromeClient extends YJWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if(progressBarHelper != null){
                progressBarHelper.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title is only logged; the title bar keeps the title chosen in initView.
            YjLog.appInfoLog("YJWebChromeClient", "Packs:title=" + title);
        }
    }

    /**
     * 错误后，显示重新加载的界面.
     */
    public final void retryAfterError() {
        if (progressBarHelper == null) return;
        // The content is restored before showError, and again in the retry action before the
        // reload, so each error or retry starts from the normal content state.
        progressBarHelper.restoreContent();
        progressBarHelper.showError(activity, null,
                R.drawable.common_empty_icon, 10, new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        progressBarHelper.restoreContent();
                        // The reload is skipped if the web view is gone or url holds no value.
                        if (mPacksWebview != null && StringUtils.isNotEmptyObject(url)) {
                            mPacksWebview.loadUrl(url);
                        }
                    }
                });
    }

    @Override
    public int setLayoutId() {
        // The platform requires this static call before any WebView is created. It lets the whole
        // page be drawn rather than only its visible part.
        WebView.enableSlowWholeDocumentDraw();
        return R.layout.yj_community_act_pack_detail;
    }

    /**
     * 关闭页面前，停止页面中的视频播放.
     */
    public final void stopVideoAndFinish() {
        // Only mode 2 runs the page's stopPlayVideo script through a javascript: URL. Mode 1
        // finishes straight away.
        if (jumpType == 2 && mPacksWebview != null) {
            BaseWebView webView = mPacksWebview;
            webView.loadUrl("javascript:stopPlayVideo()");
        }

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopVideoAndFinish();
        }
        // False is returned for every key, including back, after stopVideoAndFinish has already
        // called finish.
        return false;
    }

}
