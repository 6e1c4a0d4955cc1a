/*
 * Registers the "v2" group: seven ACTIVITY routes and two PROVIDER routes. The providers are
 * CoreModuleServiceImp at /v2/coremoduleservice and V2ModuleServiceImp at /v2/v2moduleservice.
 * loadInto only adds entries to the map it receives and keeps no state, so repeated calls leave
 * the same contents.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirarix.vip.VipACT_Main;
import com.prirarix.obleto.activity.IService.CoreModuleServiceImp;
import com.prirarix.obleto.activity.IService.V2ModuleServiceImp;
import com.prirarix.obleto.activity.main.ACT_Main;
import com.prirarix.obleto.activity.main.shopkeeper.ACT_ShopkeeperEarnings;
import com.prirarix.obleto.activity.main.videoshop.Act_VideoDetail;
import com.prirarix.obleto.activity.main.videoshop.VideoListDetail;
import com.prirarix.obleto.activity.myshop.ACT_MyShopBrandItems;
import com.prirarix.obleto.activity.web.ACT_TestH5WebView;

import java.util.Map;

public class ARouter$$Group$$v2 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key "/v2/activityVideoDetail" keeps camel case while the stored path is lowercased. A
    // lookup must use the key exactly, and "/v2/videoListDetail" near the end follows the same
    // pattern.
    atlas.put("/v2/activityVideoDetail", RouteMeta.build(RouteType.ACTIVITY, Act_VideoDetail.class, "/v2/activityvideodetail", "v2", null, -1, Integer.MIN_VALUE));
    atlas.put("/v2/actmain", RouteMeta.build(RouteType.ACTIVITY, ACT_Main.class, "/v2/actmain", "v2", null, -1, Integer.MIN_VALUE));
    // A PROVIDER entry, so callers obtain CoreModuleServiceImp as a service rather than starting
    // it. Here, unlike the camel-case entries, the key and the stored path are identical.
    atlas.put("/v2/coremoduleservice", RouteMeta.build(RouteType.PROVIDER, CoreModuleServiceImp.class, "/v2/coremoduleservice", "v2", null, -1, Integer.MIN_VALUE));
    atlas.put("/v2/myshop/branditems", RouteMeta.build(RouteType.ACTIVITY, ACT_MyShopBrandItems.class, "/v2/myshop/branditems", "v2", null, -1, Integer.MIN_VALUE));
    atlas.put("/v2/shopkeeperearnings", RouteMeta.build(RouteType.ACTIVITY, ACT_ShopkeeperEarnings.class, "/v2/shopkeeperearnings", "v2", null, -1, Integer.MIN_VALUE));
    // A plain ACTIVITY route to ACT_TestH5WebView, registered alongside the others with the same
    // null parameter map, -1 priority and Integer.MIN_VALUE extra.
    atlas.put("/v2/testh5webview", RouteMeta.build(RouteType.ACTIVITY, ACT_TestH5WebView.class, "/v2/testh5webview", "v2", null, -1, Integer.MIN_VALUE));
    atlas.put("/v2/v2moduleservice", RouteMeta.build(RouteType.PROVIDER, V2ModuleServiceImp.class, "/v2/v2moduleservice", "v2", null, -1, Integer.MIN_VALUE));
    atlas.put("/v2/videoListDetail", RouteMeta.build(RouteType.ACTIVITY, VideoListDetail.class, "/v2/videolistdetail", "v2", null, -1, Integer.MIN_VALUE));
    // VipACT_Main comes from com.prirarix.vip but is registered under group "v2" by its path.
    atlas.put("/v2/vipactmain", RouteMeta.build(RouteType.ACTIVITY, VipACT_Main.class, "/v2/vipactmain", "v2", null, -1, Integer.MIN_VALUE));
  }
}
