/*
 * Adds the two "myshop" group routes to the caller's map, both ACTIVITY entries whose keys are
 * already lowercase, so each key equals its stored RouteMeta path. Nothing else in the map is
 * removed or cleared.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obleto.prirarix.user.activity.shop.ACT_ModifyShop;
import com.obleto.prirarix.user.activity.shop.ACT_ModifyShopImg;

import java.util.Map;

public class ARouter$$Group$$myshop implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/myshop/modifyshop", RouteMeta.build(RouteType.ACTIVITY, ACT_ModifyShop.class, "/myshop/modifyshop", "myshop", null, -1, -2147483648));
    atlas.put("/myshop/modifyshopimg", RouteMeta.build(RouteType.ACTIVITY, ACT_ModifyShopImg.class, "/myshop/modifyshopimg", "myshop", null, -1, -2147483648));
  }
}
