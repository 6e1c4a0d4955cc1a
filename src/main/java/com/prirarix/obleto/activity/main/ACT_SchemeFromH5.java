/*
 * Receives URIs opened from H5 pages and browsers. The activity itself shows nothing: on create or
 * new intent it forwards the incoming URI to the seller main activity or the VIP main activity and
 * finishes at once. The static handleSchemeIntent does the real dispatch. It takes the URI off a
 * given Intent, matches the authority and then the path by substring in a fixed order, and opens a
 * screen. Many branches first check the current role (guest, seller, VIP) through Authentication.
 * Almost every failure, including missing parameters, ends in the outer catch and opens nothing.
 */
package com.prirarix.obleto.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.vip.VipACT_Main;
import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.bo.ObletoH5SkipUrl;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.utils.kotlin.LoadingUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.activity.classroom.ACT_LessonDetail;
import com.obleto.prirarix.market.activity.messagebox.ACT_PlainMessageList;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderServiceLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.report.user.MUserManagers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URLDecoder;

/**
 * Function: 接收 H5 调用 APP 的传参
 */

public class ACT_SchemeFromH5 extends Activity {
   /**
    * Dispatches one scheme URI to a screen. It clears the URI on the Intent, then the first
    * authority substring that matches decides the branch. A null Intent only logs, and a null URI
    * returns early. Exceptions from parsing or launching are caught at the end, so callers never
    * see them.
    */
   public static void handleSchemeIntent(Activity activity, Intent browserIntent) {
      if (browserIntent != null) {
         try {
            Uri uri = browserIntent.getData();
            // The data is cleared before dispatch, so a later call with the same Intent object
            // reads null and returns at the null check instead of opening the screen twice.
            browserIntent.setData(null);
            YjLog.appInfoLog("ACT_SchemeFromH5", "intent.getData() uri: " + uri);
            if (uri == null) {
               return;
            }

            // Authority and path are used without null checks in most branches. A URI without them
            // throws NullPointerException, which the outer catch swallows.
            String scheme = uri.getScheme();
            String authority = uri.getAuthority();
            String fragment = uri.getFragment();
            String path = uri.getPath();
            YjLog.appInfoLog("ACT_SchemeFromH5", ("scheme:" + scheme + ",authority:" + authority + ",fragment:" + fragment + ",Path:" + path));
            // Only the first matching branch runs, so order matters. For example, "commondRouter"
            // also contains "common" and must be tested before the "common" branch.
            if (authority.contains("awakenApp")) {
               YjLog.appInfoLog("ACT_SchemeFromH5", ("由浏览器唤起APP:" + uri));
               if (path.contains("classDetail")) {
                  if (Authentication.getInstance().isSeller()) {
                     try {
                        // A missing or non-numeric classManageId makes Integer.valueOf throw
                        // NumberFormatException. That case is logged here and nothing opens.
                        int classManageId = Integer.valueOf(uri.getQueryParameter("classManageId"));
                        if (EmptyUtils.isNotEmpty(classManageId)) {
                           ACT_LessonDetail.launchById(activity, classManageId);
                        }
                     } catch (NumberFormatException e) {
                        e.printStackTrace();
                        YjLog.appInfoLog("ACT_SchemeFromH5", "由浏览器唤起课堂详情错误:" + uri + "e:" + e.toString());
                     }
                  }
               } else if (path.contains("spellGroup")) {
                  // The url parameter arrives percent-encoded and is decoded as UTF-8. Only URLs
                  // that pass the cookie white-domain check are opened.
                  String schemeUrl = URLDecoder.decode(uri.getQueryParameter("url"), "utf-8");
                  if (BaseYJWebViewUtils.isCookieWhiteDomain(schemeUrl)) {
                     ACTLaunch.getInstance().openWebUrl(schemeUrl);
                  }
               }
            } else if (authority.contains("commondRouter")) {
               try {
                  Uri routerUri = Uri.parse(uri.getQueryParameter("router"));
                  // Builds an ARouter route from the URI given in the router query parameter. A
                  // missing or bad value fails inside this try and is swallowed, so nothing opens.
                  ARouter.getInstance().build(routerUri).navigation(activity, new NavCallback() {
                     @Override
                     public void onArrival(Postcard postcard) {
                     }
                  });
               } catch (Exception e) {
                  // reported by TryCatchAspect
               }
            } else if (authority.contains("router")) {
               (new WebUrlImpl(activity, null, null)).handleUrl(null, uri.toString());
            } else if (authority.contains("common")) {
               // The decoded url is opened only for a white-listed domain. Otherwise, a URL
               // containing "memberCenter" opens the VIP fragment instead.
               String schemeUrl = URLDecoder.decode(uri.getQueryParameter("url"), "utf-8");
               if (BaseYJWebViewUtils.isCookieWhiteDomain(schemeUrl)) {
                  ACTLaunch.getInstance().openWebUrl(schemeUrl);
               } else if (!TextUtils.isEmpty(schemeUrl) && schemeUrl.contains("memberCenter")) {
                  ACTLaunch.getInstance().openVipFragment();
               }
            } else if (authority.contains("messageBox")) {
               if (Authentication.getInstance().isSeller() && path.contains("orderAssistant")) {
                  // Only sellers reach the order-assistant message list, which is opened with the
                  // fixed value 129.
                  ACT_PlainMessageList.launch(activity, 129);
               }
            } else if (authority.contains("order")) {
               if (path.contains("orderDetail")) {
                  if (Authentication.getInstance().isGuest()) {
                     // Guests are sent to login and the order screen is not opened afterwards by
                     // this method.
                     ACTLaunch.getInstance().openLoginWithType(2);
                     return;
                  }

                  String orderId = uri.getQueryParameter("orderId");
                  String shopId = uri.getQueryParameter("shopId");
                  if (StringUtils.isNotEmptyObject(orderId)) {
                     if (StringUtils.isNotEmptyObject(shopId)) {
                        // The shop id is compared as a string. With getShopId() 42 and shopId
                        // "42", the order opens by auth; with shopId "7" it opens as a web page
                        // with the query "orderId=<id>". Without a shopId, the order always opens
                        // by auth.
                        if ((String.valueOf(Authentication.getInstance().getShopId())).equals(shopId)) {
                           ACTLaunch.getInstance().openOrderByAuth(orderId);
                        } else {
                           ACTLaunch.getInstance().openOrderWeb("orderId=" + orderId);
                        }
                     } else {
                        ACTLaunch.getInstance().openOrderByAuth(orderId);
                     }
                  }
               } else if (path.contains("orderList")) {
                  if (Authentication.getInstance().isGuest()) {
                     ACTLaunch.getInstance().openLoginWithType(2);
                     return;
                  }

                  String orderType = uri.getQueryParameter("orderType");
                  if (EmptyUtils.isNotEmpty(orderType)) {
                     // A non-numeric orderType throws NumberFormatException, which reaches the
                     // outer catch and opens nothing.
                     ACTLaunch.getInstance().openOrderListDefault(Integer.parseInt(orderType));
                  }
               } else if (path.contains("orderDepositList")) {
                  if (Authentication.getInstance().isSeller()) {
                     String swtichPostion = uri.getQueryParameter("swtichPostion");
                     String tabType = uri.getQueryParameter("tabType");

                     try {
                        // Missing swtichPostion or tabType default to 0, so "?tabType=3" opens
                        // position 0 with type 3.
                        int position = TextUtils.isEmpty(swtichPostion) ? 0 : Integer.parseInt(swtichPostion);
                        int type = TextUtils.isEmpty(tabType) ? 0 : Integer.parseInt(tabType);
                        ACTLaunch.getInstance().openOrderEarnestList(position, type);
                     } catch (Exception e) {
                        // reported by TryCatchAspect
                     }
                  } else {
                     // Users who are not sellers get the default order list at index 0 instead of
                     // the deposit list.
                     ACTLaunch.getInstance().openOrderListDefault(0);
                  }
               }
            } else if (authority.contains("realNameQualification")) {
               // Requires seller or VIP role and a path containing "replace". Anyone else is
               // ignored silently.
               if ((Authentication.getInstance().isSeller() || Authentication.getInstance().isVip()) && path.contains("replace")) {
                  ACTLaunch.getInstance().openModifyRealname(0, 2);
               }
            } else if (authority.contains("callAppSubject")) {
               String subjectId = uri.getQueryParameter("subjectId");
               // The subject id is read before the path check and may be null when passed on.
               if (path.contains("subjet")) {
                  ACTLaunch.getInstance().openSpecialTopicById(subjectId);
               }
            } else if (authority.contains("callAppVideoShop")) {
               ( new StringBuilder() ).append("=====uri==").append(uri).toString();
               String anchorId = uri.getQueryParameter("anchorId");
               // The tab switch happens only when the caller implements ITabChangeView. It passes
               // the anchorId (possibly null) and 1.
               if (activity != null && activity instanceof MainContract.ITabChangeView) {
                  ((MainContract.ITabChangeView)activity).onTabChanged(anchorId, 1);
               }

               ( new StringBuilder() ).append(activity).append("=====uri==").append(anchorId).toString();
            } else if (authority.contains("productDetail")) {
               String itemId = uri.getQueryParameter("itemId");
               String limitActivityId = uri.getQueryParameter("limitActivityId");
               String spikeActivityId = uri.getQueryParameter("spikeActivityId");
               String isWenAn = uri.getQueryParameter("isWenAn");
               String publishMaterial = uri.getQueryParameter("publishMaterial");

               // values parsed before a failure are kept, the rest stay at their defaults
               int itemIdId = 0;
               int spikeActivityId1 = 0;
               boolean wenAn = false;
               int limitActivityId1 = 0;
               int publishMaterial1 = 0;
               try {
                  // Example: itemId "12" with spikeActivityId "x" gives itemIdId 12, then
                  // Integer.valueOf("x") throws, so wenAn, limitActivityId1 and publishMaterial1
                  // keep their defaults.
                  itemIdId = !TextUtils.isEmpty(itemId) ? Integer.valueOf(itemId) : 0;
                  spikeActivityId1 = !TextUtils.isEmpty(spikeActivityId) ? Integer.valueOf(spikeActivityId) : 0;
                  // Boolean.parseBoolean is true only for "true" in any letter case, so "1" or
                  // "yes" leave wenAn false.
                  wenAn = !TextUtils.isEmpty(isWenAn) && Boolean.parseBoolean(isWenAn);
                  limitActivityId1 = !TextUtils.isEmpty(limitActivityId) ? Integer.valueOf(limitActivityId) : 0;
                  if (publishMaterial != null && !TextUtils.isEmpty(publishMaterial)) {
                     publishMaterial1 = Integer.parseInt(publishMaterial);
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }

               BaseItemBo baseItemBo = new BaseItemBo();
               baseItemBo.setItemId(itemIdId);
               baseItemBo.setLimitActivityId(limitActivityId1);
               baseItemBo.setSpikeActivityId(spikeActivityId1);
               baseItemBo.setPublishMaterial(publishMaterial1);
               // The item detail opens even when every id fell back to 0, unlike the live branch,
               // which opens nothing on a parse error.
               ACTLaunch.getInstance().openItemDetailSimple(baseItemBo, wenAn);
            } else if (authority.contains("found")) {
               if (path.contains("myLive")) {
                  ACTLaunch.getInstance().openAnchorMain(activity);
               }
            } else if (authority.contains("live")) {
               // The local variable names do not match the query keys, so go by the keys. For
               // example, duration holds "itemId", isCollect holds "taskId", smallReport holds
               // "duration" and sensorSource holds "isCompleted".
               String roomId = uri.getQueryParameter("liveId");
               String anchorId = uri.getQueryParameter("consumerId");
               String videoSource = uri.getQueryParameter("sourceContentId");
               String sendRedPacket = uri.getQueryParameter("openToast");
               String red = uri.getQueryParameter("toastStartTime");
               String duration = uri.getQueryParameter("itemId");
               String isCollect = uri.getQueryParameter("taskId");
               String smallReport = uri.getQueryParameter("duration");
               String sensorSource = uri.getQueryParameter("isCompleted");

               try {
                  int liveId = TextUtils.isEmpty(roomId) ? 0 : Integer.parseInt(roomId);
                  int anchorId1 = TextUtils.isEmpty(anchorId) ? 0 : Integer.parseInt(anchorId);
                  int videoSource1 = TextUtils.isEmpty(videoSource) ? 0 : Integer.parseInt(videoSource);
                  // toastStartTime defaults to -1 rather than 0 when absent. Every other number
                  // here defaults to 0.
                  int redPacket = TextUtils.isEmpty(red) ? -1 : Integer.parseInt(red);
                  int itemId = TextUtils.isEmpty(duration) ? 0 : Integer.parseInt(duration);
                  int time = TextUtils.isEmpty(isCollect) ? 0 : Integer.parseInt(isCollect);
                  int isReport = TextUtils.isEmpty(smallReport) ? 0 : Integer.parseInt(smallReport);
                  boolean fromType = !TextUtils.isEmpty(sensorSource) && Boolean.parseBoolean(sensorSource);
                  // Any value that fails to parse throws before this call, so the live room opens
                  // only when every present number is valid.
                  ACTLaunch.getInstance().openLivePlay(activity, liveId, anchorId1, videoSource1, redPacket, sendRedPacket, itemId, time, isReport, fromType, false);
               } catch (NumberFormatException e) {
                  e.printStackTrace();
               }
            } else if (authority.contains("hejiCallYunjiH5")) {
               String bizType = uri.getQueryParameter("bizType");
               String bizId = uri.getQueryParameter("bizid");
               int bizIdInt = 0;
               // The numeric argument comes from bizType, and an unparsable value leaves it at 0.
               // The bizid string is passed to the URL builder unchanged.
               if (!StringUtils.isNullOrEmpty(bizType)) {
                  try {
                     bizIdInt = Integer.parseInt(bizType);
                  } catch (Exception e) {
                     // reported by TryCatchAspect
                  }
               }

               final String url = URIConstants.getH5SkipUrl(bizIdInt, bizId);
               // The loading indicator is shown before the request. Both doNext and doNextError
               // hide it, so every delivered result clears it.
               LoadingUtils.show(activity);
               Observable.create(new ObservableOnSubscribe<ObletoH5SkipUrl>() {
                  @Override
                  public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<ObletoH5SkipUrl> emitter) throws Exception {
                     // The request runs on an io thread through subscribeOn, and getAsync reports
                     // through the emitter. Results are observed on the main thread, where the UI
                     // calls below are made.
                     YJApiNetTools.getInstance().getAsync(url, emitter, ObletoH5SkipUrl.class);
                  }
               }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<ObletoH5SkipUrl>() {
                  @Override
                  public void doNext(ObletoH5SkipUrl obletoH5SkipUrl) {
                     LoadingUtils.hide();
                     // The response is opened only when it has data with a non-empty skip URL.
                     // Otherwise the loading indicator is hidden and nothing else happens.
                     if (obletoH5SkipUrl != null && obletoH5SkipUrl.getData() != null && !StringUtils.isNullOrEmpty(obletoH5SkipUrl.getData().getSkipUlr())) {
                        ACTLaunch.getInstance().openWebUrl(obletoH5SkipUrl.getData().getSkipUlr());
                     }

                  }

                  @Override
                  public void doNextError(int code, String error) {
                     LoadingUtils.hide();
                     // Errors are shown to the user as a global toast with the server's message.
                     CommonTools.showGlobalToastMessage(error);
                  }
               });
            } else if (authority.contains("memberChannel")) {
               // This branch checks path for null before use, unlike the earlier branches, so a
               // path-less URI is ignored here instead of throwing.
               if (path != null && path.contains("receiveCoupon") && Authentication.getInstance().isSeller()) {
                  ACTLaunch.getInstance().openVipFragment();
               }
            } else if (authority.contains("cart")) {
               if (Authentication.getInstance().isGuest()) {
                  ACTLaunch.getInstance().openLoginWithType(2);
                  return;
               }

               ACTLaunch.getInstance().openShoppingCart();
            } else if (authority.contains("mine")) {
               if (Authentication.getInstance().isGuest()) {
                  ACTLaunch.getInstance().openLoginWithType(2);
                  return;
               }

               ACTLaunch.getInstance().openShopFragmentByAuth();
            } else if (authority.contains("helpCenter")) {
               if (Authentication.getInstance().isGuest()) {
                  ACTLaunch.getInstance().openLoginWithType(2);
                  return;
               }

               ACTOrderServiceLaunch.getInstance().openServiceHome(activity);
            } else if (authority.contains("logisticsDetail")) {
               if (Authentication.getInstance().isGuest()) {
                  ACTLaunch.getInstance().openLoginWithType(2);
                  return;
               }

               String orderId = uri.getQueryParameter("orderId");
               // orderId is passed on as read, even when the parameter is absent.
               ACTLaunch.getInstance().openLogistics(orderId);
            } else if (authority.contains("noviceClassMainPath")){
               ACTLaunch.getInstance().openNoviceHomePage();
            } else if (authority.contains("afterSale")) {
               String orderId = uri.getQueryParameter("invoiceNum");
               String suborderId = uri.getQueryParameter("invoiceType");
               // invoiceNum and invoiceType are passed as the two texts, together with the fixed
               // value 1, only for a "chaseList" path.
               if (path != null && path.contains("chaseList")) {
                  ACTOrderLaunch.getInstance().launchBridgeWithTexts(activity, 1, orderId, suborderId);
               }
            } else if (authority.contains("homepage")) {
               // The chained assignment stores external_sources in MUserManagers.channelName and
               // also reports it with the event.
               String sensorSource = MUserManagers.channelName = uri.getQueryParameter("external_sources");
               YjReportEvent.others().withPageId("10001").withPointId("28246").withExternalSources(sensorSource).send();
            }
         } catch (Exception e) {
            // Catches everything thrown during dispatch, including null authority or path, decode
            // failures and number parsing, so no branch crashes the caller.
            e.printStackTrace();
         }
      } else {
         YjLog.appInfoLog("ACT_SchemeFromH5", "browserIntent: null");
      }
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Forwards the URI at once, so this activity never shows a layout.
      this.launchMainActivity();
   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // setIntent is not called, so getIntent inside launchMainActivity still returns the Intent
      // that started this activity, and its data is the data forwarded.
      this.launchMainActivity();
   }

   /**
    * Picks ACT_Main for sellers and VipACT_Main for everyone else, copies the URI onto that Intent
    * and starts it. Then it finishes this activity so it does not stay in the back stack.
    */
   public final void launchMainActivity() {
      Intent intent = this.getIntent();
      Intent mainIntent;
      if (Authentication.getInstance().isSeller()) {
         mainIntent = new Intent(this, ACT_Main.class);
      } else {
         mainIntent = new Intent(this, VipACT_Main.class);
      }

      if (intent != null) {
         Uri data = intent.getData();
         (new StringBuilder()).append("=====ACT_SchemeFromH5=data==").append(data).toString();
         // Only the URI is copied. Extras on the incoming Intent are not carried over to the main
         // activity.
         mainIntent.setData(data);
      }

      this.startActivity(mainIntent);
      this.finish();
   }
}
