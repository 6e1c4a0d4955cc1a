package com.obleto.prirarix.personalized.urlfilter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CalendarEventUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.eventbusbo.OrderLaunchBo;
import com.obleto.prirarix.personalized.intercept.LoginFilterUtils;
import com.obleto.prirarix.personalized.urlfilter.observer.IRuleLlifecycle;
import com.obleto.prirarix.personalized.urlfilter.observer.IWebTitleListener;
import com.obleto.prirarix.personalized.urlfilter.rule.IVipUrlRule;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.SpControlUtil;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class VipCommUrlImpl implements IVipUrlRule, IWebTitleListener, IRuleLlifecycle {

    /**
     * Public and mutable, so other code can swap the hosting activity; several branches read it at
     * callback time rather than when the link arrived.
     */
    public Activity activity;
    public NewTitleView titleView;
    /**
     * Starts as the constructor argument and is only replaced by handleUrl when still null.
     */
    public WebView webView;

    /**
     * Any argument may be null; handleUrl checks activity before most uses and fills webView
     * lazily.
     */
    public VipCommUrlImpl(Activity activity, WebView webView, NewTitleView titleView) {
        this.activity = activity;
        this.titleView = titleView;
        this.webView = webView;
    }

    /**
     * A true result means the link was consumed, including when a branch throws, because the outer
     * catch falls through to the final return true. A null url throws at startsWith and so also
     * yields true.
     */
    public boolean handleUrl(WebView webView, String url) {
        if (this.webView == null) {
            this.webView = webView;
        }
        try {
            if (!url.startsWith("obleto://")) {
                return false;
            } else {
                String key;
                if (url.contains("?")) {
                    key = url.substring(9, url.indexOf("?"));
                } else {
                    key = url.substring(9, url.length());
                }
                int _position= url.indexOf("?");

                // Stays an empty map when there is no query or the query is empty, so later get
                // calls return null rather than throwing.
                Map<String, String> _map=new HashMap<>();
                if(_position!=-1){
                    String _qy=url.substring(_position+1,url.length());
                    if(!StringUtils.isNullOrEmpty(_qy)){
                        _map=parseQuery(_qy);
                    }
                }
                // Raw, undecoded query text that some branches append to other pages; when the URL
                // has no '?', _position is -1 and this becomes the whole URL.
                String qy=url.substring(_position+1,url.length());
                if (key.equalsIgnoreCase("itemDetail")) {           //商品详情
                    try {
                        // A missing itemId passes null to parseInt, which throws
                        // NumberFormatException; the local catch keeps the method returning true.
                        int product_id = Integer.parseInt(_map.get("itemId"));
                        ACTLaunch.getInstance().openItemDetailById(product_id);//商品详情
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (key.equalsIgnoreCase("goHome")) {
                    LoginFilterUtils.launchHome();
                } else if (key.equalsIgnoreCase("goShop")) {//商城
                    ACTLaunch.getInstance().openSelectFragmentByAuth();
                } else if (key.equalsIgnoreCase("goMine")) {//我的
                    ACTLaunch.getInstance().openShopFragmentByAuth();
                }else if (key.equalsIgnoreCase("ShopItemDetail")) {//商品详情
                    try {
                        int product_id = Integer.parseInt(_map.get("itemId"));
                        ACTLaunch.getInstance().openItemDetailById(product_id);//商品详情
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (key.equalsIgnoreCase("purchaseForShopKeeper/qualification")) {
                    String addressIdStr = url.substring(url.indexOf("=")+1).split("&")[0];
                    YjLog.appInfoLog(VipCommUrlImpl.class.getSimpleName(),"addressIdStr="+addressIdStr);
                    int addressId = Integer.valueOf(addressIdStr);
                    ACTLaunch.getInstance().openRealnameByVersion(2,addressId);
                } else if (key.equalsIgnoreCase("BrandItems")) {//品牌
                    String _url=WebViewUtils.addShopParams(IBaseUrl.BASE_NEW_BUYER+"getBrandItem.xhtml?"+qy);
                    ACTLaunch.getInstance().openWebUrl(_url);
                } else if (key.equalsIgnoreCase("sureOrder/dealConfirm")
                        ||key.equalsIgnoreCase("shop/shopDetail/shopping")){//立即购买提交订单 用户已登录
                    // Only VIP or seller accounts reach the order page and guests are sent to
                    // login; any other state does nothing but still reports the link as handled.
                    if(Authentication.getInstance().isVip() || Authentication.getInstance().isSeller()){
                        // qy is appended directly to the base order URL, then the shop parameters
                        // and the generated device id are added.
                        String _url=WebViewUtils.addShopParams(IBaseUrl.BASE_NEW_SUREORDER+qy)+"&deviceId="+YJUniconDeviceID.generateUniqueDeviceId();
                        ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo().setUrl(_url).setBuyNow(true));
                    }else if(Authentication.getInstance().isGuest()){
                        ACTLaunch.getInstance().openLoginWithContext(activity);
                    }

                } else if (key.equalsIgnoreCase("shop/shopDetail/yunbi")){ //云币选择页面

                    String url5=WebViewUtils.addShopParams(IBaseUrl.BASE_NEW_BUYER+"listcartCoupon.xhtml");
                    // Request code 1005 is shared with the address and coupon branches below, so
                    // the caller's onActivityResult cannot tell these pages apart by code alone.
                    ACTLaunch.getInstance().openWebResult(url5,activity,1005);

                } else if (key.equalsIgnoreCase("shop/shopDetail/choose_yunbi")){ //云币选择完成

                    if(activity != null){
                        // Returns RESULT_OK with an empty Intent to whichever activity started
                        // this one for a result, then closes it.
                        activity.setResult(Activity.RESULT_OK,new Intent());
                        activity.finish();
                    }

                } else if(key.equalsIgnoreCase("mine/address/add_address")) { //增加地址

                    String _url=WebViewUtils.addShopParams(IBaseUrl.BASE_NEW_BUYER+"addMyDefaultAdderssBo.xhtml");
                    ACTLaunch.getInstance().openObletoBuyWithBo(activity,new OrderLaunchBo().setUrl(_url).setType(1),1005);

                }else if(key.equalsIgnoreCase("mine/address/save_address")){  //保存地址

                    if(activity != null){
                        activity.setResult(Activity.RESULT_OK,new Intent());
                        finishActivity();
                    }
                }else if(key.equalsIgnoreCase("mine/address/update_address")){  //修改地址

                    String _url=WebViewUtils.addShopParams(IBaseUrl.BASE_NEW_BUYER+"updateAdderss.xhtml");
                    ACTLaunch.getInstance().openObletoBuyWithBo(activity,new OrderLaunchBo().setUrl(_url).setType(1),1005);

                }else if (key.equalsIgnoreCase("mine/order/OrderDetails")) {//订单详情页面
                    // Passes the raw query string through unchanged instead of the parsed map.
                    ACTLaunch.getInstance().openOrderWeb(qy);

                }else if (key.equalsIgnoreCase("itemDetail/tour_service")) {//商品详情
                    if (_map.containsKey("url")) {
                        // The value was already URL-decoded once by parseQuery, and Uri.decode
                        // decodes it a second time.
                        String _url= Uri.decode(_map.get("url"));
                        ACTLaunch.getInstance().openWebUrl(_url);
                    }
                }else if (key.equalsIgnoreCase("identity_news_update")) {

                    String _url = WebViewUtils.addShopParams(IBaseUrl.BASE_NEW_BUYER + "listcartCoupon.xhtml");
                    ACTLaunch.getInstance().openObletoBuyWithBo(activity, new OrderLaunchBo().setUrl(_url).setType(1), 1005);
                }  else if (key.equalsIgnoreCase("identity_error")) {//身份校验失败，跳转到地址编辑

                    String _url = WebViewUtils.addShopParams(IBaseUrl.BASE_NEW_BUYER + "updateAdderss.xhtml?" + qy);
                    ACTLaunch.getInstance().openObletoBuyWithBo(activity, new OrderLaunchBo().setUrl(_url).setType(1), 1005);

                }else if(key.equalsIgnoreCase("paymentCompleted/calendar/reminder")){ //支付成功页，日历设置
                    // The Uri is parsed once and captured by the permission callback, which is
                    // allowed because it is effectively final.
                    Uri uri = Uri.parse(url);
                    String _switch = uri.getQueryParameter("switch");

                    // Only switch=1 triggers the reminder; a missing switch passes null to
                    // parseInt, and the resulting exception is caught by the outer catch.
                    int reminderSwitch = Integer.parseInt(_switch);
                    if(reminderSwitch == 1){ //在支付成功页进行日历提醒设置
                        // The permission flow needs BaseYJActivity, so with any other activity
                        // type the reminder request is silently ignored.
                        if(activity != null && activity instanceof BaseYJActivity){
                            ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                                @Override
                                public void superPermission(boolean isPermissionGrant) {
                                    if(isPermissionGrant){

                                        // Reads the activity field when permission is granted, not
                                        // when the link arrived.
                                        if(CheckApkExistUtils.isCalendarInstalled(VipCommUrlImpl.this.activity)){
                                            String title = uri.getQueryParameter("title");

                                            String retainageTime = uri.getQueryParameter("retainageTime");

                                            CalendarEventUtils.CalenderInfo calenderTime = new CalendarEventUtils.CalenderInfo();
                                            calenderTime.setTime(retainageTime);
                                            calenderTime.setTitle(title);
                                            calenderTime.setToastMessage(VipCommUrlImpl.this.activity.getResources().getString(R.string.remind_setting_success));
                                            // The remind time is passed to CalendarEventUtils as
                                            // the string "3".
                                            calenderTime.setRemindTime("3");
                                            CalendarEventUtils.addCalendarEvent(VipCommUrlImpl.this.activity, calenderTime, true);
                                        }else {
                                            CommonTools.showToastMessage(activity,"设置失败，提醒功能需要日历");
                                        }
                                    }
                                }
                            }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
                        }
                    }
                }else if(key.equalsIgnoreCase("downQrcode")){ //保存二维码
                    if(activity != null && activity instanceof BaseYJActivity){
                        // _map is reassigned after its declaration, so it is not effectively final
                        // and the anonymous listener cannot capture it directly; this final alias
                        // makes it capturable.
                        final Map<String, String> params = _map;
                        ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean isPermissionGrant) {
                                if(isPermissionGrant) {
                                    String imgUrl = params.get("url");
                                    if (!TextUtils.isEmpty(imgUrl)) {
                                        // The activity may have been cleared while the permission
                                        // prompt was showing, so it is re-checked before
                                        // downloading.
                                        if (VipCommUrlImpl.this.activity == null) {
                                            return;
                                        }
                                        // The no-argument Handler binds to the Looper of the
                                        // thread running the permission callback.
                                        ImageUtils.downloadWatermarkedImages(VipCommUrlImpl.this.activity, imgUrl, 0, new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {
                                                // A message with what == 2 shows the success toast,
                                                // and every other value shows the failure toast;
                                                // both use the application context from Cxt, so they
                                                // do not depend on the activity.
                                                if (msg.what == 2) {
                                                    CommonTools.showToastMessage(Cxt.get(), "下载图片成功");
                                                } else {
                                                    CommonTools.showToastMessage(Cxt.get(), "下载图片失败");
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                    }
                } else if(key.equalsIgnoreCase("openPhone") ||
                        key.equalsIgnoreCase("callPhone")) { //打开拨号界面
                    // Both route names read the same phone parameter; an empty or missing number,
                    // or a null activity, does nothing.
                    String _phoneNum = _map.get("phone");
                    if (!TextUtils.isEmpty(_phoneNum)) {
                        if(activity != null) {
                            PhoneUtils.dialPhone(activity, _phoneNum);
                        }
                    }

                } else if (key.equalsIgnoreCase("confirmorder/fullCoupon")) {//跳转满件列表页

                    String selectUrl = url.substring("obleto://confirmorder/fullCoupon".length());
                    String _url = WebViewUtils.addShopParams(IBaseUrl.BASE_NEW_BUYER + "orderFullCouponList.xhtml" + selectUrl);

                    ACTLaunch.getInstance().openWebResult(_url, activity, 1005);
                } else if (key.equalsIgnoreCase("productDetail/recommend/popupView")//推荐商品购物车窗点击商品标签
                        || key.equalsIgnoreCase("productDetail/recommend")) {//推荐商品购物车窗点击商品
                    try {
                        int itemId = Integer.parseInt(_map.get("itemId"));
                        ACTLaunch.getInstance().openItemDetailById(itemId);//商品详情
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (key.equalsIgnoreCase("gotoSubject")) {//跳转专题
                    try {
                        // getQueryParameter decodes the value itself, unlike the raw qy string.
                        String subjectIdStr = Uri.parse(url).getQueryParameter("subjectId");
                        if (!StringUtils.isNullOrEmpty(subjectIdStr)) {
                            ACTLaunch.getInstance().openSpecialTopicById( subjectIdStr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (key.equalsIgnoreCase("order/replaceAuthentication")) {//前往实名认证
                    if (_map.containsKey("needCertifyOrderNum")) {
                        String _orderString = _map.get("needCertifyOrderNum");
                        // The order number must parse as an int; otherwise the exception escapes
                        // to the outer catch.
                        ACTLaunch.getInstance().openModifyRealname(0, Integer.parseInt(_orderString));
                    }
                }else if(url.startsWith("obleto://cart/freeShipping")){//合单
                    String url2 = IBaseUrl.BASE_NEW_BUYER + "mergeOrderItemList.xhtml";
                    String rUrl2 = WebViewUtils.addShopParams(url2);
                    ACTLaunch.getInstance().openWebViewTitle(rUrl2, "凑单", 0);
                } else if (url.startsWith("obleto://subjectGotoYunbi")) { //云币页面
                    Uri uri = Uri.parse(url);
                    String status = uri.getQueryParameter("status");
                    ACTLaunch.getInstance().openCouponList(status);
                } else if (url.startsWith("obleto://subjectGotoCoupon")) { //抵用券
                    ACTLaunch.getInstance().openCouponCanUse();
                } else if(url.startsWith("obleto://specialsubject/unlogin")) {//未登录
                    if (activity != null) {
                        new YJDialog(activity)
                                .setContentText(R.string.login_state_hint)
                                .setConfirmText(R.string.login_state_affirm)
                                .setCancelText(R.string.login_state_cancel)
                                .setClickListener(new YJDialog.OnDialagClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        ACTLaunch.getInstance().openLoginWithContext(activity);
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                }).showWithStyle(YJDialog.Style.Style2);
                    }
                    //商品详情页面，立即购买／预约
                }else if(url.startsWith("obleto://report_itemdetail_cart")){
                    // The numbers 102 and 104 in this and the next two branches are passed to the
                    // item web views as request codes; this branch passes the full obleto URL
                    // unchanged.
                    ACTLaunch.getInstance().openV2ItemWebView(activity, null, webView, url, 102);

                    //商品详情页面，立即购买／预约
                }else if(url.startsWith("obleto://itemDetail/remind")){
                    ACTLaunch.getInstance().openV2ItemWebView(activity, null, webView, url, 104);

                }else if(url.startsWith("obleto://itemDetail/cancel")){
                    ACTLaunch.getInstance().openV2WebView(activity, webView, url, 104);

                } else if(url.startsWith("obleto://confirmorder/didSelectfullCoupon") ||
                        url.startsWith("obleto://freeShipping/goCart")){
                    // Closes the page but returns false, the same value as for non-obleto URLs, so
                    // the caller sees the link as unhandled.
                    finishActivity();
                    return false;

                //登录失效，重新登录
                }else if (url.startsWith("obleto://detail/loginfailure")) {
                    YjLog.appInfoLog(VipCommUrlImpl.class.getSimpleName(),"VipCommUrlImpl--vipLoginOut--obleto://detail/loginfailure");
                    // Stored authentication is cleared before the login screen opens, so the login
                    // flow starts with no saved credentials.
                    SpControlUtil.clearAuthInfo();
                    ACTLaunch.getInstance().openLoginWithContext(activity);

                } else if (url.startsWith("m.wangyin.com/wepay/web/pay")){
                    finishActivity();
                }else {
                    return false;
                }
                return true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Splits on '&' and then on the first '=' only, so "a=b=c" maps "a" to "b=c". Pieces without
     * '=' are dropped, a repeated key keeps its last value, and values are form-decoded, so '+'
     * becomes a space. A decoding error stores an empty string for that key.
     */
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> param = new HashMap<>();
        String[] strs = url.split("&");
        if (strs != null && strs.length > 0) {
            for (String str : strs) {
                String[] str1 = str.split("=", 2);
                if (str1 != null && str1.length >= 2) {
                    String value = "";
                    try {
                        value = URLDecoder.decode(str1[1]);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    param.put(str1[0], value);
                }

            }
        }
        return param;
    }

    /**
     * Null-safe close of the hosting activity; it is final, so subclasses keep this behaviour.
     */
    public final void finishActivity() {
        if(activity != null){
            activity.finish();
        }
    }

    /**
     * Always false, so the back press is never consumed by this rule.
     */
    public boolean interceptBackPress(boolean isFirstPage) {
        return false;
    }

    /**
     * The lifecycle callbacks required by IRuleLlifecycle carry no work here.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
