/*
 * Registers one ACTIVITY route in group "ordertemp", mapping /ordertemp/itemdetail to
 * ACT_ItemDetail. loadInto adds this single entry to the given map, replacing any entry already
 * under that key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirarix.obleto.activity.ACT_ItemDetail;

import java.util.Map;

public class ARouter$$Group$$ordertemp implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ordertemp/itemdetail", RouteMeta.build(RouteType.ACTIVITY, ACT_ItemDetail.class, "/ordertemp/itemdetail", "ordertemp", null, -1, Integer.MIN_VALUE));
  }
}
