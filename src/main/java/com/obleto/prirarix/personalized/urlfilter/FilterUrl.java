package com.obleto.prirarix.personalized.urlfilter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.ClicksUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.JsonUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.activity.pay.PayBuyActivity;
import com.obleto.prirarix.order.activity.pay.PayDoneActivity;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.DetailRewardBo;
import com.obleto.prirarix.personalized.bo.FilterParseInfo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJFilterUrl;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.eventbusbo.OrderLaunchBo;
import com.obleto.prirarix.personalized.intercept.LoginFilterUtils;
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils;
import com.obleto.prirarix.personalized.pay.WXUtil;
import com.obleto.prirarix.personalized.urlfilter.rule.IReactNativeBaseRule;
import com.obleto.prirarix.personalized.urlfilter.rule.ISubjectRule;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.aspectj.lang.JoinPoint;

/**
 * 用于处理一大堆一大堆的匹配型判断
 */
@Deprecated
public class FilterUrl extends BaseYJFilterUrl implements ISubjectRule,IReactNativeBaseRule{

    private static final String TAG = "FilterUrl";

    /**
     * Shop id from Authentication. Each constructor reads it once through loadAuthStatus, and the
     * free-shipping link later passes it to BaseYJConstants.mergeOrderItemListUrl. It keeps the
     * loaded value unless loadAuthStatus is called again.
     */
    public int authStatus;

    /**
     * Item handed in by handleUrlWithItem and forwarded by openItemAlert. handleUrl alone never
     * changes it, so a value from an earlier call stays in place, and it is null until
     * handleUrlWithItem runs.
     */
    public ItemBo itemBo;

    /**
     * Recomputed for every 'obleto:purchaseForShopKeeper//' link: true when the path after that
     * prefix starts with buyNow, false for any other path. Links of other forms leave it
     * unchanged.
     */
    public boolean  buyNowPending = false;

    /**
     * Replaced by each handleUrl call. notifyNewZoneStatus reads whichever WebView the latest call
     * supplied, so it sees null before the first handleUrl.
     */
    public WebView webView;

    /**
     * Loads authStatus right after the base class has taken the activity.
     */
    public FilterUrl(Activity activity) {
        super(activity);
        loadAuthStatus();
    }


    /**
     * filterUrlCallback receives the links this class leaves to its host (share, material, large
     * images, presale payment), and reportCallback is told of passed and blocked links. Either may
     * be null, because every use here checks it first.
     */
    public FilterUrl(Activity activity, BaseYJFilterUrl.FilterUrlInterface filterUrlCallback,
                       BaseYJFilterUrl.ReportFilterUrlInterface reportCallback) {
        super(activity, filterUrlCallback, reportCallback);
        loadAuthStatus();
    }

    /**
     * Closes an alert opened by openItemAlert through ACTLaunch.openV2WebView. handleUrl pairs the
     * two by request code: 101 for the preheating alert and 104 for favourite and unfavourite.
     */
    public final void closeItemAlert(Activity activity,WebView webView,String oldUrl,int requestCode) {
        ACTLaunch.getInstance().openV2WebView(activity,webView,oldUrl, requestCode);
    }

