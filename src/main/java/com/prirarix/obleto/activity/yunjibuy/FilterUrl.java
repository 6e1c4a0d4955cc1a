/*
 * Turns URLs that a hosted WebView is about to load into app actions. rulesParsing sends any URL
 * starting with the PURCHASE prefix through a chain of command checks; every other URL is reported
 * and loaded into the WebView unchanged. Commands either launch, finish or kill activities
 * directly, or pass the full URL to publicUrl, getOrderResult or jumpGetSurplusDays. Those helpers
 * find their key with indexOf and read the payload that follows it. Three optional callbacks,
 * chosen by constructor, receive raw commands, report events or parsed results. Shared state is
 * the host activity, plus updateStatus, which is set once a payment password has been saved.
 */
package com.prirarix.obleto.activity.yunjibuy;

import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.AppUrlConfig;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.obleto.activity.diamond.ACT_DiamondMain;
import com.prirarix.obleto.activity.itemlist.ACT_NewItemList;
import com.prirarix.obleto.activity.itemlist.FilterVipModel;
import com.prirarix.obleto.activity.login.LoginUtils;
import com.prirarix.obleto.activity.main.ACT_NewMain;
import com.prirarix.obleto.activity.main.MainModel;
import com.prirarix.obleto.activity.main.renewal.ACT_UserRenewal;
import com.prirarix.obleto.activity.order.ACT_OrderList;
import com.prirarix.obleto.activity.spellgroup.ACT_SpellGroup;
import com.prirarix.obleto.activity.subject.ACT_SubjectList;
import com.obleto.prirarix.personalized.bo.FilterParseInfo;
import com.prirarix.obleto.bo.ShopSummaryBo;
import com.prirarix.obleto.comm.ActivityManagers;
import com.prirarix.obleto.listener.PaseToJsonLitener;
import com.prirarix.obleto.report.ReportIntenParam;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.utils.log.KLog;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FilterUrl {

    /**
     * Marks a URL as an app command; rulesParsing compares everything after it against the keys
     * below. The keys in the second group have no separator of their own and are matched as
     * sub-commands inside publicUrl.
     */
    public static final String PURCHASE = "obleto:purchaseForShopKeeper//";
    public static final String BUYNOW = "buyNow";
    public static final String CART = "cart";
    public static final String COUPON = "fullCoupon//";
    public static final String SUBJECTLIST = "subjectList";
    private static final String ITEMDETAIL = "itemDetail";
    public static final String ORDER = "order";
    private static final String PAYSUCCESS = "paySuccess";
    public static final String SHARE = "share";
    private static final String GOSHOP = "goShop";
    private static final String LISTORDER = "listOrder";
    private static final String GOITEMDETAIL = "goItemDetail";
    private static final String CHANGEPAY = "changePay";
    private static final String PAYPWD = "payPWD";
    private static final String ADDRESS = "address";
    private static final String YUNBI = "yunBi";
    private static final String WEIXIBINDING = "weiXiBinding";
    private static final String CLOSEPAYPAGE = "closePayPage";
    private static final String APPSKU = "appSKU";
    private static final String GOSERVICES = "payResult/goServices";
    private static final String GODIAMOND = "payResult/goDiamond";
    private static final String GOSHELVES = "payResult/goShelves";
    public static final String PAYDONE_ITEMDETAIL = "payDone_ItemDetail";
    public static final String ITEMDETAIL_ADDCART = "itemDetail/addCart";
    public static final String ITEMDETAIL_BUYNOW = "itemDetail/buyNow";
    public static final String SPECIALPROJECT_ADDCART = "specialProject/addCart";
    public static final String SPECIALPROJECT_BUYNOW = "specialProject/buyNow";
    public static final String GOPRODUCTDETAIL = "h5_gotoproductdetail";
    public static final String ITEMDETAIL_ITEM = "itemDetail_Item";
    public static final String CART_GOH5CART = "cart_gotoh5cart";
    public static final String SELECTFULLCOUPON = "didSelectfullCoupon";
    public static final String REPORTITENTPARAM = "reportIntentParam";
    public static final String ITEMDETAIL_CART = "report_itemdetail_cart";       //itemDetail 添加购物车
    public static final String OPEN_ITEMDETAIL_MAINIMAGE = "open_ItemDetail_mainImage";//打开商品详情主图
    private static final String ITEMDETAIL_DIAMOND = "itemDetail_diamond";

    /**
     * Sub-command keys are only recognised when the payload after a main key itself starts with
     * that main key plus "_". An example is "cart/cart_itemDetail/5", where the payload
     * "cart_itemDetail/5" begins with "cart_".
     */
    private static final String APPSKU_ADDRESULT = "appSKU_AddRusult";
    private static final String CART_ITEMDETAIL = "cart_itemDetail";   //购物车拿到商品id，去打开商品详情
    private static final String CART_PINKKAGE = "cart_GoodPinkage";
    private static final String CART_GOTOVIPMAIN = "cart_GotoVipmain";

    private static final String ADDRESSUPDATE = "address_Update"; //我的地址列表状态改变
    private static final String YUNBICHOICE = "yunBi_Choice"; //我的云币，云币抵多少钱更新
    private static final String PAYPWDSET = "payPWD_Set"; //设置支付保存密码成功返回状态
    private static final String ITEMDETAIL_SPELLGROUP = "itemDetail_spellGroup";  //点击拼团商品
    ///////////////https
    private static final String BUYNOWHTTPS = "buyNow_Https";
    private static final String PAYPWDHTTPS = "payPWD_Https";
    private static final String ADDRESSHTTPS = "address_https";
    /**
     * Host activity used for every launch and finish; most commands end by finishing it.
     */
    private Activity activity;
    private FilterUrlInterface urlInterface;
    private FilterParamInterface paramInterface;
    private ReportFilterUrlInterface reportUrllInterface;
    /**
     * Becomes true only when getPayPWDStatus reads status 0; callers read it through
     * isUpdateStatus after the page closes.
     */
    private boolean updateStatus = false;

    public boolean isUpdateStatus() {
        return updateStatus;
    }

    /**
     * With no callbacks, commands that depend on urlInterface (share, main image) do nothing, and
     * subjectList falls back to launching ACT_SubjectList.
     */
    public FilterUrl(Activity activity) {
        this(activity, null, null);
    }

    public FilterUrl(Activity activity, FilterUrlInterface urlInterface) {
        this(activity, urlInterface, null);
    }

    public FilterUrl(Activity activity, ReportFilterUrlInterface reportUrllInterface) {
        this(activity, null, reportUrllInterface);
    }

    public FilterUrl(Activity activity, FilterUrlInterface urlInterface
            , ReportFilterUrlInterface reportUrllInterface) {
        this.activity = activity;
        this.urlInterface = urlInterface;
        this.reportUrllInterface = reportUrllInterface;
    }

    /**
     * Only this constructor sets paramInterface, so parsed SKU and cart values reach a listener
     * only through it; the other two callbacks stay null here.
     */
    public FilterUrl(Activity activity
            , FilterParamInterface paramInterface, int type) {
        this.activity = activity;
        this.paramInterface = paramInterface;

    }

    /**
     * Recomputed on every command URL, before dispatch, from whether the stripped command starts
     * with buyNow.
     */
    private boolean isBuyNow = false;

    /**
     * Dispatches on the command with the prefix removed, but passes the full url to the helpers.
     * The order of the checks matters: more specific or exact commands sit before the broader
     * prefixes they could be mistaken for.
     */
    public void rulesParsing(String url, WebView webView) {
        if (url.startsWith(PURCHASE)) {//包含杂货铺购买标识
            KLog.e("rule-url", url);
            // newUrl drops the command prefix, but the helpers below get the full url and find
            // their key with indexOf. They then skip the key plus one separator character. For
            // "obleto:purchaseForShopKeeper//cart/a.xhtml", "cart" is found at 29, so the payload
            // starts at 29+4+1=34, giving "a.xhtml".
            String newUrl = url.substring(PURCHASE.length(), url.length());

            // The report callback sees every command, including ones no branch below matches.
            if (reportUrllInterface != null) reportUrllInterface.filterUrl(newUrl);

            if (newUrl.startsWith(BUYNOW)) {
                isBuyNow = true;
            } else {
                isBuyNow = false;
            }


            // Exact match, so it takes priority over every prefix check and simply closes the
            // page.
            if (newUrl.equals(SELECTFULLCOUPON)) {
                //关闭
                activity.finish();
            } else if (newUrl.startsWith(ITEMDETAIL) && !newUrl.contains("buyNow") && !newUrl.contains("addCart")) {
                publicUrl(url, ITEMDETAIL);
            } else if (newUrl.startsWith(CART)) {
                publicUrl(url, CART);
            } else if (newUrl.startsWith(BUYNOW)) {
                publicUrl(url, BUYNOW);
            } else if (newUrl.startsWith(COUPON)) {
                // A bare "fullCoupon//" with nothing after it is ignored. Otherwise the rest is
                // appended to the buyers base URL, and http is upgraded to https before opening
                // the coupon page.
                if (newUrl.length() > COUPON.length()) {
                    String loadUrl = AppUrlConfig.BUYERS_URL + newUrl.substring(COUPON.length());
                    ACT_ObleToBuy.launchActivityCOUPON(activity,
                            loadUrl.replace("http://", "https://"));
                }
            } else if (newUrl.startsWith(SUBJECTLIST)) {
                // A supplied urlInterface takes over the whole command; only without one is the
                // subject list opened here.
                if (urlInterface != null) {
                    urlInterface.filterUrl(url);
                } else {
                    ACT_SubjectList.launch(activity);
                }
            } else if (newUrl.startsWith(ORDER)) {
                publicUrl(url, ORDER);
            } else if (newUrl.startsWith(PAYSUCCESS)) {
                getOrderResult(url, PAYSUCCESS);
            } else if (newUrl.startsWith(SHARE)) {
                if (urlInterface != null) urlInterface.filterUrl(url);
            } else if (newUrl.startsWith(GOSHOP)) {
                // Launches the target first, then finishes this page, then hands ActivityManagers
                // the main screen and the target class.
                ACT_SubjectList.launch(activity);
                activity.finish();
                List<Class<?>> list = new ArrayList<>();
                list.add(ACT_NewMain.class);
                list.add(ACT_SubjectList.class);
                ActivityManagers.getInstance().removeActivitys(list);
            } else if (newUrl.startsWith(LISTORDER)) {
                ACT_OrderList.startOrderListActivity(activity);
                activity.finish();
                List<Class<?>> list = new ArrayList<>();
                list.add(ACT_NewMain.class);
                list.add(ACT_OrderList.class);
                ActivityManagers.getInstance().removeActivitys(list);
            } else if (newUrl.startsWith(GOITEMDETAIL)) {
                // Returns to item detail by removing the payment-choice, other-pay and buy screens
                // from the stack and then finishing the current one.
                ActivityManagers.getInstance().killActivity(ACT_PayChoice.class);
                ActivityManagers.getInstance().killActivity(ACT_OtherPay.class);
                ActivityManagers.getInstance().killActivity(ACT_ObleToBuy.class);
                activity.finish();
            }  else if (newUrl.startsWith(CHANGEPAY)) {
                activity.finish();
            } else if (newUrl.startsWith(PAYPWD)) {
                publicUrl(url, PAYPWD);
            } else if (newUrl.startsWith(ADDRESS)) {
                publicUrl(url, ADDRESS);
            } else if (newUrl.startsWith(YUNBI)) {
                publicUrl(url, YUNBI);
            } else if (newUrl.startsWith(WEIXIBINDING)) {
                // The preference value is written before sendAuth starts the WeChat authorisation.
                AppPreference.getInstance().saveWeiXinAuthorization(2);
                LoginUtils loginUtils = new LoginUtils();
                loginUtils.sendAuth(activity);
            } else if (newUrl.startsWith(CLOSEPAYPAGE)) {//支付界面状态回调
                activity.finish();
            } else if (newUrl.startsWith(APPSKU)) {
                publicUrl(url, APPSKU);
            } else if (newUrl.startsWith(GOSERVICES)) {
                // The three payResult commands contain a slash, and share the surplus-days refresh
                // before navigating.
                jumpGetSurplusDays(GOSERVICES);
            } else if (newUrl.startsWith(GODIAMOND)) {
                jumpGetSurplusDays(GODIAMOND);
            } else if (newUrl.startsWith(GOSHELVES)) {
                jumpGetSurplusDays(GOSHELVES);
            }else if(newUrl.startsWith(PAYDONE_ITEMDETAIL)){
                //设置支付成功后，支付参数
                publicUrl(url, PAYDONE_ITEMDETAIL);
            }else if(newUrl.startsWith(OPEN_ITEMDETAIL_MAINIMAGE)){//打开商品详情
                if(urlInterface != null) urlInterface.filterUrl(url);
            }
        } else {
            // The report call is wrapped in a try so that a throwing reporter cannot stop the page
            // from loading.
            try {
                if (reportUrllInterface != null)
                    reportUrllInterface.filterNormalUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView.loadUrl(url);
        }
    }


    /****
     * 支付成功后先获取剩余天数，再跳转 钻石会员-续费-商品上架 页面
     */
    private void jumpGetSurplusDays(final String key) {
        // Refreshes the shop's remaining days, then navigates to the page chosen by key. The same
        // navigation runs on success and on failure, so a failed request only skips the day
        // update.
        MainModel mainModel = new MainModel();
        mainModel.loadCommonData(new com.obleto.prirarix.base.callback.PaseToJsonLitener() {
            @Override
            public void onSuccess(JSONObject obj) {
                // A null response skips the update but still navigates below.
                if (obj != null) {
                    try {
                        // If the key is missing or getShopSummaryBo yields null, the exception is
                        // caught and logged. The stored summary then keeps its old day count.
                        int day = obj.getInt("shopSurplusDays");
                        ShopSummaryBo bo = ObleToApp.getInstance().getShopSummaryBo();
                        bo.setSurplusDays(day);
                        ObleToApp.getInstance().setShopSummaryBo(bo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogCatUtils.setLog(e);
                    }
                }
                // Each target is launched before this page is finished. The main screen and the
                // target class are then passed to ActivityManagers.removeActivitys.
                if (key.equalsIgnoreCase(GODIAMOND)) {
                    ACT_DiamondMain.launch(activity);
                    activity.finish();
                    List<Class<?>> list = new ArrayList<>();
                    list.add(ACT_NewMain.class);
                    list.add(ACT_DiamondMain.class);
                    ActivityManagers.getInstance().removeActivitys(list);
                } else if (key.equalsIgnoreCase(GOSERVICES)) {
                    ACT_UserRenewal.launch(activity);
                    activity.finish();
                    List<Class<?>> list = new ArrayList<>();
                    list.add(ACT_NewMain.class);
                    list.add(ACT_UserRenewal.class);
                    ActivityManagers.getInstance().removeActivitys(list);
                } else if (key.equalsIgnoreCase(GOSHELVES)) {
                    ACT_NewItemList.lanuch(activity);
                    activity.finish();
                    List<Class<?>> list = new ArrayList<>();
                    list.add(ACT_NewMain.class);
                    list.add(ACT_NewItemList.class);
                    ActivityManagers.getInstance().removeActivitys(list);
                }
            }

            @Override
            public void onFailure() {
                if (key.equalsIgnoreCase(GODIAMOND)) {
                    ACT_DiamondMain.launch(activity);
                    activity.finish();
                    List<Class<?>> list = new ArrayList<>();
                    list.add(ACT_NewMain.class);
                    list.add(ACT_DiamondMain.class);
                    ActivityManagers.getInstance().removeActivitys(list);
                } else if (key.equalsIgnoreCase(GOSERVICES)) {
                    ACT_UserRenewal.launch(activity);
                    activity.finish();
                    List<Class<?>> list = new ArrayList<>();
                    list.add(ACT_NewMain.class);
                    list.add(ACT_UserRenewal.class);
                    ActivityManagers.getInstance().removeActivitys(list);
                } else if (key.equalsIgnoreCase(GOSHELVES)) {
                    ACT_NewItemList.lanuch(activity);
                    activity.finish();
                    List<Class<?>> list = new ArrayList<>();
                    list.add(ACT_NewMain.class);
                    list.add(ACT_NewItemList.class);
                    ActivityManagers.getInstance().removeActivitys(list);
                }
            }


        });
    }

    /**
     * 获取订单返回的结果
     */
    private void getOrderResult(String url, String key) {
        // The payload after "paySuccess" and one separator is the order id; for "paySuccess/77" it
        // is "77". It goes into the payDone page URL with appCont=1.
        int startInde = url.indexOf(key);
        String str = url.substring(key.length() + startInde + 1, url.length());
        String newUrl = "http://m.shop.example/buyer/wxpay/payDone.xhtml?orderId=" + str + "&appCont=1";
        ACT_PayResult.launch(activity, newUrl);
        // The cart is cleared for the same order id before this page is finished.
        clearCart(str);
        activity.finish();
    }

    /***
     * 清除购物车中的
     * @param str
     */
    private void clearCart(String str) {
        // This WebView is never added to a layout. Only the request made by loadUrl is used,
        // and the WebView is destroyed once the page has finished loading.
        WebView clevrCart = new WebView(activity);
        WebViewUtils.setupWebView(clevrCart, activity);
        clevrCart.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                super.onPageFinished(view, finishedUrl);
                view.destroy();
            }
        });
        // The order id is appended unencoded to the clear-item endpoint on the buyers base URL. It
        // is called both after a reported payment success and for orders whose amount parses to 0.
        clevrCart.loadUrl(AppUrlConfig.BUYERS_URL + "appClearItem.xhtml?orderId=" + str);
    }

    /***
     * 支付密码状态
     */
    private void getPayPWDStatus(String url, String key) {
        // Reached as getPayPWDStatus(url, "payPWD_Set"). For "…//payPWD/payPWD_Set/0" the payload
        // is "0", which shows the toast, sets updateStatus and closes the page. Any other number
        // does nothing, and a non-numeric payload is caught silently.
        try {

            int startInde = url.indexOf(key);
            if (startInde != -1) {
                String str = url.substring(key.length() + startInde + 1, url.length());
                if (!StringUtils.isEmpty(str)) {
                    int payPWDStatus = Integer.parseInt(str);
                    switch (payPWDStatus) {
                        case 0:
                            CommonTools.showShortToast(activity, "保存支付密码成功");
                            updateStatus = true;
                            activity.finish();
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 传统的操作
     *
     * @param url
     */
    private void publicUrl(String url, String key) {
        // The payload is everything after the key plus one separator character. For
        // "…//order/88/0" with key order, str is "88/0".
        int startInde = url.indexOf(key);
        String str = url.substring(key.length() + startInde + 1, url.length());
        if (key.equalsIgnoreCase(ORDER)) { //订单
            String[] string = str.split("/");
            if (string != null) {
                try {
                    // Fewer than two slash-separated parts means nothing is launched. For "88/0",
                    // orderId is "88" and the amount is "0".
                    if (string.length >= 2) {
                        String orderId = string[0];
                        String commissionGold = string[1];
                        Bundle bundle = null;
                        // The report parameters are attached only when the host is ACT_ItemDetail
                        // or ACT_ObleToBuy; otherwise the bundle stays null.
                        if (activity instanceof ACT_ItemDetail) {
                            bundle = new Bundle();
                            bundle.putSerializable(REPORTITENTPARAM, ((ACT_ItemDetail) activity).getReportParam());
                        }
                        if (activity instanceof ACT_ObleToBuy) {
                            bundle = new Bundle();
                            bundle.putSerializable(REPORTITENTPARAM, ((ACT_ObleToBuy) activity).getReportParam());
                        }
                        // The payment choice screen is started for a result with request code
                        // 1003. It is launched before the zero check, so it opens even when the
                        // cart is cleared.
                        ACT_PayChoice.launchActivity(activity, orderId, commissionGold, bundle, 1003);
                        try {
                            // Only an amount that parses to exactly 0 clears the cart now. A
                            // non-numeric amount is caught and leaves the cart alone.
                            int payment = Integer.parseInt(commissionGold);
                            if (payment == 0) {
                                clearCart(orderId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogCatUtils.setLog(e);
                }

            }
        } else if (key.equalsIgnoreCase(CART) || key.equalsIgnoreCase(BUYNOW) || key.equalsIgnoreCase(ADDRESS) 
                || key.equalsIgnoreCase(YUNBI) || key.equals(PAYPWD)
                || key.equals(ITEMDETAIL)) { //购物车、立即购买
            // The key followed by "_" marks a sub-command. The rest of str names it, and each
            // branch re-reads its own payload from the full url or from str.
            if (str.startsWith(key+"_")) {

                if (str.startsWith(PAYPWDSET)) {
                    getPayPWDStatus(url, PAYPWDSET);
                } else if (str.equals(ADDRESSUPDATE)) {
                    // Exact matches: the address list or coin choice has changed, so the page
                    // closes and returns to its caller.
                    activity.finish();
                } else if (str.equals(YUNBICHOICE)) {
                    activity.finish();
                } else if (str.startsWith(ITEMDETAIL_SPELLGROUP)) {//商品详情拼团
                    getItemDetailSpellGroupUrl(url, ITEMDETAIL_SPELLGROUP);
                } else if (str.startsWith(CART_ITEMDETAIL)) {//购物车打开商品详情
                    getCartItemDetailUrl(url, CART_ITEMDETAIL);
                } else if (str.startsWith(BUYNOWHTTPS)) {
                    sethttps(url, BUYNOWHTTPS);
                } else if (str.startsWith(PAYPWDHTTPS)) {
                    sethttps(url, PAYPWDHTTPS);
                } else if (str.startsWith(ADDRESSHTTPS)) {
                    sethttps(url, ADDRESSHTTPS);
                } else if (str.startsWith(CART_PINKKAGE)) {//购物车app给h5传递值
                    // Receives str rather than url, so inside parseUrlParam the key sits at index
                    // 0 of its input.
                    parseUrlParam(str, CART_PINKKAGE);
                }else if(str.startsWith(CART_GOTOVIPMAIN)){
                    // If the page that opened the buy screen was the diamond main screen,
                    // finishing returns to it. Otherwise a fresh diamond main screen is launched.
                    if (ACT_DiamondMain.class.getSimpleName().equalsIgnoreCase(ACT_ObleToBuy.mPreviewClassName)) {
                        activity.finish();
                    } else {
                        ACT_DiamondMain.launch(activity);
                    }
                }else if(str.equalsIgnoreCase(ITEMDETAIL_DIAMOND)){
                    try {
                        FilterVipModel filterVipModel = new FilterVipModel();
                        // The listener's result is ignored; any exception from the filter call is
                        // caught here.
                        filterVipModel.shelvesFilter(activity, 2, new FilterVipModel.FilterListener() {
                            @Override
                            public void onResult(boolean isJump) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if(str.startsWith(ITEMDETAIL_ITEM)){
                    //返回itemid，打开商品详情
                   parseItemId(url,ITEMDETAIL_ITEM);
                }
            } else {
                // Without a sub-command, the payload is a path relative to the buyers base URL.
                // "cart/a.xhtml" opens BUYERS_URL + "a.xhtml".
                String newUrl = AppUrlConfig.BUYERS_URL + str;
                // Address, coin and payment-password pages are opened over https. buyNow is
                // upgraded as well, but cart keeps the scheme of the base URL.
                if (key.equalsIgnoreCase(ADDRESS) || key.equalsIgnoreCase(YUNBI) || key.equals(PAYPWD)) {
                    newUrl = newUrl.replace("http://", "https://");
                    ACT_ObleToBuy.launchActivity(activity, newUrl);
                } else if (key.equalsIgnoreCase(BUYNOW) || key.equalsIgnoreCase(CART)) {
                    if (key.equalsIgnoreCase(BUYNOW)) {
                        newUrl = newUrl.replace("http://", "https://");
                    }
                    // The report parameters are attached only when the host is ACT_ItemDetail. The
                    // cart and buyNow pages both use the launch variant that takes a bundle and
                    // true.
                    Bundle bundle = null;
                    if (activity instanceof ACT_ItemDetail) {
                        bundle = new Bundle();
                        bundle.putSerializable(REPORTITENTPARAM, ((ACT_ItemDetail) activity).getReportParam());
                    }
                    ACT_ObleToBuy.launch(activity, newUrl, bundle, true);
                } else {
                    // Only the itemDetail key reaches this branch, and it opens the page with no
                    // bundle.
                    ACT_ObleToBuy.launch(activity, newUrl);
                }
            }
        } else if (key.equalsIgnoreCase(APPSKU)) {
            // For "appSKU/appSKU_AddRusult/0/ok", str is "appSKU_AddRusult/0/ok", which is
            // forwarded for parsing. Other appSKU payloads are ignored.
            if (str.startsWith(APPSKU_ADDRESULT)) {
                parseUrlParam(str, APPSKU_ADDRESULT);
            }
        } else if (key.equalsIgnoreCase(PAYDONE_ITEMDETAIL)) {
            //返回新单商品详情
            try {
                // The payload must be a whole item id. A non-numeric one is logged and no detail
                // page opens, but the payload is still reported below.
                int itemId = Integer.parseInt(str);
                ACT_ItemDetail.launch(activity, itemId, 0, true);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try{
                if (reportUrllInterface != null)
                    reportUrllInterface.filterNormalUrl(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取新的商品详情
     * @param url
     * @param key
     */
    private void parseItemId(String url, String key) {
        // An item id that fails to parse, or that is literally 0, leaves itemId at 0 and nothing
        // is launched.
        int startInde = url.indexOf(key);
        String str = url.substring(key.length() + startInde + 1, url.length());
        int itemId = 0;
        try {
            itemId = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (itemId != 0) {
            int title_id = 0;
            try {
                // title_id defaults to 0. It takes the host's discover id only when the host is
                // ACT_ItemDetail and the id is a non-empty number.
                if (activity instanceof ACT_ItemDetail) {
                    ReportIntenParam reportIntenParam = ((ACT_ItemDetail) activity).getReportParam();
                    if (reportIntenParam != null && reportIntenParam.getDiscover_id() != null
                            && !TextUtils.isEmpty(reportIntenParam.getDiscover_id())
                            ) {
                        title_id = Integer.parseInt(reportIntenParam.getDiscover_id());
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Opens a new detail page with false as the last flag, whereas the payDone path passes
            // true.
            ACT_ItemDetail.launch(activity, itemId, title_id, false);
        }
    }

    /**
     * Receives the full command URL, prefix included, for share, subjectList and main-image
     * commands.
     */
    public interface FilterUrlInterface {
        void filterUrl(String url);
    }

    /**
     * filterUrl receives each command with the prefix stripped. filterNormalUrl receives ordinary
     * URLs, and also the bare payload of payDone_ItemDetail.
     */
    public interface ReportFilterUrlInterface {
        void filterUrl(String url);

        void filterNormalUrl(String url);
    }

    /*****
     * 解析url中的参数并回调
     *
     * @param url
     * @param key
     */
    private void parseUrlParam(String url, String key) {
        // Given "appSKU_AddRusult/0/ok", the key is at 0 and the payload starts at 16+1, giving
        // "0/ok" and the array ["0","ok"].
        int startInde = url.indexOf(key);
        String str = url.substring(key.length() + startInde + 1, url.length());
        String[] array = str.split("/");

        FilterParseInfo parseInfo = new FilterParseInfo();
        try {
            // The SKU result needs two parts: the error code, then a URI-decoded value. A missing
            // part or a non-numeric code throws, leaving parseInfo partly filled. The cart branch
            // reads only the first part.
            if (url.startsWith(APPSKU_ADDRESULT)) {
                parseInfo.setErrorCode(Integer.parseInt(array[0]));
                parseInfo.setResultValue(Uri.decode(array[1]));
            }else if(url.startsWith(CART_PINKKAGE)){
                parseInfo.setResultValue(Uri.decode(array[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The callback fires even when parsing failed, so listeners may get an empty
        // FilterParseInfo.
        if (paramInterface != null) paramInterface.filterParam(parseInfo);
    }

    /**
     * Set only by the three-argument constructor that takes an int; it receives results of the
     * SKU-add and cart value commands.
     */
    public interface FilterParamInterface {
        void filterParam(FilterParseInfo parseInfo);
    }


    private void sethttps(String url,String key) {

        try {
            int startInde = url.indexOf(key);
            if (startInde != -1) {
                String str = url.substring(key.length() + startInde + 1, url.length());
                str = AppUrlConfig.BUYERS_URL + str;
                if (!str.contains("https://")) {
                    str = str.replace("http://", "https://");
                }
                if(!StringUtils.isEmpty(str)){
                    if(key.equalsIgnoreCase(BUYNOWHTTPS)){
                        Bundle bundle = null;
                        if (activity instanceof ACT_ItemDetail) {
                            bundle = new Bundle();
                            bundle.putSerializable(REPORTITENTPARAM, ((ACT_ItemDetail) activity).getReportParam());
                        }
                        ACT_ObleToBuy.launch(activity,str,bundle,true);
                    }else
                        ACT_ObleToBuy.launchActivity(activity, str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload after cart_itemDetail must be a numeric item id. It opens item detail with 0 and
     * false, and a bad number is logged and ignored.
     */
    private void getCartItemDetailUrl(String url, String key){
        try {
            int startInde = url.indexOf(key);
            if (startInde != -1) {
                String str = url.substring(key.length() + startInde + 1, url.length());
                if(!StringUtils.isEmpty(str)){
                    try {
                        int itemDetailCode = Integer.parseInt(str);
                        ACT_ItemDetail.launch(activity, itemDetailCode,0,false);
                    } catch (Exception e) {
                        LogCatUtils.setLog(e);
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload is appended unchanged to the group page base path and opened in ACT_SpellGroup
     * with 2; an empty payload opens nothing.
     */
    private void getItemDetailSpellGroupUrl(String url, String key) {
        try {
            int startInde = url.indexOf(key);
            if (startInde != -1) {
                String str = url.substring(key.length() + startInde + 1, url.length());
                if(!StringUtils.isEmpty(str)){
                    String gUrl = "http://p.shop.example/group/" + str;
                    ACT_SpellGroup.lanch(activity, gUrl, 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
