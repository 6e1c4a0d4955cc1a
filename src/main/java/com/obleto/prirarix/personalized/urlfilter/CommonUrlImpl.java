package com.obleto.prirarix.personalized.urlfilter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.google.gson.reflect.TypeToken;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.kt.DownloadVideoUtils;
import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.prirarix.yunjicore.utils.CalendarEventUtils;
import com.prirarix.yunjicore.utils.CameraCheckUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.JsonUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.NotificationsUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RomUitls;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.WeakReferenceHandler;
import com.prirarix.yunjicore.view.NewTitleView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.MessageBoxMainBo;
import com.obleto.prirarix.personalized.bo.PhoneBookBo;
import com.obleto.prirarix.personalized.bo.ScreenshotShareBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.SkuSpecification;
import com.obleto.prirarix.personalized.bo.UrlRulePointBo;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTLoginServiceLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderServiceLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserServiceLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.comm.login.LoginPresenter;
import com.obleto.prirarix.personalized.comm.param.FeedbackParam;
import com.obleto.prirarix.personalized.comm.share.qrcode.SingleQrCodePreviewDialog;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.db.dao.BrandRemindDAO;
import com.obleto.prirarix.personalized.db.dao.FaddishCalendarDAO;
import com.obleto.prirarix.personalized.db.dao.VipCalendarDAO;
import com.obleto.prirarix.personalized.db.dao.YJCalendarDAO;
import com.obleto.prirarix.personalized.dialog.CloudToken;
import com.obleto.prirarix.personalized.dialog.ImageQrCodeDialog;
import com.obleto.prirarix.personalized.dialog.TeamTaskDialog;
import com.obleto.prirarix.personalized.eventbusbo.CommentShareEventBo;
import com.obleto.prirarix.personalized.eventbusbo.OrderLaunchBo;
import com.obleto.prirarix.personalized.eventbusbo.RefreshDataBo;
import com.obleto.prirarix.personalized.eventbusbo.VideoPlayerLifeEventBus;
import com.obleto.prirarix.personalized.itemlist.ItemShelvesUtils;
import com.obleto.prirarix.personalized.pay.WXUtil;
import com.obleto.prirarix.personalized.urlfilter.observer.IRuleLlifecycle;
import com.obleto.prirarix.personalized.urlfilter.observer.IWebTitleListener;
import com.obleto.prirarix.personalized.urlfilter.rule.ICommonRule;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.InviteShopUtil;
import com.obleto.prirarix.personalized.utils.LoginUtils;
import com.obleto.prirarix.personalized.utils.MiniProgramShareUtils;
import com.obleto.prirarix.personalized.utils.PermissionUtil;
import com.obleto.prirarix.personalized.utils.PhoneBookUtil;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.utils.SpControlUtil;
import com.obleto.prirarix.personalized.utils.TouchpointUtils;
import com.obleto.prirarix.personalized.utils.VideoDownloadUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.view.LargePictureBrowseDialog;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能描述:作为通用处理结构
 */
public class CommonUrlImpl implements ICommonRule, IRuleLlifecycle, IWebTitleListener {
   /**
    * Message code that resumeHandler reacts to; onDestroy removes pending messages carrying this
    * code so none reach onResume after teardown.
    */
   public final int resumeWhat = 110;
   /**
    * Created lazily by the shareBar action and reused afterwards, so it keeps the imageUrl of the
    * first shareBar call that created it; onDestroy dismisses it if it is still showing.
    */
   public ImageQrCodeDialog imageQrCodeDialog;
   /**
    * Created on first use by the subject calendar actions and by loadCalendarState, which may
    * create it on its background thread; both paths then share the same instance.
    */
   public YJCalendarDAO calendarDao;
   /**
    * Set to true only when hideBackShowClose arrives with showClose=1 and reset at the start of
    * every hideBackShowClose call; handleBack finishes the activity once when it is set and clears
    * it.
    */
   public boolean finishOnBack = false;
   public Activity activity;
   /**
    * May be null after construction; handleCommonUrl fills it from its WebView argument so later
    * callbacks such as loadCalendarState and the share callbacks have a page to call into.
    */
   public WebView webView;
   /**
    * Used by serviceBar, shareBar, hideBackShowClose and as the fallback title source for
    * subjectCalendar.
    */
   public NewTitleView titleView;
   /**
    * Set from the shareForCoupon parameter in shareWebLink when that value is numeric; a value of
    * 1 makes the next onResume report whether WeChat is installed and then resets it to 0.
    */
   public int shareCouponType;
   /**
    * JavaScript function name registered by the hookPop action; while it is non-empty, handleBack
    * calls it instead of leaving the page, and onDestroy clears it.
    */
   public String hookCallback;
   /**
    * Appended as subjectType to the detail URL built for InviteShopGoodsDetail; a value of 0 also
    * allows coinValue to be appended.
    */
   public int subjectType;
   public String coinValue;
   /**
    * Shown or hidden by the showInviteShareDialog action; when null that action changes nothing.
    */
   public TextView inviteShareView;
   /**
    * Replaced with a new dialog on every creditCardShare action.
    */
   public SingleQrCodePreviewDialog qrCodePreviewDialog;

   /**
    * webView may be passed as null here; handleCommonUrl supplies it on the first URL it sees.
    */
   public CommonUrlImpl(Activity activity, WebView webView, NewTitleView titleView) {
      this.activity = activity;
      this.webView = webView;
      this.titleView = titleView;
   }

   public void setCoinValue(String coinValue) {
      this.coinValue = coinValue;
   }

   /**
    * Both values are only read later, by the InviteShopGoodsDetail and showInviteShareDialog
    * actions, so this must be called before those URLs arrive for them to take effect.
    */
   public void setSubjectTypeAndView(int subjectType, TextView inviteShareView) {
      this.subjectType = subjectType;
      this.inviteShareView = inviteShareView;
   }

