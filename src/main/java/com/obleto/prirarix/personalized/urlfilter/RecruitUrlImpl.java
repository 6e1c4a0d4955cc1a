package com.obleto.prirarix.personalized.urlfilter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.RegisterTransferBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserServiceLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.comm.login.LoginPresenter;
import com.obleto.prirarix.personalized.comm.login.LoginReopenHelper;
import com.obleto.prirarix.personalized.dialog.PdfFileDownloadDialog;
import com.obleto.prirarix.personalized.dialog.RecruitFunctionDialog;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.personalized.pay.PayUrlFilter;
import com.obleto.prirarix.personalized.pay.WXUtil;
import com.obleto.prirarix.personalized.urlfilter.observer.IRuleLlifecycle;
import com.obleto.prirarix.personalized.urlfilter.observer.IWebTitleListener;
import com.obleto.prirarix.personalized.urlfilter.rule.IHeJiUrlRule;
import com.obleto.prirarix.personalized.urlfilter.rule.IPayRule;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.InviteShopUtil;
import com.obleto.prirarix.personalized.utils.LoginUtils;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.net.URLDecoder;

/**
 * 招募界面url解析
 */
public class RecruitUrlImpl implements IHeJiUrlRule, IRuleLlifecycle, IWebTitleListener, IPayRule {

    /**
     * May be null after construction; handleUrl fills it from the view it receives if it is still
     * unset.
     */
    public WebView webView;
    /**
     * Host screen that results are set on and finished, and whose result listeners are registered
     * when it is a BaseYJActivity or BaseActivity.
     */
    public Activity activity;
    public NewTitleView titleView;
    /**
     * Created once in the constructor; parsePayUri stores the pay URL and pay code here, and both
     * handlePayResult and the payment result listener read them later.
     */
    public PayUrlFilter payUrlFilter;
    /**
     * 是否有待处理的招募支付结果
     */
    public boolean payResultPending;


    /**
     * Of the lifecycle callbacks, only onResume does any work; the others are empty.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // Each return to the foreground re-checks the stored pay status, so a successful recruit
        // payment can still lead to the paid page when no activity result delivered it.
        handlePayResult();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * webView may be passed as null here, because handleUrl falls back to the view handed to it.
     */
    public RecruitUrlImpl(Activity activity, WebView webView, NewTitleView titleView) {
        this.activity = activity;
        this.titleView = titleView;
        this.webView = webView;
        payUrlFilter = new PayUrlFilter(activity);
    }

