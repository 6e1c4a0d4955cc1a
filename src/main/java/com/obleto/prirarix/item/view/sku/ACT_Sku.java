/*
 * Hosts a web page in a full-screen WebView for choosing item options, reading itemId,
 * SkuPageSource, consumerId, liveId and liveStatus from the "url" extra before loading it. The
 * page reports back in two ways. The "yjapp" JavaScript bridge handles logging, dismissing the
 * loading dialog and returning chosen item info as the activity result. Custom-scheme URLs caught
 * by SkuWebViewClient close the screen, open an image viewer, start a purchase or go to generic
 * URL handling. When the source is "4", lifecycle callbacks and the cart close path post
 * FloatingLiveEventBo events on EventBus, and backPressed keeps onPause quiet once the screen is
 * closing itself.
 */
package com.obleto.prirarix.item.view.sku;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.SkuSpecification;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.eventbusbo.FloatingLiveEventBo;
import com.obleto.prirarix.personalized.eventbusbo.OrderLaunchBo;
import com.obleto.prirarix.personalized.urlfilter.FilterUrl;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.view.LargePictureBrowseDialog;
import com.obleto.prirarix.personalized.view.liveitem.AddCartAminBo;
import com.obleto.prirarix.personalized.web.CacheWebViewClient;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同款购物车界面
 *
 */
@Route(path = "/item/sku")
public class ACT_Sku extends BaseActivity {

    /**
     * Bound by ACT_Sku_ViewBinding; it holds no WebView from the layout, and initView adds one in
     * code.
     */
    @BindView(R2.id.root)
    LinearLayout mWebContainer;

    /**
     * Created in initView and released in onDestroy; the bridge and URL client reach it through
     * ACT_Sku.this.webView and check it for null first.
     */
    private BaseWebView webView;
    /**
     * Launch URL from the intent; shouldInterceptUrl has a parameter of the same name, so it reads
     * this one as ACT_Sku.this.url.
     */
    private String url = "";
    /**
     * Only created when showLoading is true, so every use checks showLoading or null first.
     */
    private LoadingDialog loadingDialog;
    /**
     * Like consumerId and liveId below, null when the launch URL lacks the parameter; tracking
     * code joins these to "", so a missing value is sent as the text "null".
     */
    private String itemId = null;
    private String consumerId = null;
    private String liveId = null;
    /**
     * Passed as-is to the live tracking call when items are added to the cart.
     */
    private String liveStatus;