    /**
     * 根据链接中的itemid打开购物车商品详情
     */
    public final void handleCartItemDetail(String oldUrl, String url){
        // Reads the item id as everything after the first occurrence of url in oldUrl, skipping
        // one more character. For example, oldUrl ending 'cart/cart_itemDetail/123' with url
        // 'cart_itemDetail' yields '123'. A missing keyword or an empty suffix does nothing, and a
        // non-numeric id is logged and dropped.
        try {
            int start = oldUrl.indexOf(url);
            if(start != -1){
                // The +1 skips the single character that follows the keyword.
                start = start + url.length() + 1;
                String itemId = oldUrl.substring(start, oldUrl.length());
                if(!StringUtils.isNullOrEmpty(itemId)){
                    try {
                        int itemIdInt = Integer.parseInt(itemId);
                        ACTLaunch.getInstance().openItemDetailById(itemIdInt);
                    } catch (Exception e) {
                        YjLog.appInfoLog(TAG, e);
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构造确认订单地址
     */
    public final String buildNewSureOrderUrl(String oldUrl, String newUrl) {
        // Keeps only the text between the first and second '?' of oldUrl and appends it to
        // IBaseUrl.BASE_NEW_SUREORDER. For example, 'confirm?sku=9&n=2' gives BASE_NEW_SUREORDER +
        // 'sku=9&n=2'. With no '?' the result is the base alone, and the incoming newUrl is
        // returned only when the split throws, as on a null oldUrl.
        try {
            String[] split = oldUrl.split("\\?");
            String params = "";
            if (split.length > 1) {
                params = split[1];
            }
            newUrl = IBaseUrl.BASE_NEW_SUREORDER + params;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return newUrl;
    }

    /**
     * 网上支付设置支付密码返回
     */
    public final void onPayPasswordSet(String oldUrl, String url){
        // Parses the suffix after url, plus one separator character, as a result code. Only 0
        // counts as success: it shows a toast, sets the static payPwdSet flag and finishes the
        // activity. Any other number is ignored, and the catch swallows a non-numeric suffix.
        try{
            int start = oldUrl.indexOf(url);
            if(start != -1){
                start = start + url.length() + 1;
                String resultCode = oldUrl.substring(start, oldUrl.length());
                if(!StringUtils.isNullOrEmpty(resultCode)){
                    if(Integer.parseInt(resultCode) == 0){
                        CommonTools.showToastNow(activity, "保存支付密码成功");
                        // Because the flag is static, isPayPwdSet on any instance reports true
                        // from here on.
                        FilterUrl.payPwdSet=true;
                        finishActivity();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the base class holds no activity.
     */
    public final void finishActivity() {
        if (activity != null){
            activity.finish();
        }
    }

    public final void loadAuthStatus() {
        authStatus = Authentication.getInstance().getShopId();
    }
    /**
     * Shared by all instances for as long as the class is loaded. Only onPayPasswordSet writes it,
     * and nothing in this class sets it back to false.
     */
    public static boolean payPwdSet=false;
	public boolean isPayPwdSet(){
		return payPwdSet;
	};

    /**
     * Passes the fixed path, for example 'payResult/goDiamond', rather than the full link, so any
     * query on the incoming link is dropped.
     */
    public final void openPayResultPage(String url) {
        ACTLaunch.getInstance().openV2Entry(activity,url);
    }

    /**
     * Sends the user type from YJPersonalizedPreference to the page's getNewZoneStatus JavaScript
     * function on the WebView stored by the latest handleUrl call.
     */
    public final void notifyNewZoneStatus() {
        int status = YJPersonalizedPreference.getUserType();
        WebViewUtils.callJsFunctionWithArgs(webView,"getNewZoneStatus",status);
    }

    /**
     * Unlike closeItemAlert, this also passes the itemBo field. That field holds whatever
     * handleUrlWithItem last stored, or null if only handleUrl has been used.
     */
    public final void openItemAlert(Activity activity,WebView webView,String oldUrl,int requestCode) {
        ACTLaunch.getInstance().openV2ItemWebView(activity,itemBo,webView,oldUrl, requestCode);
    }

    /**
     * Acts only when ACTLaunch.queryV2Status reports 2. It copies the address query parameters
     * into a Bundle under the 'data' extra, sets RESULT_OK on the current activity and calls
     * openV2ModulePage. Any other status leaves the activity untouched and returns false, and only
     * the itemdetail caller passes that false back from handleUrl.
     */
    public final boolean handleAddressSelected(String url) {
        int activityStack = ACTLaunch.getInstance().queryV2Status(activity);
        if(activityStack == 2){
            Uri selectedUri = Uri.parse(url);
            String name = selectedUri.getQueryParameter("consigneeName");
            String province = selectedUri.getQueryParameter("province");
            String city = selectedUri.getQueryParameter("city");
            String area = selectedUri.getQueryParameter("area");
            String street = selectedUri.getQueryParameter("street");
            String address = selectedUri.getQueryParameter("address");
            String addressPage = selectedUri.getQueryParameter("addressPage");
            // The phone number is read from 'phone' and stored under the same key. Parameters
            // absent from the link are stored as null.
            String mobile = selectedUri.getQueryParameter("phone");
            String defaultAddress = selectedUri.getQueryParameter("defaultAddress");
            String mark = selectedUri.getQueryParameter("mark");
            String addressId = selectedUri.getQueryParameter("addressId");
            Bundle addressBundle = new Bundle();
            addressBundle.putString("consigneeName",name);//收货人
            addressBundle.putString("province",province);//省
            addressBundle.putString("city",city);//市
            addressBundle.putString("area",area);//区
            addressBundle.putString("street",street);//街道
            addressBundle.putString("address",address);//详细地址
            addressBundle.putString("phone",mobile);//电话
            addressBundle.putString("addressPage",addressPage);
            addressBundle.putString("defaultAddress",defaultAddress);//是否默认地址
            addressBundle.putString("mark",mark);
            addressBundle.putString("addressId",addressId);//地址id
            Intent data = new Intent();
            data.putExtra("data",addressBundle);

            activity.setResult(Activity.RESULT_OK,data);
            ACTLaunch.getInstance().openV2ModulePage(activity);
            return true;
        }
        return false;

    }

    /**
     * 根据itemid打开商品详情
     */
    public final void openItemDetailById(String oldUrl, String url){
        // Uses the same suffix rule as handleCartItemDetail. For example,
        // 'itemDetail/itemDetail_Item/88' with url 'itemDetail_Item' yields 88, because indexOf
        // passes over the earlier 'itemDetail/' that lacks the underscore. An id of 0 or a
        // non-numeric suffix leaves itemIdInt at 0, which counts as no item.
        int start = oldUrl.indexOf(url);
        start = start + url.length() + 1;
        String itemId = oldUrl.substring(start, oldUrl.length());
        int itemIdInt = 0;
        try {
            itemIdInt = Integer.parseInt(itemId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(itemIdInt != 0){
            ACTLaunch.getInstance().openItemDetail(itemIdInt, 0, false);
        }
    }

    /**
     * Copies copyContent to the clipboard, shows toastContent if it is given, then opens WeChat
     * one second later. An empty copyContent, or a failure while copying, shows the failure toast
     * instead, and nothing is scheduled.
     */
    public final void copyWeixinToClipboard(String oldUrl) {
        final Uri copyUri = Uri.parse(oldUrl);
        String message = copyUri.getQueryParameter("toastContent");
        String copyContent = copyUri.getQueryParameter("copyContent");
        if (StringUtils.isNullOrEmpty(copyContent)) {
            CommonTools.showToastNow(activity, "复制失败");
            return;
        }
        try {
            StringUtils.copyText(activity, copyContent);
            //复制成功
            if (!StringUtils.isNullOrEmpty(message)) {
                CommonTools.showToastNow(activity, message);
            }
            // A no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one. The activity is looked up only when the delayed task fires.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    WXUtil.openWeChat(getOuterActivityForCopy(FilterUrl.this).getApplicationContext());
                }
            }, 1000);
        } catch (Exception e) {
            CommonTools.showToastNow(activity, "复制失败");
            e.printStackTrace();
        }
    }

    /**
     * Cuts the text after type plus one separator and splits it on '/'. The prefix of url picks
     * the mode: 'appSKU_AddRusult/0/ok' sets errorCode 0 and resultValue 'ok' (URI-decoded), while
     * 'cart_GoodPinkage/text' sets only resultValue. Missing or non-numeric parts are swallowed,
     * and filterParamCallback, when set, still gets the partly filled object.
     */
    public final void parseSkuResult(String url, String type)  {
        int start = url.indexOf(type);
        start = start + type.length() + 1;
        String skuInfo = url.substring(start, url.length());
        String[] split = skuInfo.split("/");
        FilterParseInfo filterParseInfo = new FilterParseInfo();
        try {
            if (url.startsWith("appSKU_AddRusult")) {
                filterParseInfo.setErrorCode(Integer.parseInt(split[0]));
                filterParseInfo.setResultValue(Uri.decode(split[1]));
            } else if (url.startsWith("cart_GoodPinkage")) {
                filterParseInfo.setResultValue(Uri.decode(split[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (filterParamCallback != null) {
            filterParamCallback.onParamParsed(filterParseInfo);
        }
    }

    /**
     * Second stage for links whose keyword handleUrl has already matched. result is the part of
     * oldUrl after the first occurrence of url and one separator character, so oldUrl must run at
     * least one character past the keyword or substring throws. For cart, buyNow, yunBi, address
     * and itemDetail, a result starting with the keyword plus '_' is a sub-command, and any other
     * result is a page path appended to IBaseUrl.BASE_NEW_BUYER. A keyword that matches none of
     * the branches does nothing.
     */
    public void handleSecondaryUrl(String oldUrl, String url) {
        int start = oldUrl.indexOf(url);
        start = start + url.length() + 1;
        String result = oldUrl.substring(start, oldUrl.length());

        // Every keyword test ignores case except itemDetail, which must match exactly.
        boolean isCartBack = url.equalsIgnoreCase("cart");
        boolean isOrderBack = url.equalsIgnoreCase("buyNow");
        boolean isCoinBack = url.equalsIgnoreCase("yunBi");
        boolean isAddress = url.equalsIgnoreCase("address");
        boolean isDetailItem = url.equals("itemDetail");
        if (isCartBack || isOrderBack || isAddress || isCoinBack || isDetailItem) {
            // For address, for example, 'list?id=5' is a page path, while 'address_Update' is a
            // sub-command handled further down.
            if (!result.startsWith(url + "_")) {
                String newUrl = IBaseUrl.BASE_NEW_BUYER + result;
                // Address and yunBi paths are opened over https with type 0; inside this branch
                // the ternary in setType always yields 0.
                if(isAddress || isCoinBack){
                    newUrl = BaseYJConstants.toHttpsUrl( newUrl);
                    ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo().setUrl(newUrl).setType((isAddress || isCoinBack) ? 0 : 2));
                }else{
                    // buyNow paths are rewritten into the sure-order URL and forced to https, then
                    // opened as a type-2 buy-now order. cart paths ignore newUrl and open the
                    // native cart with no parameters.
                    if (url.equalsIgnoreCase("buyNow") || url.equalsIgnoreCase("cart")) {
                         if (url.equalsIgnoreCase("buyNow")) {
                            newUrl = buildNewSureOrderUrl(result, newUrl);
                            newUrl = BaseYJConstants.toHttpsUrl( newUrl);
                        }
                         if (url.equalsIgnoreCase("cart")) {
                             ACTLaunch.getInstance().openShoppingCartParams(true, null);
                         } else {
                            ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo().setUrl(newUrl).setType(2).setBuyNow(true));
                        }

                    } else {
                        // Only itemDetail reaches this branch. Its page path is opened as a type-2
                        // buy-now order without the toHttpsUrl step that the other keywords get.
                        ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo().setUrl(newUrl).setType(2).setBuyNow(true));
                    }

                }

            } else {
                //支付密码
                if (result.startsWith("payPWD_Set")) {
                    // Sub-commands are matched in order and the first hit wins. payPWD_Set rereads
                    // its result code from the full oldUrl.
                    onPayPasswordSet(oldUrl, "payPWD_Set");
                }else if (result.equals("address_Update")) {
                    // address_Update and yunBi_Choice must match exactly, not by prefix, and both
                    // just close the current page.
                    finishActivity();
                } else if (result.equals("yunBi_Choice")) {
                    finishActivity();
                }else if (result.startsWith("itemDetail_spellGroup")){
                } else if (result.startsWith("cart_itemDetail")) {
                    handleCartItemDetail(oldUrl, "cart_itemDetail");
                } else if (result.startsWith("buyNow_Https")) {
                    // buyNow_Https and address_https hand the full link to handleHttpsOrder, which
                    // locates its own keyword again.
                    handleHttpsOrder(oldUrl, "buyNow_Https");
                } else if (result.startsWith("address_https")) {
                    handleHttpsOrder(oldUrl, "address_https");
                } else if (result.startsWith("cart_GoodPinkage")) {
                    // cart_GoodPinkage is parsed from result rather than oldUrl, so parseSkuResult
                    // sees a string that starts with its type.
                    parseSkuResult(result, "cart_GoodPinkage");
                } else if (result.startsWith("cart_GotoVipmain")) {
                    ACTLaunch.getInstance().openV2Sync(activity);
                } else if (result.equalsIgnoreCase("itemDetail_diamond")) {
                } else if (result.startsWith("itemDetail_Item")) {//根据itemid打开
                    // itemDetail_Item and itemDetail_robShop both open the item whose numeric id
                    // follows the sub-command.
                    openItemDetailById(oldUrl, "itemDetail_Item");
                } else if (result.startsWith("itemDetail_robShop")) {//根据itemid打开
                    openItemDetailById(oldUrl, "itemDetail_robShop");
                }
            }
        } else if (url.equalsIgnoreCase("appSKU")) {
            // Only appSKU_AddRusult results are acted on; other appSKU results are ignored.
            if (result.startsWith("appSKU_AddRusult")) {
                parseSkuResult(result, "appSKU_AddRusult");
            }
        }else if (url.equalsIgnoreCase("cart_dealConfirm")) {
            // cart_dealConfirm always gets the sure-order rewrite, because the inner test repeats
            // the outer one. The order is opened as buy-now without a type being set.
            String newUrl = IBaseUrl.BASE_NEW_BUYER + result;
            if (url.equalsIgnoreCase("cart_dealConfirm")) {
                newUrl = buildNewSureOrderUrl(result, newUrl);
            }
            newUrl = BaseYJConstants.toHttpsUrl( newUrl);
            ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo().setUrl(newUrl).setBuyNow(true));
        }else if (url.equalsIgnoreCase("obleto://purchaseForShopKeeper/qualification")){
            // Takes the text between the first '=' of the whole link and the next '&'; for
            // example, '...qualification?addressId=12&from=2' gives '12'. An empty value keeps
            // addressId at 0, while a non-numeric one makes parseInt throw out of this method.
            String addressIdStr = oldUrl.substring(oldUrl.indexOf("=") + 1);
            if (addressIdStr.contains("&")) {
                addressIdStr = addressIdStr.substring(0, addressIdStr.indexOf("&"));
            }
            YjLog.appInfoLog(TAG, "addressIdStr=" + addressIdStr);
            int addressId = 0;
            if (!TextUtils.isEmpty(addressIdStr)) {
                addressId = Integer.parseInt(addressIdStr);
            }
            //判断跳转到那版
            if (AppPreference.getInstance().getVersionInfo().getIsNewIdentification()) {
                ACTLaunch.getInstance().openOcrRealnameResult(activity, 2, addressId, 1006);
            } else {
                ACTLaunch.getInstance().openEditRealnameResult(activity, 2, addressId, 1006);
            }
        }
    }


    public boolean handleUrl(String url,WebView webView) {
        this.webView = webView;
        // Reporting never ends processing. A 'PURCHASE' link is reported with its first 29
        // characters dropped, so it must be at least that long.
        if (url.startsWith("PURCHASE")) {
            String reportUrl = url.substring(29, url.length());
            if(reportCallback !=null) {
                reportCallback.onUrlPassed(reportUrl);
            }
        } else if(url.startsWith("obleto://")){
            if(reportCallback !=null) {
                reportCallback.onUrlPassed(url);
            }
        }
        if (url.startsWith("obleto:purchaseForShopKeeper//"))
        {
            YjLog.appInfoLog(TAG, "rule-url: " + url);
            // 30 is the length of 'obleto:purchaseForShopKeeper//', so path is what follows it,
            // for example 'buyNow/confirm?sku=9'.
            String path = url.substring(30, url.length());
            if(path.startsWith("buyNow")){
                buyNowPending = true;
            } else {
                buyNowPending = false;
            }
            // The prefix tests below run top to bottom, so cart_gotoh5cart and cart_dealConfirm
            // must stay above the plain cart test, which would otherwise claim them. A path that
            // matches none of them leaves the chain and returns false at the end.
            if (path.equals("didSelectfullCoupon")) {
                finishActivity();
                return true;
            } else if(path.startsWith("cart_gotoh5cart")){
                ACTLaunch.getInstance().openShoppingCart();
                return true;
            } else if (path.startsWith("report_itemdetail_cart")){
                return true;

            }
            //单品点击进入
            else if (path.startsWith("itemDetail") && !path.contains("buyNow") && !path.contains("addCart")) {
                // itemDetail paths that contain buyNow or addCart skip this branch. They do not
                // start with buyNow either, so they match nothing below and return false.
                handleSecondaryUrl(url, "itemDetail");
                return true;
            } else if (path.startsWith("cart_dealConfirm")) {
                handleSecondaryUrl(url, "cart_dealConfirm");
                return true;
            } else if (path.startsWith("cart")) {
                handleSecondaryUrl(url, "cart");
                return true;
            }else if(path.startsWith("buyNow")){
                handleSecondaryUrl(url, "buyNow");
                return true;
            } else if (path.startsWith("fullCoupon//")) {
                if(path.length() > 12){
                    // 'fullCoupon//' is 12 characters long, so the rest of the path, for example
                    // 'coupon?id=3', is appended to BASE_NEW_BUYER and opened over https with type
                    // 0. An empty remainder is consumed without opening anything.
                    String buyUrl = IBaseUrl.BASE_NEW_BUYER + path.substring(12);
                    buyUrl = BaseYJConstants.toHttpsUrl( buyUrl);
                    ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo().setUrl(buyUrl).setType(0));
                }
                return true;
            } else if (path.startsWith("share")) {
                if(filterUrlCallback !=null) {
                    filterUrlCallback.onUrlFiltered(url);
                }
                return true;
            } else if (path.startsWith("goShop")) {
                LoginFilterUtils.launchHome();
                finishActivity();
                return true;
            } else if (path.startsWith("listOrder")) {
                ACTLaunch.getInstance().openOrderWebViewOther();
                finishActivity();
                return true;
            } else if (path.startsWith("goItemDetail")) {
                try {
                    JoinPoint.StaticPart h5JsPoint = PayDoneActivity.h5JsPoint;
                    // Closes the PayDoneActivity and PayBuyActivity screens tracked by
                    // ActivityManagers before finishing the current activity. A failure there is
                    // printed, and the current activity still closes.
                    ActivityManagers.getInstance().finishActivity(PayDoneActivity.class);
                    ActivityManagers.getInstance().finishActivity(PayBuyActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finishActivity();
                return true;
            } else if (path.startsWith("changePay")){
                finishActivity();
                return true;
            } else if (path.startsWith("address")) {
                handleSecondaryUrl(url, "address");
                return true;
            } else if (path.startsWith("yunBi")) {
                handleSecondaryUrl(url, "yunBi");
                return true;
            } else if (path.startsWith("weiXiBinding")) {
                ACTLaunch.getInstance().openUserModule(activity);
                return true;
            } else if (path.startsWith("closePayPage")) {
                finishActivity();
                return true;
            } else if (path.startsWith("appSKU")) {
                handleSecondaryUrl(url, "appSKU");
                return true;
            } else if(path.startsWith("payResult/goServices")){
                openPayResultPage("payResult/goServices");
                return true;
            } else if(path.startsWith("payResult/goDiamond")){
                openPayResultPage("payResult/goDiamond");
                return true;
            } else if(path.startsWith("payResult/goShelves")){
                openPayResultPage("payResult/goShelves");
                return true;
            }else if (path.startsWith("payDone_ItemDetail")) {
                handleSecondaryUrl(url, "payDone_ItemDetail");
                return true;
            } else if(path.startsWith("open_ItemDetail_mainImage")) {
                if(filterUrlCallback !=null) {
                    filterUrlCallback.onUrlFiltered(url);
                }
                return true;
            }
        } else
        //加入购物车
        if (url.startsWith("obleto://productDetails/pushToCart")) {
            try {
                // The 'param' query holds JSON that JsonUtils turns into a string map for the cart
                // launch. A parse failure is printed, and the link still counts as handled.
                Uri uri = Uri.parse(url);
                String param = uri.getQueryParameter("param");
                Map<String, String> paramMap = JsonUtils.parseStringMap(param);
                ACTLaunch.getInstance().openShoppingCartParams(true, paramMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        //默认分享
        else if (url.startsWith("obleto://productDetails/shareItem")) {
            // The gray-release flag is set before parsing, so it stays set even when the item JSON
            // fails to parse.
            AppUrlConfig.isGrayRelease = true;
            try{
                String itemString = Uri.parse(url).getQueryParameter("itemBo");
                ItemBo item = GsonUtils.getInstance().fromJson(itemString, ItemBo.class);
                // Shows the share window with an empty ShopItemBo and no callback, so nothing is
                // reported back to the page.
                ItemBindDataUtils.showShareWindow(new ShopItemBo(), item, webView, null);
            } catch (Exception e){
                CommonTools.showGlobalToastMessage("商品信息获取失败");
                e.printStackTrace();
            }
            return true;
        }
        //发放奖励 分享
        else if (url.startsWith("obleto://productDetails/newShareItem")){
                // A repeat tap inside the ClicksUtils fast-click window only sets the gray-release
                // flag and consumes the link. Unlike the other share links, a normal tap here
                // leaves the flag as it is.
                if (ClicksUtils.isFastClick()) {
                    AppUrlConfig.isGrayRelease=true;
                    return true;
                }

            try{
                Uri uri = Uri.parse(url);
                // Reward details are built from the URI through DetailRewardBo. funcName names the
                // page function that will receive the chosen share type.
                final DetailRewardBo detailRewardBo = DetailRewardBo.instanceFromUri(uri);
                final String funcName = uri.getQueryParameter("funcName");
                String itemString = uri.getQueryParameter("itemBo");
                ItemBo item = GsonUtils.getInstance().fromJson(itemString, ItemBo.class);
                ItemBindDataUtils.showPopupWindow(item, webView, detailRewardBo, new Function3<ItemBo, Integer, String, Unit>() {
                    @Override
                    public Unit invoke(ItemBo itemBo, final Integer integer, String s) {
                        final int type;
                        // Translates the channel code reported by the popup into the share type
                        // sent to the page: 11 to 4, 4 to 2, 12 to 5, 19 and 3 to 3, 1 to 1, 9 to
                        // 6, and every other code to 0.
                        switch (integer){
                            case 11:
                                type=4;
                                break;
                            case 4:
                                type=2;
                                break;
                            case 12:
                                type=5;
                                break;
                            case 19:
                            case 3:
                                type=3;
                                break;
                            case 1:
                                type=1;
                                break;
                            case 9:
                                type=6;
                                break;
                            default:
                                type=0;
                        }


                        // The JavaScript call is posted through GoHandler and made only when
                        // funcName passes isJsFunctionName, so only a dotted identifier is spliced
                        // into the script. For example, funcName 'app.onShare' with code 11 loads
                        // "javascript:app.onShare('4')". The WebView used is the one passed to
                        // this handleUrl call.
                        GoHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if(webView!=null && isJsFunctionName(funcName))
                                    webView.loadUrl("javascript:" + funcName + "('" +type + "')");
                            }
                        });
                        return null;
                    }
                });
            }catch (Exception e){
                CommonTools.showGlobalToastMessage("商品信息获取失败");
                e.printStackTrace();
            }
            return true;
        }
        //详情页分享
        else if (url.startsWith("obleto://productDetails/homeShareItem")) {
            AppUrlConfig.isGrayRelease = true;
            try{
                Uri uri = Uri.parse(url);
                String itemBoString = uri.getQueryParameter("itemBo");
                final String funcName = uri.getQueryParameter("funcName");
                ItemBo item = GsonUtils.getInstance().fromJson(itemBoString, ItemBo.class);
                // Uses the same channel-to-type mapping and guarded JavaScript callback as
                // newShareItem, but through the plain share window and without the fast-click
                // check.
                ItemBindDataUtils.showShareWindow(new ShopItemBo(), item, webView, new Function3<ItemBo, Integer, String, Unit>() {
                    @Override
                    public Unit invoke(ItemBo itemBo, final Integer integer, String s) {

                        final int type;
                        switch (integer){
                            case 11:
                                type=4;
                                break;
                            case 4:
                                type=2;
                                break;
                            case 12:
                                type=5;
                                break;
                            case 19:
                            case 3:
                                type=3;
                                break;
                            case 1:
                                type=1;
                                break;
                            case 9:
                                type=6;
                                break;
                            default:
                                type=0;
                        }

                        GoHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                if(webView!=null && isJsFunctionName(funcName))
                                    webView.loadUrl("javascript:" + funcName + "('" +type + "')");
                            }
                        });
                        return null;
                    }
                });
            }catch (Exception e){
                CommonTools.showGlobalToastMessage("商品信息获取失败");
                e.printStackTrace();
            }
            return true;
        }else
        if(url.startsWith("obleto://")){
            if(url.contains("router")) {//新页面通道，采用ARouter路由
                if(Authentication.getInstance().isGuest()){
                    ACTLaunch.getInstance().openLoginPage();
                } else {
                    try {
                        Map<String, String> paramMap = GotoNativeUrlParser.parse(url).getParams();
                        Postcard postcard = ARouter.getInstance().build(Uri.parse(url));
                        if (paramMap != null && !paramMap.isEmpty()) {
                            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                                postcard.withString(entry.getKey(), entry.getValue());
                            }
                        }
                        postcard.navigation();
                    } catch (Exception e) {
                        YjLog.appInfoLog(TAG, "ARouter: "+e.getMessage());
                    }
                }
                return true;
            }

            if(url.startsWith("obleto://itemDetail/goToCommunity")){
                ACTLaunch.getInstance().openFaddish();
                return true;
            }else if(url.startsWith("obleto://itemDetail/gotoShoppeOpenPage")){
                //找到该品牌下专柜信息
                String brandUrlTemplete = BaseYJConstants.giftListUrl(0);
                ACTLaunch.getInstance().openBrandWeb(brandUrlTemplete);
                return true;
            }else if(url.startsWith("obleto://itemDetail/gotoBrandCounterPayPage")){
                try {
                    Uri brandUrl = Uri.parse(url);
                    // The target page is the URL-decoded 'url' query parameter. An empty result
                    // opens nothing but still counts as handled.
                    String path =  brandUrl.getQueryParameter("url");
                    path = URLDecoder.decode(path, "UTF-8");
                    if(!TextUtils.isEmpty(path)) {
                        ACTLaunch.getInstance().openBrandWeb(path);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return true;
            }else if(url.startsWith("obleto://itemDetail/gotoShoppePage")){
                //选择了某个专柜
                try{
                    // Both names must appear somewhere in the link text, though only
                    // brandCounterId and isFree are read. The variable itemId holds isFree, which
                    // defaults to 0 when absent. A missing brandCounterId shows the
                    // incomplete-parameters toast.
                    if(url.contains("brandCounterId") && url.contains("itemId")){
                        Uri brandUrl = Uri.parse(url);
                        String brandCounterId = brandUrl.getQueryParameter("brandCounterId");
                        String itemId = brandUrl.getQueryParameter("isFree");
                        int isFree = 0;
                        if(!StringUtils.isNullOrEmpty(brandCounterId)){
                            if(!StringUtils.isNullOrEmpty(itemId)){
                                isFree = Integer.parseInt(itemId);
                            }
                            ACTLaunch.getInstance().openBrands(Integer.parseInt(brandCounterId), isFree);
                        }else{
                            CommonTools.showGlobalToastMessage("参数不全");
                        }
                    }else{
                        YjLog.appInfoLog(TAG, "参数不全的url="+url);
                        CommonTools.showGlobalToastMessage("参数不全");
                    }
                }catch (Exception e){
                    YjLog.appInfoLog(TAG, e);
                    e.printStackTrace();
                }
                return true;
            }else if(url.startsWith("obleto://itemDetail/brand_service")){//联系客服
                if(url.contains("?") && url.contains("=")){
                    // Everything after the first '=' is taken as the service link, including any
                    // later '&' parameters, and is URL-decoded; for example, '...?u=a%2Fb' becomes
                    // 'a/b'. A link lacking '?' or '=' is consumed without opening anything.
                    int start = url.indexOf("=");
                    String oldUrl = url.substring(start+1,url.length());
                    try {
                        oldUrl = URLDecoder.decode(oldUrl, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    ACTOrderLaunch.getInstance().openOnlineService(oldUrl);
                }
                return true;
            } else if (url.startsWith("obleto://gotoExternalLink")) {
                try {
                    Uri uri = Uri.parse(url);
                    // The external address is the URL-decoded 'url' query parameter. Any failure
                    // is printed, and the link is still consumed.
                    String externalUrlEncoded = uri.getQueryParameter("url");
                    String externalUrl = URLDecoder.decode(externalUrlEncoded, "utf-8");
                    ACTLaunch.getInstance().openWebUrl(externalUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("obleto://shoppingCart/freeShipping")) {
                // Opens the merged-order item list for the loaded authStatus with type 0; nothing
                // from the link itself is used.
                ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo().setUrl(BaseYJConstants.mergeOrderItemListUrl(authStatus,1)).setType(0));
                return true;
            } else if (url.startsWith("obleto://freeShipping/goShoppingCart")) {//去购物车
                finishActivity();
                return true;
            } else if (url.startsWith("obleto://freeShipping/itemDetail")) {
                try {
                    Uri uri = Uri.parse(url);
                    String itemId = uri.getQueryParameter("itemId");
                    // A missing or non-numeric itemId throws inside the try and is only printed.
                    ACTLaunch.getInstance().openItemDetailById(Integer.parseInt(itemId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if(url.startsWith("obleto://itemdetail/longpresscopy")) {
                try {
                    if(url.contains("?") && url.contains("=")){
                        int start = url.indexOf("=");
                        // Copies the decoded text after the first '=' and shows the copy-success
                        // string resource.
                        String oldUrl = url.substring(start + 1,url.length());
                        try {
                            oldUrl = URLDecoder.decode(oldUrl, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        StringUtils.copyTextWithMessage(activity,oldUrl,ResUtils.getString(R.string.copy_title_succ));

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    YjLog.appInfoLog(TAG, e);
                }
                return true;
            }else if(url.startsWith("obleto://itemDetail/goBrandHall")) {
                //打开品牌馆
                try {
                    Uri uri = Uri.parse(url);
                    String brandHallId = uri.getQueryParameter("brandHallId");
                    // brandHallId must be present: an empty value shows a parameter-error toast,
                    // and a non-numeric one is caught and logged.
                    if(!TextUtils.isEmpty(brandHallId)) {
                        int brandHallIdInt = Integer.parseInt(brandHallId);
                        ACTLaunch.getInstance().openBrandPage(brandHallIdInt);
                    } else {
                        CommonTools.showToastMessage(activity, "参数错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YjLog.appInfoLog(TAG, e);
                }
                return true;
            } else if (url.startsWith("obleto://itemdetail/material") && url.contains("?")) {
                if(filterUrlCallback !=null){
                    filterUrlCallback.onUrlFiltered(url);
                }
                return true;
            }else if(url.startsWith("obleto://itemdetail/skusmallpicture")) {
                //多sku图片点击大图
                if (url.contains("?")&&filterUrlCallback !=null) {
                    filterUrlCallback.onUrlFiltered(url);
                }
                return true;
            } else if (url.startsWith("obleto://itemdetail/material/viewmore") || url.startsWith("obleto://itemdetail/skuallpicture")
                || url.startsWith("obleto://itemdetail/skubigpicture") || url.startsWith("obleto://detail/setTab")
                || url.startsWith("obleto://itemdetail/materialPage") || url.startsWith("obleto://detail/intro")
                || url.startsWith("obleto://itemDetail/gotoBrandList") || url.startsWith("obleto://itemDetail/gotoCategory")) {
                if (filterUrlCallback != null) {
                    filterUrlCallback.onUrlFiltered(url);
                }
                return true;
            }else if(url.startsWith("obleto://gotoSubject")){
                try {
                    Uri uri = Uri.parse(url);
                    String subjectId = uri.getQueryParameter("subjectId");
                    if(!TextUtils.isEmpty(subjectId)) {
                        // Only a non-empty subjectId opens the topic page; either way the link is
                        // consumed.
                        ACTLaunch.getInstance().openSpecialTopicById(subjectId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if(url.startsWith("obleto://gotoOrderDetail")){
                Uri uri = Uri.parse(url);
                String orderId = uri.getQueryParameter("orderId");
                // orderId is passed as read, so a link without it hands null to openOrderByAuth.
                ACTLaunch.getInstance().openOrderByAuth(orderId);
                return true;
            } else if(url.startsWith("obleto://purchaseForShopKeeper/qualification")){//资质审核上传
                handleSecondaryUrl(url, "obleto://purchaseForShopKeeper/qualification");
                return true;
            } else if(url.startsWith("obleto://addOnItem")){
                Uri uri = Uri.parse(url);
                String fullminusId = uri.getQueryParameter("fullminusId");
                // Builds the add-on page from BASE_NEW_ADDONITEM plus the fullminusId query, adds
                // shop parameters through WebViewUtils, and opens it under a fixed title.
                String newUrl = IBaseUrl.BASE_NEW_ADDONITEM + "fullminusId=" + fullminusId;
                newUrl = WebViewUtils.addShopParams(newUrl);
                ACTLaunch.getInstance().openWebViewTitle(newUrl, "凑单", 0);
                return true;
            } else if (url.startsWith("obleto://itemdetail/paySell")) {//预售到点付款链接过滤
                if (filterUrlCallback != null) {
                    filterUrlCallback.onUrlFiltered(url);
                }
                return true;
            } else if(url.startsWith("obleto://itemdetail/payDeposit")) {//预售支付定金
              // From here through presellAgreement, each link is consumed with no native action.
              return true;
            }else if(url.startsWith("obleto://itemDetail/sellSpecificationParameter")) {//SKU规格参数
                return true;
            } else if(url.startsWith("obleto://itemDetail/sellPurchaseNotes")) {//购买须知
                return true;
            }else if(url.startsWith("obleto://itemDetail/specAPPSell")) {//规格的APP购买须知特殊说明
                return true;
            } else if(url.startsWith("obleto://itemDetail/addAPPSell")) {//增值服务确认弹框
                return true;
            }else if(url.startsWith("obleto://itemDetail/sellCommodityIntroduction")) {//商品介绍
                return true;
            }else if(url.startsWith("obleto://itemDetail/closeStockRecommend")) {//关闭商品详情底部提示气泡
                return true;
            }else if(url.startsWith("obleto://itemDetail/openStockRecommend")) {//打开商品详情底部提示气泡
                return true;
            }else if(url.startsWith("obleto://confirmOrder/sellModifyAddress")) {//修改收货地址
                return true;
            }else if(url.startsWith("obleto://confirmOrder/sellCloudCoins")) {//云币明细说明
                return true;
            }else if(url.startsWith("obleto://confirmOrder/presellAgreement") ) {//预售协议弹框
                return true;
            } else if (url.startsWith("obleto://modifyAddress")) {//修改地址成功关闭当前页面
                Uri uri = Uri.parse(url);
                String from = uri.getQueryParameter("gotoType");
                if (StringUtils.hasLength(from)) {
                    if ("1".equals(from)){//关闭当前页面
                       // Only gotoType '1' together with queryV2Status 2 closes the page. Any
                       // other status just logs, and any other gotoType does nothing.
                       int activityStack = ACTLaunch.getInstance().queryV2Status(activity);
                        if(activityStack == 2){
                            YjLog.appInfoLog(TAG, "activity need finish" + activity.getClass().getName());
                            finishActivity();
                        }else{
                            YjLog.appInfoLog(TAG, "地址 need finish" + activity.getClass().getName());
                        }
                    }
                }
                return true;

            } else if (url.startsWith("obleto://itemdetail/shopKeeperAeward")) {//查看店主奖励
                String rewardId, toggleMessage;
                Uri uri = Uri.parse(url);
                rewardId = uri.getQueryParameter("rewardId");
                toggleMessage = uri.getQueryParameter("toggleMessage");
                if (StringUtils.isNullOrEmpty(rewardId)) {
                    ACTLaunch.getInstance().openShopkeeperEarnings("", false);
                } else {
                    // toggleMessage must be exactly '1' to mark the message as read. An empty
                    // rewardId opens the earnings page with an empty id and the read flag false.
                    boolean isReadMessage = !StringUtils.isNullOrEmpty(toggleMessage) && "1".equals(toggleMessage);
                    ACTLaunch.getInstance().openShopkeeperEarnings(rewardId, isReadMessage);
                }
                return true;
            }else if(url.startsWith("obleto://subjectGotoYunbi")) {
                Uri uri = Uri.parse(url);
                String status = uri.getQueryParameter("status");
                ACTLaunch.getInstance().openCouponList(status);
                return true;
            } else if(url.startsWith("obleto://subjectGotoCoupon")) {//跳本地优惠券
                // Goes straight to the '/market/coupon' ARouter path, with no parameters and no
                // guest check.
                ARouter.getInstance().build("/market/coupon").navigation();
                return true;
            } else if (url.startsWith("obleto://shoppingCar/PreheatingItemAlertOpen")){
                // Request codes pair open and close calls: 101 for the preheating alert, 102 for
                // the cart report, and 104 for favourite and unfavourite.
                openItemAlert(activity,webView,url,101);
                return true;
            } else if (url.startsWith("obleto://shoppingCar/PreheatingItemAlertClose")){
                closeItemAlert(activity,webView,url,101);
                return true;
            } else if (url.startsWith("obleto://purchaseForShopKeeper/report_itemdetail_cart")){
                openItemAlert(activity,webView,url,102);
                return true;
            } else if(url.startsWith("obleto://itemDetail/favorite")){
                openItemAlert(activity,webView,url,104);
                return true;
            } else if (url.startsWith("obleto://itemDetail/unfavorite")) {
                YjLog.appInfoLog(TAG,"close_gooddetail_remind");
                closeItemAlert(activity,webView,url,104);
                return true;
            }else if(url.startsWith("obleto://itemdetail/nextToDistributionArea")){//重新选择配送地区
                // Takes the text after the last '?'; for example, '...?province=1&city=2' gives
                // 'province=1&city=2'. With no '?', lastIndexOf gives -1 and the whole link is
                // passed. The page opens with request code 1003.
                String params = url.substring(url.lastIndexOf("?")+1,url.length());
                ACTLaunch.getInstance().openObletoBuyWithType(activity,1003,params);
                return true;
            }else if(url.startsWith("obleto://itemdetail/selectAddressComplete")){
                // Only this address callback passes back the answer of handleAddressSelected. The
                // payDone, taskReward and doortake forms return true even when it declines.
                return handleAddressSelected(url);
            }else if(url.startsWith("obleto://payDone/selectAddressComplete")){
                handleAddressSelected(url);
                return true;
            }else if(url.startsWith("obleto://taskReward/selectAddressComplete")){
                handleAddressSelected(url);
                return true;
            } else if (url.startsWith("obleto://common/saveImageToSD")) {
                // Storage permission is requested only when the activity is a BaseYJActivity,
                // using request code 21; otherwise nothing happens. The method returns true at
                // once, and the save runs later in the permission callback.
                if(activity != null && activity instanceof BaseYJActivity){
                    BaseYJActivity baseYJActivity = (BaseYJActivity)activity;
                    baseYJActivity.checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean hasPermission) {
                            if(hasPermission){//有权限
                                // With permission granted but no network, a failure toast is shown
                                // and no download starts.
                                if (!CommonTools.isNetworkConnected(getOuterActivity(FilterUrl.this))) {
                                    CommonTools.showGlobalToastMessage("保存失败，请稍后再试");
                                    return ;
                                }
                                Uri uri = Uri.parse(url);
                                try {
                                    String img = uri.getQueryParameter("img");
                                    img = URLDecoder.decode(img, "utf-8");
                                    // The img query is URL-decoded and downloaded with a
                                    // watermark. Only message code 2 from the download handler
                                    // shows the saved-to-album toast. This Handler binds to the
                                    // Looper of the thread running the permission callback.
                                    ImageUtils.downloadWatermarkedImages(getOuterActivityForImage(FilterUrl.this), img,0, new Handler() {
                                        public void handleMessage(Message msg) {
                                            switch (msg.what) {
                                                case 2:
                                                    CommonTools.showToastMessage(getOuterActivityForMessage(FilterUrl.this), "已存入手机相册");
                                                    break;
                                            }
                                        };
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                }
                return true;
            }else if (url.startsWith("obleto://common/shareWechatImage")) {

                Uri uri = Uri.parse(url);
                try {
                    String img = uri.getQueryParameter("img");
                    img = URLDecoder.decode(img, "utf-8");
                    // Shares the decoded image path through ShareOtherUtils. A missing img or a
                    // decode failure is only printed.
                    ShareOtherUtils.shareImageFromPath(activity,img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if(url.startsWith("obleto://randomFreeCharge/goFlaunting")){//0元晒卖家秀
                ACTLaunch.getInstance().openV2Message(activity, url);
                return true;
            } else if(url.startsWith("obleto://newShopper/copyWeiXi")) {//新手任务复制微信号
                copyWeixinToClipboard(url);
                return true;
            } else if (url.startsWith("obleto://newShopper/getNewZoneStatus")) {
                notifyNewZoneStatus();
                return  true;

            } else if (url.startsWith("obleto://goFavoriteList")){
                Uri uri = Uri.parse(url);
                String title = uri.getQueryParameter("msg");
                // The 'msg' query becomes the dialog title. Confirming calls openPayAttention(0),
                // and cancelling only closes the dialog.
                YJDialog yjDialog = new YJDialog(activity,
                        title, "管理关注的商品", "关闭");
                yjDialog.setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onConfirmClick() {
                        ACTLaunch.getInstance().openPayAttention(0);
                    }
                }).showWithStyle(YJDialog.Style.Style2);

                return true;
            } else  if(url.startsWith("obleto://doortake/selectAddressComplete")){
                handleAddressSelected(url);
                return true;
            } else {
                //调用分解的规则判断
                return new SubjectRuleImpl(activity,webView,null).shouldInterceptUrl(webView,url);
            }
        } else if(!WebViewUtils.isHttpUrl(url)) { //上报被拦截的链接，便于分析
            try{
                if(reportCallback !=null) {
                    reportCallback.onUrlBlocked(url);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Stores itemBo before delegating so that openItemAlert can pass it on. The field keeps that
     * value for later handleUrl calls too.
     */
    public boolean handleUrlWithItem(String url, WebView webView, ItemBo itemBo) {
        this.itemBo = itemBo;
        return handleUrl(url,webView);
    }

    /**
     * Accepts one or more identifiers made of letters, digits, '_' or '$', not starting with a
     * digit, joined by dots. For example, 'window.app_cb' passes, while 'cb()', 'a;b' or null
     * fail. handleUrl checks names supplied by the page this way before putting them into a
     * 'javascript:' URL.
     */
    public static boolean isJsFunctionName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }


    /**
     * Returns the activity field of the given instance. The anonymous permission, download and
     * delayed-copy callbacks use these four variants to reach it.
     */
    public  static Activity getOuterActivity(FilterUrl filterUrl){
        return filterUrl.activity;
    }

    public  static Activity getOuterActivityForImage(FilterUrl filterUrl){
        return filterUrl.activity;
    }

    public  static Activity getOuterActivityForMessage(FilterUrl filterUrl){
        return filterUrl.activity;
    }

    public  static Activity getOuterActivityForCopy(FilterUrl filterUrl){
        return filterUrl.activity;
    }
    /**
     * Finds url in oldUrl, appends the text after it (skipping one separator) to BASE_NEW_BUYER,
     * and forces https. For example, oldUrl ending 'buyNow_Https/confirm?sku=9' becomes the
     * sure-order URL carrying 'sku=9', opened as a type-2 buy-now order, while 'address_https'
     * opens the buyer URL with type 0. A missing keyword does nothing, and errors are printed.
     */
    public void handleHttpsOrder(String oldUrl, String url) {
        try {
            int start = oldUrl.indexOf(url);
            if (start != -1) {
                start = start + url.length() + 1;
                String result = oldUrl.substring(start, oldUrl.length());

                String newUrl = IBaseUrl.BASE_NEW_BUYER + result;
                if (url.equalsIgnoreCase("buyNow_Https")) {
                    newUrl = buildNewSureOrderUrl(result, newUrl);
                }

                newUrl = BaseYJConstants.toHttpsUrl(newUrl);

                if (!StringUtils.isNullOrEmpty(newUrl)) {
                    if (url.equalsIgnoreCase("buyNow_Https")) {
                        ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo().setUrl(newUrl).setType(2).setBuyNow(true));
                    } else {
                        ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo().setUrl(newUrl).setType(0));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
