/*
 * Handles the custom-scheme and own-domain URLs that a subject web page in a WebView tries to
 * open, and returns whether the app consumed each one; matched URLs update the title bar, open
 * native screens, drive share panels or start image saving. Share data reaches this object through
 * page URLs (shareFlag, shareMsg, openAppShareDialog) and is kept in public fields. Those fields
 * are read later by showShareDialog, either when the title-bar share action is tapped or when the
 * page requests the panel, usually after mini-program info is fetched by requestSharingInfo. Image
 * sharing is a chain: startSaveImage captures the WebView, requests a short link, composes a QR or
 * mini-program code strip on background threads, and posts 4 or 3 to handler, which shows a
 * preview or a failure toast. Flags for open video and address panels let back presses close them
 * through JavaScript first, and onDestroy dismisses whatever is still showing.
 */
package com.obleto.prirarix.personalized.urlfilter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.lifecycle.LifecycleOwner;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.utils.ClicksUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.WeakReferenceHandler;
import com.prirarix.yunjicore.utils.YJQrcodeUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.im.tools.GsonUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.ExchangeRefreshBo;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.RecuitInfoJsonBo;
import com.obleto.prirarix.personalized.bo.RefreshTabBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.SubjectShareBo;
import com.obleto.prirarix.personalized.bo.SubjectSharingAppletBo;
import com.obleto.prirarix.personalized.bo.SubjectSharingAppletInfo;
import com.obleto.prirarix.personalized.comm.ACTItemLaunch;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJFilterUrl;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.dialog.newshopper.NewShopperShareManager;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;
import com.obleto.prirarix.personalized.itemlist.ItemShelvesUtils;
import com.obleto.prirarix.personalized.pay.WXUtil;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.report.Subject2H5Report;
import com.obleto.prirarix.personalized.urlfilter.model.SubjectRuleDataModel;
import com.obleto.prirarix.personalized.urlfilter.observer.IRuleLlifecycle;
import com.obleto.prirarix.personalized.urlfilter.observer.IWebTitleListener;
import com.obleto.prirarix.personalized.urlfilter.rule.ISubjectRule;
import com.obleto.prirarix.personalized.utils.AccountInfoUtils;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.utils.YConsumer;
import com.obleto.prirarix.personalized.view.LargePictureBrowseDialog;
import com.obleto.prirarix.personalized.view.SubjectQrCodePreviewDialog;
import com.obleto.prirarix.personalized.view.audio.AudioService;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Public fields are shared, mutable state written by URL handlers, popup callbacks, Rx subscribers
 * and a thread-pool task, and read back in handler messages.
 */
public class SubjectRuleImpl implements ISubjectRule, IRuleLlifecycle, IWebTitleListener {
    public Activity activity;
    public WebView webView;
    public NewTitleView titleView;
    public CommonUrlImpl commonUrl;
    public ProMoUrlImpl proMoUrl;
    /**
     * Popup for sharing a single item from the page; built in showWeChatPopup, which uses
     * popupCreated so a second one is not built while one is open.
     */
    public WeChatPopuWindow sharePopup;

    /**
     * Popup for sharing the whole page; created lazily in showShareDialog and then reused, so its
     * data and listeners are set again on every show.
     */
    public WeChatPopuWindow shareWindow;

    //判断是否创建分享弹层
    public boolean popupCreated;
    //页面分享
    public SubjectShareBo subjectShareBo;
    //判断视频弹层打开
    public boolean videoOpen;
    //判断地址弹层打开
    public boolean addressDialogOpen;
    /**
     * Share content supplied by the page through share/shareMsg; when isShareMsg is set it
     * replaces the subject-level data in showShareDialog.
     */
    public ShareBo pendingShareBo;
    /**
     * Normalized current page URL with source-point parameters appended, built in createBitmap;
     * the preview dialog falls back to it when shortUrl is empty.
     */
    public String pageUrl;
    /**
     * Passed negated as the last argument of setFoundShareData; only the four-argument constructor
     * sets it, otherwise it stays false.
     */
    public boolean showFriendShare = false;
    /**
     * Created once in saveImageAndShowLoading and dismissed by handler messages 3 and 4 or in
     * onDestroy.
     */
    public LoadingDialog loadingDialog;
    /**
     * Preview of the composed image, created anew in handler message 4 and dismissed in onDestroy.
     */
    public SubjectQrCodePreviewDialog qrCodeDialog;
    /**
     * Short link returned by ShareUrlUtils for the page; preferred over pageUrl as the link shown
     * in the preview dialog.
     */
    public String shortUrl;
    /**
     * Final composed image, written from the thread pool or the main-thread subscriber and read in
     * handler message 4; null there leads to a network-failure toast.
     */
    public Bitmap shareBitmap;
    /**
     * True by default, so a code strip is added; the shareFlag message sets it to true only when
     * addQRCode is "0", any other non-empty value sets false, and false shares the raw capture.
     */
    public boolean addQrCode = true;
    /**
     * Set by handleShareMsg and not reset anywhere in this class; it switches showShareDialog to
     * pendingShareBo and enables the page callback calls with 1 on open and 0 on dismiss.
     */
    public boolean isShareMsg;
    /**
     * Name of a JavaScript function supplied by the page; called as name(1) when the share panel
     * opens and name(0) when it is dismissed.
     */
    public String callbackName;
    public boolean pendingFlag = false;
    /**
     * Height in pixels taken from openAppShareDialog; captureWebViewRange and isTallerThanScreen
     * receive it, and it stays 0 until the page sends one.
     */
    public int headerHeight;
    /**
     * Poster image URL from openAppShareDialog, forwarded as playbillImgUrl to the preview dialog.
     */
    public String posterUrl;
    /**
     * Raw string from openAppShareDialog, forwarded unchanged to FoundBo.
     */
    public String onlyWxShare;
    /**
     * Refreshed from the share window's selection on each item click in setWeChatItemCallback;
     * decides whether composeShareBitmap loads a code image for subjectId or generates a QR from
     * the link, and whether padding and footer are used.
     */
    public boolean miniAppletShare = false;
    /**
     * Set from the shareFlag JSON; used in share reports, in FoundBo, and as the key for loading
     * the mini-program code image.
     */
    public String subjectId;
    /**
     * Recomputed on every startSaveImage call from the WebView's width.
     */
    public boolean pageLoaded;

    /**
     * Builds the common-URL and promotion-URL delegates from the same activity, WebView and title
     * view; the WebView may be null here and is filled on the first shouldInterceptUrl call.
     */
    public SubjectRuleImpl(Activity activity, WebView webView, NewTitleView titleView, boolean showFriendShare) {
        this.activity = activity;
        this.webView = webView;
        this.titleView = titleView;
        this.showFriendShare = showFriendShare;
        this.commonUrl = new CommonUrlImpl(activity, webView, titleView);
        this.proMoUrl = new ProMoUrlImpl(activity, webView, titleView);
    }

