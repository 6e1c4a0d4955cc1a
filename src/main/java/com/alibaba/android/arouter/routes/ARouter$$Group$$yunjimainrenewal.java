/*
 * Registers the single route of the yunjimainrenewal group. loadInto puts an ACTIVITY RouteMeta
 * for ACT_UserRenewal into the given map under /yunjimainrenewal/userrenewal, with a matching path
 * and group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirarix.obleto.activity.main.renewal.ACT_UserRenewal;

import java.util.Map;

public class ARouter$$Group$$yunjimainrenewal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/yunjimainrenewal/userrenewal", RouteMeta.build(RouteType.ACTIVITY, ACT_UserRenewal.class, "/yunjimainrenewal/userrenewal", "yunjimainrenewal", null, -1, -2147483648));
  }
}
