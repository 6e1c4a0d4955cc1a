/*
 * Registers the routes of group "item" into the atlas: twenty-two activities and one PROVIDER,
 * ItemModuleServiceImpl. Camel-case paths such as "/item/brandShare" are stored lowercased inside
 * RouteMeta while the key keeps the original spelling. A few paths nest a further segment
 * (classify, selection, view) under the same group. Only the selection officer page declares an
 * extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obleto.prirarix.item.iservice.ItemModuleServiceImpl;
import com.obleto.prirarix.item.view.attention.ACT_PayAttentionGoods;
import com.obleto.prirarix.item.view.brand.activity.ACT_BrandShare;
import com.obleto.prirarix.item.view.brand.activity.ACT_Brands;
import com.obleto.prirarix.item.view.classify.activity.ACT_Classfiy;
import com.obleto.prirarix.item.view.classify.activity.ACT_SelectItemList;
import com.obleto.prirarix.item.view.classify.activity.CategoryActivity;
import com.obleto.prirarix.item.view.classify.activity.ClassifyMoreActivity;
import com.obleto.prirarix.item.view.classifytwostage.ClassifyTwoStageHome;
import com.obleto.prirarix.item.view.faddish.ACT_Faddish;
import com.obleto.prirarix.item.view.live.LiveAdjustItemStockActivity;
import com.obleto.prirarix.item.view.live.LiveBroadcastAddItemActivity;
import com.obleto.prirarix.item.view.live.LiveSearchItemActivity;
import com.obleto.prirarix.item.view.live.MyLiveGoodsActivity;
import com.obleto.prirarix.item.view.myshare.MyShareActivity;
import com.obleto.prirarix.item.view.search.activity.ChannelSearchActivity;
import com.obleto.prirarix.item.view.search.activity.GlobalSearchActivity;
import com.obleto.prirarix.item.view.selectionitem.SelectionRecommendActivity;
import com.obleto.prirarix.item.view.selectionofficer.SelectionHomeActivity;
import com.obleto.prirarix.item.view.selfstore.SelfShopMainActivity;
import com.obleto.prirarix.item.view.sku.ACT_Sku;
import com.obleto.prirarix.item.view.track.activity.FindSimilarActivity;
import com.obleto.prirarix.item.view.track.activity.TrackActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Calling loadInto again rewrites the same keys with freshly built RouteMeta objects.
 */
