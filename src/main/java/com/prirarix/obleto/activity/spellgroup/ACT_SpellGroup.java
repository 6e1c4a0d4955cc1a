/*
 * Hosts a WebView for group-buying pages and picks the start page from an intent type: 1 is the
 * shop's group list, 2 a given URL, 3 the user's own groups, and 4 a shared group item. Before
 * most page loads, the app ticket is set as a cookie. Static launch helpers put the type, URL,
 * share data and group item id in the intent, while a found item and its index go through static
 * fields that onCreate copies into instance fields. Link clicks go through rulesParsing, which
 * turns links with the app's own scheme prefix into native screens or a result for the caller, and
 * loads every other link in the WebView. A chrome client handles full-screen video by swapping the
 * WebView for a container and forcing landscape.
 */
package com.prirarix.obleto.activity.spellgroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.prirarix.obleto.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.prirarix.obleto.report.ReportEventType;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.PublicNavigationView;

import java.net.URLDecoder;

public class ACT_SpellGroup extends ACT_Base {
    private PublicNavigationView navigationView;
    private WebView webView;
    private FrameLayout videoView;
    private Activity context;

    /**
     * Non-null only while a full-screen video view sits in videoView, and inCustomView and the
     * back key depend on this.
     */
    private View xCustomView;
    private MyWebChromeClient xwebchromeclient;
    /**
     * Must be told once the full-screen view is removed, so the WebView can restore its own
     * playback.
     */
    private WebChromeClient.CustomViewCallback xCustomViewCallback;

    private boolean islandport = true;
    private boolean isUpdateTitle;

    /**
     * Static handoff from the second lanch overload to the next instance, because these values are
     * not put in the intent.
     */
    private static FoundBo bo;
    private static int index;
    private FoundBo foundBo;
    private int foundIndex;
    private static String RESULT_KEY = "resultKey";

    /**
     * Each base URL ends in "&" or "?", so setData appends "shopId=" directly; with shopId 7 this
     * gives "...grouplist.xhtml?appCont=1&shopId=7".
     */
    private String spellUrl = "http://group.shop.example/spellgroup/seller/grouplist.xhtml?appCont=1&";
    private String userGroupUrl = "http://group.shop.example/spellgroup/seller/userGroupList.xhtml?";
    private String shareGroupUrl = "http://group.shop.example/spellgroup/seller/groupItemsDetail.xhtml?appCont=1&";

    private static String INTENTTYPE = "newKey";

