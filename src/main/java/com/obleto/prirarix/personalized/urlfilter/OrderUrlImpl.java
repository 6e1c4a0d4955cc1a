/*
 * Turns custom-scheme URLs raised by order and payment web pages into native navigation, sharing,
 * payment and page-closing actions. handleObletoUrl is the entry point: it matches the URL against
 * a long chain of string prefixes, reads query parameters with Uri, and passes them to launcher
 * singletons such as ACTLaunch and ACTOrderLaunch, returning true for matched routes and false
 * otherwise. Instance fields hold the host activity and web view, plus the views and bitmap used
 * by the share-card flow, where the QR encoder's result arrives as a message to the handler field
 * and leads to shareQrcode. Two payment routes set the is_order_paywx preference that onResume
 * reads, and the order-detail route stores an order_h5_source value that a later route reads back.
 */
package com.obleto.prirarix.personalized.urlfilter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.GoHandler;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.WeakReferenceHandler;
import com.prirarix.yunjicore.utils.YJQrcodeUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.activity.pay.PayBuyActivity;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderServiceLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.comm.param.ApplyAfterSaleParam;
import com.obleto.prirarix.personalized.comm.param.PayChoiceParam;
import com.obleto.prirarix.personalized.comm.share.qrcode.OrderShareGoodsDialog;
import com.obleto.prirarix.personalized.eventbusbo.H5PayDoneStatus;
import com.obleto.prirarix.personalized.eventbusbo.OrderLaunchBo;
import com.obleto.prirarix.personalized.eventbusbo.RefreshDataBo;
import com.obleto.prirarix.personalized.eventbusbo.UnionPayEventBo;
import com.obleto.prirarix.personalized.intercept.LoginFilterUtils;
import com.obleto.prirarix.personalized.pay.WXUtil;
import com.obleto.prirarix.personalized.urlfilter.observer.IRuleLlifecycle;
import com.obleto.prirarix.personalized.urlfilter.observer.IWebTitleListener;
import com.obleto.prirarix.personalized.urlfilter.rule.IOrderUrlRule;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.utils.WebOrderTools;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.view.LargePictureBrowseDialog;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance is bound at construction to one host activity, web view and title view. onResume's
 * payment check only runs if whoever owns this object calls it.
 */
public class OrderUrlImpl implements IOrderUrlRule, IWebTitleListener, IRuleLlifecycle {

    /**
     * Used as the context for dialogs and launches, searched with findViewById by the share-card
     * route, and finished by closePage; it may be null, which closePage and several routes check.
     */
    public Activity activity;
    public NewTitleView titleView;
    /**
     * Receives the finalPayPrompt JavaScript call, anchors the certificate dialog and the phone
     * menu, and must be non-null before the submit-order route opens the payment chooser.
     */
    public WebView webView;
    /**
     * Set only by the goFlaunting route from the host layout; it is the view that gets snapshotted
     * into shareBitmap.
     */
    public RelativeLayout rootLayout;
    /**
     * Also set only by the goFlaunting route; the handler writes the encoded QR bitmap into it
     * before the snapshot is taken, so the QR shows in the shared picture.
     */
    public ImageView qrcodeImage;
    /**
     * Snapshot of rootLayout that shareQrcode shares; written by the handler after the QR image is
     * placed, or by shareQrcode itself when it is still null.
     */
    public Bitmap shareBitmap;

    /**
     * rootLayout, qrcodeImage and shareBitmap start null and are filled only by the share-card
     * flow.
     */
    public OrderUrlImpl(Activity activity, WebView webView, NewTitleView titleView) {
        this.activity = activity;
        this.titleView = titleView;
        this.webView = webView;
    }

    public final void onPayStatus(String orderId) {
    }

