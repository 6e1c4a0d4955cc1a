/*
 * Registers a single PROVIDER route in group "personalized". The path
 * /personalized/business_service maps to PushReceiveServiceImpl, so a lookup by that path yields a
 * service to obtain, not a screen to start.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obleto.prirarix.personalized.push.PushReceiveServiceImpl;

import java.util.Map;

public class ARouter$$Group$$personalized implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/personalized/business_service", RouteMeta.build(RouteType.PROVIDER, PushReceiveServiceImpl.class, "/personalized/business_service", "personalized", null, -1, Integer.MIN_VALUE));
  }
}