    /**
     * sku页面来源
     */
    private String skuPageSource;
    // 类似Back 按钮 的返回
    private boolean backPressed = false;

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_activity_sku;
    }

    /**
     * Read once from the "showLoading" extra; it decides both whether the dialog is created and
     * whether it is dismissed later.
     */
    private boolean showLoading = false;

    /**
     * Every close path, including finishAndMarkClosed, goes through here, so all closes use the
     * fade animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Screens opened from here, such as login or order pages, also fade in and out.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Created on the first buyNow URL and reused for later ones.
     */
    private FilterUrl urlFilter;
    /**
     * The flag is set before finish because finishing runs onPause next; without it, a page-driven
     * close from source "4" would post the covered event as if another screen had come on top.
     */
    private void finishAndMarkClosed() {
        // 标记为主动关闭，onPause 中不再通知 sku 被遮挡
        if ("4".equals(skuPageSource)) {
            backPressed = true;
        }
        activity.finish();
    }

    @Override
    public void initView() {
        // The WebView is built in code so it can be removed and released as a whole in onDestroy.
        webView = new BaseWebView(this);
        ViewGroup.LayoutParams webViewParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewParams);
        UIUtil.parentUnbuild(webView);
        mWebContainer.addView(webView);
        WebViewUtils.setupWebView(webView, this);
        // Set after setupWebView, so this client is the one in effect and all URL interception
        // below applies.
        webView.setWebViewClient(new SkuWebViewClient(webView));

        webView.setWebChromeClient(new WebChromeClient());
        // The "url" extra is required: the parsing, cookies and load below all depend on it.
        url = getIntent().getStringExtra("url");
        showLoading = getIntent().getBooleanExtra("showLoading", false);
        if (showLoading) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }

        //更具url来解析itemID
        Uri uri = Uri.parse(url);
        // Query keys are case-sensitive, so the page source must arrive as "SkuPageSource".
        itemId = uri.getQueryParameter("itemId");
        skuPageSource = uri.getQueryParameter("SkuPageSource");
        consumerId = uri.getQueryParameter("consumerId");
        liveId = uri.getQueryParameter("liveId");
        liveStatus = uri.getQueryParameter("liveStatus");
        // Done before loadUrl so the first request already carries the cookies.
        BaseYJWebViewUtils.setCookies(this, url);//设置cookie到webView
        // Registered before loadUrl because a JavaScript interface only becomes visible to pages
        // loaded after it is added.
        webView.addJavascriptInterface(new SkuJsInterface(), "yjapp");
        webView.loadUrl(url);
    }

    /**
     * The WebView is detached from its container before it is released, and an open dialog is
     * dismissed so no window outlives the activity.
     */
    @Override
    public void onDestroy() {
        if (null != mWebContainer) {
            mWebContainer.removeAllViews();
        }
        if (webView != null) {
            WebViewUtils.deleteWebView(webView);
        }
        if (showLoading && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * For source "4" the flag is set before super handles the key and finishes the activity, so
     * the onPause that follows posts nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if ("4".equals(skuPageSource)) {
                backPressed = true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called from page scripts on a WebView background thread, not the main thread.
     */
    public class SkuJsInterface {

        @JavascriptInterface
        public void monitorLog(String type, String paramsJson) {
            YjLog.h5Log(type,"SkuJsInterface", paramsJson);
        }

        // 页面弹窗显示后关闭加载框
        @JavascriptInterface
        public void showSkuDialog() {
            // Lets the page dismiss the dialog once its own panel is visible; when showLoading was
            // false no dialog exists.
            if (showLoading) {
                if (loadingDialog != null) loadingDialog.dismiss();
            }
        }

        @JavascriptInterface
        public void setApplyItemInfo(String json){
            // The result is set before finishing so the caller gets the page's JSON under
            // "itemInfo" in onActivityResult.
            ACT_Sku.this.setResult(Activity.RESULT_OK, new Intent().putExtra("itemInfo",json));
            finishAndMarkClosed();
        }
    }

    /**
     * Also runs when this screen is covered rather than closed, for example by the login or order
     * screens opened below; with source "4" and no close mark, event 5 is posted then.
     */
    @Override
    public void onPause() {
        super.onPause();
        if ("4".equals(skuPageSource)     // sku 弹出是从直播界面来的。
                && !backPressed// 不是Back(返回键)导致的sku消失的。
                ) {
            //RELAY_SKU_GOT_OVERED
            EventBus.getDefault().post(new FloatingLiveEventBo(5));
        }
    }

    /**
     * Fires on every return to the foreground, so with source "4" event 6 is posted again after
     * coming back from login or an order screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
        }

        // sku 弹出是从直播界面来的。
        if ("4".equals(skuPageSource)) {
            //RELAY_SKU_APPEARED
            EventBus.getDefault().post(new FloatingLiveEventBo(6));
        }
    }


    /**
     * Routes page navigations by URL: exact custom-scheme prefixes are checked first, then the
     * "buyNow" and shopping substrings anywhere in the URL, then generic handling. Every branch
     * but the last consumes the URL.
     */
    public class SkuWebViewClient extends CacheWebViewClient {

        public SkuWebViewClient(WebView webView) {
            super(webView, ACT_Sku.this);
        }

        /**
         * Null or empty data adds nothing. Each array element must be a JSON object or
         * JSONException is thrown to the caller, while missing fields become empty strings through
         * optString.
         */
        private void parseSpecifications(List<SkuSpecification> specifications, String data) throws JSONException {
            if (StringUtils.isNotEmpty(data)) {

                JSONArray attributesObject = new JSONArray(data);
                for (int index = 0; index < attributesObject.length(); index++) {
                    JSONObject itemInfo = attributesObject.getJSONObject(index);
                    SkuSpecification skuSpecification = new SkuSpecification();
                    skuSpecification.setItemName(itemInfo.optString("itemName"));
                    skuSpecification.setCommission(itemInfo.optString("commission"));
                    skuSpecification.setPrice(itemInfo.optString("price"));
                    skuSpecification.setVipPrice(itemInfo.optString("vipPrice"));
                    specifications.add(skuSpecification);
                }
            }
        }

        @Override
        public boolean shouldInterceptUrl(WebView view, String url) {
            YjLog.appInfoLog(ACT_Sku.this.TAG,"当前的 url="+url);
            // closeType empty or "btn" refreshes the page cart; "cart" posts add-to-cart events by
            // source; any other value does nothing extra. Every case then closes the screen.
            if (url.startsWith("obleto://subject/hideSku")) {
                String closeType = Uri.parse(url).getQueryParameter("closeType");
                if (!TextUtils.isEmpty(closeType) && !"btn".equals(closeType)) {
                    if ("cart".equals(closeType)) {
                        //加入了购物车。可以触发购物车动画
                        String fromFlag = Uri.parse(ACT_Sku.this.url).getQueryParameter("SkuPageSource");
                        // Source "1" only posts AddCartAminBo(true); sources other than "1" and
                        // "4" post nothing here.
                        if ("1".equals(fromFlag)) {
                            /*
                             * case 1 - sku 是在 “上新”页点击 "购买" 按钮打开的
                             */
                            EventBus.getDefault().post(new AddCartAminBo(true));
                        } else if ("4".equals(fromFlag)) {
                            /*
                             * case 2 - sku 是在 “直播”页面 点击 "购买" 按钮打开的
                             *
                             *          加入了购物车。点击完成，告知直播商品栏需要刷新完成
                             */

                            int consumerId = Authentication.getInstance().getAuthAppCont();
                            // With liveId null and itemId "12", the map holds live_id "null" and
                            // item_id "12".
                            Map<String, String> track = new HashMap<>();
                            track.put("live_id", "" + liveId);
                            track.put("item_id", "" + itemId);
                            YJReportTrack.trackOthersMap("80067", "23892", "商品SUK-加入购物车点击", track);

                            //pro enter sku
                            YJReportTrack.trackSearchLive("80067", "20645", "sku面板点击完成按钮"
                                    , itemId, "", YJReportTrack.getChannelName(consumerId), "" + Authentication.getInstance().getConsumerId()
                                    , liveId//直播id
                                    , liveStatus//直播状态
                            );

                            // Stays 0 when itemId is missing or not a number, for example null or
                            // "12a", so the event then carries 0.
                            int itemIdInt = 0;
                            try {
                                itemIdInt = Integer.valueOf(itemId);
                            } catch (Exception e) {
                            }

                            EventBus.getDefault().post(
                                    new FloatingLiveEventBo(
                                            7
                                            , itemIdInt
                                    )
                            );
                        }
                    }
                } else {
                    //关闭按钮或未指定关闭方式
                    if (ACT_Sku.this.webView != null) {
                        // Runs refreshCart before stopLoading, so the script call is issued before
                        // loading halts.
                        WebViewUtils.callJsFunction(ACT_Sku.this.webView, "refreshCart");
                        ACT_Sku.this.webView.stopLoading();
                    }
                }

                // Reached from every hideSku case, so all of them close the screen and set the
                // close mark.
                finishAndMarkClosed();
                return true;
            } else if (url.startsWith("obleto://subject/skuGetDataFailed")) {//子wrb页面加载失败关掉sku
                // A failed data load inside the page closes the screen the same way as a plain
                // close.
                if (ACT_Sku.this.webView != null) ACT_Sku.this.webView.stopLoading();
                finishAndMarkClosed();
                return true;
            } else if (url.startsWith("obleto://itemdetail/skubigpicture")) {//跳转大图
                // Needs imgArr with index, or tagText with tagIndex, as substrings anywhere in the
                // URL; otherwise no viewer opens, but the URL is still consumed.
                if ((url.contains("imgArr") && url.contains("index")) || (url.contains("tagText") && url.contains("tagIndex"))) {
                    try {
                        Uri uri = Uri.parse(url);
                        List<String> imgArr = new ArrayList<>();
                        ArrayList<SkuSpecification> attributesList = new ArrayList<>();
                        if (uri != null) {
                            String imgArrStr = uri.getQueryParameter("imgArr");
                            String indexStr = uri.getQueryParameter("index");
                            String attributesStr = uri.getQueryParameter("attributeArr");
                            // Each element is kept as its string form, so numbers become text too.
                            JSONArray array = new JSONArray(imgArrStr);
                            for (int j = 0; j < array.length(); j++) {
                                Object o = array.get(j);
                                imgArr.add(o.toString());
                            }
                            parseSpecifications(attributesList, attributesStr);
                            int index = 0;
                            if (!TextUtils.isEmpty(indexStr)) {
                                // index defaults to 0; a value that is not a number throws, and
                                // the catch below stops the viewer.
                                index = Integer.valueOf(indexStr);
                            }

                            String tagTextStr = uri.getQueryParameter("tagText");
                            String tagIndexStr = uri.getQueryParameter("tagIndex");
                            int tagIndex = 0;
                            if (!TextUtils.isEmpty(tagIndexStr)) {
                                tagIndex = Integer.valueOf(tagIndexStr);
                            }
                            List<String> tagArr = new ArrayList<>();
                            if (!TextUtils.isEmpty(tagTextStr)) {
                                // One tag per image: images before tagIndex get the first tag, the
                                // rest the second. With 4 images, tagIndex 2 and ["A","B"], tagArr
                                // is [A, A, B, B]; with one tag, all four get "A".
                                JSONArray jsonTagArr = new JSONArray(tagTextStr);
                                int loopCnt = 0;
                                for (int j = 0; j < array.length(); j++) {
                                    loopCnt = 0;
                                    if (j >= tagIndex) {
                                        loopCnt = 1;
                                    }

                                    if (jsonTagArr.length() == 1) {
                                        loopCnt = 0;
                                    }

                                    Object tagObj =  jsonTagArr.get(loopCnt);//tagIndex 之前用第一个值，之后用第二个值
                                    tagArr.add(tagObj.toString());
                                }
                            }

                            // The flag passed before tagArr is true only when tags were built, so
                            // the viewer shows tags only if tagText was given.
                            LargePictureBrowseDialog largePictureBrowseDialog = new LargePictureBrowseDialog(ACT_Sku.this.context,imgArr, attributesList, index, null, tagArr.size() > 0, tagArr);
                            largePictureBrowseDialog.setActivityMode(true);
                            largePictureBrowseDialog.toggleDialog(view);
                        }
                    } catch (Exception e) {
                        // Any JSON or number failure ends here: the error is logged and no viewer
                        // opens.
                        e.printStackTrace();
                        YjLog.appInfoLog(ACT_Sku.this.TAG, e.getMessage());
                    }
                }

                // Returned whether or not the viewer opened, so the WebView never loads this
                // custom URL itself.
                return true;
            }else if(url.contains("buyNow")) {
                // Tracked only for source "4"; handling is the same for every source.
                if( "4".equals(skuPageSource)){
                    YJReportTrack.trackOthersMap("80067", "23893", "商品SKU-立即购买", null);
                }
                if (null == urlFilter) urlFilter = new FilterUrl(ACT_Sku.this);
                urlFilter.handleSecondaryUrl(url, "buyNow");
                return true;
            } else if(url.contains("shop/shopDetail/shopping")){
                // Everything after the first "?"; with no "?", indexOf gives -1 and the whole URL
                // is used. For "…/shopping?a=1&b=2", data is "a=1&b=2".
                String data = url.substring(url.indexOf("?") + 1, url.length());
                // A signed-in user goes to the order screen with an order URL built from the base
                // order address, the query, shop params and a device id. A guest is sent to login
                // and no order screen opens.
                if (!Authentication.getInstance().isGuest()) {//相信已经登录
                    String orderInfoString = WebViewUtils.addShopParams(IBaseUrl.BASE_NEW_SUREORDER + data) + "&deviceId=" + YJUniconDeviceID.generateUniqueDeviceId();//合并shop/shopDetail/shopping链接下的订单地址
                    ACTLaunch.getInstance().openObletoBuyPlain(
                            new OrderLaunchBo()
                                .setUrl(orderInfoString)
                                .setBuyNow(true)
                    );
                } else if (Authentication.getInstance().isGuest()) {
                    //未登录
                    ACTLaunch.getInstance().openLoginWithContext(ACT_Sku.this);
                }
                // Consumed in both cases, so the WebView never loads the shopping URL itself.
                return true;
            } else {
                //其它webUrl拦截处理
                return new WebUrlImpl(ACT_Sku.this, ACT_Sku.this.webView, null).handleUrl(ACT_Sku.this.webView, url);
            }
        }
    }

}