    private static String WEBURL = "webUrl";
    /**
     * Lets onActivityResult recognise the reply from the type 3 instance, which is the only type
     * started for result.
     */
    private static final int INTENT_REQUEST_CODE = 10015;//请求码
    private int shopId;
    private int type;
    private String url;
    private ShareBo shareBo;
    private static String INTENT_SHAREBO = "intentShareBo";
    private static String INTENT_GROUPITEMID = "intentGroupItemId";
    private int groupItemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_spellgroup);
        isUpdateTitle = false;
        this.context = this;
        // Read once here, and every URL built in setData embeds it.
        shopId = ObleToApp.getInstance().getShopSummaryBo().getShopId();
        // Copied to instance fields so that a later static launch does not change the data this
        // screen reports with.
        foundBo = ACT_SpellGroup.bo;
        foundIndex = ACT_SpellGroup.index;
        init();
    }

    public static void lanch(Activity context, String url, int intentType) {
        // Clears any found item left by an earlier launch, so this screen reports nothing for it.
        ACT_SpellGroup.index = 0;
        ACT_SpellGroup.bo = null;
        Intent intent = new Intent(context, ACT_SpellGroup.class);
        intent.putExtra(WEBURL, url);
        intent.putExtra(INTENTTYPE, intentType);
        // Only type 3 expects a reply, which arrives through RESULT_KEY when a case 5 link
        // finishes that screen.
        if (intentType == 3) {
            context.startActivityForResult(intent, INTENT_REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 发现拼团跳转拼购
     *
     * @param context
     * @param url
     * @param intentType
     * @param index
     * @param bo
     */
    public static void lanch(Activity context, String url, int intentType, int index, FoundBo bo) {
        Intent intent = new Intent(context, ACT_SpellGroup.class);
        intent.putExtra(WEBURL, url);
        intent.putExtra(INTENTTYPE, intentType);
        if (intentType == 3) {
            context.startActivityForResult(intent, INTENT_REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
        // The statics are read by the new instance's onCreate and not carried in the intent.
        ACT_SpellGroup.index = index;
        ACT_SpellGroup.bo = bo;
    }

    /**
     * Sends no URL, so setData builds the page from groupItemId, and the caller gets no result
     * because startActivity is used.
     */
    public static void lanchShare(Context context, int intentType, int groupItemId, ShareBo shareBo) {
        ACT_SpellGroup.index = 0;
        ACT_SpellGroup.bo = null;
        Intent intent = new Intent(context, ACT_SpellGroup.class);
        intent.putExtra(INTENTTYPE, intentType);
        intent.putExtra(INTENT_SHAREBO, shareBo);
        intent.putExtra(INTENT_GROUPITEMID, groupItemId);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        webView = (WebView) findViewById(R.id.spellgroup_webview);
        navigationView = new PublicNavigationView(this, "", new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                // The navigation back button steps through web history before it closes the
                // screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        navigationView.setActionBg(R.drawable.spell_action);
        navigationView.setActionInterface(new PublicNavigationView.ActionInterface() {
            @Override
            public void onAction(View v) {
                String title = getString(R.string.spell_group_initiation_title);
                // For a shared item (type 4), the action opens the initiation screen with the
                // share data; in every other type it opens this screen again as type 3 and waits
                // for its result.
                if (type == 4) {
                    ACT_InitiateSpell.shareLanch(context, 2, title, groupItemId, shareBo);
                } else {
                    lanch(context, "", 3);
                }
            }
        });
        videoView = (FrameLayout) findViewById(R.id.spellgroup_video_view);
        webView.requestFocus();
        WebViewUtils.setupWebView(webView, this);

        // Kept in a field so hideCustomView can call onHideCustomView directly.
        xwebchromeclient = new MyWebChromeClient();
        webView.setWebChromeClient(xwebchromeclient);
        webView.setWebViewClient(new MyWebViewClient());//shouldOverrideUrlLoading + pageFinished
        setData();
    }

    public static void synCookies(String url) {
        // Sets the app ticket as a cookie for the URL's domain, so requests to that page carry it.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, ObleToApp.getInstance().getTicket());
    }

    private void setData() {
        // An unknown type, including the default 0, matches no case and leaves the WebView empty.
        type = getIntent().getIntExtra(INTENTTYPE, 0);
        url = getIntent().getStringExtra(WEBURL);
        shareBo = (ShareBo) getIntent().getSerializableExtra(INTENT_SHAREBO);
        // Defaults to -1 when the intent has no id, which happens for every launch except
        // lanchShare.
        groupItemId = getIntent().getIntExtra(INTENT_GROUPITEMID, -1);
        switch (type) {
            case 1:
                navigationView.setTitle(getString(R.string.spell_group_title));
                // Type 1 is the only type that loads without synCookies, and finish clears its
                // session cookies.
                webView.loadUrl(spellUrl + "shopId=" + shopId);
                break;
            case 2:
                navigationView.setTitle(getString(R.string.spell_group_title));
                // If the URL is empty, nothing loads and the action button stays visible.
                if (!StringUtils.isEmpty(url)) {
                    navigationView.setActionShow(false);
                    synCookies(url);
                    webView.loadUrl(url);
                }
                break;
            case 3:
                navigationView.setTitle(getString(R.string.spell_group_user_title));
                navigationView.setActionShow(false);
                synCookies(userGroupUrl + "shopId=" + shopId);
                webView.loadUrl(userGroupUrl + "shopId=" + shopId);
                break;
            case 4:
                navigationView.setTitle(getString(R.string.spell_group_title));
                // Type 4 keeps the action button but gives it a share icon, since onAction opens
                // the share initiation for this type.
                navigationView.setActionBg(R.drawable.title_share);
                // With groupItemId 12 and shopId 7 this ends in "groupItemId=12&shopId=7".
                String url = shareGroupUrl + "groupItemId=" + groupItemId + "&shopId=" + shopId;
                synCookies(url);
                webView.loadUrl(url);
                break;

        }
    }

    @Override
    protected void onPause() {
        // pauseTimers applies to all WebViews in the process, so it is called again in the catch
        // to make sure timers stop even if onPause throws.
        try {
            webView.onPause();
            webView.pauseTimers();
        } catch (Exception e) {
            e.printStackTrace();
            webView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public void finish() {
        // Only the shop group list (type 1) removes session cookies when it closes.
        if (type == 1) {
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().startSync();
            CookieManager.getInstance().removeSessionCookie();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        try {
            videoView.removeAllViews();
            // Loads a blank page and stops loading before the clients are detached and the view
            // destroyed, so no late callback reaches a torn-down screen; any failure is logged and
            // super.onDestroy still runs.
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            ((LinearLayout) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        } catch (Exception e) {
            LogCatUtils.setLog(e);
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves full-screen video first, then steps back in web history, and only
        // after both loads a blank page and lets the default handling close the screen.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inCustomView()) {
                hideCustomView();
                return ret;
            } else if (webView.canGoBack())   // 表示按返回键时的操作
            {
                webView.goBack();   // 后退 webview、goBack()后退
                return ret;
            }
            webView.loadUrl("about:blank");
        }
        ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true because rulesParsing loads ordinary URLs itself, so it can
            // attach the ticket cookie before the load.
            rulesParsing(view, url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (view != null) {
                String title = view.getTitle();
                // Skips empty titles and the blank page that onKeyDown and onDestroy load, so the
                // bar keeps the last real title.
                if (!StringUtils.isEmpty(title) && !title.equalsIgnoreCase("about:blank")) {
                    navigationView.setTitle(title);
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of going on.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.stopLoading();
            // Replaces the failed page with the bundled error page.
            view.loadUrl("file:///android_asset/error/error.html");
        }
    }

    class MyWebChromeClient extends WebChromeClient {

        private View xprogressvideo;

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        // 播放网络视频时全屏会被调用的方法
        public void onShowCustomView(View view, final CustomViewCallback callback) {
            if (islandport) {
            }
            // Landscape and the hidden WebView are applied before the check below, so this also
            // happens when a second view is turned away.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.setVisibility(View.INVISIBLE);
            // Only one full-screen view at a time, and a new request while one is shown is ended
            // at once through its callback.
            if (xCustomView != null) {
                callback.onCustomViewHidden();
            } else {
                videoView.addView(view);
                xCustomView = view;
                xCustomViewCallback = callback;
                videoView.setVisibility(View.VISIBLE);
            }
        }

        // 视频播放退出全屏会被调用的
        public void onHideCustomView() {
            // Returns early when no full-screen view is shown, so repeated calls are harmless.
            if (xCustomView == null)//不是全屏播放状态
                return;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            videoView.removeView(xCustomView);
            xCustomView = null;
            videoView.setVisibility(View.GONE);
            // Called after the view is removed from the container so the WebView can take playback
            // back.
            xCustomViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
        }

        // 视频加载时进程loading
        public View getVideoLoadingProgressView() {
            // Inflated on first use and then reused for every video load.
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(ACT_SpellGroup.this);
                xprogressvideo = inflater.inflate(R.layout.loading_dialog, null);
            }
            return xprogressvideo;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Unlike onPageFinished, this sets the title without filtering empty or blank-page
            // titles.
            navigationView.setTitle(title);
        }

    }

    //是否处于全屏
    public boolean inCustomView() {
        return (xCustomView != null);
    }

    //退出全屏
    public void hideCustomView() {
        // Portrait is set again here, so the orientation resets even when onHideCustomView
        // returned early.
        xwebchromeclient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        try {
            webView.onResume();
            webView.resumeTimers();
        } catch (Exception e) {
            e.printStackTrace();
            webView.resumeTimers();
        }
        // Keeps portrait unless full-screen video has asked for landscape.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_REQUEST_CODE:
                    boolean isSuccess = data.getBooleanExtra(RESULT_KEY, false);
                    if (isSuccess) {
                        // After a successful type 3 child, this rewinds to the first history entry
                        // so the start page shows again.
                        while (webView.canGoBack()) {
                            webView.goBack();
                        }
                    }
                    break;
            }
        }
    }

    private void rulesParsing(WebView view, String url) {
        // App links have the form "obleto:spellGroup//<type>/<id>/<title>/<image>". The first "//"
        // follows the prefix, so "obleto:spellGroup//1/25" gives oldUrl "1/25" and the parts
        // ["1","25"].
        boolean start = url.startsWith("obleto:spellGroup//");
        int startIndex = url.indexOf("//");
        if (start && startIndex != -1) {
            String oldUrl = url.substring(startIndex + 2, url.length());
            String[] invitiateData = oldUrl.split("/");
            if (invitiateData != null && invitiateData.length > 0) {
                try {

                    // The product-detail command carries the item id as the second part.
                    if ("h5_gotoproductdetail".equalsIgnoreCase(invitiateData[0])) {
                        // 商品详情
                        ACT_ItemDetail.launch(context, Integer.parseInt(invitiateData[1]), 0, false);
                    } else {
                        // A non-numeric type or a missing id throws here, and the catch below
                        // loads the raw link in the WebView instead.
                        int type = Integer.parseInt(invitiateData[0]);//类型
                        // A numeric type other than 1 to 5 does nothing: no screen opens and no
                        // page loads.
                        switch (type) {
                            case 1:
                            case 2:
                                int groupId = Integer.parseInt(invitiateData[1]);
                                String title = getString(R.string.spell_group_initiate_title);
                                // Only type 1 with a found item sends the click report, but the
                                // initiation screen opens for both 1 and 2 with whatever found
                                // data this screen holds.
                                if (type == 1 && foundBo != null) {
                                    ReportRequest.requestFindReport(
                                            ReportEventType.CLICK_EVENT,
                                            "10023.1.1",
                                            "10024", "10002",
                                            "10023",
                                            "10023.1",
                                            String.valueOf(foundIndex),
                                            String.valueOf(foundBo.getBizId()),
                                            String.valueOf(foundIndex),
                                            String.valueOf(foundBo.getDiscoverId()),
                                            null,
                                            context
                                    );
                                }
                                ACT_InitiateSpell.lanch(context, 1, title, groupId, foundIndex, foundBo);
                                break;
                            case 3:
                            case 4:
                                int gId = Integer.parseInt(invitiateData[1]);
                                String shareTitle = "";
                                // The title and image parts are optional and URL-decoded, so
                                // "4/30/Hello%20World" gives the title "Hello World" and an empty
                                // image. A slash inside either part must be percent-encoded, or
                                // split would break it apart.
                                if(invitiateData.length >= 3){
                                    String shaT = invitiateData[2];
                                    if (!StringUtils.isEmpty(shaT))
                                        shareTitle = URLDecoder.decode(shaT, "UTF-8");
                                }
                                String imgUrl = "";
                                if(invitiateData.length >= 4){
                                    String iU = invitiateData[3];
                                    if (!StringUtils.isEmpty(iU))
                                        imgUrl = URLDecoder.decode(iU, "UTF-8");
                                }
                                ShareBo shareBo = new ShareBo();
                                shareBo.setImg(imgUrl);
                                shareBo.setTitle(shareTitle);
                                shareBo.setDesc(getString(R.string.spell_group_default_share));
                                // Type 4 opens a new share instance of this screen, and type 3
                                // opens the initiation screen with the built share data.
                                if (type == 4) {
                                    ACT_SpellGroup.lanchShare(context, type, gId, shareBo);
                                } else if (type == 3) {
                                    String initTitle = getString(R.string.spell_group_initiation_title);
                                    ACT_InitiateSpell.shareLanch(context, 2, initTitle, gId, shareBo);
                                } else {
                                    if (isTicketHost(url)) {
                                        synCookies(url);
                                    }
                                    view.loadUrl(url);
                                }
                                break;
                            case 5:
                                // Reports success to the caller that started this type 3 screen,
                                // and the caller rewinds its history in onActivityResult.
                                Intent intent = new Intent();
                                intent.putExtra(RESULT_KEY, true);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed app link is loaded as a normal page, and the cookie is attached
                    // only if its host is one of this screen's own.
                    if (isTicketHost(url)) {
                        synCookies(url);
                    }
                    view.loadUrl(url);
                }
            } else {
                if (isTicketHost(url)) {
                    synCookies(url);
                }
                view.loadUrl(url);
            }
        } else {
            if (isTicketHost(url)) {
                synCookies(url);
            }
            view.loadUrl(url);
        }
    }

    private boolean isTicketHost(String target) {
        // Compares the target's host case-insensitively with the hosts of the three base URLs and
        // the intent URL, so the ticket cookie is set only for those hosts. A target with no host,
        // such as the error page, never gets it.
        String host = Uri.parse(target).getHost();
        if (host == null) {
            return false;
        }
        String[] bases = {spellUrl, userGroupUrl, shareGroupUrl, this.url};
        for (String base : bases) {
            if (!StringUtils.isEmpty(base) && host.equalsIgnoreCase(Uri.parse(base).getHost())) {
                return true;
            }
        }
        return false;
    }
}