   public boolean handleCommonUrl(WebView mWebView, String url) {
      // Only fills the field when it is still empty, so a WebView supplied to the constructor is
      // never replaced by the argument.
      if (this.webView == null) {
         this.webView = mWebView;
      }
      YjLog.appInfoLog("CommonUrlImpl", "yuxinweburl=" + url);
      Uri uri;
      String action;
      // Only this prefix is handled; everything else falls through to the final return false
      // without touching the URL.
      if (url.startsWith("obleto://common/")) {
         try {
            uri = Uri.parse(url);
            String path = uri.getPath();
            if (StringUtils.isNullOrEmpty(path)) {
               return false;
            }

            // Drops the leading slash so actions can contain inner slashes such as
            // messageBox/order. Branches are tested in order and the first match wins; most
            // compare case-insensitively, but goBrandGroup, goPolymerization,
            // InviteShopGoodsDetail, goItemReviewDetail, shareToCircleFriends, openWechat,
            // launchMiniProgram, simpleHomeLogin and simpleNoPhoneNumLogin need exact case, and
            // openNotify and creditCardShare match by prefix.
            action = uri.getPath().substring(1, path.length());
            if (action.equalsIgnoreCase("tryouts/openSpecialRemind")) {// 设置抢购提醒
               // Receives the raw URL rather than the parsed action, so the launcher reads its own
               // parameters.
               ACTLaunch.getInstance().openTryoutsRemind(this.activity, webView, url);
            } else if (action.equalsIgnoreCase("goToMarket")) {
               CommonTools.openMarket(this.activity, this.activity.getPackageName());
            } else if (action.equalsIgnoreCase("wechatShare")) {//分享微信
               // The share type string passed here selects the target inside shareWebLink's
               // asynchronous callback; the same method serves qqShare and sinaShare below.
               shareWebLink(uri, mWebView, "wechatShare");
            } else if (action.equalsIgnoreCase("systemShareImage")) {//分享多张图片到其他
               shareSystemImages(uri);
            } else if (action.equalsIgnoreCase("systemShareVideo")) {//分享单个视频
               shareSystemVideo(uri);
            } else if (action.equalsIgnoreCase("swipeBackCloseDisable")) {// 设置滑动关闭页面
               // Only "1" disables and "0" re-enables swipe-back, and only when the host activity
               // is a YJSwipeBackActivity; any other value or activity type leaves the setting
               // unchanged.
               String disable = uri.getQueryParameter("disable");
               if (!TextUtils.isEmpty(disable)) {
                  if (activity instanceof YJSwipeBackActivity) {
                     if ("1".equals(disable)) {
                        ((YJSwipeBackActivity) this.activity).setSwipeBackEnable(false);
                     } else if ("0".equals(disable)) {
                        ((YJSwipeBackActivity) this.activity).setSwipeBackEnable(true);
                     }
                  }
               }
            } else if (action.equalsIgnoreCase("goPopShopHome")) {//进入native版铺子页
               String mShopCode = uri.getQueryParameter("storeCode");
               // The consumer id is pulled from the touchpoint parameters of the same URI and
               // passed along with the store code.
               ACTLaunch.getInstance().openStoresWithTouchpoint(mShopCode, TouchpointUtils.getConsumerIdFromUri(uri));
            } else if (action.equalsIgnoreCase("itemDetail")) {//进入商品详情
               openItemDetail(uri);
            } else if (action.equalsIgnoreCase("openSubjectWithParam")) {
               // subjectParam is a URL-encoded JSON object; its subjectId key picks the subject
               // and every other key becomes an extra "&key=value" pair. Example:
               // {"subjectId":"12","tab":"2"} yields subjectId 12 and "&tab=2", so
               // openSubWebViewWithParam is used; with only subjectId present
               // openSpecialTopicShare is used; with no subjectId nothing opens.
               String data = uri.getQueryParameter("subjectParam");
               String subjectId = "";
               StringBuilder otherParam = new StringBuilder();
               if (!TextUtils.isEmpty(data)) {
                  try {
                     // On a decode failure the raw string is kept and parsed as JSON as it is.
                     data = URLDecoder.decode(data, "UTF-8");
                  } catch (UnsupportedEncodingException e) {
                     e.printStackTrace();
                  }

                  // Malformed JSON throws here and is caught by the outer handler, which still
                  // reports the URL as handled.
                  JSONObject paramObjects = new JSONObject(data);
                  Iterator<String> keys = paramObjects.keys();
                  if (keys != null) {
                     while (keys.hasNext()) {
                        String key = keys.next();
                        // Empty keys are skipped; values are taken with optString, so non-string
                        // JSON values are turned into their string form before being appended.
                        if (!TextUtils.isEmpty(key)) {
                           String subJectItem = paramObjects.optString(key);
                           if ("subjectId".equals(key)) {
                              subjectId = subJectItem;
                           } else {
                              otherParam.append("&");
                              otherParam.append(key);
                              otherParam.append("=");
                              otherParam.append(subJectItem);
                           }
                        }
                     }
                  }
               }
               if (!TextUtils.isEmpty(subjectId)) {
                  if (!TextUtils.isEmpty(otherParam.toString())) {
                     ACTLaunch.getInstance().openSubWebViewWithParam(subjectId, otherParam.toString());
                  } else {
                     ACTLaunch.getInstance().openSpecialTopicShare(subjectId, false);
                  }
               }
            } else if (action.equalsIgnoreCase("gotoSubject")) {//进入专题详情
               openSubject(uri);
            } else if (action.equalsIgnoreCase("saveImageToSD")) {//保存专题图片
               // Saving needs the storage permission flow of BaseYJActivity; for any other
               // activity type the action is consumed without doing anything. The callback
               // re-checks the network because saveImage downloads the picture before writing it.
               if (activity != null && activity instanceof BaseYJActivity) {
                  ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                     @Override
                     public void superPermission(boolean ispermission) {
                        if (ispermission) {
                           if (!CommonTools.isNetworkConnected(activity)) {
                              CommonTools.showGlobalToastMessage("保存失败，请稍后再试");
                              return;
                           }
                           // The URI itself is passed on so saveImage can read both the img path
                           // and the optional funcName callback.
                           saveImage(webView, uri);
                        }
                     }
                  }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
               }
            } else if (action.equalsIgnoreCase("shareWechatImage")) {//分享微信好友图片
               // shareImage decides the target from the share type string; the QQ and Sina
               // variants below go through the same method.
               shareImage(uri, "shareWechatImage");
            } else if (action.equalsIgnoreCase("qqShare")) {//分享QQ
               shareWebLink(uri, mWebView, "qqShare");
            } else if (action.equalsIgnoreCase("shareQQImage")) {//分享QQ好友图片
               shareImage(uri, "shareQQImage");
            } else if (action.equalsIgnoreCase("sinaShare")) {//分享新浪
               shareWebLink(uri, mWebView, "sinaShare");
            } else if (action.equalsIgnoreCase("shareSinaImage")) {//分享新浪好友图片
               shareImage(uri, "shareSinaImage");
            } else if (action.equalsIgnoreCase("copy_text")) {//复制到剪切板
               // A decode failure keeps the raw text; a copy failure shows a separate failure
               // toast, so the user always gets one of the two messages when an activity is
               // present.
               String text = uri.getQueryParameter("text");
               try {
                  text = URLDecoder.decode(text, "utf-8");
               } catch (Exception e) {
                  e.printStackTrace();
               }

               try {
                  if (activity != null) {
                     StringUtils.copyTextWithMessage(activity, text, "复制成功");
                  }
               } catch (Exception e) {
                  CommonTools.showGlobalToastMessage("复制失败");
                  e.printStackTrace();
               }
            } else if (action.equalsIgnoreCase("gestureImg")) {
               // Shows a single image in the large-picture dialog. A
               // VideoPlayerLifeEventBus(false) event is posted before the dialog opens and a
               // matching (true) event on dismiss, so subscribers receive a balanced pair around
               // the viewer.
               String js = uri.getQueryParameter("imgUrl");
               try {
                  js = URLDecoder.decode(js, "UTF-8");
               } catch (Exception e) {
                  e.printStackTrace();
               }
               List<String> imgList = new ArrayList<>();
               imgList.clear();
               try {
                  imgList.add(js);
                  EventBus.getDefault().post(new VideoPlayerLifeEventBus(false));
                  LargePictureBrowseDialog hackDialog = new LargePictureBrowseDialog(activity, imgList, 0);
                  hackDialog.setActivityMode(true);
                  // The dialog is toggled against the WebView from the current call, not the
                  // stored field.
                  hackDialog.toggleDialog(mWebView);
                  hackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                     @Override
                     public void onDismiss(DialogInterface dialog) {
                        EventBus.getDefault().post(new VideoPlayerLifeEventBus(true));
                     }
                  });
               } catch (Exception e) {
                  e.printStackTrace();
                  YjLog.appInfoLog("CommonUrlImpl", e);
               }

            } else if (action.equalsIgnoreCase("goHome")) {
               ACTLaunch.getInstance().openSelectFragmentByAuth();
            } else if (action.equalsIgnoreCase("my_aftersale")) {//进入售后
               String appTabCode = uri.getQueryParameter("index");
               // index falls back to 0 when missing or not a number.
               ACTOrderLaunch.getInstance().openAfterSaleList(StringUtils.parseIntOrDefault(appTabCode, 0));
            } else if (action.equalsIgnoreCase("chase_money")) {//补差价
               ACTOrderLaunch.getInstance().launchBridgeSimple(activity, 1, "");
            } else if (action.equalsIgnoreCase("my_aftersale_apply")) {//售后申请
               ACTOrderLaunch.getInstance().openApplyAfterSaleList();
            } else if (action.equalsIgnoreCase("withdrawal")) {//提现
               ACTLaunch.getInstance().openCashPage();
            } else if (action.equalsIgnoreCase("update_phone")) {//更改手机号
               ACTLaunch.getInstance().openSecurityCentre(0);
            } else if (action.equalsIgnoreCase("set_pwd")) {//设置密码
               ACTLaunch.getInstance().openSecurityCentre(5);
            } else if (action.equalsIgnoreCase("change_bind_wechat")) {//绑定微信
               ACTLaunch.getInstance().openAccountSecurity();
            } else if (action.equalsIgnoreCase("address_manage")) {//地址管理
               ACTLaunch.getInstance().goAddressManage();
            } else if (action.equalsIgnoreCase("real_name_authentication")) {//实名认证
               ACTLaunch.getInstance().openRealnameList();
            } else if (action.equalsIgnoreCase("getMyQuota")) {//白条
               ACTUserLaunch.getInstance().openCreditGranting();
            } else if (action.equalsIgnoreCase("jumpVipInfo")) {//进入vip主页
               ACTLaunch.getInstance().openMemberInfo();
               // Marks the VIP channel for refresh only after the member page has been asked to
               // open, and only when flag=vipChannel.
               markVipChannelRefresh(uri);
            } else if (action.equalsIgnoreCase("jumpAssociateWechat")) {//微信关联
               if (activity == null) {
                  CommonTools.showGlobalToastFromResourceId(R.string.connection_failure);
               }
               // The authorization code saved before login is 2 for sellers and 6 otherwise, so
               // the login result can be told apart by user role; the saved value is in place
               // before wechatLogin starts.
               if (WXUtil.isWeChatInstalled(this.activity)) {
                  int authorization = Authentication.getInstance().isSeller() ? 2 : 6;
                  AppPreference.getInstance().saveWeiXinAuthorization(authorization);
                  new LoginUtils().wechatLogin(activity);
                  markVipChannelRefresh(uri);
               } else {
                  CommonTools.showGlobalToastFromResourceId(R.string.wechat_not_installed);
               }
            } else if (action.equalsIgnoreCase("teamParade")) {//展现分享弹层
               // Without an activity there is nothing to attach the dialog to, so it shows an
               // error toast and reports the URL as handled.
               if (activity == null) {
                  CommonTools.showGlobalToastFromResourceId(R.string.load_error);
                  return true;
               }
               // A missing data parameter makes the decode throw, which lands in the outer catch;
               // otherwise the JSON is mapped to ScreenshotShareBo and the dialog is shown only
               // for a non-null result.
               String data = URLDecoder.decode(uri.getQueryParameter("data"), "UTF-8");
               YjLog.appInfoLog("CommonUrlImpl", "teamParade返回数据==" + data);
               ScreenshotShareBo bo = GsonUtils.getInstance().fromJson(data, ScreenshotShareBo.class);
               if (bo != null) {
                  new TeamTaskDialog(activity, bo).show5();
               }
            } else if (action.equalsIgnoreCase("jumpSearchPage")) {//进入搜索页
               String actionStart = uri.getQueryParameter("content");
               ACTLaunch.getInstance().openGlobalSearchContent(actionStart, "");
            } else if (action.equalsIgnoreCase("jumpTimeLine")) {//进入实力周边
               ACTLaunch.getInstance().openFoundService(activity);
            } else if (action.equalsIgnoreCase("couponCalendarReminder")) {// 处理设置优惠券提醒
               // Creation and cancellation of the coupon reminder are both decided inside
               // setCouponCalendarReminder by the status parameter.
               setCouponCalendarReminder(uri);
            } else if (action.equalsIgnoreCase("addCalendarEvent")) {// 处理添加日历事件
               addCalendarEventFromUri(uri);
            } else if (action.equalsIgnoreCase("jumpTaskCenter")) {//进入任务中心
               ACTLaunch.getInstance().openTaskCenter(0);
            } else if (action.equalsIgnoreCase("skipToLoginAndCleanData")) {//清除用户信息并跳转到登录页面
               // Stored auth info is cleared before the login page is opened, so the login flow
               // starts with no saved credentials.
               SpControlUtil.clearAuthInfo();
               ACTLaunch.getInstance().openLoginWithType(3);
            } else if (action.equalsIgnoreCase("gotoCashStaging")) {//白条跳转
               ACTUserLaunch.getInstance().openCashStaging();
            } else if (action.equalsIgnoreCase("enterCustomerServiceCenter")) {//客服中心
               ACTOrderLaunch.getInstance().openCustomerService();
            } else if (action.equalsIgnoreCase("price_compensate")) {//补差价
               // Without applicationNumber the price-compensation list for the order opens; with
               // it, the service page for that specific application opens and the barcode is
               // passed as well.
               String orderNumber = uri.getQueryParameter("orderId");
               String orderItemNumber = uri.getQueryParameter("subOrderId");
               String porderItemNumber = uri.getQueryParameter("barcode");
               String applicationNumber = uri.getQueryParameter("applicationNumber");
               if (EmptyUtils.isEmpty(applicationNumber)) {
                  ACTOrderLaunch.getInstance().openPriceCompensateList(orderNumber, orderItemNumber);
               } else {
                  ACTOrderServiceLaunch.getInstance().openOrderService(activity, orderNumber, orderItemNumber, porderItemNumber, 1, applicationNumber, 0);
               }
            } else if (action.equalsIgnoreCase("orderlist")) {//进入全部订单
               ACTLaunch.getInstance().openOrderWebViewOther();
            } else if (action.equalsIgnoreCase("goOrderCenter")) {//进入各个订单列表
               // Only OrderListType "1" or "2" selects another tab; a missing or any other value
               // opens tab 0. All query parameters of the whole URL are forwarded as a map parsed
               // by GotoNativeUrlParser.
               String type = uri.getQueryParameter("OrderListType");
               Map<String, String> map = GotoNativeUrlParser.parse(url).getParams();
               if (StringUtils.isNullOrEmpty(type)) {
                  ACTLaunch.getInstance().openOrderListMap(0, map);
               } else {
                  switch (type) {
                     case "1":
                        ACTLaunch.getInstance().openOrderListMap(1, map);
                        break;
                     case "2":
                        ACTLaunch.getInstance().openOrderListMap(2, map);
                        break;
                     default:
                        ACTLaunch.getInstance().openOrderListMap(0, map);
                        break;
                  }
               }
            } else if (action.equalsIgnoreCase("itemShelvesInTab")) { // 商品架
               // A missing or non-numeric itemId throws here and the outer catch stops the action.
               // shelvesStatus "1" is passed as true, anything else as false; the one-argument
               // decode uses the platform default charset.
               int itemId = Integer.parseInt(uri.getQueryParameter("itemId"));
               String otherParams = URLDecoder.decode(uri.getQueryParameter("otherParmas"));
               String shelvesStatus = uri.getQueryParameter("shelvesStatus");
               if (this.activity != null) {
                  ItemShelvesUtils.toggleShelves(this.activity, itemId, "1".equals(shelvesStatus), otherParams, mWebView);
               }
            } else if (action.equalsIgnoreCase("goMaterialList")) {//进入单品素材列表页
               // A bad or missing itemId leaves 0, and the material list still opens with that id.
               int itemId = 0;
               try {
                  itemId = Integer.parseInt(uri.getQueryParameter("itemId"));
               } catch (Exception e) {
                  e.printStackTrace();
               }
               ACTLaunch.getInstance().openItemDetailDefault(itemId, 0, false, true, true);
            } else if (action.equalsIgnoreCase("activityLoadPage")) {//微推页面加载完毕
            } else if (action.equalsIgnoreCase("gotoShoppePage")) {// 进入铺子
               String bandCounterIdStr = uri.getQueryParameter("brandCounterId");
               // Nothing opens without brandCounterId; a non-numeric value is replaced by 0 and
               // the brand page still opens.
               if (!TextUtils.isEmpty(bandCounterIdStr)) {
                  int bandCounterId = 0;
                  try {
                     bandCounterId = Integer.parseInt(bandCounterIdStr);
                  } catch (Exception ex) {
                     ex.printStackTrace();
                  }
                  ACTLaunch.getInstance().openBrands(bandCounterId, 0);
               }
            } else if (action.equalsIgnoreCase("goTopicGroup")) {//进入专区
               // topicGroupId must parse or the outer catch ends the action; only type 0, 1 or 2
               // opens a page and any other type does nothing.
               int groupId = Integer.parseInt(uri.getQueryParameter("topicGroupId"));
               String type = uri.getQueryParameter("type");
               if ("0".equals(type)) {
                  ACTLaunch.getInstance().openV2Action(activity, 0, groupId);
               } else if ("1".equals(type)) {
                  ACTLaunch.getInstance().openV2Action(activity, 1, groupId);
               } else if ("2".equals(type)) {
                  ACTLaunch.getInstance().openV2Action(activity, 2, groupId);
               }
            } else if (action.equalsIgnoreCase("goInviteVip")) {// 进入 VIP邀VIP页面
               ACTLaunch.getInstance().openInviteVip(-1);
            } else if (action.equalsIgnoreCase("goInviteShopkeeper")) {//邀VIP成店主
               LoginPresenter.jumpToSubject(0, false);
            } else if (action.equalsIgnoreCase("gotoBuyPackage")) {//认购礼包
               ACTLaunch.getInstance().openUserPage(activity, 1);
            } else if (action.equalsIgnoreCase("gotoRegisterVip")) {//成VIP
               ACTLaunch.getInstance().openUserPage(activity, 2);
            } else if (action.equalsIgnoreCase("inviteShopShare")) {//托管商品分享
               // hostingType stays 0 unless type is numeric, and pageId is pushed to the report
               // tracker before sharing; a parse error is only logged, so the share below always
               // runs with the values gathered so far.
               int hostingType = 0;
               try {
                  String pageId = uri.getQueryParameter("pageId");
                  String type = uri.getQueryParameter("type");
                  if (!TextUtils.isEmpty(type)) {
                     hostingType = Integer.parseInt(type);
                  }
                  YJReportTrack.setPageId(pageId);
               } catch (Exception ex) {
                  YjLog.appInfoLog("CommonUrlImpl", ex.toString());
               }
               new InviteShopUtil(activity).shareWithRule(mWebView, 3, "", hostingType);

            } else if (action.equalsIgnoreCase("showInviteShareDialog")) {//显示托管分享入口
               try {
                  // flag 1 shows the view and any other number hides it; a missing or non-numeric
                  // flag throws, is logged, and leaves the view as it was.
                  int showShareDialog = Integer.parseInt(uri.getQueryParameter("flag"));
                  if (inviteShareView != null) {
                     inviteShareView.setVisibility(showShareDialog == 1 ? View.VISIBLE : View.GONE);
                  }
               } catch (Exception e) {
                  YjLog.appInfoLog("CommonUrlImpl", e.toString());
               }
            } else if (action.equalsIgnoreCase("unlockSuccess")) {//解锁成功
               ACTUserServiceLaunch.getInstance().initUserSession();
            } else if (action.equalsIgnoreCase("goPublishingMaterial")) {//发布素材
               // The check looks for the three names anywhere in the full URL string; when all
               // appear, the item-bound editor opens with itemId parsed as an int, otherwise an
               // empty editor opens for my_material.
               if (url.contains("itemId") && url.contains("itemImgSmall") && url.contains("itemName")) {
                  try {
                     String itemId = uri.getQueryParameter("itemId");
                     String itemImgSmall = uri.getQueryParameter("itemImgSmall");
                     String itemName = uri.getQueryParameter("itemName");
                     ActMarketLaunch.getInstance().openEditMatterWithItem(Integer.parseInt(itemId), itemImgSmall, itemName);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               } else {
                  ActMarketLaunch.getInstance().openCopywritingEditWithData(new ArrayList<>(), 0, "my_material");
               }

            } else if (action.equalsIgnoreCase("goOrderDetail")) {
               String orderId = uri.getQueryParameter("orderId");
               ACTLaunch.getInstance().openOrderByAuth(orderId);
            } else if (action.equalsIgnoreCase("goOpenShoppePage")) {// 进入开店铺页面
               // Non-sellers get no page and no message; the URL is still reported as handled.
               if (Authentication.getInstance().isSeller()) {
                  ACTLaunch.getInstance().openInviteOpenShop();
               }
            } else if (action.equalsIgnoreCase("goAfterService")) {//售后服务列表
               ACTOrderLaunch.getInstance().openApplyAfterSaleList();
            } else if (action.equals("goBrandGroup")) {
               // A missing or non-numeric brandId throws into the outer catch and nothing opens.
               int brandId = Integer.parseInt(uri.getQueryParameter("brandId"));
               ACTLaunch.getInstance().openShopBrandItems(brandId);
            } else if (action.equals("goPolymerization")) {//进入优惠查询页面
               String couponId = uri.getQueryParameter("couponId");
               String itemId = uri.getQueryParameter("itemId");
               if (StringUtils.isNotEmpty(itemId)) {
                  // The itemId pair is only appended when present, so the coupon URL is used as it
                  // is otherwise.
                  ACTLaunch.getInstance().openWebUrlPolymerization(Constants.getFullCouponUrl(couponId) + "&itemId=" + itemId, 1);
               } else {
                  ACTLaunch.getInstance().openWebUrlPolymerization(Constants.getFullCouponUrl(couponId), 1);
               }
            } else if (action.equals("InviteShopGoodsDetail")) {
               try {
                  // The detail URL is the decoded url parameter plus subjectType, and coinValue
                  // only when subjectType is 0 and a coin value is set. Example: subjectType 0 and
                  // coinValue "5" give "<url>&subjectType=0&coinValue=5"; subjectType 1 gives
                  // "<url>&subjectType=1".
                  String shareUrl = uri.getQueryParameter("url");
                  if (!TextUtils.isEmpty(shareUrl)) {
                     String detailUrl = URLDecoder.decode(shareUrl) + "&subjectType=" + subjectType;
                     if (subjectType == 0 && !TextUtils.isEmpty(coinValue)) {
                        detailUrl = detailUrl + "&coinValue=" + coinValue;
                     }
                     ACTLaunch.getInstance().openRegisterWebview(3, subjectType, detailUrl);
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } else if (action.equals("goItemReviewDetail")) {//进入查看评价页面
               // Only sellers with both recId and type present go further; type "1" opens the
               // single review detail and "0" the review list for the same id.
               if (Authentication.getInstance().isSeller()) {
                  String recId = uri.getQueryParameter("recId");
                  String type = uri.getQueryParameter("type");
                  if (!TextUtils.isEmpty(recId) && StringUtils.isNotBlank(type)) {
                     if ("1".equals(type)) {
                        ACTLaunch.getInstance().goItemReviewDetail(activity, Integer.parseInt(recId));
                     } else if ("0".equals(type)) {
                        ACTLaunch.getInstance().goItemReview(Integer.parseInt(recId));
                     }
                  }
               }
            } else if (action.equals("shareToCircleFriends")) {//分享到朋友圈
               String imageUrl = uri.getQueryParameter("imageUrl");
               try {
                  // A decode failure keeps the raw value and the share is still attempted with it.
                  imageUrl = URLDecoder.decode(imageUrl, "utf-8");
               } catch (Exception e) {
                  e.printStackTrace();
               }
               shareImageToCircle(imageUrl);
            } else if (action.equals("openWechat")) {//打开微信
               // A fresh API object is created per call to ask whether the app is installed before
               // opening it.
               IWXAPI api = WXAPIFactory.createWXAPI(activity, AppUrlConfig.WECHATAPPID, false);
               if (api.isWXAppInstalled()) {
                  api.openWXApp();
               } else {
                  CommonTools.showGlobalToastMessage(Cxt.get().getString(R.string.wechat_not_installed));
               }
            } else if (action.equals("goBrandHallPage")) {//打开品牌堂
               try {
                  // A missing or non-numeric id is caught locally, so no page opens and the URL
                  // still counts as handled.
                  int id = Integer.parseInt(uri.getQueryParameter("id"));
                  ACTLaunch.getInstance().openBrandPage(id);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } else if (action.equalsIgnoreCase("unlogin")) {//unlogin
               String fromChannel = uri.getQueryParameter("fromChannel");
               String returnFlag = uri.getQueryParameter("returnFlag");
               // The log line records the whole URL and the current time in milliseconds before
               // the login page opens.
               YjLog.appInfoLog("CommonUrlImpl", "unlogin: " + url + ";time=" + System.currentTimeMillis());
               ACTLaunch.getInstance().openLoginWithContext(this.activity);
            } else if (action.equalsIgnoreCase("goShoppeHome")) {//进入铺子页
               ACTLaunch.getInstance().openShopFragmentByAuth();
            } else if (action.equalsIgnoreCase("goGoodsCategory")) {//进入商品分类
               String categoryId = uri.getQueryParameter("categoryId");
               String categoryLevelId = uri.getQueryParameter("categoryLevelId");
               String categoryName = uri.getQueryParameter("categoryName");
               ACTLaunch.getInstance().openV2Dialog(activity, categoryName, categoryId, categoryLevelId);
            } else if (action.equalsIgnoreCase("appOnPageFinished")) {//obleto://common/actions?callFun=appOnPageFinished&
               // Refreshes the reminder state for the subject shown in the WebView, the same work
               // onResume does.
               handlePageFinished();
            } else if (action.equalsIgnoreCase("subjectCalendar")) {//专题日历--
               // Toggles a calendar reminder for the current subject page. The id parameter (held
               // in startTime) together with the subject id parsed from the WebView URL is the key
               // in YJCalendarDAO; when a row exists the event is removed, otherwise one is added
               // with a 5 remind setting. Start and end both use activityTime, which must be a
               // long or the outer catch ends the action.
               String activityTime = uri.getQueryParameter("activityTime");
               String subjectId = uri.getQueryParameter("subjectId");
               String subjectName = uri.getQueryParameter("subjectName");
               String startTime = uri.getQueryParameter("id");
               if (!TextUtils.isEmpty(activityTime)) {
                  long startTimes = Long.parseLong(activityTime);
                  // Title fallback order: subjectName parameter, then the text in the title bar,
                  // then the fixed word for subject when both are empty.
                  if (StringUtils.isNullOrEmpty(subjectName)) {
                     if (titleView != null) {
                        subjectName = titleView.getTitleView().getText().toString();
                        if (TextUtils.isEmpty(subjectName)) {
                           subjectName = "专题";
                        }
                     } else {
                        subjectName = "专题";
                     }
                  }
                  // The event description is "<title> <subject URL>&callAppSubject=1", so the
                  // calendar entry carries a link back to the subject.
                  String url_ = WebViewUtils.normalizeUrl(BaseYJConstants.subjectUrl(subjectId)) + "&callAppSubject=1";
                  StringBuffer calendarStr = new StringBuffer();
                  calendarStr.append(subjectName);
                  calendarStr.append(" ");
                  calendarStr.append(url_);
                  String remindTitle = subjectName;
                  String calendarValue = calendarStr.toString();
                  CalendarEventUtils.CalenderInfo c = new CalendarEventUtils.CalenderInfo();
                  c.setTitle(remindTitle);
                  c.setDescription(calendarValue);
                  c.setStartTime(startTimes + "");
                  c.setEndTime(activityTime);
                  c.setRemindTime("5");
                  if (activity instanceof BaseYJActivity) {
                     ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean ispermission) {
                           if (ispermission && CheckApkExistUtils.isCalendarInstalled(activity)) {
                              if (calendarDao == null) {
                                 calendarDao = new YJCalendarDAO();
                              }
                              // A stored row means the reminder was already set, so this branch
                              // cancels: the first calendar event matching title and start time is
                              // deleted, the toast shows only when an event was found and
                              // deleteEvent returned something other than the -10 starting value,
                              // and the row is removed either way.
                              if (calendarDao.getTopicIdsByExt(getCurrentSubjectId() + "", startTime).size() > 0) {
                                 c.setToastMessage("取消成功");
                                 List<CalendarEventUtils.CalenderInfo> list = null;
                                 list = CalendarEventUtils.queryEvents(c.getTitle(), c.getStartTime());
                                 long caid = -10;
                                 if (list != null && list.size() >= 1) {
                                    caid = CalendarEventUtils.deleteEvent(list.get(0).getEventId());
                                 }
                                 if (caid != -10) {
                                    CommonTools.showGlobalToastMessage(c.getToastMessage());
                                 }
                                 calendarDao.deleteTopic(getCurrentSubjectId() + "", startTime);
                                 // Reloads and pushes the reminder list to the page so its buttons
                                 // match the database after the toggle.
                                 loadCalendarState(getCurrentSubjectId() + "");
                              } else {
                                 c.setToastMessage("设置成功");
                                 boolean flag = false;
                                 flag = CalendarEventUtils.addEvent(activity, c, true);
                                 // The database row is written only after the calendar accepted
                                 // the event, so the two stay in step on failure, where only a
                                 // toast is shown.
                                 if (flag) {
                                    calendarDao.saveTopic(getCurrentSubjectId() + "", startTime, remindTitle, startTimes);
                                    loadCalendarState(getCurrentSubjectId() + "");
                                 } else {
                                    CommonTools.showToastFromResource(Cxt.get(), R.string.remind_open_permission_failed);
                                 }
                              }

                           }
                        }
                     }, 18, "日历",
                           PermissionConstant.PermissionGroup.calendarPermissions);
                  }
               }
            } else if (action.equalsIgnoreCase("HotStyleCalendar")) {//爆款日历
               // Same toggle as subjectCalendar but keyed in FaddishCalendarDAO by todayhotId and
               // itemId, with a 3 remind setting and a title made of the fixed prefix plus the
               // decoded item name; a missing itemName leaves only the prefix.
               String activityTime = uri.getQueryParameter("activityTime");
               String todayHotId = uri.getQueryParameter("todayhotId");
               String itemId = uri.getQueryParameter("itemId");
               String itemName = "";
               try {
                  itemName = URLDecoder.decode(uri.getQueryParameter("itemName"), "utf-8");
               } catch (Exception e) {
                  e.printStackTrace();
               }
               if (!TextUtils.isEmpty(activityTime)) {
                  long startTime = Long.parseLong(activityTime);
                  String remindTitle = "今日爆款" + (TextUtils.isEmpty(itemName) ? "" : itemName);
                  // The description ends with the item detail URL plus appType=1.
                  String url_ = BaseYJConstants.itemDetailUrlOf(itemId) + "&appType=1";
                  StringBuffer calendarStr = new StringBuffer();
                  calendarStr.append(remindTitle);
                  calendarStr.append(" ");
                  calendarStr.append(url_);
                  String calendarValue = calendarStr.toString();
                  CalendarEventUtils.CalenderInfo c = new CalendarEventUtils.CalenderInfo();
                  c.setTitle(remindTitle);
                  c.setDescription(calendarValue);
                  c.setStartTime(startTime + "");
                  c.setEndTime(activityTime);
                  c.setRemindTime("3");
                  if (activity instanceof BaseYJActivity) {
                     ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean ispermission) {
                           // The DAO singleton is fetched even when permission was refused;
                           // nothing else happens in that case.
                           FaddishCalendarDAO dao = FaddishCalendarDAO.getInstance();
                           if (ispermission && CheckApkExistUtils.isCalendarInstalled(activity)) {
                              if (dao.queryIds(todayHotId, itemId).size() > 0) {
                                 c.setToastMessage("取消成功");
                                 List<CalendarEventUtils.CalenderInfo> list = null;
                                 list = CalendarEventUtils.queryEvents(c.getTitle(), c.getStartTime());
                                 long caid = -10;
                                 if (list != null && list.size() >= 1) {
                                    caid = CalendarEventUtils.deleteEvent(list.get(0).getEventId());
                                 }
                                 if (caid != -10) {
                                    CommonTools.showGlobalToastMessage(c.getToastMessage());
                                 }
                                 dao.deleteCalendar(todayHotId, itemId);
                                 // Reloads the list for the same todayhotId so the page's
                                 // calendarState function receives the new set.
                                 loadFaddishCalendar(todayHotId);
                              } else {
                                 c.setToastMessage("设置成功");
                                 boolean flag = false;
                                 flag = CalendarEventUtils.addEvent(activity, c, true);
                                 if (flag) {
                                    dao.saveTodayHot(todayHotId, itemId, remindTitle, startTime);
                                    loadFaddishCalendar(todayHotId);
                                 } else {
                                    CommonTools.showToastFromResource(Cxt.get(), R.string.remind_open_permission_failed);
                                 }
                              }

                           }
                        }
                     }, 18, "日历",
                           PermissionConstant.PermissionGroup.calendarPermissions);
                  }
               }
            } else if (action.equalsIgnoreCase("subjectCalendarForTaskCenter")) {// 任务中心专题

               // Both taskId and startDate must convert to non-zero values or nothing happens.
               // Unlike the other calendar actions this one uses PermissionUtil with the CALENDAR
               // group and does not need a BaseYJActivity host.
               String taskName = uri.getQueryParameter("taskName");
               String activityTime = uri.getQueryParameter("startDate");

               int taskId = ExtensionsKt.toIntSafe(uri.getQueryParameter("taskId"));

               final int jumpType = ExtensionsKt.toIntSafe(uri.getQueryParameter("jumpType"));

               long startTimeLong = ExtensionsKt.toLongSafe(activityTime);

               final String jumpParam = uri.getQueryParameter("jumpParam");

               if (taskId != 0 && startTimeLong != 0L) {

                  PermissionUtil.checkPermissions(activity, null, new PermissionUtil.CheckPermListener() {
                     @Override
                     public void superPermission(boolean ispermission) {

                        if (ispermission && CheckApkExistUtils.isCalendarInstalled(activity)) {

                           if (calendarDao == null) {
                              calendarDao = new YJCalendarDAO();
                           }

                           // The event description starts with a fixed label and the task name,
                           // then a link chosen by jumpType: 2 item detail with appType=1, 3
                           // subject page with callAppSubject=1, 4 jumpParam as given, and
                           // anything else the buyer "more" page for the current shop id.
                           StringBuilder url = new StringBuilder("【优选活动提醒】 ");
                           url.append(taskName);
                           url.append("  ");
                           switch (jumpType) {
                              case 2:
                                 url.append(BaseYJConstants.itemDetailUrlOf(jumpParam));
                                 url.append("&appType=1");
                                 break;
                              case 3:
                                 url.append(WebViewUtils.normalizeUrl(BaseYJConstants.subjectUrl(jumpParam)));
                                 url.append("&callAppSubject=1");
                                 break;
                              case 4:
                                 url.append(jumpParam);
                                 break;
                              default:
                                 url.append(IBaseUrl.VUE_BUYER_URL);
                                 url.append("more?");
                                 url.append("shopId=");
                                 url.append(Authentication.getInstance().getShopId());
                                 url.append("&appCont=0&refresh=1&callAppSubject=1");
                                 break;
                           }

                           CalendarEventUtils.CalenderInfo info = new CalendarEventUtils.CalenderInfo();
                           info.setTitle("优选活动提醒：" + taskName);
                           info.setDescription(url.toString());
                           // Start and end are both the raw startDate string; no remind time is
                           // set here, unlike the other calendar actions.
                           info.setStartTime(activityTime);
                           info.setEndTime(activityTime);

                           // The database key is the current subject id plus taskId, so the same
                           // task toggles between set and cancelled on each call.
                           if (calendarDao.getTopicIdsByExt(getCurrentSubjectId() + "", taskId + "").size() > 0) {
                              info.setToastMessage("取消成功");
                              List<CalendarEventUtils.CalenderInfo> list = CalendarEventUtils.queryEvents(info.getTitle(), info.getStartTime());
                              long caid = -10;
                              if (list != null && list.size() >= 1) {
                                 caid = CalendarEventUtils.deleteEvent(list.get(0).getEventId());
                              }
                              if (caid != -10) {
                                 CommonTools.showGlobalToastMessage(info.getToastMessage());
                              }
                              calendarDao.deleteTopic(getCurrentSubjectId() + "", taskId + "");
                              loadCalendarState(getCurrentSubjectId() + "");
                           } else {
                              info.setToastMessage("设置成功");
                              if (CalendarEventUtils.addEvent(activity, info, true)) {
                                 calendarDao.saveTopic(getCurrentSubjectId() + "", taskId + "", taskName, startTimeLong);
                                 loadCalendarState(getCurrentSubjectId() + "");
                              } else {
                                 // The failure toast uses the activity as context rather than the
                                 // global context used by the other calendar actions.
                                 CommonTools.showToastFromResource(activity, R.string.remind_open_permission_failed);
                              }
                           }
                        }

                     }
                  }, PermissionUtil.PermissionGroups.CALENDAR);

               }
            } else if (action.equalsIgnoreCase("getHotStyleId")) {
               String todayHotId = uri.getQueryParameter("todayhotId");
               // Pushes the stored reminder ids for this todayhotId to the page without changing
               // anything.
               loadFaddishCalendar(todayHotId);
            } else if (action.equalsIgnoreCase("searchList")) {
               String searchContent = uri.getQueryParameter("searchContent");
               String searchCategoryId = uri.getQueryParameter("searchCategoryId");
               if (activity != null && activity.getWindow() != null) {
                  // Pan mode is set before leaving so the keyboard does not resize the WebView on
                  // return.
                  activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
               }
               // Either search content or a category id sends the user to global search; only when
               // both are empty does the channel route with value, newChannelId, subjectId and
               // channelName run.
               if (EmptyUtils.isNotEmpty(searchContent) || EmptyUtils.isNotEmpty(searchCategoryId)) {
                  try {
                     searchContent = URLDecoder.decode(searchContent, "utf-8");
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
                  ACTLaunch.getInstance().openGlobalSearchContent(searchContent, searchCategoryId);
               } else {
                  String value = uri.getQueryParameter("value");
                  String newChannelId = uri.getQueryParameter("newChannelId");
                  String subjectId = uri.getQueryParameter("subjectId");
                  String channelName = uri.getQueryParameter("channelName");
                  try {
                     value = URLDecoder.decode(value, "utf-8");
                     // channelName is optional and decoded only when present, while value is
                     // always decoded; a failure in either keeps what was decoded so far.
                     if (channelName != null) {
                        channelName = URLDecoder.decode(channelName, "utf-8");
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
                  ACTLaunch.getInstance().routeSearch(value, newChannelId, subjectId, channelName);
               }
            } else if (action.equalsIgnoreCase("confirmOrder")) {

               if (Authentication.getInstance().isSeller() || Authentication.getInstance().isVip()) {
                  if (url.contains("?")) {
                     int index = url.indexOf("?");
                     String strUrl = url.substring(index + 1, url.length());
                     strUrl = BaseYJConstants.appendAppCont(IBaseUrl.BASE_NEW_SUREORDER + strUrl);
                     ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo()
                           .setUrl(strUrl)
                           .setBuyNow(true));
                  }
               } else {
                  ACTLaunch.getInstance().openLoginWithContext(activity);
               }
            } else if (action.equalsIgnoreCase("loadingCompleted")) {
               // Returning false leaves the URL to the caller's own handling.
               return false;
            } else if (action.equalsIgnoreCase("shareFriendsMsg")) {//微信好友分享
               String imgUrl = uri.getQueryParameter("imgUrl");
               String title = uri.getQueryParameter("title");
               String content = uri.getQueryParameter("content");
               String link = uri.getQueryParameter("link");
               // All four values share one try, so a failure on one (for example a missing title)
               // leaves that and every later value undecoded.
               try {
                  imgUrl = URLDecoder.decode(imgUrl, "utf-8");
                  title = URLDecoder.decode(title, "utf-8");
                  content = URLDecoder.decode(content, "utf-8");
                  link = URLDecoder.decode(link, "utf-8");
               } catch (Exception e) {
                  e.printStackTrace();
               }
               ShareBo shareBo = new ShareBo();
               shareBo.setTitle(title);
               shareBo.setDesc(content);
               shareBo.setImg(imgUrl);
               shareBo.setUrl(link);
               shareBo.setBitmapID(R.drawable.logo);
               // A share needs both a link and an activity; otherwise a toast reports there is no
               // share link. The scene argument here is 2, where shareWebLink passes 1.
               if (!StringUtils.isNullOrEmpty(link) && activity != null) {
                  ShareOtherUtils.shareToWechat(activity, shareBo, 2);
               } else {
                  CommonTools.showGlobalToastMessage("暂无微信分享链接");
               }
            } else if (action.equalsIgnoreCase("classDetail/share")) {//课堂分享
               // Handled only when the activity, the WebView and the intent extra web_url are all
               // present; otherwise false is returned so the caller handles the URL.
               if (activity != null && webView != null) {
                  if (activity.getIntent().hasExtra("web_url")) {
                     ACTLaunch.getInstance().openV2Webview(this.activity, this.webView, url, activity.getIntent().getStringExtra("web_url"));
                  } else {
                     return false;
                  }
               } else {
                  return false;
               }
            } else if (action.equalsIgnoreCase("permissions")) {
               // Requests one or more runtime permission groups for the page and reports the
               // outcome back to it. permissions holds group names split by "|", each mapped to a
               // PermissionGroups value. point=1 turns on a once-per-month rule, and the answer
               // goes either to openV2Link on ACT_ItemDetail or to a JavaScript callback on any
               // other page.
               String alertMsg = uri.getQueryParameter("content");
               String callbackName = uri.getQueryParameter("type");

               String permissions = uri.getQueryParameter("permissions");
               String requestModel = uri.getQueryParameter("point");
               String cancelPoint = uri.getQueryParameter("cancelPoint");//取消点击
               String confirmPoint = uri.getQueryParameter("confirmPoint");//确定点击
               String pageId = uri.getQueryParameter("pageid");// 页面id
               String funcName = uri.getQueryParameter("funcName");//h5回调
               if (StringUtils.isNotBlank(permissions)) {
                  String[] permissionGroup = permissions.split("\\|");//多个权限请求
                  int length = permissionGroup.length;
                  PermissionUtil.PermissionGroups[] groups = new PermissionUtil.PermissionGroups[length];
                  for (int x = 0; x < permissionGroup.length; x++) {
                     groups[x] = PermissionUtil.PermissionGroups.findGroupByName(permissionGroup[x]);
                  }
                  // The stored value is the month (Calendar.MONTH, 0 to 11) of the last dialog.
                  // When it equals the current month no dialog is shown: only the current grant
                  // status is reported and the method returns. Example: stored 4 and current month
                  // 4 means no dialog; current month 5 saves 5 and falls through to the dialog.
                  long permissionKey = YJPersonalizedPreference.getInstance().getInt("coupon_permission", 0);
                  if ("1".equals(requestModel)) {
                     Calendar calendar = Calendar.getInstance(Locale.getDefault());
                     int mouth = calendar.get(Calendar.MONTH);
                     if (mouth == permissionKey) {//按月判断是否申请过权限，申请过权限不在弹出界面
                        List<String> permit = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                           PermissionUtil.PermissionGroups group = groups[i];
                           // Notification access is not a runtime permission, so it is checked
                           // through NotificationManagerCompat while every other group is checked
                           // with EasyPermissions.
                           if (group == PermissionUtil.PermissionGroups.NOTIFICATION) {
                              NotificationManagerCompat manager = NotificationManagerCompat.from(activity);
                              if (!manager.areNotificationsEnabled()) {
                                 permit.add(group.getName());
                              }
                           } else {
                              if (!EasyPermissions.hasPermissions(activity, group.getValue())) {
                                 permit.add(group.getName());
                              }
                           }
                        }
                        // flag is true only when none of the requested groups is still missing.
                        boolean flag = permit.isEmpty();
                        if ("ACT_ItemDetail".equals(this.activity.getClass().getSimpleName())) {
                           ACTLaunch.getInstance().openV2Link(activity, callbackName, flag);
                        } else {
                           WebViewUtils.callJsFunctionWithArgs(webView, "permissionCallback", callbackName, flag);
                        }
                        return true;
                     } else {
                        YJPersonalizedPreference.getInstance().saveInt("coupon_permission", mouth);
                     }
                  }
                  // The activity's simple class name picks the reply channel; on other pages
                  // funcName, when given, receives 1 or 0, and otherwise permissionCallback
                  // receives the type value and the boolean.
                  PermissionUtil.checkPermissionsWithDialog(this.activity, alertMsg, "", new PermissionUtil.CheckPermListener() {
                     @Override
                     public void superPermission(boolean b) {
                        if ("ACT_ItemDetail".equals(CommonUrlImpl.this.activity.getClass().getSimpleName())) {
                           ACTLaunch.getInstance().openV2Link(activity, callbackName, b);
                        } else {
                           if (StringUtils.isNotEmpty(funcName)) {
                              WebViewUtils.callJsFunctionWithArgs(webView, funcName, b ? 1 : 0);
                           } else {
                              WebViewUtils.callJsFunctionWithArgs(webView, "permissionCallback", callbackName, b);
                           }
                        }
                     }

                  }, new PermissionUtil.OnDialogClickListener() {
                     @Override
                     public void onDialogResult(boolean isPositive) {
                        // confirmPoint is used for a positive click and cancelPoint for a negative
                        // one; each is JSON mapped to UrlRulePointBo and sent as a report event,
                        // with page id 10008 when pageid is missing. A parse failure is printed
                        // and no event is sent.
                        String callbackFunction = "";
                        if (isPositive && StringUtils.isNotEmpty(confirmPoint)) {
                           callbackFunction = confirmPoint;
                        } else if (!isPositive && StringUtils.isNotEmpty(cancelPoint)) {
                           callbackFunction = cancelPoint;
                        }

                        try {

                           if (StringUtils.isNotEmpty(callbackFunction)) {
                              // 返回json格式的埋点回调
                              UrlRulePointBo bo = GsonUtils.fromJson(callbackFunction, UrlRulePointBo.class);
                              YjReportEvent.others()
                                    .putValue("page_id", StringUtils.isNullOrEmpty(pageId) ? "10008" : pageId)
                                    .putValue("point_id", bo.getPoint_id()).putValue("sub_page_id", bo.getSub_page_id()).withActivityId(bo.getActivity_id())
                                    .send();
                           }

                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     }
                  }, requestModel, groups);
               }
            } else if (action.equalsIgnoreCase("serviceBar")) {
               String serviceContent = uri.getQueryParameter("title");
               String content = uri.getQueryParameter("content");
               // Both title and content are required; the title bar then shows the title as
               // right-hand text, hides close and share, and its action opens a dialog with the
               // content and a single confirm button that dismisses it.
               if (StringUtils.isNotEmpty(serviceContent) && StringUtils.isNotEmpty(content)) {
                  titleView.setRightText(serviceContent);
                  titleView.setCloseIconVisible(false);
                  titleView.setShareVisible(false);

                  titleView.setActionListener(new NewTitleView.ActionInterface() {
                     @Override
                     public void onAction(View view) {
                        YJDialog yjDialog = new YJDialog(activity);

                        yjDialog.setContentText(content)
                              .setConfirmText("我知道了")
                              .setStyle(YJDialog.Style.Style1)
                              .setClickListener(new YJDialog.OnDialagClickListener() {
                                 @Override
                                 public void onCancelClick() {

                                 }

                                 @Override
                                 public void onConfirmClick() {
                                    yjDialog.dismiss();
                                 }
                              })
                              .show();
                     }
                  });
               }
            } else if (action.equalsIgnoreCase("shareBar")) {
               String imageUrl = uri.getQueryParameter("imageUrl");
               String shareBtn = uri.getQueryParameter("showShare");

               boolean showShare = false;
               // Boolean.parseBoolean is true only for "true" in any case, so "1" counts as false
               // here.
               if (StringUtils.isNotEmpty(shareBtn)) {
                  showShare = Boolean.parseBoolean(shareBtn);
               }

               if (StringUtils.isNotEmpty(imageUrl)) {
                  // With showShare true the QR dialog opens when the new right-hand button is
                  // tapped; otherwise it opens at once. In both cases the share icon is hidden
                  // afterwards.
                  if (showShare) {
                     titleView.setRightText("分享");
                     titleView.setCloseIconVisible(false);
                     titleView.setActionListener(new NewTitleView.ActionInterface() {
                        @Override
                        public void onAction(View view) {
                           if (imageQrCodeDialog == null) {
                              imageQrCodeDialog = new ImageQrCodeDialog(activity, imageUrl);
                           }
                           if (!imageQrCodeDialog.isShowing()) {
                              imageQrCodeDialog.show();
                           }
                        }
                     });
                  } else {
                     if (imageQrCodeDialog == null) {
                        imageQrCodeDialog = new ImageQrCodeDialog(activity, imageUrl);
                     }
                     if (!imageQrCodeDialog.isShowing()) {
                        imageQrCodeDialog.show();
                     }
                  }
                  titleView.setShareVisible(false);
               }
            } else if (action.equalsIgnoreCase("hideBackShowClose")) {
               // Reset first so a call without showClose=1 always turns the close-on-back
               // behaviour off; each of the three flags left out of the URL leaves its element
               // unchanged, and any value other than "1" hides it.
               finishOnBack = false;
               String showBack = uri.getQueryParameter("showBack");
               String showClose = uri.getQueryParameter("showClose");
               String showShare = uri.getQueryParameter("showShare");
               if (StringUtils.isNotEmpty(showBack)) {
                  if ("1".equals(showBack)) {
                     titleView.setBackVisible(true);
                  } else {
                     titleView.setBackVisible(false);
                  }
               }

               if (StringUtils.isNotEmpty(showClose)) {
                  if ("1".equals(showClose)) {
                     finishOnBack = true;
                     titleView.setCloseIconVisible(true);
                  } else {
                     titleView.setCloseIconVisible(false);
                  }
               }

               if (StringUtils.isNotEmpty(showShare)) {
                  if ("1".equals(showShare)) {
                     titleView.setShareVisible(true);
                  } else {
                     titleView.setShareVisible(false);
                  }
               }
            } else if (action.equalsIgnoreCase("openAddressBook")) {
               // The contact picker is started with request code 1009 for any activity, but the
               // result is only read when the host is a BaseYJActivity, which registers a listener
               // for the same code.
               activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1009);
               if (activity instanceof BaseYJActivity) {
                  ((BaseYJActivity) activity).addOnActivityResultListener(1009, new BaseYJActivity.OnActivityResultListener() {
                     @Override
                     public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                           @Override
                           public void superPermission(boolean ispermission) {
                              if (ispermission) {
                                 try {
                                    PhoneBookBo bookBo = PhoneBookUtil.getContactFromIntent(activity, data);
                                    if (mWebView != null && bookBo != null && StringUtils.isNotEmpty(bookBo.getName()) && StringUtils.isNotEmpty(bookBo.getTelPhone())) {
                                       // 联系人数据作为 JS 字符串字面量传入，避免破坏脚本
                                       mWebView.loadUrl("javascript:getAddressBookInfoCallBack(" + JSONObject.quote(bookBo.getName()) + "," + JSONObject.quote(bookBo.getTelPhone()) + ");");
                                    }
                                 } catch (Exception e) {
                                    e.printStackTrace();
                                 }
                              }
                           }
                        }, 19, "联系人", "android.permission.READ_CONTACTS");
                     }
                  });
               }
            } else if (action.startsWith("openNotify")) {//打开通知
               //判断是否打开通知，没有打开的话，显示dialog
               if (!NotificationsUtils.isNotificationEnabled()) {
                  new YJDialog(activity)
                        .setContentText(R.string.open_notify_content)
                        .setCancelText("暂不开启")
                        .setConfirmText("确定开启")
                        .setClickListener(new YJDialog.OnDialagClickListener() {
                           @Override
                           public void onCancelClick() {

                           }

                           @Override
                           public void onConfirmClick() {
                              NotificationsUtils.openNotificationSetting(activity);
                           }
                        })
                        .showWithStyle(YJDialog.Style.Style2);
               } else {
                  CommonTools.showGlobalToastFromResourceId(R.string.ts_notify);
               }
               return false;
            } else if (action.equalsIgnoreCase("pop_customerService")) {//售后服务详情
               try {
                  String serviceUrl = uri.getQueryParameter("url");
                  // A missing url makes the decode throw; it is caught here and no page opens.
                  serviceUrl = URLDecoder.decode(serviceUrl, "utf-8");
                  ACTOrderLaunch.getInstance().openOnlineService(serviceUrl);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } else if (action.equalsIgnoreCase("goBandCategory")) {//进入品牌分类
               String categoryId = uri.getQueryParameter("categoryId");
               int id = 0;
               // A missing or non-numeric categoryId leaves 0 and the classify page opens with it.
               if (!TextUtils.isEmpty(categoryId)) {
                  try {
                     id = Integer.parseInt(categoryId);
                  } catch (NumberFormatException e) {
                     e.printStackTrace();
                  }
               }
               ACTLaunch.getInstance().openClassifyMore(id);
            } else if (action.equalsIgnoreCase("goNewGoodsGategory")) {//商品分类
               String categoryId = uri.getQueryParameter("categoryId");
               String categoryLevelId = uri.getQueryParameter("categoryLevelId");
               ACTLaunch.getInstance().openV2Items(categoryId, categoryLevelId);
            } else if (action.equalsIgnoreCase("goBack")) {//返回
               // Back is pressed first, then RefreshDataBo(0) is posted so subscribers can refresh
               // after the page closes.
               activity.onBackPressed();
               EventBus.getDefault().post(new RefreshDataBo(0));
            } else if (action.equalsIgnoreCase("goFootPrintPage")) {//进入我的足迹
               ACTLaunch.getInstance().openItemTrack();
            } else if (action.equalsIgnoreCase("golive")) {//跳转直播间
               try {
                  String consumerId = uri.getQueryParameter("consumerId");
                  String liveId = uri.getQueryParameter("liveId");
                  String sourceContentId = uri.getQueryParameter("sourceContentId");
                  String sourceType = uri.getQueryParameter("sourceType");
                  // When sourceType is present it replaces sourceContentId, so sourceType=7 with
                  // sourceContentId=3 sends 7.
                  if (!TextUtils.isEmpty(sourceType)) {
                     sourceContentId = sourceType;
                  }
                  String openToast = uri.getQueryParameter("openToast");
                  String toastStartTime = uri.getQueryParameter("toastStartTime");

                  String itemId = uri.getQueryParameter("itemId");
                  String taskId = uri.getQueryParameter("taskId");
                  String taskDuration = uri.getQueryParameter("duration");
                  String isCompleted = uri.getQueryParameter("isCompleted");
                  // Defaults used when a parameter is absent: 0 for every id, count and duration,
                  // -1 for the toast start time, and false for completion. Any value that is
                  // present but not a number throws, is caught below, and the live page is not
                  // opened at all.
                  int liveIds = 0;
                  int consumerIds = 0;
                  int sourceContentIds = 0;
                  int startTime = -1;
                  int itemIdInt = 0;
                  int taskIdInt = 0;
                  int taskDurationInt = 0;
                  boolean isCompletedInt = false;

                  if (!TextUtils.isEmpty(liveId)) {
                     liveIds = Integer.parseInt(liveId);
                  }
                  if (!TextUtils.isEmpty(consumerId)) {
                     consumerIds = Integer.parseInt(consumerId);
                  }
                  if (!TextUtils.isEmpty(sourceContentId)) {
                     sourceContentIds = Integer.parseInt(sourceContentId);
                  }

                  if (!TextUtils.isEmpty(toastStartTime)) {
                     startTime = Integer.parseInt(toastStartTime);
                  }

                  if (!TextUtils.isEmpty(itemId)) {
                     itemIdInt = Integer.parseInt(itemId);
                  }

                  if (!TextUtils.isEmpty(taskId)) {
                     taskIdInt = Integer.parseInt(taskId);
                  }

                  if (!TextUtils.isEmpty(taskDuration)) {
                     taskDurationInt = Integer.parseInt(taskDuration);
                  }

                  if (!TextUtils.isEmpty(isCompleted)) {
                     // Completion is true only for the string "true" in any case.
                     isCompletedInt = Boolean.parseBoolean(isCompleted);
                  }

                  ACTLaunch.getInstance().openLivePlay(activity, liveIds, consumerIds, sourceContentIds, startTime, openToast, itemIdInt, taskIdInt, taskDurationInt, isCompletedInt, false);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } else if (action.equalsIgnoreCase("goLiveSlice")) {//跳转直播间回看
               try {
                  String liveId = uri.getQueryParameter("liveId");
                  String itemId = uri.getQueryParameter("itemId");
                  int liveIds = 0;
                  int itemIdInt = 0;
                  // Missing ids default to 0; a non-numeric one is caught and nothing opens.
                  if (!TextUtils.isEmpty(liveId)) {
                     liveIds = Integer.parseInt(liveId);
                  }
                  if (!TextUtils.isEmpty(itemId)) {
                     itemIdInt = Integer.parseInt(itemId);
                  }
                  ACTLaunch.getInstance().openLiveItemExplain(liveIds, itemIdInt);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } else if (action.equalsIgnoreCase("playVideo")) {//cps h5调用视频
               try {
                  String videoUrl = uri.getQueryParameter("url");
                  ACTLaunch.getInstance().openVideoPlay(activity, videoUrl);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } else if (action.equalsIgnoreCase("skubigpicture")) {
               // Runs only when imgArr or tagText appears somewhere in the URL; imgArr is a JSON
               // array of image URLs and attributeArr an optional JSON array of SKU objects whose
               // itemName, commission, price and vipPrice become SkuSpecification entries.
               if (url.contains("imgArr") || url.contains("tagText")) {

                  List<String> imgArr = new ArrayList<>();
                  List<SkuSpecification> skuSpecification = new ArrayList<>();
                  String arr = uri.getQueryParameter("imgArr");
                  String index = uri.getQueryParameter("index");
                  String skuSpecificationStr = uri.getQueryParameter("attributeArr");
                  JSONArray mJsonArray = new JSONArray(arr);
                  for (int i = 0; i < mJsonArray.length(); i++) {
                     imgArr.add(mJsonArray.get(i).toString());
                  }

                  if (StringUtils.isNotEmpty(skuSpecificationStr)) {
                     JSONArray mJsonArray2 = new JSONArray(skuSpecificationStr);
                     for (int i = 0; i < mJsonArray2.length(); i++) {
                        JSONObject skuJsonObject = mJsonArray2.getJSONObject(i);
                        SkuSpecification skuSpecification_ = new SkuSpecification();
                        skuSpecification_.setItemName(skuJsonObject.optString("itemName"));
                        skuSpecification_.setCommission(skuJsonObject.optString("commission"));
                        skuSpecification_.setPrice(skuJsonObject.optString("price"));
                        skuSpecification_.setVipPrice(skuJsonObject.optString("vipPrice"));
                        skuSpecification.add(skuSpecification_);
                     }
                  }

                  // Start position is index, or 0 when missing; a non-numeric value throws into
                  // the outer catch.
                  int position = (!TextUtils.isEmpty(index)) ? Integer.valueOf(index) : 0;

                  String imgTagText = uri.getQueryParameter("tagText");
                  String imgTagPosition = uri.getQueryParameter("tagIndex");

                  int imgPosition = !TextUtils.isEmpty(imgTagPosition) ? Integer.valueOf(imgTagPosition) : 0;

                  List<String> imgTagList = new ArrayList<>();

                  if (!TextUtils.isEmpty(imgTagText)) {
                     JSONArray mJsonTagTextArray = new JSONArray(imgTagText);

                     // Builds one tag per image: images before tagIndex get the first tag and the
                     // rest the second, and a one-element tag array gives every image the first
                     // tag. Example: 4 images, tagIndex 2 and tags ["A","B"] give A, A, B, B.
                     for (int i = 0; i < mJsonArray.length(); i++) {
                        int tagIndex = i < imgPosition ? 0 : 1;

                        if (mJsonTagTextArray.length() == 1) tagIndex = 0;

                        imgTagList.add(mJsonTagTextArray.get(tagIndex).toString());
                     }

                  }

                  // Same pause-and-resume event pair as gestureImg; tag display is switched on
                  // only when at least one tag was built.
                  EventBus.getDefault().post(new VideoPlayerLifeEventBus(false));
                  LargePictureBrowseDialog hackDialog = new LargePictureBrowseDialog(activity, imgArr, skuSpecification, position, null, imgTagList.size() > 0, imgTagList);
                  hackDialog.setReportParam("");
                  hackDialog.setActivityMode(true);
                  hackDialog.setGenerateQrClickListener(null);
                  hackDialog.toggleDialog(mWebView);
                  hackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                     @Override
                     public void onDismiss(DialogInterface dialog) {
                        EventBus.getDefault().post(new VideoPlayerLifeEventBus(true));
                     }
                  });

               }
            } else if (action.startsWith("creditCardShare")) {
               SingleQrCodePreviewDialog.SingleQrCodeShareBo shareBo = new SingleQrCodePreviewDialog.SingleQrCodeShareBo();

               // Each of the four share fields becomes an empty string when its parameter is
               // missing or blank.
               shareBo.shareMainImageUrl = StringUtils.isNotBlank(uri.getQueryParameter("largeImageUrl")) ? uri.getQueryParameter("largeImageUrl") : "";
               shareBo.userHeadUrl = StringUtils.isNotBlank(uri.getQueryParameter("userIconUrl")) ? uri.getQueryParameter("userIconUrl") : "";
               shareBo.qrCodeUrl = StringUtils.isNotBlank(uri.getQueryParameter("shareUrl")) ? uri.getQueryParameter("shareUrl") : "";
               shareBo.userName = StringUtils.isNotBlank(uri.getQueryParameter("userName")) ? uri.getQueryParameter("userName") : "";

               qrCodePreviewDialog = new SingleQrCodePreviewDialog(activity, shareBo);
               qrCodePreviewDialog.show();

            } else if (action.equalsIgnoreCase("feedBackPush")) {//用户反馈
               sendFeedback(uri);
            } else if (action.equalsIgnoreCase("goMemberChannel")) {//会员中心
               // The URL is built before the role check; sellers and VIPs open it, anyone else
               // goes to login.
               String userCenterUrl = getMemberCenterUrl();
               if (Authentication.getInstance().isSeller()) {
                  ACTLaunch.getInstance().openWebUrl(userCenterUrl);
               } else if (Authentication.getInstance().isVip()) {
                  ACTLaunch.getInstance().openWebUrl(userCenterUrl);
               } else {
                  ACTLaunch.getInstance().openLoginPage();
               }
            } else if (action.equalsIgnoreCase("gotoOrderEvaluatePage")) {//订单商评
               String jsSource = uri.getQueryParameter("source");
               ACTLaunch.getInstance().openOrderCommentWithSource("", jsSource);
            } else if (action.equalsIgnoreCase("cloudCommandPopup")) {//cps云口令指引生成
               String imageUrl = uri.getQueryParameter("cloudCommand");
               // The cloudCommand parameter, held in a variable named imageUrl, is shown by a new
               // CloudToken each time.
               CloudToken cloudToken = new CloudToken(activity);
               cloudToken.showMessage(imageUrl);
            } else if (action.equalsIgnoreCase("evaluateShare")) {//商评分享
               // The whole URI is posted for subscribers to read, and false lets the caller
               // continue with the URL.
               EventBus.getDefault().post(new CommentShareEventBo(uri));
               return false;
            } else if (action.equalsIgnoreCase("setting/notification")) {
               ACTLaunch.getInstance().openNotifications();
            } else if (action.equalsIgnoreCase("goSetting")) { // 设置
               String anchor = uri.getQueryParameter("anchor"); //定位
               ACTLaunch.getInstance().openSettingAnchor(anchor);
            } else if (action.equalsIgnoreCase("messageBox/privateMessage")) {// 私信列表
               ACTLaunch.getInstance().openChatRecord();
            } else if (action.equalsIgnoreCase("messageBox/favorable")) {// 优惠列表
               ACTLaunch.getInstance().openFavorableNotice();
            } else if (action.equalsIgnoreCase("messageBox/logistic")) {// 物流列表
               // messageBox/order below opens the same logistics page as this action.
               ACTLaunch.getInstance().openMessageBoxLogistics();
            } else if (action.equalsIgnoreCase("messageBox/service")) {// 服务动态列表
               // serviceNoticeList is a JSON list of MessageBoxMainBo; if parsing throws, the
               // empty list created here is passed on instead.
               ArrayList arrayList = new ArrayList();
               try {
                  String serviceList = uri.getQueryParameter("serviceNoticeList");
                  arrayList = (ArrayList) GsonUtils.fromJson(serviceList, new TypeToken<List<MessageBoxMainBo>>() {
                  }.getType());
               } catch (Exception e) {
               }
               ACTLaunch.getInstance().openServiceNotice(arrayList);
            } else if (action.equalsIgnoreCase("messageBox/found")) {// 找货列表
               // messageType stays 0 when missing or not a number.
               int messageType = 0;
               try {
                  String temp = uri.getQueryParameter("messageType");
                  if (temp != null) {
                     messageType = Integer.parseInt(temp);
                  }
               } catch (Exception e) {
               }
               ACTLaunch.getInstance().openFoundMessage(messageType);
            } else if (action.equalsIgnoreCase("messageBox/order")) {// 订单物流列表
               ACTLaunch.getInstance().openMessageBoxLogistics();
            } else if (action.equalsIgnoreCase("messageBox/selfOperated")) {// 自运营聊天窗列表
               String selfShopCode = uri.getQueryParameter("selfShopCode");
               String serviceName = uri.getQueryParameter("serviceName");
               ACTLaunch.getInstance().openFavorableNoticeShop(selfShopCode, serviceName);
            } else if (action.equalsIgnoreCase("shareToChannel")) {//指定渠道分享
               MiniProgramShareUtils.handleShareUri(uri);
            } else if (action.equalsIgnoreCase("serviceProgressDetail")) {//原生售后详情页
               String workOrderCode = uri.getQueryParameter("workOrderCode");
               ACTOrderLaunch.getInstance().openServiceDetail(workOrderCode);
            } else if (action.equalsIgnoreCase("hookPop")) {
               // Consumed without further work; from now on handleBack calls this function instead
               // of leaving. A missing or empty callback parameter clears the hook.
               this.hookCallback = uri.getQueryParameter("callback");
               return true;
            } else if (action.equalsIgnoreCase("closeRedPackageWeb")) {
               ACTLaunch.getInstance().openV2Status();
            } else if (action.equalsIgnoreCase("webCacheToHref")) {
               try {
                  String js = uri.getQueryParameter("url");
                  // A missing url throws in the decode, is caught, and no page opens.
                  js = URLDecoder.decode(js, "utf-8");
                  ACTLaunch.getInstance().openWebUrl(js);
               } catch (Exception e) {
                  e.printStackTrace();
               }

            } else if (action.equals("launchMiniProgram")) {//一键跳转微信小程序
               String id = uri.getQueryParameter("userName");
               // Reuses the path variable from the top of the method; action was already derived,
               // so overwriting it here only affects the mini program path.
               path = null;
               try {
                  path = uri.getQueryParameter("path");
                  path = URLDecoder.decode(path, "UTF-8");
               } catch (Exception e) {
                  e.printStackTrace();
               }

               String type = null;
               try {
                  type = uri.getQueryParameter("miniprogramType");
                  // miniprogramType falls back to "0" when missing; a non-numeric value reaches
                  // parseInt below, throws and ends the action in the outer catch.
                  if (TextUtils.isEmpty(type)) {
                     type = "0";
                  }
               } catch (Exception e) {
                  type = "0";
                  e.printStackTrace();
               }

               // appId字段，非必填
               String appId = null;
               try {
                  appId = uri.getQueryParameter("appId");
               } catch (Exception e) {
                  e.printStackTrace();
               }

               // appId is optional and passed as null when absent.
               WxMiniProgramBo bo = new WxMiniProgramBo();
               bo.setId(id);
               bo.setAppId(appId);
               bo.setMiniprogramType(Integer.parseInt(type));
               bo.setPath(path);
               ShareOtherUtils.launchMiniProgram(bo);
            } else if (action.equalsIgnoreCase("registerAndPay")) {//礼包支付 注册备案
               // Repeated taps within the helper's double-click window are ignored. The activity
               // is cast to BaseActivity, so a different host throws into the outer catch.
               if (!PhoneUtils.isFastDoubleClick()) {
                  String appLoginButtonText = uri.getQueryParameter("appLoginButtonText");
                  String packagePrice = uri.getQueryParameter("packagePrice");
                  String openMenber = uri.getQueryParameter("openMenber");
                  ACTLoginServiceLaunch.getInstance().openLoginWebView((BaseActivity) activity, appLoginButtonText, packagePrice, mWebView);
               }
            } else if (action.equalsIgnoreCase("categoryCheckMore")) {//跳转到特色分类页面
               //obleto://common/actions?callFun=categoryCheckMore&tabData=表中tab数据&currentTabId=当前tabId&moduleName=分类模块名称（ex.品牌分类）&dataType=tab数据类型
               String tabData = uri.getQueryParameter("tabData");
               // openItemService runs with tabData before the two ids are parsed, so a non-numeric
               // currentTabId or dataType aborts only the second launch.
               String currentTabId = uri.getQueryParameter("currentTabId");
               String moduleName = uri.getQueryParameter("moduleName");
               String dataType = uri.getQueryParameter("dataType");
               ACTLaunch.getInstance().openItemService(tabData);
               int id = Integer.parseInt(currentTabId);
               int type = Integer.parseInt(dataType);
               ACTLaunch.getInstance().openClassifyTabFrom(id, type, moduleName, "fromWeb");
            } else if (action.equalsIgnoreCase("gotoOldCategory")) {//跳转到老的商品分类
               //obleto://common/actions?callFun=gotoOldCategory&categoryId=
               // 分类ID
               // &isRNPage=
               // RN页面 1，H5老页面0
               String categoryId = uri.getQueryParameter("categoryId");
               String isRNPage = uri.getQueryParameter("isRNPage");
               //区分是走老版还是走RN
               if (!"1".equalsIgnoreCase(isRNPage)) {
                  ACTLaunch.getInstance().openCategory(categoryId);
               } else {
                  ACTLaunch.getInstance().openCategoryDefault(categoryId);
               }
            } else if (action.equalsIgnoreCase("gotoWaterfallProduct")) {//进入商品详情页
               String itemId = uri.getQueryParameter("itemId");
               String waterfallType = uri.getQueryParameter("waterfallType");
               // Both itemId and waterfallType must be integers or the outer catch ends the
               // action.
               BaseItemBo baseItemBo = new BaseItemBo(Integer.parseInt(itemId));
               baseItemBo.setWaterfallType(Integer.parseInt(waterfallType));
               ACTLaunch.getInstance().openItemDetailBo(baseItemBo);
            } else if (action.equalsIgnoreCase("gotoLookSimilar")) {//进入相似商品列表页
               try {
                  String itemBo = uri.getQueryParameter("itemBo");
                  // itemBo is a JSON ItemBo; a parse failure or null result opens nothing.
                  ItemBo itemBo1 = GsonUtils.fromJson(itemBo, ItemBo.class);
                  if (itemBo1 != null) {
                     ACTLaunch.getInstance().openFindSimilar(itemBo1);
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } else if (action.equalsIgnoreCase("gotoNativeSKU")) {//进入商品SKU页面
               String itemId = uri.getQueryParameter("itemId");
               String itemType = uri.getQueryParameter("itemType");
               String packageType = uri.getQueryParameter("packageType");
               String disabled = uri.getQueryParameter("disabled");
               // Builds the SKU page URL from the base plus skuRelatedInfo, a JSON object whose
               // keys keep the put order because of the LinkedHashMap, followed by appCont,
               // shopId, itemId and consumerId from the current authentication.
               StringBuilder sb = new StringBuilder(IBaseUrl.SKUPAGEADV_URL);
               Authentication authentication = Authentication.getInstance();
               Map<String, Object> map = new LinkedHashMap<>();
               map.put("pageName", "pageName");
               map.put("skuIfShowFlag", false);
               map.put("itemId", itemId);
               map.put("appCont", authentication.getAuthAppCont());
               map.put("shopId", authentication.getShopId());
               map.put("disabled", disabled);
               map.put("packageType", packageType);
               map.put("itemType", itemType);
               map.put("isShowProfit", true);
               map.put("isNewShopper", ConfigUtil.loaded);
               JSONObject jsonObject = new JSONObject(map);

               sb.append("skuRelatedInfo=").append(jsonObject.toString())
                     .append("&appCont=").append(authentication.getAuthAppCont())
                     .append("&shopId=").append(authentication.getShopId())
                     .append("&itemId=").append(itemId)
                     .append("&consumerId=").append(authentication.getConsumerId())
               ;
               ACTLaunch.getInstance().openSku(sb.toString());
            } else if (action.equalsIgnoreCase("gotoDouYinRoom")) {//进入抖音直播间
               String roomId = uri.getQueryParameter("roomId");
               ACTLaunch.getInstance().openDouyinLive(roomId);
            } else if (action.equalsIgnoreCase("gotoScanQRCode")) {//跳转扫码
               // The scanner opens only when the camera permission is granted and the camera
               // helper reports it available; other host types do nothing.
               if (activity instanceof BaseYJActivity) {
                  ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                     @Override
                     public void superPermission(boolean ispermission) {
                        if (ispermission && CameraCheckUtil.isCameraAvailable()) {
                           ACTLaunch.getInstance().openScan();
                        }
                     }
                  }, 17, "摄像头", PermissionConstant.PermissionGroup.cameraPermissions);
               }
            } else if (action.equalsIgnoreCase("setupItemRemind")) {//新专题行事历 - 设置提醒
               // Toggles an item reminder keyed in FaddishCalendarDAO by limitActivityId and
               // itemId and reports to funcName: 0 after a cancel or a successful add, 1 when the
               // add fails or permission or a calendar app is missing. Nothing happens without
               // startTime.
               String setupState = uri.getQueryParameter("setupState");
               String limitActivityId = uri.getQueryParameter("limitActivityId");
               String itemId = uri.getQueryParameter("itemId");
               String itemName = uri.getQueryParameter("itemName");
               String startTimeLong = uri.getQueryParameter("startTime");
               String funcName = uri.getQueryParameter("funcName");
               if (StringUtils.isNotEmpty(startTimeLong)) {
                  // activityId 0 is passed, so the title always takes the normal reminder prefix,
                  // never the spike prefix.
                  String calendarName = getRemindTitle(itemName, 0);
                  String url_ = BaseYJConstants.itemDetailUrlOf(itemId) + "&appType=2";
                  StringBuffer calendarStr = new StringBuffer();
                  calendarStr.append(calendarName);
                  calendarStr.append(" ");
                  calendarStr.append(url_);
                  String calendarValue = calendarStr.toString();
                  CalendarEventUtils.CalenderInfo c = new CalendarEventUtils.CalenderInfo();
                  c.setTitle(calendarName);
                  c.setDescription(calendarValue);
                  c.setStartTime(startTimeLong);
                  c.setEndTime(startTimeLong);
                  c.setRemindTime("3");
                  if (activity instanceof BaseYJActivity) {
                     ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean ispermission) {
                           FaddishCalendarDAO dao = FaddishCalendarDAO.getInstance();
                           if (ispermission && CheckApkExistUtils.isCalendarInstalled(activity)) {
                              if (dao.queryIds(limitActivityId, itemId).size() > 0) {//取消
                                 c.setToastMessage("取消成功");
                                 List<CalendarEventUtils.CalenderInfo> list = CalendarEventUtils.queryEvents(c.getTitle(), c.getStartTime());
                                 long caid = -10;
                                 if (list != null && list.size() >= 1) {
                                    caid = CalendarEventUtils.deleteEvent(list.get(0).getEventId());
                                 }
                                 if (caid != -10) {
                                    CommonTools.showGlobalToastMessage(c.getToastMessage());
                                 }
                                 dao.deleteCalendar(limitActivityId, itemId);
                                 WebViewUtils.callJsFunctionWithArgs(webView, funcName, 0);
                              } else {
                                 c.setToastMessage("设置成功");
                                 boolean flag = false;
                                 flag = CalendarEventUtils.addEvent(activity, c, true);
                                 if (flag) {
                                    // startTime must be a long here; it was stored as a string on
                                    // the event but is parsed for the database row.
                                    dao.saveTodayHot(limitActivityId, itemId, calendarName, Long.parseLong(startTimeLong));
                                    WebViewUtils.callJsFunctionWithArgs(webView, funcName, 0);
                                 } else {
                                    WebViewUtils.callJsFunctionWithArgs(webView, funcName, 1);
                                    CommonTools.showToastFromResource(Cxt.get(), R.string.remind_open_permission_failed);
                                 }
                              }
                           } else {
                              WebViewUtils.callJsFunctionWithArgs(webView, funcName, 1);
                              CommonTools.showToastFromResource(Cxt.get(), R.string.remind_open_permission_failed);
                           }
                        }
                     }, 18, "日历",
                           PermissionConstant.PermissionGroup.calendarPermissions);
                  }
               }
            } else if (action.equalsIgnoreCase("queryItemRemindState")) {//新专题行事历 - 获取商品是否设置了提醒
               // itemId and limitActivityId are parallel comma lists matched by position; each
               // pair adds "1" or "0" and the trailing comma is cut. Example: itemId "7,8" and
               // limitActivityId "3,4" check (3,7) and (4,8) and may send "1,0". Without a
               // calendar app a single 0 is sent; with either list empty no callback is made.
               String limitActivityId = uri.getQueryParameter("limitActivityId");
               String itemId = uri.getQueryParameter("itemId");
               String funcden = uri.getQueryParameter("funcName");
               String itemRemindStatus = "";
               if (StringUtils.isNotEmpty(limitActivityId) && StringUtils.isNotEmpty(itemId)) {
                  if (CheckApkExistUtils.isCalendarInstalled(Cxt.get())) {
                     String[] itemIds = itemId.split(",");
                     String[] activityIds = limitActivityId.split(",");
                     FaddishCalendarDAO dao = FaddishCalendarDAO.getInstance();
                     for (int i = 0; i < itemIds.length; i++) {
                        if (dao.queryIds(activityIds[i], itemIds[i]).size() > 0) {
                           itemRemindStatus = itemRemindStatus + "1,";
                        } else {
                           itemRemindStatus = itemRemindStatus + "0,";
                        }
                     }
                     if (StringUtils.isNotEmpty(itemRemindStatus)) {
                        itemRemindStatus = itemRemindStatus.substring(0, itemRemindStatus.length() - 1);
                        WebViewUtils.callJsFunctionWithArgs(webView, funcden, itemRemindStatus);//状态
                     }
                  } else {
                     WebViewUtils.callJsFunctionWithArgs(webView, funcden, 0);//状态
                  }
               }
            } else if (action.equalsIgnoreCase("reloadWebView")) {//重新刷新页面
               // Reloads the current URL only when the WebView has one.
               if (webView != null && StringUtils.isNotEmpty(webView.getUrl())) {
                  webView.loadUrl(webView.getUrl());
               }

            } else if (action.equalsIgnoreCase("setupSubjectRemind")) {// 专题设置提醒
               // Toggles a subject reminder in BrandRemindDAO keyed by startTime and subjectId.
               // The add path writes the row only when the calendar accepted the event; the cancel
               // path deletes the first matching event, using 0 when none was found. Parse errors
               // on startTime are logged by the catch below.
               String setupState = uri.getQueryParameter("setupState");
               String subjectId = uri.getQueryParameter("subjectId");
               String subjectName = uri.getQueryParameter("subjectName");
               String startTimeLong = uri.getQueryParameter("startTime");
               String funcName = uri.getQueryParameter("funcName");
               if (activity instanceof BaseYJActivity) {
                  ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                     @Override
                     public void superPermission(boolean ispermission) {
                        if (ispermission && CheckApkExistUtils.isCalendarInstalled(activity)) {
                           BrandRemindDAO brandRemindDAO = BrandRemindDAO.getInstance();
                           String title = subjectName;
                           String content = subjectName + "  " + getSubjectIdUrl(subjectId);
                           CalendarEventUtils.CalenderInfo info = new CalendarEventUtils.CalenderInfo();
                           info.setTitle(title);
                           info.setStartTime(startTimeLong);
                           info.setDescription(content);
                           info.setRemindTime("3");
                           info.setToastMessage(Cxt.get().getResources().getString(R.string.remind_set_success));
                           try {
                              boolean isCancel = false;
                              if (brandRemindDAO != null) {
                                 isCancel = brandRemindDAO.existsCombi(Long.parseLong(startTimeLong), subjectId);
                              }
                              if (!isCancel) {
                                 boolean flag = CalendarEventUtils.addEvent(activity, info, true);
                                 if (flag && brandRemindDAO != null) {
                                    brandRemindDAO.saveRemind(Long.parseLong(startTimeLong), subjectId, "0");
                                 }
                                 WebViewUtils.callJsFunctionWithArgs(webView, funcName, 0);
                                 CommonTools.showGlobalToastFromResourceId(R.string.remind_set_success);
                              } else {
                                 List<CalendarEventUtils.CalenderInfo> events = CalendarEventUtils.queryEvents(title, startTimeLong);
                                 int caid = events.isEmpty() ? 0 : CalendarEventUtils.deleteEvent(events.get(0).getEventId());

                                 // On ROMs flagged special a -10 delete result keeps the row and
                                 // reports 1 with a permission toast; any other result, and every
                                 // result on other ROMs, removes the row and reports 0.
                                 if (RomUitls.isSpecialRom()) {
                                    if (caid == -10) {
                                       WebViewUtils.callJsFunctionWithArgs(webView, funcName, 1);
                                       CommonTools.showGlobalToastFromResourceId(R.string.remind_open_permission_failed);
                                    } else {
                                       if (brandRemindDAO != null) {
                                          brandRemindDAO.deleteByCombi(Long.parseLong(startTimeLong), subjectId);
                                       }
                                       WebViewUtils.callJsFunctionWithArgs(webView, funcName, 0);
                                       CommonTools.showGlobalToastFromResourceId(R.string.remind_cancel_ok);
                                    }
                                 } else {
                                    if (brandRemindDAO != null) {
                                       brandRemindDAO.deleteByCombi(Long.parseLong(startTimeLong), subjectId);
                                    }
                                    WebViewUtils.callJsFunctionWithArgs(webView, funcName, 0);
                                    CommonTools.showGlobalToastFromResourceId(R.string.remind_cancel_ok);
                                 }
                              }
                           } catch (Exception e) {
                              YjLog.appInfoLog("CommonUrlImpl", "setBrandClick==" + e.getMessage());
                           }
                        }
                     }
                  }, 18, "日历",
                        PermissionConstant.PermissionGroup.calendarPermissions);
               }
            } else if (action.equalsIgnoreCase("querySubjectRemindState")) {// 更新专题是否设置过提醒
               String subjectIds = uri.getQueryParameter("subjectId");
               String funcName = uri.getQueryParameter("funcName");//H5方法
               String data = "";
               if (StringUtils.isNotEmpty(subjectIds)) {
                  BrandRemindDAO brandRemindDAO = BrandRemindDAO.getInstance();
                  if (CheckApkExistUtils.isCalendarInstalled(Cxt.get())) {
                     // Each comma-separated subject id adds "1" when any reminder exists for it
                     // and "0" otherwise, so "5,9" can send "1,0"; without a calendar app a single
                     // 0 is sent.
                     String[] subIds = subjectIds.split(",");
                     for (int i = 0; i < subIds.length; i++) {
                        if (brandRemindDAO.existsBizId(subIds[i])) {//专题id
                           data = data + "1,";
                        } else {
                           data = data + "0,";
                        }
                     }
                     if (StringUtils.isNotEmpty(data)) {
                        data = data.substring(0, data.length() - 1);
                        WebViewUtils.callJsFunctionWithArgs(webView, funcName, data);//状态
                     }
                  } else {
                     WebViewUtils.callJsFunctionWithArgs(webView, funcName, 0);//状态
                  }
               }
            } else if (action.equalsIgnoreCase("router")) {//H5路由跳转
               // Guests are sent to login; signed-in users have the whole obleto URL handed to
               // ARouter as a route, with routing errors only logged.
               if (Authentication.getInstance().isGuest()) {
                  ACTLaunch.getInstance().openLoginPage();
               } else {
                  try {
                     ARouter.getInstance().build(Uri.parse(url)).navigation();
                  } catch (Exception ex) {
                     YjLog.appInfoLog("CommonUrlImpl", ex.getMessage());
                  }
               }
            } else if (action.equalsIgnoreCase("downloadVideo")) {//视频下载
               try {
                  String js = uri.getQueryParameter("url");
                  String videoName = uri.getQueryParameter("videoName");
                  // url and videoName go to the downloader as given, without decoding.
                  DownloadVideoUtils.downloadVideo(js, videoName);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } else if (action.equalsIgnoreCase("shareApplets")) {//分享小程序路由跳转
               String materialId = uri.getQueryParameter("materialId");
               ACTLaunch.getInstance().openV2ServiceView(materialId, mWebView);
            } else if (action.equalsIgnoreCase("pushToVideoShopDetail")) {//短视频上货生成页
               String detailId = uri.getQueryParameter("detailId");
               ACTLaunch.getInstance().openVideoListDetail(detailId);
            } else if (action.equals("simpleHomeLogin")) {//促活登录
               ACTLaunch.getInstance().openLoginWithContext(activity);
            } else if (action.equals("simpleNoPhoneNumLogin")) {//促活登录
               // cuid is stored in the static extraLabel before the bind-phone page opens with the
               // current ticket and mode 1.
               String callback = uri.getQueryParameter("cuid");
               BaseYJConstants.extraLabel = callback;
               String ticket = BoHelp.getInstance().getTicket();
               ACTLaunch.getInstance().openBindingPhone(ticket, 1);
            } else {
               // Unknown actions are left to the caller.
               return false;
            }
         } catch (Exception e) {
            // Errors in any branch are printed and the method still returns true below, so a
            // failing action is not passed on to the caller.
            e.printStackTrace();
         }
         return true;
      }
      return false;
   }

   public final void markVipChannelRefresh(Uri uri) {
      // Only flag=vipChannel stores 1 under refresh_vip_channel; any other flag leaves the
      // preference alone.
      String fkey = uri.getQueryParameter("flag");
      if (!TextUtils.isEmpty(fkey) && "vipChannel".equals(fkey)) {
         AppPreference.getInstance().saveInt("refresh_vip_channel", 1);
      }
   }

   /**
    * 保存专题样页
    */
   public final void saveImage(final WebView webView, Uri uri) {
      // Downloads the decoded img URL with a watermark and reports to the page. The handler is
      // bound to the main looper so the toast and the JavaScript call run on the UI thread;
      // message 2 means saved and sends 1, any other message sends 0, and funcName is called only
      // when given.
      try {
         String imagePath = uri.getQueryParameter("img");
         final String funcName = uri.getQueryParameter("funcName");
         try {
            imagePath = URLDecoder.decode(imagePath, "utf-8");
         } catch (Exception e) {
            e.printStackTrace();
         }

         ImageUtils.downloadWatermarkedImages(activity, imagePath, 0, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
               int result = 0;
               if (msg.what == 2) {
                  CommonTools.showToastMessage(activity, "已存入手机相册");
                  result = 1;
               }
               if (StringUtils.isNotEmpty(funcName)) {
                  WebViewUtils.callJsFunctionWithArgs(webView, funcName, result);
               }
            }
         });
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Reads the stored reminder ids on a single background thread, then posts the JavaScript call
    * back through GoHandler. The page receives Arrays.toString output such as "[3, 9]" for ids 3
    * and 9, or an empty string when none are stored.
    */
   public final void loadCalendarState(final String resourceId) {
      ThreadUtils.executeBySingle(new Task.SimpleTask<Void>() {
         @Override
         public Void doInBackground() {
            String result = "";
            if (calendarDao == null) {
               calendarDao = new YJCalendarDAO();
            }
            List<String> list = calendarDao.getTopicIds(resourceId + "");
            if (list.size() > 0) {
               result = Arrays.toString(list.toArray());
            }
            YjLog.appInfoLog("CommonUrlImpl", "calendarState js " + result);
            final String finalResult = result;
            GoHandler.getInstance().post(new Runnable() {
               @Override
               public void run() {
                  WebViewUtils.callJsFunctionWithArgs(webView, "calendarState", finalResult);
               }
            });
            return null;
         }
      });
   }

   /**
    * Returns -1 when there is no WebView or its URL holds no parsable subjectId.
    */
   public int getCurrentSubjectId() {
      return webView == null ? -1 : StringUtils.parseIntOrDefault(parseSubjectId(webView.getUrl()), -1);
   }

   /***
    * 获取专题获取URL
    */
   public final String getSubjectIdUrl(String subjectId) {
      // Starts from the default subject URL and switches to buildSubjectUrl's result when that is
      // non-empty. Guests get the fixed shop id 968 instead of their own, and shopId plus
      // appCont=0 are appended.
      String subjectUrl = BaseYJConstants.subjectUrl(subjectId);
      String tempUrl = WebViewUtils.buildSubjectUrl(subjectId);
      if (!TextUtils.isEmpty(tempUrl)) {
         subjectUrl = tempUrl;
      }
      String shopId = "";
      shopId = Authentication.getInstance().getShopId() + "";
      if (Authentication.getInstance().isGuest()) {
         shopId = "968";
      }

      subjectUrl += "&shopId=" + shopId + "&appCont=0";
      BaseYJConstants.appendAppCont(subjectUrl);
      YjLog.appInfoLog("CommonUrlImpl", "getSubjectIdUrl == " + subjectUrl);
      return subjectUrl;
   }

   /***
    * 加载爆款日历状态
    */
   public final void loadFaddishCalendar(final String todayHotId) {
      // Unlike loadCalendarState this runs on the calling thread and sends the result straight to
      // calendarState; an empty todayHotId sends an empty string.
      String result = "";
      if (!TextUtils.isEmpty(todayHotId)) {
         FaddishCalendarDAO calendarDAO = FaddishCalendarDAO.getInstance();
         List<String> list = calendarDAO.getIds(todayHotId + "");
         if (list.size() > 0) {
            result = Arrays.toString(list.toArray());
         }
      }

      YjLog.appInfoLog("CommonUrlImpl", "loadFaddishCalendar js " + result);
      final String finalResult = result;
      WebViewUtils.callJsFunctionWithArgs(webView, "calendarState", finalResult);
   }

   @NotNull
   public final String getRemindTitle(String itemName, int activityId) {
      // A positive activity id selects the spike prefix; 0 or negative selects the normal one.
      // Example: activityId 0 with item "Tea" gives the normal prefix followed by "Tea".
      String calendarName = "";
      if (activityId > 0) {
         calendarName = Cxt.getStr(R.string.remind_spike_name_prefix) + itemName;
      } else {
         calendarName = Cxt.getStr(R.string.remind_name_prefix) + itemName;
      }
      return calendarName;
   }

   /**
    * Maps sourceType to feedback settings: 1 gives source 1168 with order type 0 and count 0, 2
    * gives source 1167 with order type 3 and count 4, and anything else leaves all three at 0. msg
    * is a JSON object of strings whose session, nickname, agent and star level become labelled
    * content.
    */
   public final void sendFeedback(Uri uri) {
      int sourceType = 0;
      Map<String, String> emotionInfoMaps = null;
      int source = 0;
      int counponCount = 0;
      int orderType = 0;
      try {
         String sourceTypeStr = uri.getQueryParameter("sourceType");
         sourceType = StringUtils.parseIntOrZero(sourceTypeStr);
         String msgJsonStr = uri.getQueryParameter("msg");
         if (1 == sourceType) {
            orderType = 0;
            counponCount = 0;
            source = 1168;
         } else if (2 == sourceType) {
            orderType = 3;
            counponCount = 4;
            source = 1167;
         }
         // A parse failure is printed and the feedback page still opens with whatever values were
         // set before it.
         if (!StringUtils.isNullOrEmpty(msgJsonStr)) {
            emotionInfoMaps = JsonUtils.parseStringMap(msgJsonStr);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      FeedbackParam feedParam = new FeedbackParam(orderType, counponCount);
      if (emotionInfoMaps != null && emotionInfoMaps.size() != 0) {
         StringBuilder emotionStringBuilder = new StringBuilder();
         //会话ID
         emotionStringBuilder.append("会话ID：");
         emotionStringBuilder.append(emotionInfoMaps.get("sessionId"));
         emotionStringBuilder.append("；");
         //访客类型
         emotionStringBuilder.append("访客类型：");
         emotionStringBuilder.append(Authentication.getInstance().isSeller() ? "店主" : "VIP");
         emotionStringBuilder.append("；");
         //访客昵称
         emotionStringBuilder.append("访客昵称：");
         emotionStringBuilder.append(emotionInfoMaps.get("nickName"));
         emotionStringBuilder.append("；");
         //接待客服
         emotionStringBuilder.append("接待客服：");
         emotionStringBuilder.append(emotionInfoMaps.get("empNickName"));
         emotionStringBuilder.append("；");
         //服务质量
         emotionStringBuilder.append("服务质量：");
         emotionStringBuilder.append(emotionInfoMaps.get("starLevel"));
         emotionStringBuilder.append("；");
         //商户ID
         if (!StringUtils.isNullOrEmpty(emotionInfoMaps.get("storeCode"))) {
            emotionStringBuilder.append("商户ID：");
            emotionStringBuilder.append(emotionInfoMaps.get("storeCode"));
            emotionStringBuilder.append("；");
         }
         feedParam.setContent(emotionStringBuilder.toString());
      }
      feedParam.setSource(source);
      ACTOrderLaunch.getInstance().openFunctionFeedback(feedParam);
   }

   public final String getMemberCenterUrl() {
      int flat = AppUrlConfig.envType;
      // envType 0 or 6 picks the production member-center host, any other value the test host;
      // shop parameters and the profit switch are added before isFirstPage=1 is ensured and
      // appCont appended.
      boolean isOnLine = (flat == 0 || flat == 6);
      String userCenterUrl = BaseYJConstants.addProfitSwitch(WebViewUtils.addShopParams(isOnLine
            ? "https://m.mall.example/membercenter/index" : "https://txst.mall.example/membercenter/index"));
      if (!userCenterUrl.contains("&isFirstPage=1")) {
         userCenterUrl += "&isFirstPage=1";
      }
      return BaseYJConstants.appendAppCont(userCenterUrl);
   }

   /**
    * Shares a web link to the target named by shareType. The link is decoded and given a shopId by
    * withShopId, then resolved asynchronously by ShareUrlUtils; the share, and the optional page
    * callback, run in that result callback. A non-empty link is required, otherwise a toast is
    * shown.
    */
   public final void shareWebLink(Uri uri, final WebView webView, final String shareType) {
      try {
         String js = uri.getQueryParameter("link");
         js = withShopId(js);
         String title = uri.getQueryParameter("title");
         String content = uri.getQueryParameter("content");
         String imgUrl = uri.getQueryParameter("imgUrl");
         final String callback = uri.getQueryParameter("callback");
         final ShareBo shareBo = new ShareBo();
         shareBo.setTitle(title);
         shareBo.setDesc(content);
         shareBo.setImg(imgUrl);

         String shareForCoupon = uri.getQueryParameter("shareForCoupon");
         try {
            // Only a numeric shareForCoupon updates shareCouponType; the value is read later by
            // refreshWxShareStatus on the next onResume.
            if (StringUtils.isNumeric(shareForCoupon)) {
               shareCouponType = Integer.parseInt(shareForCoupon);
            }
         } catch (NumberFormatException e) {
            e.printStackTrace();
         }

         shareBo.setUrl(js);
         shareBo.setBitmapID(R.drawable.logo);
         if (!StringUtils.isNullOrEmpty(js)) {
            ShareUrlUtils.getInstance().resolveUrl(js, new ShareUrlUtils.UrlIntercept() {
               @Override
               public void onResult(String url) {
                  shareBo.setUrl(url);
                  if (shareType.equalsIgnoreCase("wechatShare")) {
                     ShareOtherUtils.shareToWechat(activity, shareBo, 1);
                  } else if (shareType.equalsIgnoreCase("qqShare")) {
                     // The QQ and Sina shares first check that the app is installed through the
                     // helper; the WeChat share goes ahead without that check.
                     if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_qq", true)) {
                        ShareOtherUtils.shareToQQ(activity, shareBo);
                     }
                  } else if (shareType.equalsIgnoreCase("sinaShare")) {
                     if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_microblog", true)) {
                        ShareOtherUtils.shareToSina(activity, shareBo);
                     }
                  }

                  // The callback runs after the share was started, called with no arguments,
                  // whether or not the share actually happened.
                  if (!StringUtils.isNullOrEmpty(callback)) {
                     if (webView != null) {
                        webView.loadUrl("javascript:" + callback + "()");
                     }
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

   /**
    * Needs a network connection and a url; the storage permission is then asked through
    * PermissionUtils, and only a grant starts the download and share. The activity is cast to
    * BaseYJActivity inside the callback.
    */
   public final void shareSystemVideo(Uri uri) {
      try {
         if (!CommonTools.isNetworkConnected(activity)) {
            CommonTools.showGlobalToastMessage("分享失败，请稍后再试");
            return;
         }

         final String videoUrl = uri.getQueryParameter("url");
         if (TextUtils.isEmpty(videoUrl)) {
            return;
         }

         // 检测读写SD卡权限
         PermissionUtils.permission("android.permission-group.STORAGE")
               .callback(new PermissionUtils.SimpleCallback() {
                  @Override
                  public void onGranted() {
                     VideoDownloadUtils downloadUtils = new VideoDownloadUtils();
                     downloadUtils.loadVideoUri(activity, (BaseYJActivity) activity, videoUrl, null, Boolean.TRUE, true, true);
                  }

                  @Override
                  public void onDenied() {

                  }
               }).request();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   //分享单个图片到朋友圈
   public final void shareImageToCircle(String imagePath) {
      // The loading dialog is shown before the share call and handed to it, with 3 as the target
      // argument.
      try {
         ShareBo shareBo = new ShareBo();
         shareBo.setImg(imagePath);

         LoadingDialog loadingDialog = new LoadingDialog(activity);
         loadingDialog.show();

         ShareOtherUtils.shareWithPrefetchAndDialog(activity, shareBo, 3, false, loadingDialog);

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * imgUrl is a comma-separated list. The size check covers input made only of commas, since ","
    * splits into an empty array. After a storage grant the images are downloaded on the io
    * scheduler, observed on the main thread, bound to the activity's destroy, and shared together;
    * errors are only logged.
    */
   public final void shareSystemImages(Uri uri) {
      try {
         if (!CommonTools.isNetworkConnected(activity)) {
            CommonTools.showGlobalToastMessage("分享失败，请稍后再试");
            return;
         }

         String imagePaths = uri.getQueryParameter("imgUrl");
         if (TextUtils.isEmpty(imagePaths)) {
            return;
         }
         final List<String> imageUrls = Arrays.asList(imagePaths.split(","));
         if (imageUrls.size() <= 0) {
            return;
         }

         // 检测读写SD卡权限
         PermissionUtils.permission("android.permission-group.STORAGE")
               .callback(new PermissionUtils.SimpleCallback() {
                  @Override
                  public void onGranted() {

                     ImageUtils.downloadAndSaveImagesWithLoading(activity, imageUrls, false).subscribeOn(Schedulers.io())
                           .observeOn(AndroidSchedulers.mainThread())
                           .compose(RxLife.bindOnDestroy((BaseYJActivity) activity))
                           .subscribe(new Consumer<List<ImageUtils.DownloadRecoder>>() {
                              @Override
                              public void accept(List<ImageUtils.DownloadRecoder> files) {
                                 ArrayList<Uri> uriList = new ArrayList<>();
                                 for (ImageUtils.DownloadRecoder recoder : files) {
                                    uriList.add(recoder.getUri());
                                 }
                                 ShareOtherUtils.shareImageUris(activity, uriList);
                              }
                           }, new Consumer<Throwable>() {
                              @Override
                              public void accept(Throwable throwable) {
                                 YjLog.appInfoLog("CommonUrlImpl", "error message : " + throwable.getMessage());
                              }
                           });
                  }

                  @Override
                  public void onDenied() {

                  }
               }).request();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /***
    *取消优惠券日历提醒
    */

   public final void cancelCouponCalendarAlarm(VipCalendarDAO calendarDao, CalendarEventUtils.CalenderInfo c) {
      // Without a start time it shows a failure toast and stops. Otherwise it deletes the first
      // calendar event matching title and start time, and the database delete by start time alone
      // decides the outcome: success calls setCouponCalendarStatus(2) and shows the cancel toast.
      if (TextUtils.isEmpty(c.getStartTime())) {
         YjLog.appInfoLog("CommonUrlImpl", "setCouponCalendarAlarm-场地时间戳为空");
         CommonTools.showToastFromResource(Cxt.get(), R.string.cancel_failed);
         return;
      }
      String msg = activity.getResources().getString(R.string.remind_cancel_ok);
      c.setToastMessage(msg);
      List<CalendarEventUtils.CalenderInfo> list = CalendarEventUtils.queryEvents(c.getTitle(), c.getStartTime());
      long caid = -10;
      if (list != null && list.size() >= 1) {
         caid = CalendarEventUtils.deleteEvent(list.get(0).getEventId());
      }

      boolean cancel = calendarDao.deleteByJointId(c.getStartTime());
      if (cancel) {
         WebViewUtils.callJsFunctionWithArgs(webView, "setCouponCalendarStatus", 2);
         CommonTools.showGlobalToastMessage(c.getToastMessage());
      } else {
         CommonTools.showToastFromResource(Cxt.get(), R.string.cancel_failed);
      }
   }

   /**
    * Calls funcName(success, msg). Callers in this class pass success 1 with msg 0 on success, and
    * 0 with msg 1 for refused permission, 3 for a missing start time or failed save, and 4 when no
    * calendar app is present.
    */
   public final void notifyWebCallback(String funcName, int success, int msg) {
      WebViewUtils.callJsFunctionWithArgs(webView, funcName, success, msg);
   }

   /**
    * The database row is saved only after the calendar accepted the event, and
    * setCouponCalendarStatus(1) is sent only when both succeeded; either failure shows the failure
    * toast. startTime must parse as a long to be saved.
    */
   public final void setCouponCalendarAlarm(VipCalendarDAO calendarDao, CalendarEventUtils.CalenderInfo c) {
      if (TextUtils.isEmpty(c.getStartTime())) {
         YjLog.appInfoLog("CommonUrlImpl", "setCouponCalendarAlarm-场地时间戳为空");
         CommonTools.showToastFromResource(Cxt.get(), R.string.set_failed);
         return;
      }
      String msg = activity.getResources().getString(R.string.set_success);
      c.setToastMessage(msg);
      boolean res = CalendarEventUtils.addEvent(activity, c, true);
      boolean status = false;
      if (res) {
         status = calendarDao.saveReminder(Long.parseLong(c.getStartTime()));
         if (status) {
            WebViewUtils.callJsFunctionWithArgs(webView, "setCouponCalendarStatus", 1);
         }
      }

      if (!res || !status) {
         CommonTools.showToastFromResource(Cxt.get(), R.string.set_failed);
      }
   }

   /**
    * Same add-then-save order as setCouponCalendarAlarm, but the outcome goes to the page's
    * funcName instead of toasts, and the event's toast message is set to empty.
    */
   public final void setCalendarAlarm(VipCalendarDAO calendarDao, CalendarEventUtils.CalenderInfo c, String funcName) {
      if (TextUtils.isEmpty(c.getStartTime())) {
         YjLog.appInfoLog("CommonUrlImpl", "setCalendarAlarm-场地时间戳为空");
         notifyWebCallback(funcName, 0, 3);
         return;
      }
      c.setToastMessage("");
      boolean res = CalendarEventUtils.addEvent(activity, c, true);
      boolean status = false;
      if (res) {
         status = calendarDao.saveReminder(Long.parseLong(c.getStartTime()));
         if (status) {
            notifyWebCallback(funcName, 1, 0);
         }
      }

      if (!res || !status) {
         notifyWebCallback(funcName, 0, 3);
      }
   }

   /**
    * Reads title, url, content, startTime, status and remindTime into one event. status "2"
    * cancels and any other value sets a reminder; the description is content followed by the
    * decoded url. Permission is asked only for a BaseYJActivity host, and a missing calendar app
    * or refused permission shows a toast.
    */
   public final void setCouponCalendarReminder(Uri uri) {
      if (this.activity == null) {
         YjLog.appInfoLog("CommonUrlImpl", "setCouponCalendarAlarm-activity为空");
         CommonTools.showToastFromResource(Cxt.get(), R.string.set_calendar_failed);
         return;
      }
      final CalendarEventUtils.CalenderInfo c = new CalendarEventUtils.CalenderInfo();
      c.setTitle(uri.getQueryParameter("title"));
      String urlString = URLDecoder.decode(uri.getQueryParameter("url"));
      c.setDescription(uri.getQueryParameter("content") + urlString);
      c.setStartTime(uri.getQueryParameter("startTime"));
      String status = uri.getQueryParameter("status");
      final boolean isCancel = !TextUtils.isEmpty(status) && status.equalsIgnoreCase("2");
      c.setRemindTime(uri.getQueryParameter("remindTime"));
      if (this.activity instanceof BaseYJActivity) {
         ((BaseYJActivity) this.activity).checkPermission(new BaseYJActivity.CheckPermListener() {
            @Override
            public void superPermission(boolean ispermission) {
               if (ispermission) {
                  if (CheckApkExistUtils.isCalendarInstalled(activity)) {
                     VipCalendarDAO calendarDAO = VipCalendarDAO.getInstance();
                     if (isCancel) {
                        cancelCouponCalendarAlarm(calendarDAO, c);
                     } else {
                        setCouponCalendarAlarm(calendarDAO, c);
                     }
                  } else {
                     CommonTools.showToastFromResource(Cxt.get(), R.string.remind_uninstalled_calendar);
                  }
               } else {
                  CommonTools.showToastFromResource(Cxt.get(), R.string.remind_open_permission_failed);
               }
            }
         }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
      }
   }

   /**
    * Defaults: pageSource 1, pageType 0 and noteId 0 when missing; a non-numeric value for any of
    * them aborts the method through the catch below. Nothing opens unless itemId is numeric.
    */
   public final void openItemDetail(Uri uri) {
      try {
         String itemId = uri.getQueryParameter("itemId");
         String pageTypeStr = uri.getQueryParameter("pageType");
         String noteIdStr = uri.getQueryParameter("noteId");
         String pageSource = uri.getQueryParameter("pageSource");

         String spikeActivityId = uri.getQueryParameter("spikeActivityId");
         String limitActivityId = uri.getQueryParameter("limitActivityId");

         int iPageSource = 1;
         if (!TextUtils.isEmpty(pageSource)) {
            iPageSource = Integer.parseInt(pageSource);
         }

         int pageType = 0;
         if (!TextUtils.isEmpty(pageTypeStr)) {
            pageType = Integer.parseInt(pageTypeStr);
         }
         int noteId = 0;
         if (!TextUtils.isEmpty(noteIdStr)) {
            noteId = Integer.parseInt(noteIdStr);
         }
         if (itemId != null && StringUtils.isNumeric(itemId)) {
            BaseItemBo mItemBo = new BaseItemBo();
            mItemBo.setItemId(Integer.parseInt(itemId));
            String queryParams = uri.getQuery();
            String clickShareId = TouchpointUtils.getConsumerIdFromIntent(activity);
            // When the URL carries neither actualSharerConsumerId nor link_consumer_id, the sharer
            // id found in the activity's intent is appended to the raw query string so it reaches
            // the detail page.
            if (!uri.getQueryParameterNames().contains("actualSharerConsumerId") && !uri.getQueryParameterNames().contains("link_consumer_id") && !clickShareId.isEmpty()) {
               queryParams = TouchpointUtils.appendConsumerId(queryParams, clickShareId);
            }
            mItemBo.setUrlParams(queryParams);
            mItemBo.setNoteId(noteId);
            mItemBo.setPageType(pageType);

            // The two activity ids are parsed separately with their own catches, so a bad value
            // only leaves that field unset.
            if (!TextUtils.isEmpty(limitActivityId)) {
               try {
                  mItemBo.setLimitActivityId(Integer.parseInt(limitActivityId));
               } catch (NumberFormatException e) {
                  e.printStackTrace();
               }
            }
            if (!TextUtils.isEmpty(spikeActivityId)) {
               try {
                  mItemBo.setSpikeActivityId(Integer.parseInt(spikeActivityId));
               } catch (NumberFormatException e) {
                  e.printStackTrace();
               }
            }
            ACTLaunch.getInstance().openItemDetailWithIds(mItemBo, pageType, noteId, iPageSource);
         }
      } catch (Exception e) {
         YjLog.appInfoLog("CommonUrlImpl", e);
         e.printStackTrace();
      }
   }

   /**
    * Builds an event from eventTitle, decoded urlString, notes (empty when missing), startTime,
    * endTime and alarmTime, then reports to funcName through notifyWebCallback: (0,3) with no
    * activity, (0,1) when permission is refused and (0,4) when no calendar app exists.
    */
   public final void addCalendarEventFromUri(final Uri uri) {
      final CalendarEventUtils.CalenderInfo c = new CalendarEventUtils.CalenderInfo();
      c.setTitle(uri.getQueryParameter("eventTitle"));
      String urlString = URLDecoder.decode(uri.getQueryParameter("urlString"));
      String notes = uri.getQueryParameter("notes");
      if (notes == null) {
         notes = "";
      }
      c.setDescription(notes + urlString);
      c.setStartTime(uri.getQueryParameter("startTime"));
      c.setEndTime(uri.getQueryParameter("endTime"));
      final String funcName = uri.getQueryParameter("funcName");
      c.setRemindTime(uri.getQueryParameter("alarmTime"));
      if (activity == null) {
         YjLog.appInfoLog("CommonUrlImpl", "setCalendarAlarm-activity为空");
         notifyWebCallback(funcName, 0, 3);
         return;
      }
      if (this.activity instanceof BaseYJActivity) {
         ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
            @Override
            public void superPermission(boolean ispermission) {
               if (ispermission) {
                  if (CheckApkExistUtils.isCalendarInstalled(activity)) {
                     VipCalendarDAO calendarDAO = VipCalendarDAO.getInstance();
                     setCalendarAlarm(calendarDAO, c, funcName);
                  } else {
                     notifyWebCallback(funcName, 0, 4);
                  }
               } else {
                  notifyWebCallback(funcName, 0, 1);
               }
            }
         }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
      }


   }

   /**
    * The lower-case subjectid parameter is read first, with subjectId used only when it is empty.
    */
   public final void openSubject(Uri uri) {
      try {
         String subjectId = uri.getQueryParameter("subjectid");
         if (StringUtils.isNullOrEmpty(subjectId)) {
            subjectId = uri.getQueryParameter("subjectId");
         }
         ACTLaunch.getInstance().openSpecialTopicShare(subjectId, false);
      } catch (Exception e) {
         YjLog.appInfoLog("CommonUrlImpl", e);
         e.printStackTrace();
      }
   }

   /**
    * Decodes img and shares it by type: the WeChat path calls funcName on completion, the QQ path
    * first loads the image and finishes in shareImageHandler, and the Sina path shares by URL. QQ
    * and Sina need the app installed according to the helper.
    */
   public final void shareImage(Uri uri, String shareType) {
      try {
         String imagePath = uri.getQueryParameter("img");
         final String funcName = uri.getQueryParameter("funcName");
         try {
            imagePath = URLDecoder.decode(imagePath, "utf-8");
         } catch (Exception e) {
            e.printStackTrace();
         }
         if (shareType.equalsIgnoreCase("shareWechatImage")) {
            ShareOtherUtils.shareImageByPath(activity, imagePath, new DefaultUiListener() {
               @Override
               public void onComplete(Object o) {
                  super.onComplete(o);
                  if (webView != null && StringUtils.isNotEmpty(funcName)) {
                     WebViewUtils.callJsFunction(webView, funcName);
                  }
               }
            });
         } else if (shareType.equalsIgnoreCase("shareQQImage")) {
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_qq", true)) {
               ShareOtherUtils.loadShareImage(activity, imagePath, shareImageHandler);
            }
         } else if (shareType.equalsIgnoreCase("shareSinaImage")) {
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_microblog", true)) {
               ShareOtherUtils.shareImageToSinaByUrl(activity, imagePath);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Decodes the link and adds the current shop id when none is present, using "&" if the URL
    * already has a query and "?" otherwise. Example with shop id 12: "a/p?x=1" becomes
    * "a/p?x=1&shopId=12" and "a/p" becomes "a/p?shopId=12". A decode error such as null input
    * returns the empty string.
    */
   public String withShopId(String js) {
      String h5url = "";
      try {
         h5url = URLDecoder.decode(js, "UTF-8");
         if (!h5url.contains("shopId=")) {
            int shopId = Authentication.getInstance().getShopId();
            if (h5url.indexOf("?") != -1) {
               h5url += "&shopId=" + shopId;
            } else {
               h5url += "?shopId=" + shopId;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return h5url;
   }

   /**
    * Bound to the looper of the thread that created this object, since it uses the no-argument
    * Handler constructor. Message 2 with an imgPath shares that file to QQ, message 2 without one
    * shows a failure toast, and other codes are ignored.
    */
   public Handler shareImageHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         if (msg.what == 2) {
            Bundle data = msg.getData();
            String fileName = data.getString("imgPath");
            if (!TextUtils.isEmpty(fileName)) {
               ShareOtherUtils.shareImageToQQ(activity, fileName);
            } else {
               CommonTools.showToastFromResource(activity, R.string.share_failed);
            }
         }
      }
   };

   /**
    * Holds this object through WeakReferenceHandler. Messages carrying resumeWhat call onResume at
    * most TOTAL_NUM times over the handler's life, because the counter is never reset: the first
    * message runs onResume, a second finds currentNum 2 above 1 and is ignored.
    */
   @SuppressLint("HandlerLeak")
   public WeakReferenceHandler<CommonUrlImpl> resumeHandler = new WeakReferenceHandler<CommonUrlImpl>(this) {
      public int currentNum = 0;
      public int TOTAL_NUM = 1;

      @Override
      public void onReferencedMessage(CommonUrlImpl impl, Message msg) {
         if (msg.what == resumeWhat) {
            currentNum++;
            if (currentNum > TOTAL_NUM) {
               return;
            }
            onResume();
         }
      }
   };

   /**
    * The hook set by hookPop takes priority over finishOnBack. false means neither applied, so the
    * caller keeps its own back handling; finishOnBack is cleared after one finish.
    */
   public boolean handleBack(boolean isFromActivity) {
      if (!TextUtils.isEmpty(hookCallback)) {
         WebViewUtils.callJsFunction(webView, hookCallback);
         return true;
      }
      if (finishOnBack) {
         if (activity != null) {
            activity.finish();
            finishOnBack = false;
            return true;
         }
      }
      return false;
   }

   @Override
   public void onCreate() {

   }

   @Override
   public void onResume() {
      // Reports the pending WeChat status first, then refreshes reminder state for the current
      // subject page.
      refreshWxShareStatus();
      handlePageFinished();
   }

   /**
    * 券分享后回调微信是否已安装
    */
   public final void refreshWxShareStatus() {
      // Runs only after a share with shareForCoupon=1; it sends whether WeChat is installed to
      // wxShareStatusCallback and resets the type so the report happens once per share.
      if (shareCouponType == 1) {
         IWXAPI api = WXAPIFactory.createWXAPI(Cxt.get(), AppUrlConfig.WECHATAPPID, false);
         boolean isInstall = api.isWXAppInstalled();
         WebViewUtils.callJsFunctionWithArgs(webView, "wxShareStatusCallback", isInstall);
         shareCouponType = 0;
      }
   }

   @Override
   public void onStart() {

   }

   @Override
   public void onStop() {

      // Only subject pages, those with a positive subject id in the WebView URL, are asked to
      // submit exposure.
      if (getCurrentSubjectId() > 0) {
         WebViewUtils.callJsFunction(webView, "submitExposure");
      }

   }

   @Override
   public void onPause() {

   }

   @Override
   public void onDestroy() {
      // Pending resume messages are removed, a visible QR dialog is dismissed, and the hook is
      // cleared so handleBack stops intercepting.
      if (resumeHandler != null) {
         resumeHandler.removeMessages(resumeWhat);
      }
      if (imageQrCodeDialog != null && imageQrCodeDialog.isShowing()) {
         imageQrCodeDialog.dismiss();
      }
      hookCallback = "";
   }

   /**
    * 刷新当前专题的日历提醒状态
    */
   public final void handlePageFinished() {
      // Pages without a positive subject id are skipped, so non-subject pages never receive
      // calendarState from here.
      int id = getCurrentSubjectId();
      if (id > 0) {
         loadCalendarState(id + "");
      }
   }

   /**
    * Only URLs that BaseYJConstants recognises as subject URLs are parsed. The text between the
    * first and second "?" is put behind a placeholder scheme so Uri can read the subjectId
    * parameter. Example: ".../subject?subjectId=42&x=1" returns "42"; a null, empty or non-subject
    * URL, or one without "?", returns the empty string.
    */
   public static String parseSubjectId(String url) {
      String subjectId = "";
      if (!StringUtils.isNullOrEmpty(url)) {
         if (BaseYJConstants.isSubjectUrl(url)) {
            try {
               String params = null;
               String[] urm = url.split("\\?");
               if (urm.length > 1) {
                  params = "obleto://parseUrl?" + urm[1];
                  subjectId = Uri.parse(params).getQueryParameter("subjectId");
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
      return subjectId;
   }

}
