/*
 * Fills the caller's route map with the 37 routes of the "market" group. Each is keyed by a path
 * and described by a RouteMeta built from a route type, destination class, stored path, group
 * name, a null parameter-type map and two fixed ints. Thirty-four are ACTIVITY screens, and three
 * are PROVIDER entries whose destination is a service class. Nothing is read or returned: loadInto
 * only adds to the map it is given.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obleto.prirarix.market.activity.brand.ACT_BrandDetails;
import com.obleto.prirarix.market.activity.brand.ACT_BrandWeb;
import com.obleto.prirarix.market.activity.brand.BrandServiceImpl;
import com.obleto.prirarix.market.activity.classroom.ACT_LessonDetail;
import com.obleto.prirarix.market.activity.classroom.ACT_LessonHome;
import com.obleto.prirarix.market.activity.classroom.ACT_MyCollection;
import com.obleto.prirarix.market.activity.classroom.ACT_NoobCollege;
import com.obleto.prirarix.market.activity.clientmanage.ACT_Chat;
import com.obleto.prirarix.market.activity.clientmanage.ACT_ChatRecordList;
import com.obleto.prirarix.market.activity.clientmanage.ACT_CustomerManage;
import com.obleto.prirarix.market.activity.clientmanage.ACT_VipExplain;
import com.obleto.prirarix.market.activity.clientmanage.ACT_VipManage;
import com.obleto.prirarix.market.activity.clientmanage.ACT_VisitorManage;
import com.obleto.prirarix.market.activity.coupon.ACT_CouponList;
import com.obleto.prirarix.market.activity.coupon.ACT_HistoryCoupon;
import com.obleto.prirarix.market.activity.diamond.ACT_ShopkeeperExplain;
import com.obleto.prirarix.market.activity.headlines.view.HeadLineActivity;
import com.obleto.prirarix.market.activity.iservice.MarketModuleServiceImpl;
import com.obleto.prirarix.market.activity.messagebox.ACT_PlainMessageList;
import com.obleto.prirarix.market.activity.messagebox.FavorableNoticeActivity;
import com.obleto.prirarix.market.activity.messagebox.MessageBoxActivity;
import com.obleto.prirarix.market.activity.messagebox.ServiceNoticeActivity;
import com.obleto.prirarix.market.activity.messagebox.logisticshelper.ACT_LogisticsHelper;
import com.obleto.prirarix.market.activity.promo.ACT_ProMo;
import com.obleto.prirarix.market.activity.taskcenter.ACT_FirstOrder;
import com.obleto.prirarix.market.activity.taskcenter.ACT_TaskCenter;
import com.obleto.prirarix.market.activity.web.ACT_MarketWebView;
import com.obleto.prirarix.market.activity.web.ACT_WebView;
import com.obleto.prirarix.market.activity.web.CommandPlayWebViewActivity;
import com.obleto.prirarix.market.activity.web.WebViewDialogActivity;
import com.obleto.prirarix.market.activity.yunbi.ACT_YunBi;
import com.obleto.prirarix.market.activity.yunbi.ACT_YunBiShare;
import com.obleto.prirarix.market.activity.yunbi.ACT_YunBiShareBalance;
import com.obleto.prirarix.market.activity.yunbi.YunBiConsumptionDetailActivity;
import com.obleto.prirarix.market.activity.yunbi.YunBiShareDetailActivity;
import com.obleto.prirarix.market.comm.PayResultServer;
import com.obleto.prirarix.market.eleven.ACT_ElevenRedPacket;

import java.util.Map;

/**
 * Route group for "market"; loadInto is its only member and writes every entry below.
 */