    /**
     * 关闭当前activity
     * */
    public final void closePage() {
        // A null host makes closing a no-op instead of throwing.
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Handles payDoneItemShare URLs: the item query parameter carries JSON for an OrderItemBo, and
     * its item id and commission value, together with the orderId parameter, build the share
     * target URL for the dialog. If parsing gives null, nothing is shown, and any exception is
     * printed and swallowed, so the calling route still returns true.
     */
    public final void shareItemDetail(String url){
        try {
            Uri uri = Uri.parse(url);
            String shareOrderId = uri.getQueryParameter("orderId");
            String shopJson = uri.getQueryParameter("item");
            OrderItemBo shopBo = GsonUtils.fromJson(shopJson,OrderItemBo.class);
            if (shopBo != null) {
                String targetUrl = Constants.getPayShareInfoUrl(shareOrderId,shopBo.getItemId(), shopBo.getCommissionValue());
                // stype_item is passed to the dialog together with the parsed item, so the dialog
                // has the item data alongside the target URL.
                OrderShareGoodsDialog orderSharDialog = new OrderShareGoodsDialog(activity, targetUrl, "stype_item", shopBo);
                orderSharDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never intercepts back navigation, whether historyBack is true or false.
     */
    public boolean isBackIntercepted(boolean historyBack) {
        return false;
    }

    /**
     * 分钟数转毫秒
     * */
    public final long parseMinutes(String time, int defaultMinute) {
        // The fallback is computed up front in int arithmetic; for example, defaultMinute 20 gives
        // 1,200,000 ms.
        final int baseTime = defaultMinute * 60 * 1000;
        // A null or empty time returns the fallback without trying to parse.
        if (StringUtils.isNullOrEmpty(time)) {
            return baseTime;
        }

        try {
            // Example: "5" gives 300,000 ms, while "abc" or "2.5" throws and returns the fallback.
            // The product is computed as an int and widened to long only on return.
            int minutes = Integer.parseInt(time);
            return minutes * 60 * 1000;
        } catch (Exception e) {
            return baseTime;
        }
    }

    /**
     * 返回分钟转换成毫秒数
     * @param cancleTime, payTime
     * */
    public final long parseDelayMinutes(String cancleTime, String payTime, int defaultMinute) {
        // cancleTime wins whenever it is non-empty, payTime is used only when cancleTime is empty,
        // and when both are empty the default is returned.
        final int baseTime = defaultMinute * 60 * 1000;
        try {
            if (!StringUtils.isNullOrEmpty(cancleTime)) {
                // Example: cancleTime "15" returns 900,000 ms even if payTime is also set, whereas
                // cancleTime "x" throws and returns the default without trying payTime.
                return Long.parseLong(cancleTime) * 60 * 1000;
            } else if (!StringUtils.isNullOrEmpty(payTime)) {
                return Long.parseLong(payTime) * 60 * 1000;
            }
        } catch (Exception e) {
            return baseTime;
        }

        return baseTime;
    }

    public void shareQrcode() {
        // When no bitmap has been stored yet, rootLayout is snapshotted here as a retry, and the
        // log line records that.
        if (this.shareBitmap == null) {
            YjLog.appInfoLog("OrderUrlImpl", "分享二维码未生成，再次尝试");
            shareBitmap = BitmapTools.viewConversionBitmap(rootLayout, false);
        }

        // Shares whatever bitmap is present at this point, including one just taken above.
        ShareOtherUtils.shareBitmapToWechatDefault(activity, shareBitmap);
    }

    public boolean handleObletoUrl(WebView webView, String url) {
        try {
            Uri uri;

            if (url.startsWith("obleto://")) {
                if (url.startsWith("obleto://payDone/goCoupon")) {
                    // Only the exact route with nothing after it opens the usable-coupon list; any
                    // suffix, such as a query string, is treated as a forward request.
                    if (url.equals("obleto://payDone/goCoupon")) {
                        // 正常的优惠券页面打开
                        ACTLaunch.getInstance().openCouponCanUse();
                    } else {
                        int forwardType;
                        try {
                            uri = Uri.parse(url);
                            // A missing or non-numeric forwardType makes parseInt throw
                            // NumberFormatException, which the catch below absorbs, so nothing
                            // opens but the URL still counts as handled. Example:
                            // forwardType=2&forwardId=88 opens item detail 88, while forwardType=5
                            // falls to default and does nothing.
                            forwardType = Integer.parseInt(uri.getQueryParameter("forwardType"));
                            switch (forwardType) {
                                case 0:
                                    // Type 0 launches home and then finishes the two main
                                    // activities named below by their class-name strings.
                                    LoginFilterUtils.launchHome();
                                    ACTLaunch.getInstance().finishActivityByName("com.prirarix.obleto.activity.main.ACT_Main");
                                    ACTLaunch.getInstance().finishActivityByName("com.prirarix.vip.VipACT_Main");
                                    break;
                                case 1:
                                    ACTLaunch.getInstance().openSpecialTopicById(uri.getQueryParameter("forwardId"));
                                    break;
                                case 2:
                                    // Types 2 and 3 need a numeric forwardId, and a bad id is
                                    // swallowed by the same catch; types 1 and 10 pass the id
                                    // through as text.
                                    ACTLaunch.getInstance().openItemDetail(Integer.parseInt(uri.getQueryParameter("forwardId")), 0, false);
                                    break;
                                case 3:
                                    ACTLaunch.getInstance().openShopBrandItems(Integer.parseInt(uri.getQueryParameter("forwardId")));
                                    break;
                                case 10:
                                    ACTLaunch.getInstance().openMarketDialog(uri.getQueryParameter("forwardId"));
                                    break;
                                default:
                                    break;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                    return true;
                } else if (url.startsWith("obleto://pay/payResult")) {
                    if (webView != null) {
                        // Gives control back to the page by calling its finalPayPrompt JavaScript
                        // function; without a web view the URL is still consumed.
                        webView.loadUrl("javascript:finalPayPrompt()");
                    }
                    return true;
                } else if (url.startsWith("obleto://gotoExternalLink")) {
                    uri = Uri.parse(url);
                    // If decoding fails, the raw parameter value is kept and opened anyway.
                    String jumpUrl =uri.getQueryParameter("url");
                    try {
                        jumpUrl = URLDecoder.decode(jumpUrl, "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ACTLaunch.getInstance().openWebUrl(jumpUrl);
                    return true;
                } else if (url.startsWith("obleto://gotoOrderDetail")) {
                    // 跳转到订单详情
                    uri = Uri.parse(url);
                    String orderId = uri.getQueryParameter("orderId");
                    String source = uri.getQueryParameter("source");
                    // The source is saved so that a later verifyOrder_address route without its
                    // own source can reuse it.
                    if (!TextUtils.isEmpty(source)) {
                        AppPreference.getInstance().save("order_h5_source", source);
                    }

                    // Sellers open the order by id; other users get an order web page built from a
                    // query string such as orderId=9&type=2.
                    if(Authentication.getInstance().isSeller()){//店主
                        ACTLaunch.getInstance().openOrderByAuth(orderId);
                    } else {
                        String type = uri.getQueryParameter("type");
                        String data = "orderId=" + orderId + "&type=" + type;
                        ACTLaunch.getInstance().openOrderWeb(data);
                    }

                    // This page closes after either launch.
                    closePage();
                    return true;
                } else if (url.startsWith("obleto://payResult/toViewOrderDetail")) {
                    uri = Uri.parse(url);
                    String orderId = uri.getQueryParameter("orderId");
                    // An empty orderId skips the launch, but the page is still closed.
                    if (!StringUtils.isNullOrEmpty(orderId)) {
                        ACTLaunch.getInstance().openOrderByAuth(orderId);
                    }
                    // Closing is posted through GoHandler to run one second later rather than
                    // immediately.
                    GoHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closePage();
                        }
                    }, 1000);
                    return true;
                } else if (url.startsWith("obleto://shop/shopDetail/verifyOrder_address")) {
                    // 返回实物订单详情
                    uri = Uri.parse(url);
                    // These values are passed by position to orderPayDoneUrl in the order orderId,
                    // orderStatus, payTime, whatever the local names say.
                    String mCreateOrderTime = uri.getQueryParameter("orderId");
                    String mIsJingDongOrder = uri.getQueryParameter("orderStatus");
                    String mPayTime = uri.getQueryParameter("payTime");
                    String addH5Source = uri.getQueryParameter("source");
                    // Falls back to the source saved by the gotoOrderDetail route when this URL
                    // carries none.
                    if(StringUtils.isNullOrEmpty(addH5Source)){
                        addH5Source = AppPreference.getInstance().get("order_h5_source", addH5Source);
                    }
                    // source and requestSource=0 are appended with a leading &, after whatever
                    // orderPayDoneUrl returns.
                    String orderPayDoneUrl = BaseYJConstants.orderPayDoneUrl(mCreateOrderTime, mIsJingDongOrder, mPayTime)
                            + "&source=" + addH5Source + "&requestSource=0";

                    // Launched for a result with request code 1005 and launch type 1.
                    ACTLaunch.getInstance().openObletoBuyWithBo(activity,
                            new OrderLaunchBo().setUrl(orderPayDoneUrl).setType(1),
                            1005);

                    return true;
                } else if (url.startsWith("obleto://payDone/couponShare")) {
                    uri = Uri.parse(url);
                    String shareTitle = uri.getQueryParameter("shareTitle");
                    String shareContent = uri.getQueryParameter("shareContent");
                    String shareLogo = uri.getQueryParameter("shareLogo");
                    String mShareUrl = uri.getQueryParameter("shareUrl");
                    // shareUrl is used unchanged unless it is non-empty and lacks the text shopId.
                    // Example: share?a=1 for shop 42 becomes share?a=1&shopId=42.
                    String addShopId = mShareUrl;
                    //需要添加店铺id
                    if(StringUtils.hasLength(mShareUrl)&&!mShareUrl.contains("shopId"))
                        addShopId = mShareUrl + "&shopId=" + Authentication.getInstance().getShopId();

                    // The payload carries the decoded title, content, logo URL and adjusted link,
                    // with the app logo drawable as its bitmap, and is shared with mode argument
                    // 1.
                    ShareBo shareBo = new ShareBo();
                    shareBo.setTitle(shareTitle);
                    shareBo.setDesc(shareContent);
                    shareBo.setImg(shareLogo);
                    shareBo.setUrl(addShopId);
                    shareBo.setBitmapID(R.drawable.logo);
                    ShareOtherUtils.shareToWechat(activity, shareBo, 1);

                    return true;
                } else if (url.startsWith("obleto://gotoSubject")) {
                    try {
                        // Only a non-empty subjectId opens the topic; failures are printed and the
                        // route still returns true.
                        String designId = Uri.parse(url).getQueryParameter("subjectId");
                        if(!StringUtils.isNullOrEmpty(designId)){
                            ACTLaunch.getInstance().openSpecialTopicById(designId);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    return true;
                } else if (url.startsWith("obleto://order/orderList")) {
                    // Opens the other-order web list without closing this page.
                    ACTLaunch.getInstance().openOrderWebViewOther();


                    return true;
                } else if (url.startsWith("obleto://itemDetail/gotoShoppePage")) {
                    try {
                        uri = Uri.parse(url);
                        String mBrandCounterId = uri.getQueryParameter("brandCounterId");
                        String mBrandIsOpen = uri.getQueryParameter("isFree");
                        // Both brandCounterId and isFree must be present and numeric; otherwise
                        // nothing opens.
                        if(!StringUtils.isNullOrEmpty(mBrandCounterId)&&!StringUtils.isNullOrEmpty(mBrandIsOpen)){
                            ACTLaunch.getInstance().openBrands(Integer.parseInt(mBrandCounterId),Integer.parseInt(mBrandIsOpen));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("obleto://other/checkCertificate")) {
                    try {
                        uri = Uri.parse(url);
                        String pictureUrl = uri.getQueryParameter("certificateUrl");
                        // The parameter is URL-decoded again before use; a missing value makes
                        // decode throw, and the catch below absorbs it.
                        pictureUrl = URLDecoder.decode(pictureUrl, "utf-8");
                        if(!StringUtils.isNullOrEmpty(pictureUrl)){
                            // The browser dialog takes a list, so the single certificate is
                            // wrapped in a one-element list shown from index 0.
                            ArrayList<String> pictureUrlList = new ArrayList<>(1);
                            pictureUrlList.add(pictureUrl);
                            LargePictureBrowseDialog largePictureBrowseDialog = new LargePictureBrowseDialog(activity, pictureUrlList, 0);
                            largePictureBrowseDialog.setActivityMode(true);
                            largePictureBrowseDialog.toggleDialog(webView);
                        }else {
                            CommonTools.showToastMessage(activity, "数据异常");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    return true;
                } else if (url.startsWith("obleto://other/saveAndShareCertificate")) {
                    // Only BaseYJActivity hosts can request the storage permission group here,
                    // with request code 21 and label 存储; other hosts consume the URL without doing
                    // anything.
                    if (activity != null && activity instanceof BaseYJActivity) {
                        ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean isAllGranted) {
                                // The download starts only when every requested permission is
                                // granted; a denial does nothing further.
                                if (isAllGranted) {
                                    try {
                                        Uri uri = Uri.parse(url);
                                        String pictureUrl = uri.getQueryParameter("certificateUrl");
                                        pictureUrl = URLDecoder.decode(pictureUrl, "utf-8");
                                        if(!StringUtils.isNullOrEmpty(pictureUrl)){
                                            // The anonymous Handler reacts only to message what 2,
                                            // which shows the saved-to-album toast and then calls
                                            // WXUtil.openWeChat; all other message codes are
                                            // ignored.
                                            ImageUtils.downloadWatermarkedImages(activity, pictureUrl, 0, new Handler(){
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    if (msg.what == 2) {
                                                        CommonTools.showToastMessage(activity, "已保存至相册");
                                                        WXUtil.openWeChat(activity);
                                                    }
                                                }
                                            });
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                    }

                    return true;
                } else if (url.startsWith("obleto://other/goBack")) {
                    // Skips closing when the host is missing or already finishing, so finish is
                    // not called a second time.
                    if (activity != null && !activity.isFinishing()) {
                        closePage();
                    }
                    return true;
                } else if (url.startsWith("obleto://payError/goOrderDetail")) {
                    uri = Uri.parse(url);
                    String orderId = uri.getQueryParameter("orderId");
                    // Needs both a host and an orderId; otherwise the route is consumed without
                    // navigating.
                    if (activity != null && !TextUtils.isEmpty(orderId)) {
                        // The pay and order-detail activities are finished by class name before a
                        // new detail page opens, and then this page closes.
                        ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.pay.PayBuyActivity");
                        ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.orders.orderdetail.activity.OrderDetailActivity");
                        ACTLaunch.getInstance().openOrderByAuth(orderId);
                        //finish掉当前页面
                        closePage();
                    }
                    return true;
                }else if (url.startsWith("obleto://payError/backPay")) {
                    closePage();
                    return true;
                }else if (url.startsWith("obleto://randomFreeCharge/goFlaunting")) {
                    uri = Uri.parse(url);
                    // Reads the avatar, nickname, paid amount and refunded amount for the share
                    // card.
                    String photo=uri.getQueryParameter("headUrl");
                    String nick=uri.getQueryParameter("nickName");
                    String realPay=uri.getQueryParameter("realPay");
                    String randomfreeCoupon=uri.getQueryParameter("randomfreeCoupon");

                    // The card views are looked up in the host activity's layout, so this route
                    // needs a host whose layout has these ids; a missing view throws, and the
                    // outer catch returns true.
                    rootLayout = (RelativeLayout) activity.findViewById(R.id.goflauting_rootview_rl);
                    ImageView goFlauting_icon_iv = (ImageView) activity.findViewById(R.id.goflauting_icon_iv);
                    TextView goFlauting_nick_tv = (TextView) activity.findViewById(R.id.goflauting_nick_tv);
                    TextView goFlauting_price_tv = (TextView) activity.findViewById(R.id.goflauting_price_tv);
                    TextView goFlauting_yunbi_tv = (TextView) activity.findViewById(R.id.goflauting_yunbi_tv);
                    qrcodeImage = (ImageView) activity.findViewById(R.id.goflauting_qrcode_img);
                    // Concatenating with an empty string shows a null nickname as the text null
                    // instead of throwing.
                    goFlauting_nick_tv.setText(""+nick);
                    ImageLoaderUtils.setImageCircle(photo,goFlauting_icon_iv,R.drawable.icon_new2018head);
                    if(!TextUtils.isEmpty(realPay)){
                        // Amounts are formatted to two decimals inside bold, colored HTML.
                        // Example: realPay 12.5 shows as ￥12.50. A non-numeric amount throws and
                        // ends in the outer catch.
                        goFlauting_price_tv.setText(Html.fromHtml("本次支付 <font color=\"#fa5056\"><b>￥"+ CommonTools.formatWithScale(2,Double.parseDouble(realPay))+"</b></font>"));
                    }
                    if(!TextUtils.isEmpty(randomfreeCoupon))
                        goFlauting_yunbi_tv.setText(Html.fromHtml("已返还 <font color=\"#fa5056\"><b>￥"+ CommonTools.formatWithScale(2,Double.parseDouble(randomfreeCoupon))+"</b></font>云币到云币账户"));

                    // The link to encode is the shop page URL for the current shopId, passed
                    // through adjustNetworkUrl and then resolved by ShareUrlUtils.
                    String mineInfoH5Url = BaseYJConstants.adjustNetworkUrl(IBaseUrl.BASE_NEW_MORE + "shopId=" + Authentication.getInstance().getShopId());
                    ShareUrlUtils.getInstance().resolveUrl(mineInfoH5Url, new ShareUrlUtils.UrlIntercept() {
                        @Override
                        public void onResult(String url) {
                            String logoUrl=BoHelp.getInstance().getShopSummaryBo().getShopLogo();
                            // The resolved URL is encoded with the shop logo and the result goes
                            // to the handler field, whose message 0 places the QR, snapshots
                            // rootLayout and shares it.
                            YJQrcodeUtils.encodeQrWithLogo(getActivity(OrderUrlImpl.this), url, logoUrl, handler,false);
                        }
                    });

                    return true;
                }else if(url.startsWith("obleto://payResult/gotoVenuesHomePage")){
                    // 跳转到会场首页
                    ACTLaunch.getInstance().openPayResult(-1, 2);
                    // Follows the pay-result launch above with the subject fragment chosen
                    // according to authentication.
                    ACTLaunch.getInstance().openSubjectFragmentByAuth();
                    return true;
                }else if(url.startsWith("obleto://shop/shopDetail/cart")){
                    ACTLaunch.getInstance().openShoppingCart();
                    return true;
                }else if(url.startsWith("obleto://mine/order/searchLogistics")){
                    String orderId=Uri.parse(url).getQueryParameter("orderId");
                    if(orderId!=null&&!StringUtils.isNullOrEmpty(orderId))
                        ACTLaunch.getInstance().openLogistics(orderId);
                    return true;
                }else if(url.startsWith("obleto://logistics/toSource")){
                    String orderId=Uri.parse(url).getQueryParameter("orderId");
                    ACTLaunch.getInstance().openV2Pay(activity,orderId);
                }else if(url.startsWith("obleto://order/comment")){
                    Uri mApplyAfterSalesUri = Uri.parse(url);
                    String orderNo = mApplyAfterSalesUri.getQueryParameter("orderId");
                    String commentData = mApplyAfterSalesUri.getQueryParameter("commentData");
                    int isNewProduct = 0;
                    // isNewProduct becomes 1 only when the parameter is exactly 1.
                    if ("1".equals(mApplyAfterSalesUri.getQueryParameter("isNewProduct"))) {
                        isNewProduct = 1;
                    }
                    int isRate = 0;
                    // isRate is set the opposite way: it is 0 when the parameter is exactly 1, and
                    // 1 for any other value, including a missing one.
                    if (!"1".equals(mApplyAfterSalesUri.getQueryParameter("isRate"))) {
                        isRate = 1;
                    }
                    // Both orderId and commentData must be non-empty before the comment page
                    // opens.
                    if (!StringUtils.isNullOrEmpty(orderNo) && !StringUtils.isNullOrEmpty(commentData)) {
                        ACTLaunch.getInstance().openOrderCommentWithData(orderNo, commentData, isRate, isNewProduct);
                    }
                    return true;

                }else if(url.startsWith("obleto://order/trailFeedback")){
                   uri = Uri.parse(url);
                    String orderNo = uri.getQueryParameter("orderId");
                    String itemID = uri.getQueryParameter("itemId");
                    String goodsUrl = uri.getQueryParameter("goodsUrl");
                    // The barcode parameter is what gets passed as the goods name argument.
                    String goodsName = uri.getQueryParameter("barcode");
                    String type = uri.getQueryParameter("commentType");
                    String testRate = uri.getQueryParameter("testRate");
                    String subOrderId = uri.getQueryParameter("subOrderId");
                    try {
                        // Both testRate and commentType must be integers; if either is missing or
                        // malformed, nothing opens.
                        int rate = Integer.parseInt(testRate);
                        int commentType = Integer.parseInt(type);
                        ACTLaunch.getInstance().openCommentPage(activity, orderNo, itemID, goodsUrl, goodsName, rate, commentType, subOrderId);
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                    return true;

                }else if(url.startsWith("obleto://order/applyRefund")){
                    // 退款/退货申请售后
                    uri = Uri.parse(url);
                    String orderNo = uri.getQueryParameter("orderId");
                    String itemID = uri.getQueryParameter("barcode");
                    String subOrderId = uri.getQueryParameter("subOrderId");

                    // Builds the after-sale request from fixed values: apply type 0, quantity 1,
                    // status 1003, with the return-goods and refund flags false. The subOrderId
                    // goes into the description field and the barcode into the reason field.
                    ApplyAfterSaleParam params = new ApplyAfterSaleParam();
                    params.setApplyType(0);
                    params.setOrderNo(orderNo);
                    params.setDescription(subOrderId);
                    params.setReason(itemID);
                    params.setNeedReturnGoods(false);
                    params.setNeedRefund(false);
                    params.setQuantity(1);
                    params.setStatus(1003);
                    ACTOrderServiceLaunch.getInstance().applyAfterSale(activity, params);
                    return true;

                }else if(url.startsWith("obleto://order/aftersaleDetail")){
                    uri = Uri.parse(url);
                    String returnId = uri.getQueryParameter("returnId");
                    // A non-numeric returnId becomes 0 through parseIntOrZero instead of throwing.
                    if(!StringUtils.isNullOrEmpty(returnId))ACTOrderLaunch.getInstance().openAfterSaleDetails(StringUtils.parseIntOrZero(returnId));
                    return true;

                }else if(url.startsWith("obleto://confirmOrder/gotoCustomServer")){
                    uri = Uri.parse(url);
                    String orderId=uri.getQueryParameter("orderId");
                    String mSelectPopCodeType=uri.getQueryParameter("popShopCode");
                    // orderId and popShopCode are passed on without checks, so either may be null.
                    ACTLaunch.getInstance().openV2Hook(activity,orderId,mSelectPopCodeType);
                    return true;
                }else if(url.startsWith("obleto://confirmOrder/presell")){
                    uri=Uri.parse(url);
                    String finalPayTime=uri.getQueryParameter("finalPayTime");
                    // Passes the presale final-payment time to the host activity through
                    // WebOrderTools.
                    WebOrderTools.setDataToActivity(activity,finalPayTime);
                    return true;
                }else if (url.startsWith("obleto://confirmOrder/submitOrder")){//提交交易进行支付
                    // Sets the flag that onResume reads, so resuming this object later runs
                    // PayTools.checkWxPayResult.
                    YJPersonalizedPreference.getInstance().save("is_order_paywx", true);
                    uri = Uri.parse(url);
                    String payChannelName = uri.getQueryParameter("payModel");
                    String orderId = uri.getQueryParameter("orderId");
                    String goodCount = uri.getQueryParameter("bizType");
                    String payMoney = uri.getQueryParameter("orderPayMoney");
                    //倒计时
                    String countdown = uri.getQueryParameter("orderPayTime");
                    String aliBinding = uri.getQueryParameter("alipaySelectIndex");
                    String sceneEnter = uri.getQueryParameter("orderCancelTime");
                    String productType=uri.getQueryParameter("productType"); //产品类别
                    String appCont=uri.getQueryParameter("appCont"); //渠道号

                    //埋点
                    String ABtestId = uri.getQueryParameter("ABtestId");

                    // payType comes from the host activity, not from the URL.
                    int payType = WebOrderTools.parseIdFromActivity(activity);

                    // The chooser opens only when payModel and orderId are present and a web view
                    // exists; the result listener below is registered in every case.
                    if (!TextUtils.isEmpty(payChannelName) && !TextUtils.isEmpty(orderId) && webView != null) {
                        long times;
                        // For phoneFee, other and yiyuanCoupon products with a countdown,
                        // orderPayTime is used unchanged. Every other case converts minutes to
                        // milliseconds, preferring orderCancelTime. Example: phoneFee with
                        // orderPayTime 900 gives 900, another product with orderCancelTime 30
                        // gives 1,800,000, and neither field gives the 20-minute default of
                        // 1,200,000.
                        if(("phoneFee".equals(productType) || "other".equals(productType)|| "yiyuanCoupon".equals(productType))
                                && StringUtils.isNotEmptyObject(countdown)){
                            // A non-numeric countdown throws here, which skips the chooser and the
                            // listener, and the outer catch returns true.
                            times = Long.parseLong(countdown);
                        }else {
                            times = parseDelayMinutes(sceneEnter, countdown, 20);
                        }
                        // PayChoiceParam carries values under its own setter names: the timeout
                        // goes into amount, the pay money into payMethod, the channel into
                        // channelName, the orderId into title, bizType into periodCount, the
                        // selection-index parameter into subtitle, productType into tag, appCont
                        // into iconUrl and ABtestId into label.
                        PayChoiceParam payChoiceParam=new PayChoiceParam();
                        payChoiceParam.setAmount(times);
                        payChoiceParam.setPayMethod(payMoney);
                        payChoiceParam.setChannelName(payChannelName);
                        payChoiceParam.setTitle(orderId);
                        payChoiceParam.setPeriodCount(StringUtils.parseIntOrZero(goodCount));
                        payChoiceParam.setPayType(payType);
                        payChoiceParam.setSelected(false);
                        payChoiceParam.setSubtitle(aliBinding);
                        payChoiceParam.setTag(productType);
                        payChoiceParam.setIconUrl(appCont);
                        payChoiceParam.setLabel(ABtestId);
                        ACTLaunch.getInstance().openV2PayChoice(activity, webView,payChoiceParam);

                        try {
                            // A payModel that parses to 0 triggers onPayStatus; a non-numeric
                            // payModel is printed and ignored.
                            if (Integer.parseInt(payChannelName) == 0) {
                                onPayStatus(orderId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Listens on request code 1234456110 and matches the pay_result extra without
                    // regard to case: success posts UnionPayEventBo(true), fail and cancel show
                    // toasts, and other or missing values do nothing.
                    if (activity instanceof BaseYJActivity) {
                        ((BaseYJActivity) activity).addOnActivityResultListener(1234456110, new BaseYJActivity.OnActivityResultListener() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                if (data != null && data.getExtras() != null) {
                                    String resultStr = data.getExtras().getString("pay_result");
                                    if (StringUtils.isNotEmptyObject(resultStr)) {
                                        if ("success".equalsIgnoreCase(resultStr)) {
                                            EventBus.getDefault().post(new UnionPayEventBo(true));
                                        } else if ("fail".equalsIgnoreCase(resultStr)) {
                                            CommonTools.showToastMessage(activity, "支付失败");
                                        } else if ("cancel".equalsIgnoreCase(resultStr)) {
                                            CommonTools.showToastMessage(activity, "已取消支付");
                                        }
                                    }
                                }
                            }
                        });
                    }
                    return true;
                }
                else if(url.startsWith("obleto://mine/order/dopay")){//订单历史支付
                    // Repeat payment from the order history; it sets the same onResume flag as the
                    // submit-order route.
                    YJPersonalizedPreference.getInstance().save("is_order_paywx", true);
                    uri = Uri.parse(url);
                    // Here the channel comes from the type parameter instead of payModel, and the
                    // web view is not checked before the chooser opens.
                    String payChannelName = uri.getQueryParameter("type");
                    String orderId = uri.getQueryParameter("orderId");
                    String goodCount = uri.getQueryParameter("bizType");
                    String sourceFrom=uri.getQueryParameter("pay_source");
                    String payorderMoney = uri.getQueryParameter("orderPayMoney");
                    //倒计时
                    String countdown = uri.getQueryParameter("orderPayTime");
                    String aliBinding = uri.getQueryParameter("alipaySelectIndex");
                    String cancelTime = uri.getQueryParameter("orderCancelTime");
                    String productType=uri.getQueryParameter("productType"); //产品类别
                    String appCont=uri.getQueryParameter("appCont"); //渠道号
                    int payType = WebOrderTools.parseIdFromActivity(activity);

                    if (!TextUtils.isEmpty(payChannelName) && !TextUtils.isEmpty(orderId)) {
                        PayChoiceParam payChoiceParam=new PayChoiceParam();
                        payChoiceParam.setPayMethod(payorderMoney);
                        payChoiceParam.setChannelName(payChannelName);
                        payChoiceParam.setTitle(orderId);
                        payChoiceParam.setPeriodCount(StringUtils.parseIntOrZero(goodCount));
                        payChoiceParam.setPayType(payType);
                        payChoiceParam.setSelected(false);
                        payChoiceParam.setSubtitle(aliBinding);
                        payChoiceParam.setTag(productType);
                        payChoiceParam.setIconUrl(appCont);
                        // The timeout depends on pay_source: 1 uses orderPayTime unchanged, or 0
                        // when it is empty; 0 converts orderCancelTime from minutes with a
                        // 20-minute default; any other or missing value leaves amount unset.
                        // Example: pay_source 0 with orderCancelTime 10 gives 600,000.
                        if(StringUtils.hasLength(sourceFrom)){
                            if("1".equals(sourceFrom)){
                                payChoiceParam.setAmount(!StringUtils.isNullOrEmpty(countdown)?Long.parseLong(countdown):0);
                            }else if("0".equals(sourceFrom)){
                                payChoiceParam.setAmount(parseMinutes(cancelTime,20));
                            }
                        }

                        ACTLaunch.getInstance().openV2PayChoice(activity, webView,payChoiceParam);
                    }


                    // Same request code and result mapping as the submit-order listener, except
                    // that success also shows a toast before posting the event.
                    if (activity instanceof BaseYJActivity) {
                        ((BaseYJActivity) activity).addOnActivityResultListener(1234456110, new BaseYJActivity.OnActivityResultListener() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                if (data != null && data.getExtras() != null) {
                                    String resultStr = data.getExtras().getString("pay_result");
                                    if (StringUtils.isNotEmptyObject(resultStr)) {
                                        if ("success".equalsIgnoreCase(resultStr)) {
                                            CommonTools.showToastMessage(activity,"支付成功");
                                            EventBus.getDefault().post(new UnionPayEventBo(true));
                                        } else if ("fail".equalsIgnoreCase(resultStr)) {
                                            CommonTools.showToastMessage(activity,"支付失败");
                                        } else if ("cancel".equalsIgnoreCase(resultStr)) {
                                            CommonTools.showToastMessage(activity,"取消支付");
                                        }
                                    }
                                }
                            }
                        });
                    }


                    return true;
                }
                else if(url.startsWith("obleto://confirmOrder/settingPayPWD")){//设置密码
                    // Opens the security centre with argument 5 for a result on request code 1002.
                    ACTLaunch.getInstance().openSecurityCentreResult(5,activity, 1002);
                    return true;
                }else if(url.startsWith("obleto://confirmOrder/payResultPage")){//支付结果页面


                    uri = Uri.parse(url);
                    String orderId = uri.getQueryParameter("orderId");
                    //支付模式
                    String mPayModel= uri.getQueryParameter("payModel");
                    //产品类型
                    String orderType=uri.getQueryParameter("productType");
                    String closePay = uri.getQueryParameter("closeSurePay");

                    // phoneFee and other products build their own pay-done URL and leave this page
                    // open; every other product needs an orderId and closes this page.
                    if(StringUtils.isNotEmptyObject(orderType) && (orderType.equals("phoneFee") || orderType.equals("other"))){
                        String payDoneUrl = url;
                        if(orderType.equals("phoneFee")){
                            // Example: orderId 77 gives the phone pay-done base plus
                            // productType=phoneFee&orderId=77, after which appendAppCont adds the
                            // channel parameter.
                            payDoneUrl = IBaseUrl.BASE_PHONE_PAYDONE_URL+"productType="+orderType+"&orderId="+orderId;
                            payDoneUrl = BaseYJConstants.appendAppCont(payDoneUrl);
                        }else if(orderType.equals("other")){
                            // The other product type adds the current shopId and VIP appCont from
                            // Authentication alongside orderId and productType.
                            payDoneUrl = IBaseUrl.OTHER_TRIP_DOMAIN+"bizDeal/paySuccess.xhtml?orderId="+orderId+"&shopId="+Authentication.getInstance().getShopId()+
                            "&appCont="+Authentication.getInstance().getVipAppCont()+"&productType="+orderType;
                        }

                        if(StringUtils.isNotEmptyObject(payDoneUrl)){
                            ACTLaunch.getInstance().openPayDone(payDoneUrl);
                        }
                        // Only the exact string true finishes PayBuyActivity; a failure there is
                        // printed and the route still returns true.
                        if(StringUtils.isNotEmptyObject(closePay) && "true".equals(closePay) ){
                            //关闭掉支付页
                            try {
                                ActivityManagers.getInstance().finishActivity(PayBuyActivity.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }else{

                        // Without an orderId the route is consumed and nothing opens.
                        if (StringUtils.isNullOrEmpty(orderId)) return true;


                        String Url = BaseYJConstants.payDoneUrl(orderId);
                        // Example: orderId 5 with payModel 2 gives the result of payDoneUrl(5)
                        // followed by &payModel=2.
                        if(!StringUtils.isNullOrEmpty(mPayModel)){
                            Url+=("&payModel="+mPayModel);
                        }
                        ACTLaunch.getInstance().openPayDone(Url);

                        onPayStatus(orderId);

                        //杀掉当前页面
                        closePage();
                    }
                    return true;
                }else if(url.startsWith("obleto://payResult/goMyShop")){//去店铺
                    ACTLaunch.getInstance().openShopFragmentByAuth();
                    // Finishes the host directly, without the null check that closePage makes.
                    activity.finish();
                    return  true;
                }else if(url.startsWith("obleto://order/lifeOrderList")) {
                    //去查看本地生活订单列表
                    uri = Uri.parse(url);
                    String productType = uri.getQueryParameter("productType");
                    // Both branches pass the list URL through addShopParams; productType is added
                    // only when present.
                    String newUrl = "";
                    if (StringUtils.isNotEmptyObject(productType)) {
                        newUrl = IBaseUrl.BASE_LOCAL_LIFELIST + "productType=" + productType;
                        newUrl = WebViewUtils.addShopParams(newUrl);
                    } else {
                        newUrl = IBaseUrl.BASE_LOCAL_LIFELIST;
                        newUrl = WebViewUtils.addShopParams(newUrl);
                    }
                    ACTLaunch.getInstance().openLifeOrder(newUrl);
                    return true;
                }else if(url.startsWith("obleto://order/lifeOrderDetail")){
                    //去查看本地生活订单详情
                    uri = Uri.parse(url);
                    String orderId=uri.getQueryParameter("orderId");
                    String type=uri.getQueryParameter("productType");
                    String cause=uri.getQueryParameter("url");

                    // Chooses by productType; phoneFee and unknown types open nothing, but the
                    // route still returns true.
                    if("taotaoEdu".equals(type)){
                        if(!StringUtils.isNullOrEmpty(IBaseUrl.COURSE_ORDER_DETAIL)){
                            String courseUrl = "";
                            // The separator depends on whether the base URL already has a query:
                            // with ? the parameters are joined by &, and otherwise a ? is added
                            // first. Example: a base ending in detail gives
                            // detail?productType=taotaoEdu&orderId=7.
                            if(IBaseUrl.COURSE_ORDER_DETAIL.contains("?"))
                                courseUrl = IBaseUrl.COURSE_ORDER_DETAIL+"&productType=taotaoEdu&orderId="+orderId;
                            else
                                courseUrl = IBaseUrl.COURSE_ORDER_DETAIL+"?productType=taotaoEdu&orderId="+orderId;
                            ACTLaunch.getInstance().openSubWebViewUrl(courseUrl);
                        }
                    }else if("yongshangFly".equals(type)){ //跳转机票详情
                        if (!TextUtils.isEmpty(IBaseUrl.AIRTICKET_ORDERDETAIL)) {
                            String flyUrl = "";
                            if (IBaseUrl.AIRTICKET_ORDERDETAIL.contains("?"))
                                flyUrl = IBaseUrl.AIRTICKET_ORDERDETAIL + "&orderId=" + orderId + "&productType=yongshangFly";
                            else
                                flyUrl = IBaseUrl.AIRTICKET_ORDERDETAIL + "?orderId=" + orderId + "&productType=yongshangFly";
                            ACTLaunch.getInstance().openSubWebViewUrl(flyUrl);
                        }
                    }else if("phoneFee".equals(type)){
                        // 话费订单不在此跳转
                    }
                    else if("insurance".equals(type)){ //保险
                        // For insurance, the page URL comes from the url parameter and always has
                        // orderId appended.
                        if (StringUtils.isNotEmptyObject(cause)) {
                            if(cause.contains("?"))
                                cause = cause +"&orderId="+orderId;
                            else
                                cause = cause +"?orderId="+orderId;

                            ACTLaunch.getInstance().openSubWebViewUrl(cause);
                        }

                    }
                    else if("other".equals(type)){ //跳转到其他
                        if (StringUtils.isNotEmptyObject(cause)) {
                            // For other, orderId is appended only when the url parameter does not
                            // already contain the text orderId.
                            if(!cause.contains("orderId")){
                                if(cause.contains("?"))
                                    cause = cause +"&orderId="+orderId;
                                else
                                    cause = cause +"?orderId="+orderId;
                            }
                            ACTLaunch.getInstance().openSubWebViewUrl(cause);
                        }
                    }


                    return true;
                }else if(url.startsWith("obleto://submitTicketOrder/payMethodList")){
                    //本地生活去选择
                    uri = Uri.parse(url);
                    try {
                        // The chooser URL combines the current shopId, VIP appCont, orderId and
                        // productType; exceptions are printed and swallowed.
                        String orderId=uri.getQueryParameter("orderId");
                        int shopId= Authentication.getInstance().getShopId();
                        String productType = uri.getQueryParameter("productType");
                        String targetUrl=IBaseUrl.OTHER_H5PAYCHOICE+"shopId="+shopId+"&appCont="+Authentication.getInstance().getVipAppCont()+"&orderId="+orderId+"&productType="+productType;
                        ACTLaunch.getInstance().openOtherPayChoice(targetUrl, productType);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                }else if(url.startsWith("obleto://autonym/gotoOrderDetail")){
                    uri = Uri.parse(url);
                    String orderId = uri.getQueryParameter("orderId");
                    String pusherFlag = uri.getQueryParameter("pusherFlag");
                    if(StringUtils.isNotEmptyObject(orderId)){
                        // A missing pusherFlag defaults to 0, and a non-numeric one also ends up
                        // as 0 after the caught exception.
                        if(TextUtils.isEmpty(pusherFlag)){pusherFlag="0";}
                        int isPusherFlag = 0;
                        try {
                            isPusherFlag = Integer.parseInt(pusherFlag);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        ACTLaunch.getInstance().openOrderByAuthType(orderId,isPusherFlag);

                    }
                    return true;
                }else if(url.startsWith("obleto://realNameAuthentication/submit")) {
                    //实名认证之后 返回页面
                    ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.orders.OrderListActivity");
                    // Any existing order list is finished before a new one opens with argument 0,
                    // after which this page closes.
                    ACTLaunch.getInstance().openOrderListDefault(0);
                    closePage();
                    return true;
                }else if (url.startsWith("obleto://realName/callPhone")) {
                    uri = Uri.parse(url);
                    String mPhoneNumber = uri.getQueryParameter("callphone");
                    // The call menu needs both a number and a host; otherwise nothing happens.
                    if (StringUtils.isNotEmptyObject(mPhoneNumber) && activity != null) {
                        PhoneUtils.showCallPhoneMenu(activity, webView, mPhoneNumber);
                    }
                    return true;
                } else if (url.startsWith("m.wangyin.com/wepay/web/pay")) {
                    closePage();
                    return true;
                } else if (url.startsWith("obleto://payResult/payDone")) {
                    uri = Uri.parse(url);
                    // A missing isNewVersion posts 0; a non-numeric value throws, so nothing is
                    // posted and the outer catch returns true.
                    int isNewVersion = StringUtils.isNotEmptyObject(uri.getQueryParameter("isNewVersion"))
                            ? Integer.parseInt(uri.getQueryParameter("isNewVersion")) : 0;
                    EventBus.getDefault().post(new H5PayDoneStatus(true, isNewVersion));
                    return true;
                }
                else if (url.startsWith("obleto://ticketOrder/orderDetail")) {
                    try {
                        uri = Uri.parse(url);
                        String orderId = uri.getQueryParameter("orderId");
                        // taotaoEdu opens the course order list; every other product type opens
                        // flight order detail when that base URL is set, and this page closes only
                        // when something was opened.
                        if ("taotaoEdu".equals(uri.getQueryParameter("productType"))) {
                            if (!StringUtils.isNullOrEmpty(IBaseUrl.COURSE_ORDER_LIST)) {
                                String courseUrl = "";
                                if (IBaseUrl.COURSE_ORDER_LIST.contains("?"))
                                    courseUrl = IBaseUrl.COURSE_ORDER_LIST + "&productType=taotaoEdu&orderId=" + orderId;
                                else
                                    courseUrl = IBaseUrl.COURSE_ORDER_LIST + "?productType=taotaoEdu&orderId=" + orderId;
                                ACTLaunch.getInstance().openSubWebViewUrl(courseUrl);
                                closePage();
                            }
                        } else if (!TextUtils.isEmpty(IBaseUrl.AIRTICKET_ORDERDETAIL)) {
                            String flyUrl = "";
                            if (IBaseUrl.AIRTICKET_ORDERDETAIL.contains("?"))
                                flyUrl = IBaseUrl.AIRTICKET_ORDERDETAIL + "&orderId=" + orderId + "&productType=yongshangFly";
                            else
                                flyUrl = IBaseUrl.AIRTICKET_ORDERDETAIL + "?orderId=" + orderId + "&productType=yongshangFly";
                            ACTLaunch.getInstance().openSubWebViewUrl(flyUrl);
                            closePage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                else if(url.startsWith("obleto://common/goHome")){
                    // Finishes the web and search activities by name before launching home and
                    // closing this page.
                    ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.market.activity.web.ACT_WebView");
                    ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.vipitem.search.ACT_SearchGoods");
                    LoginFilterUtils.launchHome();
                    closePage();
                    return true;
                }
                else if(url.startsWith("obleto://kaifapiao")){//去开发票
                    ACTOrderLaunch.getInstance().openInvoice(null, null);
                    return true;
                }
                  else if (url.startsWith("obleto://payResult/logisticsDetails")) {//物流详情页面
                    uri = Uri.parse(url);
                    int id = 0;
                    try {
                        // returnId falls back to 0 when missing or non-numeric, and
                        // RefreshDataBo(0) is posted whether or not the launch succeeded.
                        id = StringUtils.parseIntOrZero(uri.getQueryParameter("returnId"));
                        ACTOrderLaunch.getInstance().openLogisticsInfo(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post(new RefreshDataBo(0));
                    return true;
                } else if(url.startsWith("obleto://confirmOrder/openSerectFreePay")){
                    //开通免密支付界面
                    ACTUserLaunch.getInstance().openVerifyPayPwd();
                    return true;
                } else if(url.startsWith("obleto://payDone/payDoneItemShare")){
                    //去分享实物订单
                    shareItemDetail(url);
                    return true;
                }else if(url.startsWith("obleto://confirmOrder/removeWebView")){
                    ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.market.activity.web.ACT_WebView");
                    return true;
                } else if (url.startsWith("obleto://order/goEvaluation")){
                    uri = Uri.parse(url);
                    String mItemId = uri.getQueryParameter("itemId");
                    String mOrderId = uri.getQueryParameter("orderId");
                    String barCode = uri.getQueryParameter("barCode");
                    String type = uri.getQueryParameter("commentType");
                    String goodsUrl = uri.getQueryParameter("goodsUrl");
                    String subOrderId = uri.getQueryParameter("subOrderId");

                    if (StringUtils.isNotEmptyObject(mItemId)) {
                        // A comma-separated itemId with several ids opens the order-level comment
                        // page; a single id opens the item comment page with rate 1. Example:
                        // 11,12 opens comments for the whole order, while 11 opens item 11.
                        String[] tempItemId=mItemId.split(",");
                        if (tempItemId.length > 1) {
                            ACTLaunch.getInstance().openOrderComment(mOrderId);
                        } else {
                            // commentType defaults to 0 when missing or non-numeric.
                            int commentType = 0;
                            try {
                                commentType = Integer.parseInt(type);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ACTLaunch.getInstance().openCommentPage(activity, mOrderId, mItemId,
                                    goodsUrl, barCode, 1, commentType, subOrderId);
                        }
                    }
                    return true;
                } else if (url.startsWith("obleto://order/goConfirmReceipt")) {
                    uri = Uri.parse(url);
                    String mItemId = uri.getQueryParameter("itemId");
                    String mOrderId = uri.getQueryParameter("orderId");
                    String barCode = uri.getQueryParameter("barCode");
                    String type = uri.getQueryParameter("commentType");
                    String itemImg = uri.getQueryParameter("itemImg");
                    String subOrderId = uri.getQueryParameter("subOrderId");

                    if (StringUtils.isNotEmptyObject(mItemId) && StringUtils.isNotEmptyObject(mOrderId)) {
                        // Several ids open confirm-receipt with an empty barcode and image;
                        // exactly one id passes them through. A value such as a lone comma splits
                        // into zero elements, so neither branch runs.
                        String[] tempItemId = mItemId.split(",");
                        if (tempItemId.length > 1) {//多个商品
                            ACTOrderLaunch.getInstance().openConfirmReceipt(mItemId, mOrderId, "", type, "", subOrderId);
                        } else if (tempItemId.length == 1) {
                            ACTOrderLaunch.getInstance().openConfirmReceipt(mItemId, mOrderId, barCode, type, itemImg, subOrderId);
                        }
                    }
                    return true;
                } else if (url.startsWith("obleto://order/goSimilarItem")) {
                    try {
                        ItemBo itemBo = null;
                        uri = Uri.parse(url);
                        String json = uri.getQueryParameter("itemBo");
                        // The itemBo parameter carries JSON for ItemBo; a null result opens
                        // nothing, and parse errors are caught below.
                        itemBo = GsonUtils.fromJson(json, ItemBo.class);
                        if(itemBo != null){
                            ACTLaunch.getInstance().openFindSimilar(itemBo);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("obleto://payDone/channelCoupon")) {
                    uri = Uri.parse(url);
                    String orderId = uri.getQueryParameter("orderId");
                    if (StringUtils.isNotEmptyObject(orderId)) {
                        // Only a non-empty orderId opens the screen for this host.
                        ACTLaunch.getInstance().openV2Ext(activity, orderId);
                    }
                    return true;
                }else if(url.startsWith("obleto://ordercenter/orderlist/othershoporder")){
                    ACTOrderLaunch.getInstance().openOrderVip();
                    return true;

                }else if(url.startsWith("obleto://ordercenter/orderlist/searchorder")){
                    uri=Uri.parse(url);
                    uri.getQueryParameter("commission");
                    String tabList=uri.getQueryParameter("tabList");
                    // A missing tabList is stored as an empty string rather than null before the
                    // search opens.
                    tabList=TextUtils.isEmpty(tabList)?"":tabList;
                    YJPersonalizedPreference.getInstance().setOrderSearchResultFilterTabList(tabList);

                    ACTOrderLaunch.getInstance().openOrderSearch();
                    return true;
                }else if(url.startsWith("obleto://ordercenter/orderlist/deposit")){
                    uri=Uri.parse(url);
                    String selectIndex=uri.getQueryParameter("selectIndex");
                    try {
                        // A missing selectIndex opens the earnest list at status 0.
                        int status = TextUtils.isEmpty(selectIndex) ? 0 : Integer.parseInt(selectIndex);
                        ACTLaunch.getInstance().openOrderEarnestList(status,0);
                    }catch (NumberFormatException e){
                        // 非法的 selectIndex 直接忽略
                    }
                    return true;
                }else if(url.startsWith("obleto://ordercenter/orderlist/remindwithtel")){
                    uri=Uri.parse(url);
                    String orderId=uri.getQueryParameter("orderId");
                    String buyerPhone=uri.getQueryParameter("buyerPhone");
                    // orderId and buyerPhone are forwarded without checks, together with the web
                    // view.
                    ACTLaunch.getInstance().openV2Webview(activity,webView,orderId,buyerPhone);
                    return true;
                }else if(url.startsWith("obleto://ordercenter/orderlist/notifybuyer")){
                    uri=Uri.parse(url);
                    String orderId=uri.getQueryParameter("orderId");
                    ACTLaunch.getInstance().openV2Upload(activity,orderId);
                    return true;
                }else if(url.startsWith("obleto://ordercenter/orderlist/sendwelfare")){
                    uri=Uri.parse(url);
                    String orderId=uri.getQueryParameter("orderId");
                    ACTLaunch.getInstance().openV2Gift(activity,orderId);
                    return true;
                }else if(url.startsWith("obleto://common/getDirectionalRewardSucceed")) {
                    //领取定向奖励
                    uri=Uri.parse(url);
                    String succeed = uri.getQueryParameter("succeed");
                    // Only succeed equal to 1 opens the reward view, with a null second argument
                    // and 2.
                    if(succeed.equals("1")) {
                        ACTLaunch.getInstance().openV2Reward(activity,null,2);
                    }
                    return true;
                } else {
                    return false;
                }
            }else if(url.startsWith("obleto:purchaseForShopKeeper//")){
                // The prefix obleto:purchaseForShopKeeper// is exactly 30 characters long, so part
                // is everything after it.
                String part=url.substring(30,url.length());
                if(part.startsWith("payDone_ItemDetail")){
                    if( Authentication.getInstance().isSeller()){//店东
                        // Sellers take the text after payDone_ItemDetail, which is 18 characters,
                        // plus one separator character. Example: ...//payDone_ItemDetail/123 gives
                        // 123.
                        String itemId=url.substring(url.indexOf("payDone_ItemDetail")+18+1,url.length());
                        ACTLaunch.getInstance().openItemDetailById(Integer.parseInt(itemId));
                    }else {
                        // Other users take the text after the first underscore, which is
                        // ItemDetail/123 in the example, and then the part after its first slash,
                        // 123; PayBuyActivity is finished before the detail opens.
                        String itemId=url.substring(url.indexOf("_")+1,url.length());
                        ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.pay.PayBuyActivity");
                        ACTLaunch.getInstance().openItemDetailById(Integer.valueOf(itemId.substring(itemId.indexOf("/")+1,itemId.length())));
                    }
                    return true;
                }else if(part.startsWith("goShop")){
                    // goShop finishes PayBuyActivity, launches home and closes this page.
                    ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.pay.PayBuyActivity");
                    LoginFilterUtils.launchHome();
                    closePage();
                    return true;
                }else if(part.startsWith("listOrder")){
                    // listOrder opens the order list, finishes PayBuyActivity and closes this
                    // page; changePay and closePayPage only close it, and goItemDetail also
                    // finishes PayBuyActivity.
                    ACTLaunch.getInstance().openOrderWebViewOther();
                    ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.pay.PayBuyActivity");
                    closePage();
                    return true;
                }else if(part.startsWith("changePay")){
                    closePage();
                    return true;
                }else if(part.startsWith("closePayPage")){
                    closePage();
                    return true;
                }else if(part.startsWith("goItemDetail")){
                    ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.pay.PayBuyActivity");
                    closePage();
                    return true;
                }else if(part.startsWith("payResult/goServices")){ //服务中心
                    // The three payResult routes pass their own path text to openV2Entry without
                    // closing this page.
                    ACTLaunch.getInstance().openV2Entry(activity, "payResult/goServices");
                    return true;
                }else if(part.startsWith("payResult/goDiamond")){ //我的钻石
                    ACTLaunch.getInstance().openV2Entry(activity, "payResult/goDiamond");
                    return true;
                }else if(part.startsWith("payResult/goShelves")){ //货架
                    ACTLaunch.getInstance().openV2Entry(activity, "payResult/goShelves");
                    return true;
                }
            }
            // Reached by URLs with neither scheme and by purchaseForShopKeeper parts that match no
            // route.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception anywhere above still reports the URL as handled.
            return true;
        }
    }

    /**
     * Static accessors give code outside the instance, such as the resolver callback in the
     * share-card route, access to closePage and the fields.
     */
    public static void callClosePage(OrderUrlImpl orderUrl) {
        orderUrl.closePage();
    }

    public static Activity getActivity(OrderUrlImpl orderUrl) {
        return orderUrl.activity;
    }

    public static ImageView getQrcodeImage(OrderUrlImpl orderUrl) {
        return orderUrl.qrcodeImage;
    }

    /**
     * Stores the bitmap on the instance and returns the same bitmap.
     */
    public static Bitmap setShareBitmap(OrderUrlImpl orderUrl,Bitmap shareBitmap) {
        orderUrl.shareBitmap = shareBitmap;
        return shareBitmap;
    }

    public static RelativeLayout getRootLayout(OrderUrlImpl orderUrl) {
        return orderUrl.rootLayout;
    }


    /**
     * Built with this instance; messages are delivered through onReferencedMessage together with
     * the instance as outer.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new WeakReferenceHandler<OrderUrlImpl>(this) {
        @Override
        public void onReferencedMessage(OrderUrlImpl outer, Message msg) {
            try {
                // Message 0 carries the encoded QR bitmap in obj; other codes and a null bitmap
                // are ignored.
                if (msg.what ==0){
                    Bitmap bmp = (Bitmap) msg.obj;
                    if (bmp != null) {
                        // The QR image must be set before the snapshot; otherwise the shared
                        // bitmap would not include it.
                        qrcodeImage.setImageBitmap(bmp);

                        // shareBitmap is refreshed from rootLayout on every QR result before
                        // shareQrcode runs, so shareQrcode's own null fallback is not taken on
                        // this path.
                        shareBitmap = BitmapTools.viewConversionBitmap(rootLayout, false);
                        shareQrcode();
                    }
                }
            }  catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * The remaining lifecycle callbacks have empty bodies; only onResume acts.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // When either payment route has set is_order_paywx, each resume runs
        // PayTools.checkWxPayResult with a null argument; nothing in this class clears the flag.
        if (YJPersonalizedPreference.getInstance().getBoolean("is_order_paywx" ,false))
            PayTools.checkWxPayResult(null);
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

}
