package com.obleto.prirarix.market.activity.promo;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.loadprogressbar.LoadProgressBarHelper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.urlfilter.FilterUrl;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.CacheWebViewClient;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;

import io.reactivex.rxjava3.functions.Consumer;

import java.net.URLDecoder;

/**
 * 促销活动宣传页面
 */
@Route(path = "/market/promo")
public class ACT_ProMo extends YJSwipeBackActivity{

    /**
     * Filled by ACT_ProMo_ViewBinding from R.id.promo_webview and set back to null on unbind.
     */
    @BindView(R.id.promo_webview)
    WebView mWebView;
    @BindView(R.id.root_view)
    RelativeLayout root_view;
    public ImageView shareIcon;
    public NewTitleView titleView;
    public LoadProgressBarHelper progressHelper;
    /**
     * JavaScript function name taken from the last shareMsg link; it is read only when a title-bar
     * share result arrives, and it runs only if FilterUrl.isJsFunctionName accepts it.
     */
    public String callbackName;
    /**
     * Kept so that the retry on the error view can reload the same page.
     */
    public String proMoUrl;

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_promo;
    }

    @Override
    public String getPageId() {
        return "page-10057";
    }

    @Override
    public void initView() {

        titleView = new NewTitleView(this, "", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        titleView.setRightImageRes(R.drawable.found_share_icon);
        // The share icon stays disabled until a shareMsg link with a non-empty title enables it.
        titleView.setRightEnabled(false);

        shareIcon = titleView.getRightImage();
        // If the extra is missing or empty, loadPromoUrl returns early, so no clients are set and
        // progressHelper stays null.
        proMoUrl = getIntent().getStringExtra("proMoUrl");
        loadPromoUrl(proMoUrl);
    }

    /**
     * Returns at once on a null or empty url. Otherwise it creates the progress helper, configures
     * the WebView, attaches both clients and writes cookies for the url, all before loadUrl starts
     * the load.
     */
    public final void loadPromoUrl(String url) {
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }

        // This is the only place the helper is created, which is why every callback checks it for
        // null.
        progressHelper = new LoadProgressBarHelper(root_view, true);
        WebViewUtils.setupWebView(mWebView, activity);
        mWebView.setWebChromeClient(new ProMoChromeClient());
        mWebView.setWebViewClient(new ProMoViewClient(mWebView));
        BaseYJWebViewUtils.writeCookies(url);
        mWebView.loadUrl(url);
    }

    public class ProMoChromeClient extends YJWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // This guard is needed because progressHelper stays null when loadPromoUrl returned
            // early.
            if (progressHelper != null) {
                progressHelper.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A title that WebViewUtils treats as a web link is replaced by an empty string, so
            // the bar never shows a raw address.
            titleView.setTitle(WebViewUtils.isWebLink(title) ? "" : title);
        }
    }

    public class ProMoViewClient extends CacheWebViewClient {

        public ProMoViewClient(WebView webView) {
            super(webView, ACT_ProMo.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Only the custom doubleTwelve scheme is consumed here, by returning true after routing
         * it. Every other url returns false.
         */
        @Override
        public boolean shouldInterceptUrl(WebView view, String url) {
            if (url.startsWith("obleto://doubleTwelve")) {
                routeUrl(url);
                return true;
            }

            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // This handler only acts below API 23 (M). On newer versions, the overload that takes
            // a WebResourceRequest handles the error.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                view.stopLoading();
                if (progressHelper != null) {
                    progressHelper.finishProgress();
                }
                showEmptyView();
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failures of subresources such as images or scripts are ignored. Only a main-frame
            // failure stops the page and shows the error view.
            if (!request.isForMainFrame()) {
                return;
            }
            view.stopLoading();
            if (progressHelper != null) {
                progressHelper.finishProgress();
            }
            showEmptyView();
        }
    }

    /**
     * Does nothing while progressHelper is null. Otherwise it restores the content, then shows the
     * error view; tapping it restores the content again and reloads proMoUrl.
     */
    public final void showEmptyView() {
        if (progressHelper != null) {
            progressHelper.restoreContent();
            progressHelper.showError(activity, null, R.drawable.common_empty_icon, 10, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    progressHelper.restoreContent();
                    if (mWebView != null && StringUtils.isNotEmptyObject(proMoUrl)) {
                        mWebView.loadUrl(proMoUrl);
                    }
                }
            });
        }
    }

    public final void routeUrl(String url) {
        try {
            Uri uri = Uri.parse(url);

            if (uri != null && uri.getPath() != null) {
                String operationType = uri.getPath().substring(1, uri.getPath().length());
                if (operationType.equalsIgnoreCase("shareMsg")) {//分享
                    openShareMsg(uri);
                } else if (operationType.equalsIgnoreCase("rule")) {//活动规则
                    openRule(uri);
                } else if (operationType.equalsIgnoreCase("share")) {//活动分享
                    openShare(uri);
                } else if (operationType.equalsIgnoreCase("itemDetail") || operationType.equalsIgnoreCase("itemDetailLook")) {//商品详情
                    openItemDetail(uri);
                } else if (operationType.equalsIgnoreCase("subject")) {//专题
                    openSubject(uri);
                } else if (operationType.equalsIgnoreCase("checkCoupon")) {//查看优惠券
                    ActMarketLaunch.getInstance().openCouponList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openRule(Uri uri) {
        try {
            String link = uri.getQueryParameter("link");
            // The link is decoded once before it is opened. A missing link makes decode throw, and
            // the catch absorbs that.
            link = URLDecoder.decode(link, "utf-8");
            ACTLaunch.getInstance().openSubWebViewUrl(link);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not share right away. It prepares a ShareBo and attaches it to the title-bar share
     * button, which acts on it when tapped.
     */
    public final void openShareMsg(Uri uri) {
        try {
            String link = uri.getQueryParameter("link");
            // A missing link comes back as "" from appendShopId, so a later tap shows the toast
            // instead of sharing.
            link = appendShopId(link);
            String title = uri.getQueryParameter("title");
            callbackName = uri.getQueryParameter("callback");

            ShareBo shareBo = new ShareBo();
            shareBo.setTitle(title);
            shareBo.setDesc(uri.getQueryParameter("content"));
            shareBo.setImg(uri.getQueryParameter("imgUrl"));
            shareBo.setUrl(link);
            shareBo.setBitmapID(R.drawable.logo);

            if (!StringUtils.isNullOrEmpty(title)) {
                titleView.setRightEnabled(true);
            } else {
                titleView.setRightEnabled(false);
            }
            // This replaces any earlier listener, so the most recent shareMsg link decides what
            // the button shares.
            titleView.setActionListener(new TitleViewShareAction(shareBo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class TitleViewShareAction implements NewTitleView.ActionInterface {
        public ShareBo shareBo;

        public TitleViewShareAction(ShareBo shareBo) {
            this.shareBo = shareBo;
        }

        @Override
        public void onAction(View view) {
            if (shareBo == null) {
                return;
            }
            // The url has already passed through appendShopId. When ShareUrlUtils returns newLink,
            // it overwrites the ShareBo url before the WeChat share.
            String url = shareBo.getUrl();
            if (!StringUtils.isNullOrEmpty(url)) {
                ShareUrlUtils.getInstance().resolveUrl(url, new ShareUrlUtils.UrlIntercept() {
                    @Override
                    public void onResult(String newLink) {
                        shareBo.setUrl(newLink);
                        ShareOtherUtils.shareToWechat(context, shareBo, 1);
                        // callbackName is read at result time, so a shareMsg link that arrives in
                        // between changes which function is called.
                        if (FilterUrl.isJsFunctionName(callbackName)) {
                            mWebView.loadUrl("javascript:" + callbackName + "()");
                        }
                    }
                });
            } else {
                CommonTools.showToastMessage(activity, "暂无微信分享链接");
            }
        }
    }

    /**
     * Unlike openShareMsg, this shares straight away. Its callback is held in a local variable, so
     * it does not touch callbackName.
     */
    public final void openShare(Uri uri) {
        try {
            String link = uri.getQueryParameter("link");
            link = appendShopId(link);
            String title = uri.getQueryParameter("title");
            final String callback = uri.getQueryParameter("callback");

            final ShareBo shareBo = new ShareBo();
            shareBo.setTitle(title);
            shareBo.setDesc(uri.getQueryParameter("content"));
            shareBo.setImg(uri.getQueryParameter("imgUrl"));
            shareBo.setUrl(link);
            shareBo.setBitmapID(R.drawable.logo);

            if (!StringUtils.isNullOrEmpty(link)) {
                ShareUrlUtils.getInstance().resolveUrl(link, new ShareUrlUtils.UrlIntercept() {
                    @Override
                    public void onResult(String newLink) {
                        shareBo.setUrl(newLink);
                        ShareOtherUtils.shareToWechat(context, shareBo, 1);
                        if (FilterUrl.isJsFunctionName(callback)) {
                            mWebView.loadUrl("javascript:" + callback + "()");
                        }
                    }
                });
            } else {
                CommonTools.showToastMessage(activity, "暂无微信分享链接");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openItemDetail(Uri uri) {
        try {
            // A missing itemId becomes an empty string before the isNumeric check. A numeric
            // string beyond int range makes parseInt throw, and that is logged through YjLog.
            String strItemId = StringUtils.nullToEmpty(uri.getQueryParameter("itemId"));

            if (StringUtils.isNumeric(strItemId)) {
                int itemId = Integer.parseInt(strItemId);
                ACTLaunch.getInstance().openItemDetail(itemId, 0, false);
            }
        } catch (Exception e) {
            YjLog.appInfoLog("ACT_ProMo", e);
            e.printStackTrace();
        }
    }

    /**
     * 打开专题
     */

    public final void openSubject(Uri uri) {
        try {
            // The lowercase key "subjectid" is tried first, and "subjectId" only when the first is
            // null or empty.
            String subjectId = uri.getQueryParameter("subjectid");
            if (StringUtils.isNullOrEmpty(subjectId)) {
                subjectId = uri.getQueryParameter("subjectId");
            }
            ACTLaunch.getInstance().openSpecialTopicById(subjectId);
        } catch (Exception e) {
            YjLog.appInfoLog("ACT_ProMo", e);
            e.printStackTrace();
        }
    }

    /**
     * Decodes the url, then adds shopId unless the url already contains "shopId=". For example,
     * "a%3Fb%3D1" decodes to "a?b=1", which already has a "?", so it becomes "a?b=1&shopId=N".
     * Malformed percent-escapes throw IllegalArgumentException and the raw url is used instead. A
     * null url throws elsewhere and yields "".
     */
    public String appendShopId(String url) {
        String newUrl = "";
        try {
            try {
                newUrl = URLDecoder.decode(url, "UTF-8");
            } catch (IllegalArgumentException e) {
                newUrl = url;
            }

            // This is a plain substring test, so any parameter whose name ends in "shopId=" also
            // counts as present.
            if (!newUrl.contains("shopId=")) {
                int shopId = Authentication.getInstance().getShopId();
                if(newUrl.indexOf("?") != -1) {
                    newUrl += "&shopId=" + shopId;
                }else{
                    newUrl += "?shopId=" + shopId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newUrl;
    }
}