    /**
     * Acts only when the stored status parses to 0, a recruit payment is pending and a pay URL was
     * parsed. For example, status "0", pending true and a non-empty pay URL open the paid register
     * page with that URL. Status "1" or pending false does nothing. A non-numeric status throws
     * NumberFormatException, which is printed and ignored. The stored status itself is left
     * unchanged here, so only payResultPending prevents a repeat.
     */
    public final void handlePayResult() {
        String payResult = YJPersonalizedPreference.getInstance().getPayResultStatus();
        if (!StringUtils.isNullOrEmpty(payResult)) {
            try {
                int statusInt = Integer.parseInt(payResult);
                if (statusInt == 0) {
                    if (payResultPending && payUrlFilter != null && !TextUtils.isEmpty(payUrlFilter.getPayUrl())) {
                        String payUrl = payUrlFilter.getPayUrl();
                        ACTLaunch.getInstance().openRegisterWebviewPaid(6, 6, payUrl, true);
                        // Clearing the flag stops the next onResume from opening the paid page
                        // again while the stored status still reads 0.
                        payResultPending = false;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 选择完地址关闭页面
     */
    public final void finishWithAddress(String url) {
        // Each address field is copied from the query string into a Bundle under the same key,
        // except that the detailed address is read from "address". Parameters that are absent go
        // in as null.
        Uri uri = Uri.parse(url);
        String consigneeName = uri.getQueryParameter("consigneeName");
        String province = uri.getQueryParameter("province");
        String city = uri.getQueryParameter("city");
        String area = uri.getQueryParameter("area");
        String street = uri.getQueryParameter("street"); // 街道
        String detailedAddress = uri.getQueryParameter("address"); // 详细地址
        String phone = uri.getQueryParameter("phone");
        String addressPage = uri.getQueryParameter("addressPage");
        String isDefault = uri.getQueryParameter("defaultAddress"); // 是否默认地址
        String addressId = uri.getQueryParameter("addressId"); // 地址id
        String mark = uri.getQueryParameter("mark");
        Bundle bundle = new Bundle();
        bundle.putString("consigneeName", consigneeName);
        bundle.putString("province", province);
        bundle.putString("city", city);
        bundle.putString("area", area);
        bundle.putString("street", street);
        bundle.putString("address", detailedAddress);
        bundle.putString("phone", phone);
        bundle.putString("addressPage", addressPage);
        bundle.putString("defaultAddress", isDefault);
        bundle.putString("addressId", addressId);
        // The full link travels along under "url", which the 1003 listener in handleUrl reads back
        // to rebuild its JavaScript argument.
        bundle.putString("url", url);
        bundle.putString("mark", mark);
        Intent intent = new Intent();
        // Callers must read the Bundle under the extra "data", as the 1003 listener does with
        // getBundleExtra.
        intent.putExtra("data", bundle);
        // The result has to be set before finish so that it reaches the screen waiting for it.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /***
     * 购买
     */
    public final void openPurchaseUrl(String url) {
        // Decodes the whole link once and takes everything after the first "url=" as the target.
        // For example, "...buying?url=page%3Fa%3D1" decodes to "...buying?url=page?a=1", which
        // gives "page?a=1". If "url=" is absent, indexOf returns -1 and the substring starts at
        // index 3, so the first three characters are dropped. The appCont and seType parameters
        // are then spliced onto the target.
        try {
            url = URLDecoder.decode(url, "UTF-8");
            String url2 = url.substring(url.indexOf("url=") + 4);
            String seType = "seType=" + YJPersonalizedPreference.getInstance().getAndroidPaySetype();
            String purchaseUrl = "appCont=1&" + seType;
            purchaseUrl = UrlUtils.splicingTimeParameters(url2, purchaseUrl);
            purchaseUrl = BaseYJConstants.toHttpUrl(purchaseUrl);
            ACTLaunch.getInstance().openRegisterWebview(3, 4, purchaseUrl);
        } catch (Exception e) {
            // A bad encoding or any other exception is only printed, and no page opens.
            e.printStackTrace();
        }
    }

    /**
     * Prefixes are checked in order with startsWith, so a new prefix must not begin with an
     * earlier one or it will never be reached. The result is true when a branch consumed the link.
     * It is false when no prefix matched, or when an arousePayment link is not for recruit or
     * fails to parse. The anonymous listeners capture the view parameter, not the webView field.
     */
    public boolean handleUrl(WebView view, final String url) {
        // The field is filled only once, from the first view that arrives while it is null.
        if (webView == null) {
            webView = view;
        }
        try {
            Uri uri = Uri.parse(url);
            if (url.startsWith("obleto://subject/showSku?")) { // 商品SKU页面
                try {
                    // Everything after the first "?" is appended to SKUPAGEADV_URL. If that
                    // constant is empty, nothing opens, but the link still counts as handled.
                    String params = url.substring(url.indexOf("?")+1);
                    if (!TextUtils.isEmpty(IBaseUrl.SKUPAGEADV_URL)) {
                        params = IBaseUrl.SKUPAGEADV_URL + params;
                        ACTLaunch.getInstance().openSku(params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("obleto://recruit/InviteShopGoodsDetail")) {//赠送合伙人
                try {
                    // getQueryParameter has already decoded the value once, and URLDecoder decodes
                    // it a second time, so a target encoded twice comes out plain.
                    String linkUrl = uri.getQueryParameter("url");
                    if (!TextUtils.isEmpty(linkUrl)) {
                        linkUrl = URLDecoder.decode(linkUrl);
                        ACTUserLaunch.getInstance().openRegisterWebviewByUrl(linkUrl, 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("obleto://common/arousePayment")) {//唤起支付界面
                try {
                    // Only businessType "recruit", in any letter case, is handled. Any other value
                    // falls through to return false, leaving the link to other rules.
                    String businessType = uri.getQueryParameter("businessType");
                    if (StringUtils.isNotEmpty(businessType) && businessType.equalsIgnoreCase("recruit")) {
                        // The flag is set before parsing so that handlePayResult on a later resume
                        // can still complete the flow if no activity result arrives.
                        payResultPending = true;
                        payUrlFilter.parsePayUri(url, 2);

                        // When the host is not a BaseYJActivity, no listener is registered and
                        // only the onResume path in handlePayResult remains.
                        if (activity instanceof BaseYJActivity) {
                            ((BaseYJActivity)activity).addOnActivityResultListener(1234456110, new BaseYJActivity.OnActivityResultListener() {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                                    // A result without extras carries no pay_result, so it is
                                    // ignored.
                                    if (intent == null || intent.getExtras() == null) {
                                        return;
                                    }
                                    String payResult = intent.getExtras().getString("pay_result");
                                    if (!TextUtils.isEmpty(payResult)) {
                                        if ("success".equalsIgnoreCase(payResult)) {
                                            int code = payUrlFilter.getPayCode();
                                            // Only pay codes 16 and 18 lead to the paid page. Any
                                            // other code leaves payResultPending set, so
                                            // handlePayResult may still act on resume.
                                            switch (code) {
                                                case 16:
                                                case 18:
                                                {
                                                    String successUrl = payUrlFilter.getPayUrl();
                                                    ACTLaunch.getInstance().openRegisterWebviewPaid(6, 6, successUrl, true);
                                                    payResultPending = false;
                                                    break;
                                                }
                                                default:
                                                    break;
                                            }
                                        } else if ("fail".equalsIgnoreCase(payResult)) {
                                            CommonTools.showToastMessage(activity, "支付失败");
                                        } else if ("cancel".equalsIgnoreCase(payResult)) {
                                            CommonTools.showToastMessage(activity, "已取消支付");
                                        }
                                    }
                                }
                            });
                        }
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            } else if (url.startsWith("obleto://common/copy_text")) {//复制链接
                try {
                    // A missing text parameter is passed on as null. Any exception during copying
                    // shows the copy-failed toast, and the link is still consumed.
                    String copyText = uri.getQueryParameter("text");
                    StringUtils.copyText(activity, copyText);
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonTools.showToastMessage(activity, "复制失败");
                }
                return true;
            } else if (url.startsWith("obleto://common/downloadHDVImage")) {//下载图片
                try {
                    // An empty or missing imgUrl shows the download-failed toast instead of
                    // starting a download.
                    String downloadUrl = uri.getQueryParameter("imgUrl");
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        new ImageUtils().downloadPic(activity, downloadUrl);
                    } else {
                        CommonTools.showToastFromResource(activity, R.string.download_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonTools.showToastFromResource(activity, R.string.download_failed);
                }
                return true;
            } else if (url.startsWith("obleto://recruit/jumpLoginChoose")) {//招募页跳转管家登录-选择身份页
                ACTUserServiceLaunch.getInstance().handleDeepLink(uri, activity);
                return true;
            } else if (url.startsWith("obleto://recruit/bindingInvitees")) { //管家登录-邀请人绑定页
                try {
                    // The token is saved under "bind_login_token" before the inviter binding page
                    // opens, so it remains readable after this handler returns.
                    String token = uri.getQueryParameter("token");
                    AppPreference.getInstance().save("bind_login_token", token);
                    ACTUserLaunch.getInstance().openBindingInviter(0, token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("obleto://recruit/noInviteesLogin")) { //管家登录-无邀请人登录
                ACTUserServiceLaunch.getInstance().handleShareUri(uri, activity);
                return true;
            } else if (url.startsWith("obleto://recruit/registerSelectAddress")) { //管家注册-选择配送地址
                // Everything after the last "?" is forwarded to the buy page under request code
                // 1007, and the listener registered next is keyed to that same code.
                String addressUrl = url.substring(url.lastIndexOf("?") + 1, url.length());
                ACTLaunch.getInstance().openObletoBuyWithUrl(activity, addressUrl, 1007);
                if (activity instanceof BaseYJActivity) {
                    ((BaseYJActivity)activity).addOnActivityResultListener(1007, new BaseYJActivity.OnActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // Only an OK result with a non-empty "addressUrl" extra is passed into
                            // the page. That is the key the selectAddressComplete branch writes
                            // when it finishes.
                            if (resultCode == Activity.RESULT_OK && view != null) {
                                String selectAddressUrl = data.getStringExtra("addressUrl");
                                if (!TextUtils.isEmpty(selectAddressUrl)) {
                                    view.loadUrl("javascript:getRecruitAddressForApp('" + toJsStringContent(selectAddressUrl) + "')");
                                }
                            }
                        }
                    });
                }
                return true;
            } else if (url.startsWith("obleto://recruit/selectAddressComplete")) {   // 地址选择完成
                try {
                    // This is the other side of the 1007 flow. If the url parameter is missing,
                    // decoding throws, the exception is printed, and the page stays open without a
                    // result.
                    String callBackUrl = uri.getQueryParameter("url");
                    callBackUrl = URLDecoder.decode(callBackUrl, "utf-8");
                    final Intent intent = new Intent();
                    intent.putExtra("addressUrl", callBackUrl);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("obleto://recruit/registerReceivePacks")) {    // 礼包选择完成
                try {
                    // payDoneUrl is decoded once more after getQueryParameter's own decoding, and
                    // the page opens only when the value is non-empty.
                    String linkUrl = uri.getQueryParameter("payDoneUrl");
                    if (!TextUtils.isEmpty(linkUrl)) {
                        linkUrl = URLDecoder.decode(linkUrl);
                        ACTUserLaunch.getInstance().openRegisterWebviewByUrl(linkUrl, 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("obleto://recruit/BecomeObletoShopkeeper")) { // 到我的界面
                ACTLaunch.getInstance().openShopFragmentByAuth();
                return true;
            } else if (url.startsWith("obleto://purchaseForRecruit/buying")) {    // 进货
                openPurchaseUrl(url);
                return true;
            } else if (url.startsWith("obleto://recruit/inviteFriend")) { // 分享邀约
                // packageType stays 0 when the parameter is missing or not a number.
                String strType = uri.getQueryParameter("packageType");
                int packageType = 0;
                try {
                    if (!StringUtils.isNullOrEmpty(strType)) {
                        packageType = Integer.parseInt(strType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String linkId = uri.getQueryParameter("itemId");
                new InviteShopUtil(activity).startShare(view, 3, linkId, 0, packageType);
                return true;
            } else if (url.startsWith("obleto://common/goOrderDetail")) {    // 跳转到订单详情
                try {
                    String orderId = uri.getQueryParameter("orderId");
                    ACTLaunch.getInstance().openOrderByAuth(orderId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("obleto://recruit/goOrderList")) {
                ACTLaunch.getInstance().openOrderListPaid(true);
                return true;
            } else if (url.startsWith("obleto://itemdetail/recruitSelectAddress")) {//管家商品详情-去选择配送地址
                // The target is built as addressListUrl() + "&shopId=" + id + "&" + the query
                // after the last "?". For example, shopId 42 and query "a=1&b=2" give
                // addressListUrl() + "&shopId=42&a=1&b=2", opened under request code 1003.
                String addressUrl = url.substring(url.lastIndexOf("?") + 1, url.length());
                int shopId = Authentication.getInstance().getShopId();
                if (TextUtils.isEmpty(shopId + "")) {
                    return true;
                }
                addressUrl = BaseYJConstants.addressListUrl() + "&shopId=" + shopId + "&" + addressUrl;
                ACTUserLaunch.getInstance().openRegisterWebviewWithActivity(activity, addressUrl, 6, 1003);
                if (activity instanceof BaseYJActivity) {
                    ((BaseYJActivity)activity).addOnActivityResultListener(1003, new BaseYJActivity.OnActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (view != null && data != null) {
                                // Reads the Bundle that finishWithAddress puts under "data". Only
                                // the part of its "url" after the first "?" is handed to
                                // getRecruitAddressForApp.
                                Bundle bundle = data.getBundleExtra("data");
                                if (bundle == null) {
                                    return;
                                }
                                String callBackUrl = bundle.getString("url");
                                if (callBackUrl != null) {
                                    try {
                                        callBackUrl = callBackUrl.substring(callBackUrl.indexOf("?") + 1);
                                        view.loadUrl("javascript:getRecruitAddressForApp('" + toJsStringContent(callBackUrl) + "')");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                }
                return true;
            } else if (url.startsWith("obleto://itemdetail/selectAddressComplete")) {  //管家商品详情-地址选择完成
                // The page opened by the 1003 branch ends here, returning the chosen address to
                // the screen that started it.
                finishWithAddress(url);
                return true;
            } else if (url.startsWith("obleto://recruit/obletoProtocol")) {           //去服务协议
                try {
                    // type is parsed with Integer.valueOf. A missing or non-numeric type throws,
                    // the exception is printed, and no protocol page opens.
                    String type = uri.getQueryParameter("type");
                    String callBackUrl = uri.getQueryParameter("url");
                    if (!TextUtils.isEmpty(callBackUrl)) {
                        callBackUrl = URLDecoder.decode(callBackUrl);
                        ACTUserLaunch.getInstance().openRegisterWebview(2, 0, Integer.valueOf(type), callBackUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return  true;
            } else if (url.startsWith("obleto://common/skipToLoginHomePage")) {//跳转到首页
                ACTLaunch.getInstance().openSelectLoginFrom(activity, 3);
                return true;
            } else if (url.startsWith("obleto://recruit/navigation")) { //招募身份页-去导航弹窗
                try {
                    // All three parameters are required. A missing one makes URLDecoder throw, and
                    // no dialog is shown. The dialog runs in mode 1 here and mode 2 in the
                    // callPhone branch.
                    String longitude = uri.getQueryParameter("longitude");
                    String latitude = uri.getQueryParameter("latitude");
                    String address = uri.getQueryParameter("address");
                    longitude = URLDecoder.decode(longitude, "utf-8");
                    latitude = URLDecoder.decode(latitude, "utf-8");
                    address = URLDecoder.decode(address, "utf-8");
                    RecruitFunctionDialog dialog = new RecruitFunctionDialog(activity, 1);
                    dialog.setDestination(address, latitude, longitude);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            else if (url.startsWith("obleto://recruit/callPhone")) { //招募身份页-拨打商家电话弹窗
                try {
                    String contactPhone = uri.getQueryParameter("phone");
                    contactPhone = URLDecoder.decode(contactPhone, "utf-8");
                    RecruitFunctionDialog dialog = new RecruitFunctionDialog(activity, 2);
                    dialog.setPhone(contactPhone);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }else if (url.startsWith("obleto://recruit/downloadPDF")) {//招募页-下载PDF弹窗
                try {
                    // A missing url parameter throws inside decode and ends up in the same
                    // download-failed toast as an empty one.
                    String downloadUrl = uri.getQueryParameter("url");
                    downloadUrl = URLDecoder.decode(downloadUrl, "utf-8");
                    if(!TextUtils.isEmpty(downloadUrl)){
                        PdfFileDownloadDialog pdfFileDownloadDialog = new PdfFileDownloadDialog();
                        pdfFileDownloadDialog.downloadFile(activity, downloadUrl);
                    }else{
                        CommonTools.showToastFromResource(activity, R.string.download_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonTools.showToastFromResource(activity, R.string.download_failed);
                }
                return true;
            }else if (url.startsWith("obleto://recruit/goMsgPage")) {//招募身份页-聊天页
                try {
                    // All four parameters must be present, and consumerId must be numeric.
                    // Otherwise an exception skips opening the chat, even though only the nickname
                    // and head image are passed on.
                    String consumerName = uri.getQueryParameter("nickName");
                    consumerName = URLDecoder.decode(consumerName, "utf-8");
                    String imageHead = uri.getQueryParameter("headUrl");
                    imageHead = URLDecoder.decode(imageHead, "utf-8");
                    String strId = uri.getQueryParameter("consumerId");
                    strId = URLDecoder.decode(strId, "utf-8");
                    int consumerId = Integer.parseInt(strId);
                    String phone = uri.getQueryParameter("phone");
                    phone = URLDecoder.decode(phone, "utf-8");
                    ACTLaunch.getInstance().openVipChatMsg(activity, consumerName, imageHead);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith("obleto://recruit/goMyAccountDetails")) {//招募身份页-跳转我的账户明细
                ACTLaunch.getInstance().openAccountDetails();
                return true;
            } else if (url.startsWith("obleto://recruit/uploadMyWxQrCode")) {//招募专员服务节-上传我的微信二维码
                // Handled only when the host is a BaseActivity. The link is still consumed when it
                // is not.
                if (activity instanceof BaseActivity) {
                    // This local variable shadows the field, so the anonymous classes below use
                    // the cast BaseActivity.
                    final BaseActivity activity = (BaseActivity) this.activity;
                    // The listener is registered before the permission check can open the album.
                    // It passes the picked image URI to openUserVerify, then tells the page the
                    // upload succeeded through a JavaScript call with an empty argument.
                    activity.addOnActivityResultListener(10012, new BaseYJActivity.OnActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            if (requestCode == 10012 && data != null && data.getData() != null) {
                                ACTLaunch.getInstance().openUserVerify(activity, data.getData(), new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer result) throws Exception {
                                        if (view != null) {
                                            WebViewUtils.callJsFunctionWithArgs(view, "recruitServiceGuideQrCodeUploadSuccess", "");
                                        }
                                    }
                                });
                            }
                        }
                    });

                    // The album opens only when the storage permission is granted. A denial leaves
                    // the listener registered but never triggered here.
                    activity.checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean has) {
                            if (has) {
                                PhoneUtils.openAlbum(activity);
                            }
                        }
                    }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                }
                return true;
            } else if (url.startsWith("obleto://recruit/downloadAdviserQrCode")) {
                try {
                    // A missing imgUrl makes decode throw, and that exception is caught into the
                    // same download-failed toast as an empty value.
                    String downloadUrl = uri.getQueryParameter("imgUrl");
                    downloadUrl = URLDecoder.decode(downloadUrl, "utf-8");
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        new ImageUtils()
                                .downloadPicWithCallback(activity, downloadUrl, new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer result) {
                                        YjReportEvent.pageLoad()
                                                .withPageId("80298")
                                                .withPointId("22745")
                                                .send();

                                        new YJDialog(activity)
                                                .setContentText(activity.getString(R.string.yj_user_save_qrcode_success))
                                                .setContentTextColor(Cxt.getColor(R.color.text_333333))
                                                .setContentTextSize(16)
                                                .setContentLineSpacing(10, 1.0f)
                                                .setConfirmText(activity.getString(R.string.yj_user_goto_wx))
                                                .setConfirmTextColor(Cxt.getColor(R.color.text_333333))
                                                .setConfirmTextSize(16)
                                                .setConfirmBold(true)
                                                .setClickListener(new YJDialog.OnDialagClickListener() {
                                                    @Override
                                                    public void onCancelClick() {

                                                    }

                                                    @Override
                                                    public void onConfirmClick() {
                                                        YjReportEvent.others()
                                                                .withPageId("80298")
                                                                .withPointId("22746")
                                                                .send();
                                                        WXUtil.openWeChat(activity);
                                                    }
                                                })
                                                .showWithStyle(YJDialog.Style.Style1);
                                    }
                                });
                    } else {
                        CommonTools.showToastFromResource(activity, R.string.download_failed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonTools.showToastFromResource(activity, R.string.download_failed);
                }
                return true;
            } else if (url.startsWith("obleto://recruit/goMyWxCard")) {//我的名片
                ACTUserLaunch.getInstance().openWxCard();
                return true;
            } else if (url.startsWith("obleto://recruit/bindInviterForSeasonMember")) {//招募页立即抢占
                String name = uri.getQueryParameter("name");
                String token = uri.getQueryParameter("inviteCode");
                // Without stored recruit info, area code and phone stay empty, command stays null
                // and the switch keeps its default of 3.
                String recruitJson = AppPreference.getInstance().get("new_recruit_info", "");
                String areaCode = "";
                String phone = "";
                String phoneRisk = "";
                String command = null;
                int vipToSeasonSwitch = 3;
                if (!TextUtils.isEmpty(recruitJson)) {
                    RegisterTransferBo recruitInfo = GsonUtils.getInstance().fromJson(recruitJson, RegisterTransferBo.class);
                    areaCode = recruitInfo.getAreaCode();
                    phone = recruitInfo.getPhone();
                    // The risk phone is the area code joined directly to the number. For example,
                    // "86" and "123" give "86123".
                    phoneRisk = areaCode + phone;
                    command = recruitInfo.getCommand();
                    vipToSeasonSwitch = recruitInfo.getVipToSeasonSwitch();
                }
                // The event is sent before any branching, so it is recorded whichever login path
                // follows.
                YjReportEvent.others()
                        .withPageId("80338")
                        .withPointId("22995")
                        .withRiskPhone(phoneRisk)
                        .withIdentityType("visitor")
                        .withContentName(command)
                        .send();
                // Only type "commandRegister" selects path 1. Any other value, or a missing one,
                // selects path 2.
                int type = 2;
                String typeStr = uri.getQueryParameter("type");
                if ("commandRegister".equals(typeStr)) {
                    type = 1;
                }

                // loginToken comes from the page's current URL, not from this link. If the page
                // reports no URL, the parse fails and the outer catch logs it.
                String loginToken = Uri.parse(view.getUrl()).getQueryParameter("loginToken");
                if (type == 1) {
                    LoginPresenter.loadRecruitedInfo(1, name, loginToken, areaCode, phone, "", token);
                } else {
                    // On path 2 without an invite code, switch value 4 logs in with the stored
                    // phone, and any other value creates a buyer account. With an invite code, it
                    // loads recruited info in mode 2.
                    if (TextUtils.isEmpty(token)) {
                        if (vipToSeasonSwitch == 4) { //4表示输入手机号立即抢占
                            loginWithPhone(areaCode, phone);
                        } else {
                            LoginUtils.createBuyerAccount(activity, name, loginToken);
                        }
                    } else {
                        LoginPresenter.loadRecruitedInfo(2, name, loginToken, areaCode, phone, "", token);
                    }
                }
                return true;
            } else if (url.startsWith("obleto://invite/shareEarn")) {//招募页赚钱
                ACTUserLaunch.getInstance().openShareInviteFriend();
                return true;
            } else if (url.startsWith("obleto://recruit/switchIdentity")) {//用户身份切换
                // A signed-in, non-guest user goes straight to identity selection. A guest has the
                // login reopen state reset first, then logs in with the link's token or falls back
                // to the login screen.
                if (!Authentication.getInstance().isGuest()) {
                    ACTLaunch.getInstance().openSelectFragmentByAuth();
                } else {
                    String loginToken = uri.getQueryParameter("loginToken");
                    LoginReopenHelper.getInstance().reset();
                    if (TextUtils.isEmpty(loginToken)) {
                        ACTLaunch.getInstance().openLoginWithType(1);
                    } else {
                        LoginPresenter.loadLoginInfo(activity, loginToken);
                    }
                }
                return true;
            } else if (url.startsWith("obleto://recruit/changeIdentityOpenWeb")) {//切换用户身份，并打开H5页面
                String jumpType = uri.getQueryParameter("jumpType");
                // jumpType "1" forces the login path even for a non-guest user.
                if (!Authentication.getInstance().isGuest() && !"1".equals(jumpType)) {
                    ACTLaunch.getInstance().openSelectFragmentByAuth();
                } else {
                    String loginToken = uri.getQueryParameter("loginToken");
                    String jumpUrl = uri.getQueryParameter("jumpUrl");
                    // A missing jumpUrl makes decode throw. The outer catch then logs it and
                    // returns true, so no login starts.
                    jumpUrl = URLDecoder.decode(jumpUrl, "utf-8");
                    // The decoded jumpUrl is saved as a web redirect before the login starts.
                    // Unlike switchIdentity, this branch does not reset the helper.
                    LoginReopenHelper.getInstance().saveWebRedirect(activity, jumpUrl);
                    if (TextUtils.isEmpty(loginToken)) {
                        ACTLaunch.getInstance().openLoginWithType(1);
                    } else {
                        LoginPresenter.loadLoginInfo(activity, loginToken);
                    }
                }
                return true;
            }
            // URLs that match no branch fall through to here and are reported as not handled.
            return false;
        } catch (Exception e) {
            // Exceptions not caught inside a branch are logged under this class's tag, and the
            // link is then reported as handled.
            YjLog.appInfoLog("RecruitUrlImpl", e.getMessage());
        }
        return true;
    }

    /**
     * 转为javascript:链接中单引号字符串的内容（链接内容会先被解码一次）
     */
    private static String toJsStringContent(String value) {
        String decoded = Uri.decode(value);
        StringBuilder sb = new StringBuilder(decoded.length() + 16);
        for (int i = 0; i < decoded.length(); i++) {
            char c = decoded.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '=' || c == '&'
                    || c == ':' || c == '/' || c == '?' || c == ',') {
                sb.append(c);
            } else {
                // Works on UTF-16 chars, so a character outside the basic plane is written as two
                // escapes, one for each surrogate.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * 使用手机号登录
     */
    public final void loginWithPhone(String areaCode, String phone) {
        // With no host activity, the user only sees a login-failed toast. Otherwise a loading
        // dialog is shown, and the stored area code and phone are passed to oneClickLogin.
        if (activity != null) {
            LoadingDialog loadingDialog = new LoadingDialog(activity);
            loadingDialog.show();
            LoginPresenter.oneClickLogin(activity, areaCode, phone, "968",
                    16, new LoadCallback2<Boolean>() {
                @Override
                public void onStart() {
                    // The loading dialog is dismissed in both onStart and onSuccess.
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                    loadingDialog.dismiss();
                }
            });
        } else {
            CommonTools.showGlobalToastFromResourceId(R.string.login_failed);
        }
    }
}