public class ARouter$$Group$$market implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every put writes into the caller's map and leaves its other entries in place; under Map.put,
    // a repeated key would replace the earlier RouteMeta. The trailing -1 and -2147483648
    // (Integer.MIN_VALUE) fill the priority and extra arguments of RouteMeta.build and are
    // identical in every entry of this group.
    atlas.put("/market/brand/brandetails", RouteMeta.build(RouteType.ACTIVITY, ACT_BrandDetails.class, "/market/brand/brandetails", "market", null, -1, -2147483648));
    atlas.put("/market/brand/brandweb", RouteMeta.build(RouteType.ACTIVITY, ACT_BrandWeb.class, "/market/brand/brandweb", "market", null, -1, -2147483648));
    // First of the three PROVIDER routes, registering BrandServiceImpl as a service rather than a
    // screen. Its key "/market/brandService" keeps a capital S, while the stored path is
    // "/market/brandservice", so the two strings differ in case.
    atlas.put("/market/brandService", RouteMeta.build(RouteType.PROVIDER, BrandServiceImpl.class, "/market/brandservice", "market", null, -1, -2147483648));
    // Entries appear in ascending, case-sensitive key order, which is why "/market/brandService"
    // sorts after "/market/brand/brandweb" and "/market/webViewDialog" comes before
    // "/market/webview". The map itself gives this order no meaning.
    atlas.put("/market/chat_record", RouteMeta.build(RouteType.ACTIVITY, ACT_ChatRecordList.class, "/market/chat_record", "market", null, -1, -2147483648));
    atlas.put("/market/clientmanage/chat", RouteMeta.build(RouteType.ACTIVITY, ACT_Chat.class, "/market/clientmanage/chat", "market", null, -1, -2147483648));
    atlas.put("/market/command_play_webview", RouteMeta.build(RouteType.ACTIVITY, CommandPlayWebViewActivity.class, "/market/command_play_webview", "market", null, -1, -2147483648));
    atlas.put("/market/coupon_list", RouteMeta.build(RouteType.ACTIVITY, ACT_CouponList.class, "/market/coupon_list", "market", null, -1, -2147483648));
    atlas.put("/market/customer_manage", RouteMeta.build(RouteType.ACTIVITY, ACT_CustomerManage.class, "/market/customer_manage", "market", null, -1, -2147483648));
    // Mixed-case key again: "/market/elevenRedRain" maps to a RouteMeta whose path is
    // "/market/elevenredrain".
    atlas.put("/market/elevenRedRain", RouteMeta.build(RouteType.ACTIVITY, ACT_ElevenRedPacket.class, "/market/elevenredrain", "market", null, -1, -2147483648));
    atlas.put("/market/favorable_notice", RouteMeta.build(RouteType.ACTIVITY, FavorableNoticeActivity.class, "/market/favorable_notice", "market", null, -1, -2147483648));
    atlas.put("/market/firstorder", RouteMeta.build(RouteType.ACTIVITY, ACT_FirstOrder.class, "/market/firstorder", "market", null, -1, -2147483648));
    // The key holds "HomePage" with capitals, but the path inside the RouteMeta is
    // "/market/headline/homepage", so the key and the stored path are different strings.
    atlas.put("/market/headline/HomePage", RouteMeta.build(RouteType.ACTIVITY, HeadLineActivity.class, "/market/headline/homepage", "market", null, -1, -2147483648));
    atlas.put("/market/history_coupon", RouteMeta.build(RouteType.ACTIVITY, ACT_HistoryCoupon.class, "/market/history_coupon", "market", null, -1, -2147483648));
    atlas.put("/market/lessondetail", RouteMeta.build(RouteType.ACTIVITY, ACT_LessonDetail.class, "/market/lessondetail", "market", null, -1, -2147483648));
    atlas.put("/market/lessonhome", RouteMeta.build(RouteType.ACTIVITY, ACT_LessonHome.class, "/market/lessonhome", "market", null, -1, -2147483648));
    // Second PROVIDER route, for MarketModuleServiceImpl; its key "/market/marketService" likewise
    // differs in case from the stored path "/market/marketservice".
    atlas.put("/market/marketService", RouteMeta.build(RouteType.PROVIDER, MarketModuleServiceImpl.class, "/market/marketservice", "market", null, -1, -2147483648));
    // Four routes share the "/market/messagebox/" prefix, yet all stay in the "market" group,
    // because the explicit group argument sets the group field, not the path depth.
    atlas.put("/market/messagebox/logisticshelper", RouteMeta.build(RouteType.ACTIVITY, ACT_LogisticsHelper.class, "/market/messagebox/logisticshelper", "market", null, -1, -2147483648));
    atlas.put("/market/messagebox/messagelist", RouteMeta.build(RouteType.ACTIVITY, MessageBoxActivity.class, "/market/messagebox/messagelist", "market", null, -1, -2147483648));
    atlas.put("/market/messagebox/service_notice", RouteMeta.build(RouteType.ACTIVITY, ServiceNoticeActivity.class, "/market/messagebox/service_notice", "market", null, -1, -2147483648));
    atlas.put("/market/messagebox/typedmessages", RouteMeta.build(RouteType.ACTIVITY, ACT_PlainMessageList.class, "/market/messagebox/typedmessages", "market", null, -1, -2147483648));
    atlas.put("/market/mycollection", RouteMeta.build(RouteType.ACTIVITY, ACT_MyCollection.class, "/market/mycollection", "market", null, -1, -2147483648));
    atlas.put("/market/noodcollege", RouteMeta.build(RouteType.ACTIVITY, ACT_NoobCollege.class, "/market/noodcollege", "market", null, -1, -2147483648));
    // Third PROVIDER route, for PayResultServer; its key is already lowercase, so the key and the
    // stored path are the same string.
    atlas.put("/market/payresultserver", RouteMeta.build(RouteType.PROVIDER, PayResultServer.class, "/market/payresultserver", "market", null, -1, -2147483648));
    atlas.put("/market/promo", RouteMeta.build(RouteType.ACTIVITY, ACT_ProMo.class, "/market/promo", "market", null, -1, -2147483648));
    atlas.put("/market/shopkeer_explain", RouteMeta.build(RouteType.ACTIVITY, ACT_ShopkeeperExplain.class, "/market/shopkeer_explain", "market", null, -1, -2147483648));
    // Two web screens sit under similar keys: "/market/subwebview" opens ACT_WebView, while
    // "/market/webview" further down opens ACT_MarketWebView, so the key names do not follow the
    // class names.
    atlas.put("/market/subwebview", RouteMeta.build(RouteType.ACTIVITY, ACT_WebView.class, "/market/subwebview", "market", null, -1, -2147483648));
    atlas.put("/market/taskcenter", RouteMeta.build(RouteType.ACTIVITY, ACT_TaskCenter.class, "/market/taskcenter", "market", null, -1, -2147483648));
    atlas.put("/market/vip_explain", RouteMeta.build(RouteType.ACTIVITY, ACT_VipExplain.class, "/market/vip_explain", "market", null, -1, -2147483648));
    atlas.put("/market/vip_manage", RouteMeta.build(RouteType.ACTIVITY, ACT_VipManage.class, "/market/vip_manage", "market", null, -1, -2147483648));
    atlas.put("/market/visitor_manage", RouteMeta.build(RouteType.ACTIVITY, ACT_VisitorManage.class, "/market/visitor_manage", "market", null, -1, -2147483648));
    // "/market/webViewDialog" is stored with the path "/market/webviewdialog", which differs from
    // its key only in case.
    atlas.put("/market/webViewDialog", RouteMeta.build(RouteType.ACTIVITY, WebViewDialogActivity.class, "/market/webviewdialog", "market", null, -1, -2147483648));
    atlas.put("/market/webview", RouteMeta.build(RouteType.ACTIVITY, ACT_MarketWebView.class, "/market/webview", "market", null, -1, -2147483648));
    // Five routes share the "/market/yunbi" prefix, each a separate ACTIVITY. Because keys are
    // whole strings, "/market/yunbi" and "/market/yunbi_share" are unrelated entries rather than
    // parent and child.
    atlas.put("/market/yunbi", RouteMeta.build(RouteType.ACTIVITY, ACT_YunBi.class, "/market/yunbi", "market", null, -1, -2147483648));
    atlas.put("/market/yunbi_consumptiondetail", RouteMeta.build(RouteType.ACTIVITY, YunBiConsumptionDetailActivity.class, "/market/yunbi_consumptiondetail", "market", null, -1, -2147483648));
    atlas.put("/market/yunbi_share", RouteMeta.build(RouteType.ACTIVITY, ACT_YunBiShare.class, "/market/yunbi_share", "market", null, -1, -2147483648));
    atlas.put("/market/yunbi_share_balance", RouteMeta.build(RouteType.ACTIVITY, ACT_YunBiShareBalance.class, "/market/yunbi_share_balance", "market", null, -1, -2147483648));
    atlas.put("/market/yunbi_sharedetail", RouteMeta.build(RouteType.ACTIVITY, YunBiShareDetailActivity.class, "/market/yunbi_sharedetail", "market", null, -1, -2147483648));
  }
}
