package com.obleto.prirarix.personalized.urlfilter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.urlfilter.observer.IRuleLlifecycle;
import com.obleto.prirarix.personalized.urlfilter.observer.IWebTitleListener;
import com.obleto.prirarix.personalized.urlfilter.rule.IProMoUrlRule;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import java.net.URLDecoder;

public class ProMoUrlImpl implements IProMoUrlRule, IRuleLlifecycle, IWebTitleListener {
    /**
     * Function name saved by handleShareMsg; TitleViewShareAction reads it only when its share
     * result arrives, so a later shareMsg link replaces it.
     */
    public String jsCallback;
    public String pendingCallback;
    public Activity activity;
    /**
     * Replaced on each interceptUrl call, so callbacks run in the view that raised the latest
     * link.
     */
    public WebView webView;
    public NewTitleView titleView;

    public ProMoUrlImpl(Activity activity, WebView webView, NewTitleView titleView) {
        this.activity = activity;
        this.webView = webView;
        this.titleView = titleView;
    }

    /**
     * Shares at once, unlike handleShareMsg. The link, tagged with the shop id, goes to
     * resolveUrl, and the share and the page callback happen only in its asynchronous result. A
     * link that ends up empty shows a toast instead.
     */
    public final void handleShare(Uri uri) {
        try {
            String link = uri.getQueryParameter("link");
            String title = uri.getQueryParameter("title");
            String callback = uri.getQueryParameter("callback");
            final ShareBo shareBo = new ShareBo();
            shareBo.setTitle(title);
            shareBo.setDesc(uri.getQueryParameter("content"));
            shareBo.setImg(uri.getQueryParameter("imgUrl"));
            link = appendShopId(link);
            shareBo.setUrl(link);
            shareBo.setBitmapID(R.drawable.logo_share_60);
            if (!StringUtils.isNullOrEmpty(link)) {
                ShareUrlUtils.getInstance().resolveUrl(link, new ShareUrlUtils.UrlIntercept() {
                    @Override
                    public void onResult(String resultUrl) {
                        shareBo.setUrl(resultUrl);
                        ShareOtherUtils.shareToWechat(activity, shareBo, 1);
                        // The callback runs only when FilterUrl.isJsFunctionName accepts the name,
                        // and is then loaded as javascript:name().
                        if (FilterUrl.isJsFunctionName(callback)) {
                            webView.loadUrl("javascript:" + callback + "()");
                        }

                    }
                });
            } else {
                CommonTools.showGlobalToastMessage("暂无微信分享链接");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkCoupon() {
        ACTLaunch.getInstance().openCouponCanUse();
    }

    /**
     * 打开商品详情
     * @param uri
     */
    public final void openItemDetail(Uri uri) {
        try {
            String itemIdParam = uri.getQueryParameter("itemId");
            // A missing or non-numeric itemId makes parseInt throw; the catch logs it and no page
            // is opened.
            int itemId = Integer.parseInt(itemIdParam);
            ACTLaunch.getInstance().openItemDetail(itemId, 0, false);
        } catch (Exception e) {
            YjLog.appInfoLog("ProMoUrlImpl", e);
            e.printStackTrace();
        }

    }

    /**
     * 规则
     */
    public final void openRule(Uri uri) {
        try {
            String link = uri.getQueryParameter("link");

            try {
                // If decoding fails, the raw link is kept and still opened.
                link = URLDecoder.decode(link, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            ACTLaunch.getInstance().openSubWebViewUrl(link);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开新的专题
     * @param uri
     */
    public final void openSubject(Uri uri) {
        try {
            String subjectId = uri.getQueryParameter("subjectid");
            // The lowercase subjectid parameter is tried first, with subjectId as the fallback;
            // both branches pass the chennel parameter through.
            if (StringUtils.isNullOrEmpty(subjectId)) {
                subjectId = uri.getQueryParameter("subjectId");
                ACTLaunch.getInstance().openSharePackWebView(subjectId, false, uri.getQueryParameter("chennel"));
            } else {
                ACTLaunch.getInstance().openSharePackWebView(subjectId, false, uri.getQueryParameter("chennel"));
            }
        } catch (Exception e) {
            YjLog.appInfoLog("ProMoUrlImpl", e);
            e.printStackTrace();
        }
    }

    public boolean interceptUrl(WebView webView, String url) {
        this.webView = webView;
        // Only links with this prefix are considered; anything else returns false so the caller
        // handles it. A handled action or any exception returns true, while an empty path or an
        // unknown action returns false.
        if (url.startsWith("obleto://doubleTwelve")) {
            try {
                Uri uri = Uri.parse(url);
                String path = uri.getPath();
                if (StringUtils.isNullOrEmpty(path)) return false;
                String action = uri.getPath().substring(1, path.length());
                if (action.equalsIgnoreCase("shareMsg")) {
                    this.handleShareMsg(uri);
                    return true;
                } else if (action.equalsIgnoreCase("rule")) {
                    this.openRule(uri);
                    return true;
                } else if (action.equalsIgnoreCase("share")) {
                    this.handleShare(uri);
                    return true;
                } else if (action.equalsIgnoreCase("itemDetail") || action.equalsIgnoreCase("itemDetailLook")) {
                    this.openItemDetail(uri);
                    return true;
                } else if (action.equalsIgnoreCase("subject")) {
                    this.openSubject(uri);
                    return true;
                } else if (action.equalsIgnoreCase("checkCoupon")) {
                    this.checkCoupon();
                    return true;
                } else if (action.equalsIgnoreCase("leaveActivityPage")) {
                    this.closePage();
                    return true;
                } else if (action.equalsIgnoreCase("appClickBack")) {
                    // Only records the callback; goBack runs it on later back presses.
                    this.pendingCallback = uri.getQueryParameter("callback");
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 分享
     * @param uri
     */
    public final void handleShareMsg(Uri uri) {
        try {
            String link = uri.getQueryParameter("link");
            String title = uri.getQueryParameter("title");
            // Kept for TitleViewShareAction, which runs it after the user shares from the title
            // bar.
            this.jsCallback = uri.getQueryParameter("callback");
            ShareBo shareBo = new ShareBo();
            shareBo.setTitle(title);
            shareBo.setDesc(uri.getQueryParameter("content"));
            shareBo.setImg(uri.getQueryParameter("imgUrl"));
            link = appendShopId(link);
            shareBo.setUrl(link);
            shareBo.setBitmapID(R.drawable.logo);
            // The title bar share button is shown only to non-guests when a title is present, and
            // the share action is attached either way.
            if (this.titleView != null) {
                if (Authentication.getInstance().isGuest()) {
                    this.titleView.setRightVisible(false);
                } else if (!StringUtils.isNullOrEmpty(title)) {
                    this.titleView.setRightVisible(true);
                } else {
                    this.titleView.setRightVisible(false);
                }

                this.titleView.setActionListener(new TitleViewShareAction(shareBo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 关闭
     */
    public final void closePage() {
        if (activity != null)
            activity.finish();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        this.pendingCallback = "";
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Returns true after calling the saved back callback, so the caller does not navigate; returns
     * false when none is saved. The callback is not cleared here, so each back press calls it
     * again until onDestroy.
     */
    public boolean goBack(boolean allowlastPage) {
        if (!TextUtils.isEmpty(this.pendingCallback)) {
            WebViewUtils.callJsFunction(this.webView, this.pendingCallback);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decodes the url and adds the logged-in shop id unless one is present. With shop id 42,
     * /p?a=1 becomes /p?a=1&shopId=42 and /p becomes /p?shopId=42.
     */
    public String appendShopId(String url) {
        String result = "";
        try {
            try {
                // Malformed percent escapes make decode throw IllegalArgumentException, and the
                // undecoded url is used instead.
                result = URLDecoder.decode(url, "UTF-8");
            } catch (IllegalArgumentException e) {
                result = url;
            }
            // Any shopId= in the string, including one inside a nested query, stops the append.
            if (!result.contains("shopId=")) {
                int shopId = Authentication.getInstance().getShopId();
                if (result.indexOf("?") != -1) {
                    result = result + "&shopId=" + shopId;
                } else {
                    result = result + "?shopId=" + shopId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null url fails inside decode and is caught by the outer handler, leaving the empty
        // string, which the share paths treat as no link.
        return result;
    }

    /**
     * Action bound by handleShareMsg with the prepared ShareBo. It first notifies the page through
     * titleShareCallback, then shortens the URL with requestShortUrl and shares the short URL in
     * the asynchronous result.
     */
    public class TitleViewShareAction implements NewTitleView.ActionInterface {
        public ShareBo shareBo;

        public TitleViewShareAction(ShareBo shareBo) {
            this.shareBo = shareBo;
        }

        @Override
        public void onAction(View view) {
            if (ProMoUrlImpl.this.webView != null) {
                ProMoUrlImpl.this.webView.loadUrl("javascript:titleShareCallback()");
            }

            if (this.shareBo == null) {
                return;
            }

            final String url = this.shareBo.getUrl();
            if (!StringUtils.isNullOrEmpty(url)) {
                ShareUrlUtils.getInstance().requestShortUrl(url, "subject", new ShareUrlUtils.ShortUrlIntercept() {
                    @Override
                    public void onResult(String shortUrl, boolean success) {
                        if (TitleViewShareAction.this.shareBo != null && ProMoUrlImpl.this.activity != null) {
                            TitleViewShareAction.this.shareBo.setUrl(shortUrl);
                            ShareOtherUtils.shareToWechat(ProMoUrlImpl.this.activity, TitleViewShareAction.this.shareBo, 1);
                        }

                        // jsCallback is read from the outer instance when the result arrives, so
                        // it reflects the most recent shareMsg link.
                        if (FilterUrl.isJsFunctionName(jsCallback) && ProMoUrlImpl.this.webView != null) {
                            ProMoUrlImpl.this.webView.loadUrl("javascript:" + jsCallback + "()");
                        }

                    }
                });
            } else {
                CommonTools.showGlobalToastMessage("暂无微信分享链接");
            }

        }
    }
}