    /**
     * Same as the other constructor except showFriendShare stays false, so setFoundShareData
     * receives true as its last argument.
     */
    public SubjectRuleImpl(Activity activity, WebView webView, NewTitleView titleView) {
        this.activity = activity;
        this.webView = webView;
        this.titleView = titleView;
        this.commonUrl = new CommonUrlImpl(activity, webView, titleView);
        this.proMoUrl = new ProMoUrlImpl(activity, webView, titleView);
    }

    public boolean shouldInterceptUrl(WebView webView, String url) {
        // Adopts the WebView passed in when none was given at construction, so later JavaScript
        // calls and captures have a target.
        if(this.webView == null) {
            this.webView = webView;
        }
        try {
            if (url.startsWith("obleto://")) {
                // Page-load-complete and toast URLs share the common/ prefix, so they are excluded
                // here to reach their own branches; if commonUrl were null the chain ends at
                // return false.
                if (url.startsWith("obleto://common/") && !url.startsWith("obleto://common/subjectWebLoadComplete")
                        && !url.startsWith("obleto://common/setToast")) {
                    if (commonUrl != null)
                        return commonUrl.handleCommonUrl(webView, url);
                } else if (url.startsWith("obleto://doubleTwelve")) {
                    // The promotion delegate's answer is returned as is.
                    if (proMoUrl != null)
                        return proMoUrl.interceptUrl(webView, url);
                } else if (url.startsWith("obleto://itemShare")) {
                    //分享专题中商品
                    if (null != webView) {
                        // Consumed even without a WebView, in which case nothing is shown.
                        handleItemShare(webView, url);
                    }
                    return true;
                } else if (url.startsWith("obleto://share/shareMsg")) {
                    //分享H5的会话得到的分享内容
                    handleShareMsg(url);
                    return true;
                }
                else if(url.startsWith("obleto://subjectShareFlag")) {
                    try {
                        YjLog.appInfoLog("SubjectRuleImpl", "----专题分享信息" + url + "----");
                        try {
                            Uri uri = Uri.parse(url);
                            String info = uri.getQueryParameter("info");
                            JSONObject infoObject = new JSONObject(info);
                            boolean shareFlag = infoObject.optBoolean("shareFlag");
                            boolean titleShowCart = infoObject.optBoolean("titleShowCart");
                            boolean showSearchBtn = infoObject.optBoolean("showSearchBtn");
                            JSONObject shareInfo = infoObject.getJSONObject("shareInfo");
                            // An existing SubjectShareBo is kept but its data is replaced, so the
                            // latest message from the page wins.
                            if (subjectShareBo == null) {
                                subjectShareBo = new SubjectShareBo();
                            }
                            SubjectShareBo.DataBean dataBean = new SubjectShareBo.DataBean();
                            dataBean.setSubjectShareContent(shareInfo.getString("content"));
                            dataBean.setSmallImg(shareInfo.getString("imgUrl"));
                            dataBean.setUrl(shareInfo.getString("link"));
                            subjectShareBo.setData(dataBean);
                            // Colors arrive without the leading hash; optString gives an empty
                            // string for a missing key, so the value becomes just "#".
                            String bgColor = "#" + infoObject.optString("bgColor");
                            String fontColor = "#" + infoObject.optString("fontColor");
                            String addQrCodeFlag = infoObject.optString("addQRCode");
                            String title = infoObject.optString("title");
                            String cartPointImg = infoObject.optString("cartPointImg");
                            String cartNum = infoObject.optString("cartNum");
                            subjectId = infoObject.optString("subjectId");
                            if (!TextUtils.isEmpty(addQrCodeFlag)) {
                                // Example: addQRCode "0" gives true and the strip is added, "1"
                                // gives false, and an empty or missing value keeps the previous
                                // setting.
                                addQrCode = "0".equalsIgnoreCase(addQrCodeFlag);
                            }
                            try {
                                // The title arrives URL-encoded; on a decode failure the raw title
                                // is still shown and a log upload is triggered.
                                title = URLDecoder.decode(title, "utf-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                                YjLog.appInfoLog("SubjectRuleImpl", "上报来源：专题标题错误");
                                YjLog.appInfoLog("SubjectRuleImpl", "----" + "专题分享信息标题转码错误" + "----");
                                ACTLaunch.getInstance().uploadV2Log();
                            }
                            // Every title-bar change needs the title view; without it only the
                            // share data, subjectId and addQrCode are stored.
                            if (titleView != null) {
                                titleView.setTitle(title);
                                try {
                                    titleView.setBarColor(bgColor);
                                    if (!"#ffffff".equalsIgnoreCase(bgColor)) {
                                        if (activity != null) {
                                            String name = activity.getClass().getName();
                                            if (!name.equalsIgnoreCase("com.prirarix.obleto.activity.main.ACT_Main")) {
                                                name.equalsIgnoreCase("com.prirarix.vip.VipACT_Main");
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    YjLog.appInfoLog("SubjectRuleImpl", "上报来源：专题分享颜色错误");
                                    YjLog.appInfoLog("SubjectRuleImpl", "----" + "专题分享信息颜色值转换异常" + "----");
                                    ACTLaunch.getInstance().uploadV2Log();
                                }
                                try {
                                    titleView.setBarColor(bgColor);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // One font color tints the back icon, share icon, title, cart icon
                                // and search text alike.
                                titleView.tintBackIcon(fontColor);
                                titleView.setShareColor(fontColor);
                                titleView.setTitleColor(fontColor);
                                titleView.setShareVisible(shareFlag);
                                titleView.setCartColorAndVisible(fontColor, titleShowCart);
                                titleView.loadCartPointImage(cartPointImg);
                                // The cart dot shows only for a positive integer; a missing or
                                // non-numeric cartNum throws NumberFormatException and keeps it
                                // hidden.
                                boolean pointVisible = false;
                                try {
                                    pointVisible = Integer.parseInt(cartNum) > 0;
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                titleView.setCartPointVisible(pointVisible);
                                // Replaces the title-bar share action: a tap loads an empty
                                // javascript: URL, reports the click, then fetches mini-program
                                // info before showing the share panel.
                                titleView.setActionListener(new NewTitleView.ActionInterface() {
                                    @Override
                                    public void onAction(View v) {
                                        SubjectRuleImpl.this.webView.loadUrl("javascript:");
                                        YJReportTrack.trackOperation("btn_分享");
                                        loadSharingInfoAndShow();
                                    }
                                });
                                titleView.setSearchText(showSearchBtn, fontColor, new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        ACTLaunch.getInstance().openGlobalSearch();
                                    }
                                });
                                titleView.setCartClickListener(new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        ACTLaunch.getInstance().openShoppingCart();
                                    }
                                });
                                // Guests never see the share action, overriding shareFlag set
                                // above.
                                if (Authentication.getInstance().isGuest()) {
                                    titleView.setShareVisible(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        YjLog.appInfoLog("SubjectRuleImpl", "上报来源：专题规则解析错误");
                        YjLog.appInfoLog("SubjectRuleImpl", "----" + "专题分享信息规则解析异常" + "----");
                        ACTLaunch.getInstance().uploadV2Log();
                        e.printStackTrace();
                    }
                    // Consumed even when parsing fails, so the page never navigates to this
                    // scheme.
                    return true;
                } else if(url.startsWith("obleto://subject/getCartNum")) {
                    try {
                        Uri uri = Uri.parse(url);
                        String cartNumString = uri.getQueryParameter("cartNum");
                        int cartNum = Integer.parseInt(cartNumString);
                        boolean pointVisible = cartNum > 0;
                        if(titleView != null) {
                            titleView.setCartPointVisible(pointVisible);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("obleto://common/subjectWebLoadComplete")) {
                    showShareDialog();
                    return true;
                } else if (url.startsWith("obleto://subject/openVideo")) {
                    // While a video is open the WebView's hardware layer is turned off and audio
                    // floats are signalled; closeOpenPanel uses videoOpen to close it on back.
                    videoOpen = true;
                    if (webView != null) {
                        BaseYJWebViewUtils.disableHardwareLayer(webView);
                    }
                    AudioService.postAudioFloatsEvent();
                    return true;
                } else if (url.startsWith("obleto://subject/colseVideo")) {
                    // Restores the hardware layer once the page reports the video closed.
                    videoOpen = false;
                    if (webView != null) {
                        BaseYJWebViewUtils.applyHardwareLayer(webView);
                    }
                    return true;
                } else if (url.startsWith("obleto://subject/openAddressDialog")) {

                    // The address flags are only recorded here; closeOpenPanel reads them on back.
                    addressDialogOpen = true;
                    return true;
                } else if (url.startsWith("obleto://subject/closeAddressDialog")) {
                    addressDialogOpen = false;
                    return true;
                } else if (url.startsWith("obleto://subject/isShareGiveSubject")) {
                    // Consumed with no action.
                    return true;
                } else if (url.startsWith("obleto://subject/openAppShareDialog")) {
                    // Stores the poster URL, share restriction and header height for a later image
                    // capture, then opens the share panel after loading mini-program info.
                    Uri uri = Uri.parse(url);

                    posterUrl = uri.getQueryParameter("posterUrl");
                    onlyWxShare = uri.getQueryParameter("onlyWxShare");
                    try {
                        String height = uri.getQueryParameter("headerHeight");
                        if (!StringUtils.isNullOrEmpty(height)) {
                            // Example: "120.7" becomes 120 by the int cast; an empty value or a
                            // parse failure keeps the previous height.
                            headerHeight = (int) Double.valueOf(height).doubleValue();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    YjLog.appInfoLog("SubjectRuleImpl", "----" + "专题分享弹窗规则触发"+ "----");

                    loadSharingInfoAndShow();
                    return true;
                } else if (url.startsWith("obleto://subjectGotoYunbi")) {
                    Uri uri = Uri.parse(url);
                    // The status value is passed unchanged to the coupon list.
                    String coupType = uri.getQueryParameter("status");
                    ACTLaunch.getInstance().openCouponList(coupType);
                    return true;
                }else if (url.startsWith("obleto://subjectGotoCoupon")) {
                    ACTLaunch.getInstance().openCouponCanUse();
                    return true;
                } else if (url.startsWith("obleto://gotoExternalLink")) {
                    try {
                        // Taps within 500 ms of the previous one are dropped but still consumed;
                        // the target is decoded from the url parameter before opening.
                        if (ClicksUtils.isFastClickView(500)) {
                            return true;
                        }
                        Uri uri = Uri.parse(url);
                        String decodeUrl = uri.getQueryParameter("url");
                        decodeUrl = URLDecoder.decode(decodeUrl,"utf-8");
                        ACTLaunch.getInstance().openWebUrl(decodeUrl);
                        ACTLaunch.getInstance().refreshV2();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.startsWith("obleto://gotoSubject")) {//各种webview,点击不同的专题
                    try {
                        Uri uri = Uri.parse(url);
                        String subId = uri.getQueryParameter("subjectId");
                        // Nothing opens when subjectId is missing or empty.
                        if (!StringUtils.isNullOrEmpty(subId)) {
                            ACTLaunch.getInstance().openSpecialTopicById(subId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if(url.startsWith("obleto://other/checkCertificate")) {//用户查看证书
                    try {
                        Uri uri = Uri.parse(url);
                        // Shows the certificate image in a full-screen browser; a failed decode
                        // keeps the raw value, and an empty value shows an error toast.
                        String pathUrl = uri.getQueryParameter("certificateUrl");
                        try {
                            pathUrl = URLDecoder.decode(pathUrl, "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(!StringUtils.isNullOrEmpty(pathUrl)) {
                            ArrayList<String> urls = new ArrayList<>(1);
                            urls.add(pathUrl);
                            LargePictureBrowseDialog browseDialog = new LargePictureBrowseDialog(activity, urls, 0);
                            browseDialog.setActivityMode(true);
                            browseDialog.toggleDialog(webView);
                        } else {
                            CommonTools.showToastMessage(activity, "数据异常");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if(url.startsWith("obleto://other/saveAndShareCertificate")) {//存为相册，或者分享一个图片
                    // Only BaseYJActivity hosts can request storage permission; elsewhere the URL
                    // is still consumed with no effect. After a grant, the image is downloaded
                    // with a watermark and handler is passed in.
                    if(activity != null && activity instanceof BaseYJActivity) {
                        BaseYJActivity baseYJActivity = (BaseYJActivity) activity;
                        baseYJActivity.checkPermission(new BaseYJActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean granted) {
                                if(granted) {
                                    try {
                                        Uri uri = Uri.parse(url);
                                        String pathUrl = uri.getQueryParameter("certificateUrl");
                                        pathUrl = URLDecoder.decode(pathUrl, "utf-8");
                                        if(!StringUtils.isNullOrEmpty(pathUrl)) {
                                            ImageUtils.downloadWatermarkedImages(activity, pathUrl, 0, handler);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, 21,
                                "存储",
                                PermissionConstant.PermissionGroup.storagePermissions);
                    }
                    return true;
                } else if(url.startsWith("obleto://common/itemShelvesInTab")) {//兼容h5跳转上下架接口
                    // Parsing is strict here: a missing or non-numeric itemId throws, and the
                    // outer catch makes the method return false. toggleShelves receives true only
                    // for shelvesStatus "1".
                    Uri uri = Uri.parse(url);
                    String itemIdString = uri.getQueryParameter("itemId");
                    String shelvesStatus = uri.getQueryParameter("shelvesStatus");
                    String entity = uri.getQueryParameter("otherParmas");
                    entity = URLDecoder.decode(entity);
                    int itemId = Integer.parseInt(itemIdString);
                    ItemShelvesUtils.toggleShelves(activity, itemId, "1".equals(shelvesStatus), entity, webView);
                    return true;
                } else if(url.startsWith("obleto://common/goMaterialList")) {//跳转商品素材列表
                    Uri uri = Uri.parse(url);
                    // A missing or bad itemId falls back to 0 instead of failing.
                    int itemId = 0;
                    try {
                        itemId = Integer.parseInt(uri.getQueryParameter("itemId"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    ACTLaunch.getInstance().openItemDetailDefault(itemId, 0, false, true, true);
                    return true;
                } else if(url.startsWith("obleto://shop/shopDetail/cart")) {
                    ACTLaunch.getInstance().openShoppingCart();
                    return true;
                } else if (url.startsWith("obleto://jumpstore")) {
                      //跳转三方市场的一个简单协议
                    try {
                        // Opens the url parameter with a view intent; failures, including no app
                        // to handle it, are caught and the URL is still consumed.
                        Uri uri = Uri.parse(url);
                        String marketUrl = uri.getQueryParameter("url");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return true;
                } else if (url.startsWith("obleto://newShopper/share")) {
                    //新店主的分享弹窗
                    NewShopperShareManager shareManager = new NewShopperShareManager();
                    // A new manager is built per URL and given the activity, URL and WebView.
                    shareManager.handleShareUrl(activity, url, webView);
                    return true;
                } else if (url.startsWith("obleto://subject/saveImgAfter")) {
                    // The page reports it is ready, so capture starts here.
                    startSaveImage();
                    return true;
                } else if (url.startsWith("obleto://sureOrder/itemDetail")) {
                    //关闭当前的页面，进入到商品详情
                    if(activity != null) {
                        // Finishes this screen and posts a refresh event with code 4.
                        activity.finish();
                    }
                    EventBus.getDefault().post(new RefreshEnentBo(4));
                    return true;
                } else if(url.startsWith("obleto://recruit/preheatingActivity")) { // 招聘页面，获取用户信息
                    // Answers the page asynchronously through sendUserInfoToWeb.
                    sendUserInfoToWeb();
                    return true;
                } else if (url.startsWith("obleto://dismissLoading")) {
                    // hybrid 请求关闭loading
                    return true;
                } else if(url.startsWith("obleto://selection/goBack")) {
                    // 优选关闭页面
                    if(activity != null) {
                        // Delegates to the activity's back handling, which may reach handleBack.
                        activity.onBackPressed();
                    }
                    return true;
                } else if(url.startsWith("obleto://selection/vote")) {
                    // 优选投票页面
                    selectionVote(url);
                    return true;
                } else if(url.startsWith("obleto://selection/share")) {
                    // 普通商品分享
                    handleSelectionShare(url);
                    return true;
                } else if(url.startsWith("obleto://selection/officerPopup")) {
                    // 消息，公告弹窗
                    handleOfficerPopup(url);
                    return true;
                } else if(url.startsWith("obleto://selection/pushRecommendItemPage")) {
                    // 立即查看推荐商品
                    openRecommendItemPage();
                    return true;
                } else if(url.startsWith("obleto://recruit/drawCashList")) {
                    // 查看提现记录
                    ACTLaunch.getInstance().openCashRecord();
                    return true;
                } else if (url.startsWith("obleto://subject/exchangeCode")) {
                    // 专题中兑礼码成功刷新专题内的tab列表
                    try {
                        // Posts two events, one carrying the tab key and one asking tabs to
                        // refresh; any error is swallowed and the URL is still consumed.
                        Uri uri = Uri.parse(url);
                        String tabId = uri.getQueryParameter("key");
                        EventBus.getDefault().post(new ExchangeRefreshBo(tabId));
                        EventBus.getDefault().post(new RefreshTabBo(true));
                    } catch (Exception e) {
                    }
                    return true;
                }
                return false;
            } else {
                // Links on the app's own domains: item-detail links open natively, everything else
                // loads in the WebView.
                if (BaseYJFilterUrl.isOwnDomainUrl(url)) {
                    // Example: a URL containing itemdetail and itemId=123 opens item 123 natively;
                    // a non-numeric itemId is logged and the URL is still consumed.
                    if (url.contains("itemdetail") && url.contains("itemId")) {
                        Map<String, String> map = StringUtils.parseQueryParams(url);

                        if (map.size() > 0) {
                            try {
                                int itemId = Integer.parseInt(map.get("itemId"));
                                ACTLaunch.getInstance().openItemDetailById(itemId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    }
                    WebViewUtils.isHttpUrl(url);
                    return false;
                } else if (url.startsWith( "obleto:purchaseForShopKeeper//")) {
                    // The prefix is exactly 30 characters, so substring(30) leaves only the
                    // action; cart_gotoh5cart opens the cart, while other actions fall through to
                    // return false.
                    String temp = url.substring(30, url.length());
                    if (temp.startsWith("cart_gotoh5cart")) {
                        ACTLaunch.getInstance().openShoppingCart();
                        return true;
                    }
                } else if (url.startsWith("obleto://common/setToast")) {
                    // toastText is decoded as UTF-8 and shown only when non-empty; a decode
                    // failure leaves it null, so nothing is shown.
                    Uri uri = Uri.parse(url);
                    String toastText = null;
                    try {
                        toastText = URLDecoder.decode(uri.getQueryParameter("toastText"), "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(toastText)) {
                        CommonTools.showToastMessage(activity, toastText);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 优选投票
     */
    @CatchException
    private void selectionVote(String url) {
        // voteResult, isCallBack and recommendItemId are passed through unchecked; the method
        // carries @CatchException instead of its own try block.
        Uri uri = Uri.parse(url);
        String voteResult = uri.getQueryParameter("voteResult");
        String isCallBack = uri.getQueryParameter("isCallBack");
        String itemId = uri.getQueryParameter("recommendItemId");
        ACTItemLaunch.getInstance().openItemWebPage(activity, voteResult, itemId, webView, isCallBack);
    }


    /**
     * Builds a ShareBo for one item from the URL's query, shows the item share popup, saves the
     * item as the last shared one and reports the click. Quick repeat taps and null URLs are
     * ignored.
     */
    public final void handleItemShare(WebView webView, String url) {
        if (ClicksUtils.isFastClick()) {
            return;
        }

        if (null == url) {
            return;
        }

        try {
            int shopId = Authentication.getInstance().getShopId();
            ShareBo brandShareBo = new ShareBo();

            Uri uri = Uri.parse(url);
            final String shareItemId = uri.getQueryParameter("itemId");
            String shareItemImg = uri.getQueryParameter("shareImg");
            String appletShareImg = uri.getQueryParameter("shareBigImg");
            String shareItemPrice = uri.getQueryParameter("price");
            String commission = uri.getQueryParameter("commission");
            // Example: itemId 55 in shop 7 gives BASE_NEW_ITEMDETAIL followed by
            // "itemId=55&shopId=7&sourcePagePoint=10009".
            brandShareBo.setUrl(String.valueOf(new StringBuffer(IBaseUrl.BASE_NEW_ITEMDETAIL + "itemId=").append(shareItemId).append("&shopId=").append(shopId).append("&sourcePagePoint=").append(10009)));
            brandShareBo.setTitle(uri.getQueryParameter("title"));
            brandShareBo.setSubtitle(uri.getQueryParameter("subTitle"));
            brandShareBo.setImg(shareItemImg);
            brandShareBo.setAppletImg(appletShareImg);
            brandShareBo.setType(1);
            brandShareBo.setPageId("100091");
            String tmpPriceStr = "";
            // The price appears only when it parses to a positive number; "0", negatives and
            // unparsable text give an empty string, while "19.9" is formatted by formatDecimal.
            if (!TextUtils.isEmpty(shareItemPrice)) {
                try {
                    Double tmpPrice = Double.valueOf(shareItemPrice);
                    if (tmpPrice > 0) {
                        tmpPriceStr = CommonTools.formatDecimal(tmpPrice);
                    } else {
                        tmpPriceStr = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tmpPriceStr = "";
                }
            }
            brandShareBo.setItemPrice(String.valueOf(tmpPriceStr));
            // The popup is shown before ItemBo is built, so a non-numeric itemId still shows the
            // popup but throws at parseInt, skipping the save and the report.
            showWeChatPopup(webView, brandShareBo, shareItemId, commission);
            ItemBo itemBo = new ItemBo();
            itemBo.setItemId(Integer.parseInt(shareItemId));
            itemBo.setItemImgSmall(shareItemImg);
            AppPreference.getInstance().saveShareItem(itemBo);
            Subject2H5Report.getInstance().reportClickItem(webView, -22);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores share content supplied by the page and points the title-bar action at the page-share
     * flow; from then on showShareDialog uses this content instead of the subject data.
     */
    public final void handleShareMsg(String url) {
        isShareMsg = true;
        Uri uri = Uri.parse(url);
        try {
            String shareTitle = uri.getQueryParameter("title");
            String shareDesc = uri.getQueryParameter("content");
            String shareUrl = uri.getQueryParameter("link");
            String shareImg = uri.getQueryParameter("imgUrl");
            String callback = uri.getQueryParameter("callback");

            try {
                // All four values are decoded in one try, so a failure partway leaves the
                // remaining values still encoded.
                shareTitle = URLDecoder.decode(shareTitle, "utf-8");
                shareDesc = URLDecoder.decode(shareDesc, "utf-8");
                shareUrl = URLDecoder.decode(shareUrl, "utf-8");
                shareImg = URLDecoder.decode(shareImg, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            callbackName = callback;
            pendingShareBo = new ShareBo();
            pendingShareBo.setTitle(shareTitle);
            pendingShareBo.setDesc(shareDesc);
            pendingShareBo.setUrl(shareUrl);
            pendingShareBo.setImg(shareImg);
            pendingShareBo.setMustContent(false);
            pendingShareBo.setPageId("100091");
            // Shows the share action regardless of guest status, unlike the shareFlag branch.
            titleView.setShareVisible(true);
            titleView.setActionListener(new NewTitleView.ActionInterface() {
                @Override
                public void onAction(View v) {
                    loadSharingInfoAndShow();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleOfficerPopup(String url) {
        // Opens the popup page only when popType is present; an unparsable type falls back to 0.
        String popType = Uri.parse(url).getQueryParameter("popType");
        if (!StringUtils.isNullOrEmpty(popType)) {
            int type;
            try {
                type = Integer.parseInt(popType);
            } catch (Exception e) {
                e.printStackTrace();
                type = 0;
            }
            ACTItemLaunch.getInstance().openItemWebView(activity, type, webView);
        }
    }

    public final void openRecommendItemPage() {
        ACTItemLaunch.getInstance().openItemPage(activity);
    }

    public final void handleSelectionShare(String url) {
        // Every query value is passed through raw, including nulls for missing keys.
        Uri uri = Uri.parse(url);
        String shareType = uri.getQueryParameter("shareType");
        String shareTitle = uri.getQueryParameter("shareTitle");
        String shareDesc = uri.getQueryParameter("shareDesc");
        String shareImgUrl = uri.getQueryParameter("shareImgUrl");
        String shareUrl = uri.getQueryParameter("shareUrl");
        String shareSource = uri.getQueryParameter("shareSource");
        ACTItemLaunch.getInstance().openItemShare(activity, shareType, shareTitle, shareDesc, shareImgUrl, shareUrl,
                shareSource, webView);
    }

    /**
     * Back is consumed only when a video or address panel was open; keyBack is not consulted.
     */
    public boolean handleBack(boolean keyBack) {
        if(closeOpenPanel(webView)) {
            return true;
        }
        return false;
    }

    /**
     * 关闭打开的弹层
     * @return true 有处理弹层，否则无
     */
    public boolean closeOpenPanel(WebView webView) {
        // The result is computed before any flag changes, so it reports whether a panel was open.
        // Video takes precedence over the address dialog, and only videoOpen is reset here;
        // addressDialogOpen waits for the page's closeAddressDialog URL.
        boolean handleResult = false;
        if (webView != null) {
            handleResult = videoOpen || addressDialogOpen;
            if (videoOpen) {
                videoOpen = false;
                webView.loadUrl("javascript:closeVideo()");
            } else if (addressDialogOpen) {
                webView.loadUrl("javascript:closeAddAddress()");
            }
        }
        return handleResult;
    }

    /**
     * Tells the page the share panel closed by calling its callback with 0, but only in
     * share-message mode with a callback name.
     */
    public PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if(webView != null) {

                if(isShareMsg && !StringUtils.isNullOrEmpty(callbackName)) {
                    webView.loadUrl("javascript:" + callbackName + "(0)");
                }
            }
        }
    };

    /**
     * Shows the item share popup only when popupCreated is false; the flag flips on show and flips
     * back on dismiss, so requests while a popup is open are ignored. Each click in the popup is
     * reported with its type.
     */
    public final void showWeChatPopup(final WebView webView, ShareBo bo, final String itemId, String commission) {
        if (bo == null) {
            return;
        }

        if (!this.popupCreated){
            sharePopup = new WeChatPopuWindow(activity);
            sharePopup.setBrandShareData(bo, itemId, commission);
            sharePopup.show(webView);
            this.popupCreated = !this.popupCreated;
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    sharePopup.popuwindowDismiss();
                    popupCreated = !popupCreated;
                }
            });
            sharePopup.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                @Override
                public void callBack(int type) {
                    Subject2H5Report.getInstance().reportClickItem(webView, type);
                }
            });
        }
    }

    public final void showShareDialog() {
        showShareDialog(null);
    }

    /**
     * Fills a FoundBo from stored subject data and the WebView's title and URL, then shows the
     * reusable page-share window; in share-message mode the page-supplied pendingShareBo is shown
     * as a long image instead. The method is synchronized on this object and is reached from URL
     * handling and from the request callback.
     */
    public final synchronized void showShareDialog(SubjectSharingAppletInfo appletInfo) {
        FoundBo bo = new FoundBo();
        if (!isShareMsg) {
            if (subjectShareBo != null && subjectShareBo.getData() != null) {
                bo.setDiscoverImg(subjectShareBo.getData().getSmallImg());
                bo.setShareImg(subjectShareBo.getData().getSmallImg());
                bo.setSubtitle(subjectShareBo.getData().getSubjectShareContent());
                bo.setSubjectId(subjectId);
            }
            String title = webView.getTitle();
            // A fixed fallback title is used when the page has none.
            bo.setDiscoverTitle(StringUtils.isNullOrEmpty(title) ? "示例商城" : title);
            if (webView != null && !StringUtils.isNullOrEmpty(webView.getUrl())) {
                // The page URL is normalized and adjusted before it becomes the share link.
                bo.setContentUrl(BaseYJConstants.adjustNetworkUrl(WebViewUtils.normalizeUrl(webView.getUrl())));
            }
        }
        bo.setSubjectSharingAppletInfo(appletInfo);
        bo.setOnlyWxShare(onlyWxShare);
        // The page id set here is replaced by the found-share path below.
        bo.setPageId("100091");
        if (shareWindow == null) {
            shareWindow = new WeChatPopuWindow(activity);
        }

        if (isShareMsg && pendingShareBo != null) {
            shareWindow.showLongImage(pendingShareBo, R.drawable.logo_share_60, false, true);
        } else {
            bo.setPageId("10009");
            shareWindow.setFoundShareData(bo, R.drawable.logo_share_60, false, !showFriendShare);
        }

        // show is called only when the window is not already up, while its data above is set every
        // time.
        if (!shareWindow.isShowing()) {
            shareWindow.show(webView);
        }
        YjLog.appInfoLog("SubjectRuleImpl", "----" + "专题分享面版显示触发"+ "----");

        // Hands over the same handler that drives permission, saving and the preview.
        shareWindow.setHandlerAndShare(true, handler);
        shareWindow.setOnDismissListener(popupDismissListener);
        // VIP users get a position-based tracking callback, others get the type-based one from
        // setWeChatItemCallback, which also records the mini-program choice; unlisted positions
        // are not reported.
        if(Authentication.getInstance().isVip()) {
            shareWindow.setWeChatClickCallback(new WeChatPopuWindow.IWeChatClickCallback() {
                @Override
                public void onItemClick(int position, String entity) {
                    String name;
                    if(position == 0) {
                        name = "取消";
                    } else if(position == 1) {
                        name = "微信";
                    } else if(position == 12) {
                        name = "微信小程序";
                    } else if(position == 3) {
                        name = "专题链接";
                    } else if(position == 5) {
                        name = "专题长图";
                    } else if(position == 17) {
                        name = "";
                    } else {
                        return;
                    }
                    YJReportTrack.trackSubjectShare(YJReportTrack.getPageSource(), subjectId, name, "");
                }
            });
        } else {
            setWeChatItemCallback();
        }
    }

    /**
     * Needs both activity and WebView. The subject id comes from the launching intent's intentKey
     * extra, falling back to the subjectId query of the current page URL; the fetched info, or
     * null on any failure, decides which showShareDialog overload runs.
     */
    public final void loadSharingInfoAndShow() {
        if(activity == null || webView == null) {
            return;
        }
        if(isShareMsg && !StringUtils.isNullOrEmpty(callbackName)) {
            // Tells the page the share panel is opening, the counterpart of the (0) call in
            // popupDismissListener.
            webView.loadUrl("javascript:" + callbackName + "(1)");
        }
        String subId = activity.getIntent().getStringExtra("intentKey");
        if (StringUtils.isNullOrEmpty(subId)) {
            if (!TextUtils.isEmpty(webView.getUrl())) {
                String url = webView.getUrl();
                try {
                    Uri uri = Uri.parse(url);
                    subId = uri.getQueryParameter("subjectId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        requestSharingInfo(subId, activity, new YConsumer<SubjectSharingAppletInfo>() {
            @Override
            public void accept(SubjectSharingAppletInfo appletInfo) {
                if(appletInfo != null) {
                    showShareDialog(appletInfo);
                } else {
                    showShareDialog();
                }
            }
        });
    }

    public final void setWeChatItemCallback() {
        // subjectId is copied at registration, so later reports use the id current when the panel
        // was set up.
        final String reportSubjectId = subjectId;
        shareWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
            @Override
            public void callBack(int type) {
                // Updating miniAppletShare here decides how composeShareBitmap builds the code
                // image later. Type 12 is reported only when the mini-program option is selected,
                // type 5 is named by the same choice, and unlisted types are dropped.
                miniAppletShare = shareWindow.isMiniAppletSelected();
                String name;
                if (type == 0) {
                    name = "取消";
                } else if (type == 1) {
                    name = "微信";
                } else if (type == 12 && miniAppletShare) {
                    name = "微信小程序";
                } else if (type == 9) {
                    name = "QQ";
                } else if (type == 10) {
                    name = "微博";
                } else if (type == 3) {
                    name = "专题链接";
                } else if (type == 5) {
                    name = miniAppletShare ? "小程序二维码海报" : "专题长图";
                } else if (type == 11) {
                    name = "云口令";
                } else {
                    return;
                }
                YJReportTrack.trackSubjectShare(YJReportTrack.getPageSource(), reportSubjectId, name, "");
            }
        });
    }

    public final void sendUserInfoToWeb() {
        // Fetches account info with the cache allowed and sends nickname and avatar as JSON to the
        // page's getUserInformationAPP; a failed fetch sends an empty string.
        new AccountInfoUtils().fetchAccountInfoWithCache(true, new AccountInfoUtils.AccountBoL() {
            @Override
            public void onFailure(String msg, int code) {
                WebViewUtils.callJsFunctionWithArgs(webView, "getUserInformationAPP", "");
            }

            @Override
            public void onSuccess(AccountBo bo) {
                String userInfoJson = "";
                if (bo != null && bo.getData() != null) {
                    AccountBo.AccountBean data = bo.getData();
                    // Example: a missing nickname becomes "" in the JSON, and a serialization
                    // error leaves the whole payload as "".
                    String nickName = !TextUtils.isEmpty(data.getNickName()) ? data.getNickName() : "";
                    String headUrl = !TextUtils.isEmpty(data.getHeadUrl()) ? data.getHeadUrl() : "";
                    try {
                        RecuitInfoJsonBo infoJsonBo = new RecuitInfoJsonBo();
                        infoJsonBo.setTypeNickName(nickName);
                        infoJsonBo.setTypeHeadUrl(headUrl);
                        userInfoJson = GsonUtils.toJson2(infoJsonBo);
                    } catch (Exception e) {
                    }
                }
                WebViewUtils.callJsFunctionWithArgs(webView, "getUserInformationAPP", userInfoJson);
            }
        });
    }

    @Override
    public void onCreate() {
    }

    /**
     * Dismisses windows and dialogs still showing; sharePopup is also released, while shareWindow
     * is kept.
     */
    @Override
    public void onDestroy() {
        if(this.sharePopup != null) {
            if(sharePopup.isShowing()) {
                sharePopup.dismiss();
            }
            this.sharePopup = null;
        }
        if (shareWindow != null && shareWindow.isShowing()) {
            shareWindow.dismiss();
        }
        if (qrCodeDialog != null) {
            qrCodeDialog.dismissPreview();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Loads mini-program share info for a subject and passes the consumer the info, or null when
     * the response reports an exception, carries no data, or the stream errors. When the activity
     * is a LifecycleOwner the stream is composed with RxLife.bindOnDestroy for that owner.
     */
    public static void requestSharingInfo(String subjectId, Activity activity, final YConsumer<SubjectSharingAppletInfo> consumer) {
        Observable<SubjectSharingAppletBo> appletBoObservable = SubjectRuleDataModel.loadSharingApplet(subjectId);
        if(activity instanceof LifecycleOwner) {
            appletBoObservable = appletBoObservable.compose(RxLife.bindOnDestroy((LifecycleOwner) activity));
        }
        appletBoObservable.subscribe(new Consumer<SubjectSharingAppletBo>() {
            @Override
            public void accept(SubjectSharingAppletBo bo) throws Throwable {
                SubjectSharingAppletInfo appletInfo = bo.getData();
                if(bo.noException() && appletInfo != null) {
                    consumer.accept(appletInfo);
                } else {
                    consumer.accept(null);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                consumer.accept(null);
            }
        });
    }
    /**
     * Message hub for the image flow: 0 requests storage permission and starts capture, 2 confirms
     * saving and calls WXUtil.openWeChat, 3 reports failure, and 4 previews shareBitmap. The
     * callback reads fields of the enclosing instance directly.
     */
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler handler = new WeakReferenceHandler<SubjectRuleImpl>(this) {

        @Override
        public void onReferencedMessage(SubjectRuleImpl baseYJActivity, Message msg) {
            String url;
            switch (msg.what) {
                case 0:
                    // After a grant, the page is told to prepare and a loading dialog shows;
                    // non-sellers start capture after a fixed 2-second delay, while sellers rely
                    // on the saveImgAfter URL from the page.
                    if(activity != null && activity instanceof BaseYJActivity) {
                        BaseYJActivity baseActivity = (BaseYJActivity) activity;
                        baseActivity.checkPermission(new BaseYJActivity.CheckPermListener() {
                                    @Override
                                    public void superPermission(boolean isAllGranted) {
                                        if(isAllGranted) {
                                            saveImageAndShowLoading();
                                            if (!Authentication.getInstance().isSeller()) {

                                                GoHandler.getInstance().postDelayed(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        startSaveImage();
                                                    }
                                                }, 2000L);


                                            }
                                        }
                                    }
                                }, 21,
                                "存储",
                                PermissionConstant.PermissionGroup.storagePermissions);
                    }
                    break;
                case 2:
                    CommonTools.showToastMessage(activity, "已保存至相册");
                    WXUtil.openWeChat(activity);
                    break;
                case 3:
                    // Failure always closes the loading dialog before the toast.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    CommonTools.showToastNow(Cxt.get(), Cxt.getStr(R.string.save_image_fail));
                    break;
                case 4: {
                    // A missing composed image shows a network-failure toast and stops the flow.
                    if (shareBitmap == null) {
                        CommonTools.showToastNow(activity, UIUtil.getText(R.string.network_failure));
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        break;
                    }
                    // Writes the composed image to storage and passes its path, the short link or
                    // pageUrl when none, the subject id, poster and mini-program choice to the
                    // preview.
                    url = ImageUtils.saveLongImage(shareBitmap);
                    SubjectQrCodePreviewDialog.SubjectQrCodeBo dialogBo = new SubjectQrCodePreviewDialog.SubjectQrCodeBo();
                    dialogBo.longImgUrl = url;
                    dialogBo.url = StringUtils.isNullOrEmpty(shortUrl) ? pageUrl : shortUrl;
                    dialogBo.subjectId = subjectId;
                    dialogBo.playbillImgUrl = posterUrl;
                    dialogBo.isShareMiniApplet = miniAppletShare;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    qrCodeDialog = new SubjectQrCodePreviewDialog(activity, dialogBo);
                    qrCodeDialog.show();
                    // Closing the preview calls saveImage(false) on the page, pairing the
                    // saveImage(true) sent when loading began.
                    qrCodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (webView != null) {
                                webView.loadUrl("javascript:saveImage(" + false + ")");
                            }
                        }
                    });
                    break;
                }
            }
        }


    };

    /**
     * Captures the WebView below headerHeight, builds the share link with source-point parameters,
     * then requests a short link; composition continues in the callback with the returned URL.
     */
    @CatchException
    private void createBitmap() {
        final Bitmap bitmap = BitmapTools.captureWebViewRange(activity, webView, headerHeight);
        pageUrl = BaseYJConstants.adjustNetworkUrl(WebViewUtils.normalizeUrl(pageUrl = webView.getUrl()));
        // Example: a seller's page URL gets
        // "&sourcePagePoint=10009&shareMethodPoint=subjectQRCode" appended, while everyone else
        // gets 20028 as the source point.
        if (Authentication.getInstance().isSeller()) {
            pageUrl = pageUrl + "&sourcePagePoint=10009&shareMethodPoint=subjectQRCode";
        } else {
            pageUrl = pageUrl + "&sourcePagePoint=20028&shareMethodPoint=subjectQRCode";
        }
        ShareUrlUtils.getInstance().requestShortUrl(pageUrl, "subject", new ShareUrlUtils.ShortUrlIntercept() {
            @Override
            public void onResult(String url, boolean fromNet) {
                prepareShareImage(bitmap, url);
                shortUrl = url;
            }
        });
    }

    /**
     * Runs on the AsyncTask thread pool. With addQrCode false the raw capture becomes shareBitmap
     * and message 4 is sent; otherwise composition starts. A null capture or any exception sends
     * message 3.
     */
    public final void prepareShareImage(final Bitmap sourceBitmap, final String shortUrl) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sourceBitmap != null) {
                        // Whether the capture is taller than the screen after the header picks the
                        // long-image layout in composeShareBitmap.
                        boolean isTallerThanScreen = BitmapTools.isTallerThanScreen(sourceBitmap, headerHeight);
                        Bitmap bitmap = sourceBitmap;
                        if (!addQrCode) {
                            shareBitmap = bitmap;
                            handler.sendEmptyMessage(4);
                        } else {
                            composeShareBitmap(shortUrl, isTallerThanScreen, bitmap, subjectId);
                        }
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YjLog.appInfoLog("SubjectRuleImpl", e);
                    handler.sendEmptyMessage(3);
                }
            }
        });

    }

    /**
     * Tells the page to prepare through saveImage(true) and shows the single reusable loading
     * dialog, which handler messages 3 and 4 dismiss later.
     */
    public final void saveImageAndShowLoading() {
        webView.loadUrl("javascript:saveImage(" + true + ")");
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if(!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public final void startSaveImage() {
        try {
            // A zero WebView width is treated as not laid out yet: a toast shows and no capture
            // starts. Capture errors become message 3.
            pageLoaded = webView.getWidth() > 0;
            if (!pageLoaded) {
                CommonTools.showToastNow(Cxt.get(), "页面尚未加载完成");
                return;
            }
            createBitmap();
        } catch (Exception e) {
            handler.sendEmptyMessage(3);
            YjLog.appInfoLog("SubjectRuleImpl", e);
            e.printStackTrace();
        }
    }

    /**
     * Skips null and already recycled bitmaps, so any intermediate can be passed in.
     */
    public final void recycleBitmap(Bitmap bitmap) {
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Builds the final share image from a code strip as wide as the capture, holding either a QR
     * generated from qrContent or a mini-program code loaded for imageKey, plus a footer and
     * background chosen by layout. The code is produced on an IO thread and drawing runs on the
     * main thread. Success stores shareBitmap and sends 4; a missing piece or an error sends 3.
     */
    public final void composeShareBitmap(final String qrContent, final boolean isLongImage, final Bitmap bitmap, final String imageKey) {
        final int QRCODE_D = PhoneUtils.dpToPx(activity, 108.0F);
        final int MINI_QRCODE_D = PhoneUtils.dpToPx(activity, 10.0F);
        // 小程序码上下留白
        final int padding = miniAppletShare ? MINI_QRCODE_D : 0;
        Observable.just(miniAppletShare)
                .flatMap(new Function<Boolean, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> apply(Boolean miniApplet) {
                        if(miniApplet) {
                            return SubjectRuleDataModel.loadBitmapForKey(imageKey, QRCODE_D);
                        } else {
                            return Observable.just(YJQrcodeUtils.createQrBitmap(activity, qrContent, QRCODE_D));
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap coderBitmap) {
                        int codeDotWidth = 0;
                        int codeDotHeight = 0;
                        if (coderBitmap != null) {
                            codeDotWidth = coderBitmap.getWidth();
                            codeDotHeight = coderBitmap.getHeight();
                        }
                        // Example: if dpToPx gives 324 for 108 dp and 30 for 10 dp, the strip is
                        // 324 + 2 × 30 = 384 px tall in mini-program mode and 324 px otherwise.
                        Bitmap qrBitmap = Bitmap.createBitmap(bitmap.getWidth(), miniAppletShare ? ((QRCODE_D + padding * 2)) : QRCODE_D, Bitmap.Config.ARGB_4444);
                        Rect src = new Rect(0, 0, codeDotWidth, codeDotHeight);
                        // Centers the code in the strip: with a 1080 px wide strip and a 324 px
                        // code, dstLeft = 540 - 162 = 378.
                        int dstLeft = qrBitmap.getWidth() / 2 - codeDotWidth / 2;
                        int dstTop = qrBitmap.getHeight() / 2 - codeDotHeight / 2;
                        Rect dst = new Rect(dstLeft, dstTop, dstLeft + codeDotHeight, dstTop + codeDotHeight);
                        Canvas canvas = new Canvas(qrBitmap);
                        // Short captures get a white strip; long ones get a transparent strip,
                        // which is later laid over a background image.
                        if (!isLongImage) {
                            canvas.drawColor(Color.WHITE);
                        } else {
                            canvas.drawColor(Color.TRANSPARENT);
                        }
                        Bitmap backgroundBitmap = null;
                        if (coderBitmap != null) {
                            canvas.drawBitmap(coderBitmap, src, dst, null);
                        }
                        // The code image is recycled once drawn into qrBitmap.
                        recycleBitmap(coderBitmap);
                        Bitmap footerBitmap = null;
                        // Only the plain QR strip gets a footer, scaled to the capture's width and
                        // density; the long layout uses a different footer, and a footer that
                        // fails to load sends 3.
                        if(!miniAppletShare) {
                            int logoId = R.drawable.long_img_footer2;
                            if (isLongImage) {
                                logoId = R.drawable.long_img_footer;
                            }
                            //生成底部背景图
                            footerBitmap = BitmapTools.decodeScaledResource(activity, logoId, bitmap.getWidth(), bitmap.getDensity());
                            if (footerBitmap == null) {
                                handler.sendEmptyMessage(3);
                                return;
                            }
                            qrBitmap = BitmapTools.concatVertical(qrBitmap, footerBitmap);

                        }
                        if (qrBitmap != null) {
                            Bitmap qrLongBitmap;
                            Bitmap resultBitmap;
                            // Long captures overlay the strip on a background image and put that
                            // over the bottom of the capture; short captures append the strip
                            // below the capture.
                            if (isLongImage) {
                                backgroundBitmap = BitmapTools.decodeScaledResource(activity, R.drawable.long_img_bg, bitmap.getWidth(), bitmap.getDensity());
                                qrLongBitmap = BitmapTools.overlayBottom(backgroundBitmap, qrBitmap);
                                resultBitmap = BitmapTools.overlayBottomScaled(bitmap, qrLongBitmap);
                            } else {
                                resultBitmap = BitmapTools.concatVerticalScaled(bitmap, qrBitmap);
                                qrLongBitmap = null;
                            }
                            // Every intermediate, including the original capture, is recycled once
                            // the result exists; recycleBitmap tolerates the nulls left by
                            // whichever branch did not run.
                            recycleBitmap(footerBitmap);
                            recycleBitmap(bitmap);
                            recycleBitmap(qrBitmap);
                            recycleBitmap(backgroundBitmap);
                            recycleBitmap(qrLongBitmap);
                            if (resultBitmap != null) {
                                shareBitmap = resultBitmap;
                                handler.sendEmptyMessage(4);
                            } else {
                                handler.sendEmptyMessage(3);
                            }
                        } else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handler.sendEmptyMessage(3);
                    }
                });
    }

}