@SuppressWarnings("all")
public class ARouter$$Group$$item implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Key "/item/brandShare" becomes stored path "/item/brandshare"; a case-sensitive lookup must
    // use the key's spelling.
    atlas.put("/item/brandShare", RouteMeta.build(RouteType.ACTIVITY, ACT_BrandShare.class, "/item/brandshare", "item", null, -1, Integer.MIN_VALUE));
    atlas.put("/item/brands", RouteMeta.build(RouteType.ACTIVITY, ACT_Brands.class, "/item/brands", "item", null, -1, Integer.MIN_VALUE));
    atlas.put("/item/category", RouteMeta.build(RouteType.ACTIVITY, CategoryActivity.class, "/item/category", "item", null, -1, Integer.MIN_VALUE));
    atlas.put("/item/channelSearch", RouteMeta.build(RouteType.ACTIVITY, ChannelSearchActivity.class, "/item/channelsearch", "item", null, -1, Integer.MIN_VALUE));
    // classfiy is spelled the same way in key and path; ACT_Classfiy here and ClassifyMoreActivity
    // at /item/classifyMore are separate routes.
    atlas.put("/item/classfiy", RouteMeta.build(RouteType.ACTIVITY, ACT_Classfiy.class, "/item/classfiy", "item", null, -1, Integer.MIN_VALUE));
    // The nested path /item/classify/tabHome still belongs to group item, because the group
    // follows the first segment.
    atlas.put("/item/classify/tabHome", RouteMeta.build(RouteType.ACTIVITY, ClassifyTwoStageHome.class, "/item/classify/tabhome", "item", null, -1, Integer.MIN_VALUE));
    atlas.put("/item/classifyMore", RouteMeta.build(RouteType.ACTIVITY, ClassifyMoreActivity.class, "/item/classifymore", "item", null, -1, Integer.MIN_VALUE));
    atlas.put("/item/faddish", RouteMeta.build(RouteType.ACTIVITY, ACT_Faddish.class, "/item/faddish", "item", null, -1, Integer.MIN_VALUE));
    atlas.put("/item/findSimilar", RouteMeta.build(RouteType.ACTIVITY, FindSimilarActivity.class, "/item/findsimilar", "item", null, -1, Integer.MIN_VALUE));
    atlas.put("/item/globalSearch", RouteMeta.build(RouteType.ACTIVITY, GlobalSearchActivity.class, "/item/globalsearch", "item", null, -1, Integer.MIN_VALUE));
    // PROVIDER: ItemModuleServiceImpl is reached through this path as a service object, not
    // started as a screen; its stored path is "/item/itemservice".
    atlas.put("/item/itemService", RouteMeta.build(RouteType.PROVIDER, ItemModuleServiceImpl.class, "/item/itemservice", "item", null, -1, Integer.MIN_VALUE));
    // LiveBroadcastAddItemActivity, LiveAdjustItemStockActivity, MyLiveGoodsActivity and
    // LiveSearchItemActivity come from the item.view.live package and use paths of group item.
    atlas.put("/item/liveAddItem", RouteMeta.build(RouteType.ACTIVITY, LiveBroadcastAddItemActivity.class, "/item/liveadditem", "item", null, -1, Integer.MIN_VALUE));
    atlas.put("/item/liveAdjustItemStock", RouteMeta.build(RouteType.ACTIVITY, LiveAdjustItemStockActivity.class, "/item/liveadjustitemstock", "item", null, -1, Integer.MIN_VALUE));
    atlas.put("/item/myLiveGoodsList", RouteMeta.build(RouteType.ACTIVITY, MyLiveGoodsActivity.class, "/item/mylivegoodslist", "item", null, -1, Integer.MIN_VALUE));
    atlas.put("/item/payattentiongoods", RouteMeta.build(RouteType.ACTIVITY, ACT_PayAttentionGoods.class, "/item/payattentiongoods", "item", null, -1, Integer.MIN_VALUE));
    atlas.put("/item/searchLiveGoodsList", RouteMeta.build(RouteType.ACTIVITY, LiveSearchItemActivity.class, "/item/searchlivegoodslist", "item", null, -1, Integer.MIN_VALUE));
    atlas.put("/item/select", RouteMeta.build(RouteType.ACTIVITY, ACT_SelectItemList.class, "/item/select", "item", null, -1, Integer.MIN_VALUE));
    // Declares one extra, homeWebUrl, with type code 8. This differs from the code 3 used for the
    // id extras in the community and found groups, so the two codes mark different value types.
    atlas.put("/item/selection/officerMainPage", RouteMeta.build(RouteType.ACTIVITY, SelectionHomeActivity.class, "/item/selection/officermainpage", "item", new HashMap<String, Integer>() {{put("homeWebUrl", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/item/selection/recommend", RouteMeta.build(RouteType.ACTIVITY, SelectionRecommendActivity.class, "/item/selection/recommend", "item", null, -1, Integer.MIN_VALUE));
    atlas.put("/item/sku", RouteMeta.build(RouteType.ACTIVITY, ACT_Sku.class, "/item/sku", "item", null, -1, Integer.MIN_VALUE));
    // Key /item/stores points to SelfShopMainActivity; callers use the path, not the class name.
    atlas.put("/item/stores", RouteMeta.build(RouteType.ACTIVITY, SelfShopMainActivity.class, "/item/stores", "item", null, -1, Integer.MIN_VALUE));
    atlas.put("/item/track", RouteMeta.build(RouteType.ACTIVITY, TrackActivity.class, "/item/track", "item", null, -1, Integer.MIN_VALUE));
    // The three-segment path /item/view/myRecommend maps to MyShareActivity and is stored as
    // /item/view/myrecommend; this is the last of the 23 item entries.
    atlas.put("/item/view/myRecommend", RouteMeta.build(RouteType.ACTIVITY, MyShareActivity.class, "/item/view/myrecommend", "item", null, -1, Integer.MIN_VALUE));
  }
}
